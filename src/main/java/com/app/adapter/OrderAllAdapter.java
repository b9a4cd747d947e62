/*
 * Binds a list of order beans to list rows, one row per order. The layout depends on the order's
 * status string: it decides which timestamp is shown and its label, the status text, whether a
 * price is shown and which one, and the text and visibility of the two action buttons. Each row's
 * views are looked up once and kept in a ViewHolder stored as the row's tag, so recycled rows skip
 * the lookups. Clicks on either action button go to the owning activity. Each button carries its
 * row position as a tag, so the activity can tell which order was pressed.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bean.AllOrderrBean;
import com.app.niudaojia.OrderAllActivity;
import com.app.niudaojia.R;
import com.app.tool.Utils;

import java.util.ArrayList;

public class OrderAllAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AllOrderrBean> arraylist;
    private LayoutInflater inflater;
    /**
     * Receives clicks from both action buttons of every row. It must implement
     * View.OnClickListener, because it is passed straight to setOnClickListener.
     */
    private OrderAllActivity activity;
    public OrderAllAdapter(Context context, ArrayList<AllOrderrBean> arraylist, OrderAllActivity activity){
        this.arraylist = arraylist;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the given list by reference and asks the list view to redraw. Later edits to that same
     * list appear only after another notifyDataSetChanged. Passing null shows no rows, because the
     * count and item methods treat null as empty.
     */
    public void updateListView(ArrayList<AllOrderrBean> arraylist){
        this.arraylist = arraylist;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never calls getView and never reaches
        // arraylist.get while the list is null.
        return arraylist == null ? 0 : arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist == null ? null : arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable: after an update, the same id can
        // belong to a different order.
        return arraylist == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Passing parent with
        // attachToRoot false applies the parent's layout params and leaves adding the row to the
        // ListView.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.listviewitem_allorder,
                    parent, false);
            holder = new ViewHolder();
            holder.orderallstatus_text = (TextView) convertView
                    .findViewById(R.id.orderallstatus_text);
            holder.orderallcartime_text = (TextView) convertView
                    .findViewById(R.id.orderallcartime_text);
            holder.orderallfromitem_text = (TextView) convertView
                    .findViewById(R.id.orderallfromitem_text);
            holder.orderalltoitem_text = (TextView) convertView
                    .findViewById(R.id.orderalltoitem_text);
            holder.orderallitem_text = (TextView) convertView
                    .findViewById(R.id.orderallitem_text);
            holder.orderallprice1_text = (TextView) convertView
                    .findViewById(R.id.orderallprice1_text);
            holder.orderallprice2_text = (TextView) convertView
                    .findViewById(R.id.orderallprice2_text);
            holder.oruotecar_img = (ImageView) convertView
                    .findViewById(R.id.oruotecar_img);
            holder.orderprice_layout = (RelativeLayout) convertView.findViewById(R.id.orderprice_layout);
            holder.listitemallclick1_text = (TextView) convertView.findViewById(R.id.listitemallclick1_text);
            holder.listitemallclick2_text = (TextView) convertView.findViewById(R.id.listitemallclick2_text);
            holder.orderallpricemoney_text = (TextView) convertView.findViewById(R.id.orderallpricemoney_text);
            // Storing the holder as the tag is what lets the else branch below reuse the lookups
            // on recycled rows.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field the status branches rely on is set again on each call, because a recycled
        // row may still show another order's status, labels and visibilities.
        final AllOrderrBean bean = arraylist.get(position);
        // The status picks the time source. Statuses "0", "1", "-2" and "-1" use send_time, "2"
        // uses pickup_time, and "3" and "4" use confirm_time. A status outside these six leaves
        // the time, status, price and button views as the recycled row last had them.
        switch (bean.getStatus()){
            case "0":  //刚刚创建
                // Integer.parseInt throws NumberFormatException if the time string is null or not
                // a whole number. Splitting on ':' and rejoining the first two pieces trims the
                // text after its second colon, so "a:b:c" is shown as "a:b". The text must contain
                // at least one colon, or dates[1] is out of range.
                String date = Utils.todate(Integer.parseInt(bean.getSend_time()))+"";
                String[] dates = date.split(":");
                holder.orderallitem_text.setText(dates[0]+":"+dates[1]);
                holder.orderallcartime_text.setText("用车时间：");
                holder.orderallstatus_text.setText("等待司机报价");
                // No price exists yet in this state, so both price labels and the amount layout
                // are hidden. The second button shows the offer count in parentheses, e.g. an
                // offer value of 3 gives the text ending in "(3)".
                holder.orderallprice1_text.setVisibility(View.GONE);
                holder.orderallprice2_text.setVisibility(View.GONE);
                holder.orderprice_layout.setVisibility(View.GONE);
                holder.listitemallclick1_text.setText("取消发货");
                holder.listitemallclick2_text.setText("查看报价("+bean.getOffer()+")");
                holder.listitemallclick2_text.setVisibility(View.VISIBLE);
                break;
            case  "1": //已报价
                date = Utils.todate(Integer.parseInt(bean.getSend_time()))+"";
                dates = date.split(":");
                holder.orderallitem_text.setText(dates[0]+":"+dates[1]);
                holder.orderallcartime_text.setText("用车时间：");
                holder.orderallstatus_text.setText("等待司机接货");
                // In this state the amount shown is the freight price, under the first label. The
                // second label stays hidden.
                holder.orderallprice1_text.setVisibility(View.VISIBLE);
                holder.orderallprice1_text.setText("运费：");
                holder.orderallprice2_text.setVisibility(View.GONE);
                holder.orderprice_layout.setVisibility(View.VISIBLE);
                holder.listitemallclick1_text.setText("取消订单");
                holder.listitemallclick2_text.setText("确认发货");
                holder.listitemallclick2_text.setVisibility(View.VISIBLE);
                holder.orderallpricemoney_text.setText(bean.getPay_freight_price());
                break;

            case "2": //配送发货
                // Once the order is out for delivery, the shown time switches to pickup_time. The
                // amount switches to the real paid price, and both price labels are visible.
                date = Utils.todate(Integer.parseInt(bean.getPickup_time()))+"";
                dates = date.split(":");
                holder.orderallitem_text.setText(dates[0]+":"+dates[1]);
                holder.orderallcartime_text.setText("发货时间：");
                holder.orderallstatus_text.setText("司机正在派送");
                holder.orderallprice1_text.setVisibility(View.VISIBLE);
                holder.orderallprice1_text.setText("合计：");
                holder.orderallprice2_text.setVisibility(View.VISIBLE);
                holder.orderprice_layout.setVisibility(View.VISIBLE);
                holder.listitemallclick1_text.setText("货物轨迹");
                holder.listitemallclick2_text.setText("重发验证码");
                // The second button's text is set, but the button is hidden, so only the first
                // button is shown for this status.
                holder.listitemallclick2_text.setVisibility(View.GONE);
                holder.orderallpricemoney_text.setText(bean.getPay_real_price());
                break;
            case  "3": //收货成功，待评价
                // For received orders, the time comes from confirm_time. Both action buttons are
                // shown, and the first button also gets a text appearance from a style resource.
                date = Utils.todate(Integer.parseInt(bean.getConfirm_time()))+"";
                dates = date.split(":");
                holder.orderallitem_text.setText(dates[0]+":"+dates[1]);
                holder.orderallcartime_text.setText("收货时间：");
                holder.orderallstatus_text.setText("收货成功");
                holder.orderallprice1_text.setVisibility(View.VISIBLE);
                holder.orderallprice1_text.setText("合计：");
                holder.orderallprice2_text.setVisibility(View.VISIBLE);
                holder.orderprice_layout.setVisibility(View.VISIBLE);
                holder.listitemallclick1_text.setTextAppearance(context,R.style.activity_textpaddint);
                holder.listitemallclick1_text.setText("评价");
                holder.listitemallclick2_text.setText("删除订单");
                holder.listitemallclick2_text.setVisibility(View.VISIBLE);
                holder.orderallpricemoney_text.setText(bean.getPay_real_price());
                break;
            case "4": //已评价--关闭
                date = Utils.todate(Integer.parseInt(bean.getConfirm_time()))+"";
                dates = date.split(":");
                holder.orderallitem_text.setText(dates[0]+":"+dates[1]);
                holder.orderallcartime_text.setText("收货时间：");
                holder.orderallstatus_text.setText("订单已完成");
                holder.orderallprice1_text.setVisibility(View.VISIBLE);
                holder.orderallprice1_text.setText("合计：");
                holder.orderallprice2_text.setVisibility(View.VISIBLE);
                holder.orderprice_layout.setVisibility(View.VISIBLE);
                // Only the first button is left visible for completed orders. Its visibility is
                // not set here, so it keeps whatever the recycled view had.
                holder.listitemallclick2_text.setVisibility(View.GONE);
                holder.listitemallclick1_text.setText("删除订单");
                holder.orderallpricemoney_text.setText(bean.getPay_real_price());
                break;
            case "-2":  //交易关闭
                date = Utils.todate(Integer.parseInt(bean.getSend_time()))+"";
                dates = date.split(":");
                holder.orderallitem_text.setText(dates[0]+":"+dates[1]);
                holder.orderallcartime_text.setText("用车时间：");
                holder.orderallstatus_text.setText("交易关闭");
                holder.orderallprice1_text.setVisibility(View.GONE);
                holder.orderallprice2_text.setVisibility(View.GONE);
                holder.orderprice_layout.setVisibility(View.GONE);
                // The first button is made visible explicitly here, and again in the "-1" branch.
                holder.listitemallclick1_text.setVisibility(View.VISIBLE);
                holder.listitemallclick1_text.setText("删除");
                holder.listitemallclick2_text.setText("投诉");
                holder.listitemallclick2_text.setVisibility(View.VISIBLE);
                break;
            case "-1":  //取消发货
                date = Utils.todate(Integer.parseInt(bean.getSend_time()))+"";
                dates = date.split(":");
                holder.orderallitem_text.setText(dates[0]+":"+dates[1]);
                holder.orderallcartime_text.setText("用车时间：");
                holder.orderallstatus_text.setText("取消发货");
                holder.orderallprice1_text.setVisibility(View.GONE);
                holder.orderallprice2_text.setVisibility(View.GONE);
                holder.orderprice_layout.setVisibility(View.GONE);
                holder.listitemallclick1_text.setVisibility(View.VISIBLE);
                holder.listitemallclick1_text.setText("删除");
                holder.listitemallclick2_text.setVisibility(View.GONE);
                break;
        }
        // Route text is city, district and name joined with no separator. A null getter shows up
        // as the literal text "null", because Java string concatenation turns null into "null".
        holder.orderallfromitem_text.setText(bean.getFrom_city()+bean.getFrom_districtname()+bean.getFrom_name());
        holder.orderalltoitem_text.setText(bean.getTo_city()+bean.getTo_districtname()+bean.getTo_name());
        // Car type codes "1" to "5" each select one image resource. Any other value leaves the
        // image from the recycled row unchanged.
        switch (bean.getCartype()) {
            case "1": //微面包
                holder.oruotecar_img
                        .setImageResource(R.mipmap.weimianbao);
                break;
            case "2": //中面包

                holder.oruotecar_img
                        .setImageResource(R.mipmap.zhongmianbao);
                break;
            case "3": //小货车
                holder.oruotecar_img
                        .setImageResource(R.mipmap.xiaobanche);
                break;
            case "4": //大货车
                holder.oruotecar_img
                        .setImageResource(R.mipmap.dabanche);
                break;
            case "5": //箱式车
                holder.oruotecar_img
                        .setImageResource(R.mipmap.xiangche);
                break;
        }
        // The tags are reset on every bind, so a recycled row reports its current position rather
        // than the one it was first created for. The activity can use the tag with getItem to
        // reach the order.
        holder.listitemallclick1_text.setOnClickListener(activity);
        holder.listitemallclick1_text.setTag(position);
        holder.listitemallclick2_text.setOnClickListener(activity);
        holder.listitemallclick2_text.setTag(position);
        return convertView;
    }
    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView orderallstatus_text;//订单状态
        TextView orderallcartime_text;//发货时间title
        TextView orderallitem_text;//时间
        TextView orderallfromitem_text;//发货地址
        TextView orderalltoitem_text;//收货地址
        TextView orderallprice1_text;//合计title
        TextView orderallpricemoney_text;//合计金额
        TextView orderallprice2_text;
        ImageView oruotecar_img;//车子图片
        RelativeLayout orderprice_layout;
        TextView listitemallclick1_text;
        TextView listitemallclick2_text;

    }
}
