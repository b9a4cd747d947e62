/*
 * Binds a list of OrderGoodsBean records to ListView rows, one listviewitem_goods layout per row,
 * reusing rows through a ViewHolder kept in the view tag. Each row shows the route, freight price,
 * send time and a vehicle image. The confirm button starts SelectPayActivity from the owning
 * OrderGoodsActivity, so the result returns to that activity. The cancel button carries its row
 * position as a tag and hands the click to the same activity. updateListView swaps in a new list
 * and redraws.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bean.OrderGoodsBean;
import com.app.bean.OrderInforBean;
import com.app.bean.WaybillDetailsbean;
import com.app.niudaojia.OrderGoodsActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.SelectPayActivity;
import com.app.tool.Utils;

import java.util.ArrayList;

public class OrderGoodsAdapter extends BaseAdapter {
    private ArrayList<OrderGoodsBean> arraylist;
    /**
     * Owning screen: it starts the payment activity so it receives the result, and it is the click
     * listener for every row's cancel button.
     */
    private OrderGoodsActivity activity;
    private LayoutInflater inflater;
    private Context context;

    public OrderGoodsAdapter(Context context, ArrayList<OrderGoodsBean> list, OrderGoodsActivity activity) {
        this.context = context;
        this.activity = activity;
        this.arraylist = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given reference rather than a copy; null makes getCount return 0, so the list
     * shows no rows.
     */
    public void updateListView(ArrayList<OrderGoodsBean> list) {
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
        // Only when no row can be reused is a new one inflated, using the parent for layout params
        // without attaching it, and its child views looked up once into the holder.
        if (view == null) {
            view = inflater.inflate(R.layout.listviewitem_goods, viewGroup,
                    false);
            holder = new ViewHolder();
            holder.itemordergoodsfrom_text = (TextView) view
                    .findViewById(R.id.itemordergoodsfrom_text);
            holder.itemordergoodsto_text = (TextView) view
                    .findViewById(R.id.itemordergoodsto_text);
            holder.itemordergoodspprice_text = (TextView) view
                    .findViewById(R.id.itemordergoodspprice_text);
            holder.itemordergoodstime_text = (TextView) view
                    .findViewById(R.id.itemordergoodstime_text);
            holder.itemgoodssure_text = (TextView) view
                    .findViewById(R.id.itemgoodssure_text);//确定
            holder.listviewitemcanclegoodorder_text= (TextView) view
                    .findViewById(R.id.listviewitemcanclegoodorder_text);
            holder.oruotecar_img=(ImageView) view.findViewById(R.id.oruotecar_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final OrderGoodsBean bean = arraylist.get(position);
        holder.itemordergoodsfrom_text.setText(bean.getFrom_city() + bean.getFrom_districtname() + bean.getFrom_name());
        holder.itemordergoodsto_text.setText(bean.getTo_city() + bean.getTo_districtname() + bean.getTo_name());
        holder.itemordergoodspprice_text.setText(bean.getPay_freight_price());
        Log.v("text", "bean.getPay_create_time()   :  " + bean.getPay_freight_price());
        // send_time must parse as an int or NumberFormatException is thrown. The converted text is
        // split on colons and only the first two pieces are rejoined, dropping everything from the
        // second colon on; text without a colon makes date[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] date = (Utils.todate(Integer.parseInt(bean.getSend_time()))+"").split(":");
        holder.itemordergoodstime_text.setText(date[0] + ":" + date[1]);
        // A fresh listener is attached on each bind so it captures this position's bean, not the
        // bean a recycled view showed before.
        holder.itemgoodssure_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SelectPayActivity.class);
                // Copies only the route fields and good id, plus order id and freight price in a
                // nested OrderInforBean; putExtra accepts the bean only if it is Serializable or
                // Parcelable.
                WaybillDetailsbean waybean = new WaybillDetailsbean();
                waybean.setFrom_city(bean.getFrom_city());
                waybean.setFrom_districtname(bean.getFrom_districtname());
                waybean.setFrom_name(bean.getFrom_name());
                waybean.setTo_districtname(bean.getTo_districtname());
                waybean.setTo_city(bean.getTo_city());
                waybean.setTo_name(bean.getTo_name());
                waybean.setGood_id(bean.getGood_id());
                OrderInforBean infobean = new OrderInforBean();
                infobean.setOrder_id(bean.getOrder_id());
                infobean.setPay_freight_price(bean.getPay_freight_price());
                waybean.setOrderinfo(infobean);
                intent.putExtra("goodsbean", waybean);
                intent.putExtra("isdelate", "0");
                // Started from the activity rather than the context, so OrderGoodsActivity gets
                // the result under request code 1.
                activity.startActivityForResult(intent, 1);
            }
        });
        ////1微面包，2中面包,3小板车,4大板车,5箱车
        switch (bean.getCartype()){
            // Codes 1 to 5 pick the image; any other code leaves the image as it was, and a null
            // cartype throws NullPointerException in the string switch.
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

        // The position tag lets the activity's onClick find which bean to cancel.
        holder.listviewitemcanclegoodorder_text.setTag(position);
        holder.listviewitemcanclegoodorder_text.setOnClickListener(activity);

        return view;
    }

    /**
     * Caches one row's child views so findViewById runs only when that row is first inflated.
     */
    static class ViewHolder {
        TextView itemordergoodsfrom_text;
        TextView itemordergoodsto_text;
        TextView itemordergoodspprice_text;
        TextView itemordergoodstime_text;
        TextView itemgoodssure_text;
        TextView listviewitemcanclegoodorder_text;
        ImageView oruotecar_img;
    }
}
