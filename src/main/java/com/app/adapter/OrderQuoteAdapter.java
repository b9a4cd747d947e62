/*
 * Binds OrderQuoteBean records to listviewitem_quote rows of a ListView, reusing rows through a
 * ViewHolder in the view tag. Each row shows the route, send time, vehicle image, offer count and
 * a status label chosen from the bean's status. The look and cancel buttons each carry the row
 * position as a tag and send clicks to the owning OrderQuoteActivity, which acts on that row.
 * updateListView replaces the list and redraws.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bean.OrderQuoteBean;
import com.app.niudaojia.OrderQuoteActivity;
import com.app.niudaojia.R;
import com.app.tool.Utils;

import java.util.ArrayList;

public class OrderQuoteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderQuoteBean> arraylist;
    private OrderQuoteActivity activity;
    private LayoutInflater inflater;

    public OrderQuoteAdapter(Context context, ArrayList<OrderQuoteBean> list, OrderQuoteActivity activity) {
        this.arraylist = list;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given reference, not a copy; null shows an empty list.
     */
    public void updateListView(ArrayList<OrderQuoteBean> list) {
        this.arraylist = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arraylist == null ? 0 : arraylist.size();
    }

    @Override
    public Object getItem(int i) {
        return arraylist == null ? null : arraylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return arraylist == null ? 0 : i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and looks up child views only when no row can be reused; otherwise the cached
        // holder comes from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.listviewitem_quote, viewGroup,
                    false);
            holder = new ViewHolder();
            holder.listitemlook_text = (TextView) view
                    .findViewById(R.id.listitemlook_text);//查看报价
            holder.listitemquotecancel_text = (TextView) view
                    .findViewById(R.id.listitemquotecancel_text);//取消或删除
            holder.ordergoodsfromitem_text = (TextView) view
                    .findViewById(R.id.ordergoodsfromitem_text);
            holder.ordergoodstoitem_text = (TextView) view
                    .findViewById(R.id.ordergoodstoitem_text);
            holder.orderquotesedtimeitem_text = (TextView) view
                    .findViewById(R.id.orderquotesedtimeitem_text);
            holder.listviewitemquptestatus_text = (TextView) view
                    .findViewById(R.id.listviewitemquptestatus_text);
            holder.oruotecar_img=(ImageView) view.findViewById(R.id.oruotecar_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrderQuoteBean bean = arraylist.get(position);
        // The offer count is shown inside the look button's label.
        holder.listitemlook_text.setText("查看报价(" + bean.getOffer() + ")");
        holder.ordergoodsfromitem_text.setText(bean.getFrom_city() + bean.getFrom_districtname() + bean.getFrom_name());
        holder.ordergoodstoitem_text.setText(bean.getTo_city() + bean.getTo_districtname() + bean.getTo_name());
        // send_time must parse as an int; the text before the second colon is kept, and text with
        // no colon throws ArrayIndexOutOfBoundsException.
        String[] date = (Utils.todate(Integer.parseInt(bean.getSend_time()))+"").split(":");
        holder.orderquotesedtimeitem_text.setText(date[0] + ":" + date[1]);


        //设置按钮的标签
        holder.listitemlook_text.setTag(position);
        // Both buttons share the activity as listener, so it tells them apart by view and reads
        // the row position from the tag.
        holder.listitemlook_text.setOnClickListener(activity);
        holder.listitemquotecancel_text.setTag(position);
        holder.listitemquotecancel_text.setOnClickListener(activity);
        ////1微面包，2中面包,3小板车,4大板车,5箱车
        switch (bean.getCartype()){
            // Codes 1 to 5 pick the image; other codes leave it unchanged, and a null cartype
            // throws NullPointerException.
            case "1":
                holder.oruotecar_img.setImageResource(R.mipmap.weimianbao);
                break;
            case "2":
                holder.oruotecar_img.setImageResource(R.mipmap.zhongmianbao);
                break;
            case "3":
                holder.oruotecar_img.setImageResource(R.mipmap.xiaobanche);
                break;
            case "4":
                holder.oruotecar_img.setImageResource(R.mipmap.dabanche);
                break;
            case "5":
                holder.oruotecar_img.setImageResource(R.mipmap.xiangche);
                break;
        }

        // Status -1 marks a closed trade: the look button is hidden and the second button reads as
        // delete. Any other status shows the look button and a cancel label. Both branches set all
        // three views, so a recycled row never keeps the earlier state. A null status throws
        // NullPointerException.
        if (bean.getStatus().equals("-1")) {
            holder.listviewitemquptestatus_text.setText("交易已关闭");
            holder.listitemlook_text.setVisibility(View.GONE);
            holder.listitemquotecancel_text.setText("删除");
        } else {
            holder.listviewitemquptestatus_text.setText("等待司机报价");
            holder.listitemlook_text.setVisibility(View.VISIBLE);
            holder.listitemquotecancel_text.setText("取消发货");
        }

        return view;
    }

    /**
     * Holds one row's child views so lookups happen once per inflated row.
     */
    static class ViewHolder {
        TextView listitemlook_text;//查看报价
        TextView listitemquotecancel_text;//取消或删除
        TextView ordergoodsfromitem_text;//出发
        TextView ordergoodstoitem_text;//到达
        TextView orderquotesedtimeitem_text;//时间
        TextView listviewitemquptestatus_text;
        ImageView oruotecar_img;
    }
}
