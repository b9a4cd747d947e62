/*
 * Shows orders that are being delivered, one row each, with the route, order price, pickup time
 * and a car-type image. Each row's track button starts TrackActivity for that order. It passes the
 * driver uid, the pickup time and the start and end coordinates as intent extras. Views are cached
 * in a ViewHolder tag so recycled rows skip lookups.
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

import com.app.bean.DeliveryListBean;
import com.app.niudaojia.OrderDeliveryActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.TrackActivity;
import com.app.tool.Utils;

import java.util.ArrayList;

public class OrderDeliveryAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private OrderDeliveryActivity activity;
    private ArrayList<DeliveryListBean> arraylist;
    public OrderDeliveryAdapter(Context context, ArrayList<DeliveryListBean> arraylist, OrderDeliveryActivity activity) {
        this.context = context;
        this.activity = activity;
        this.arraylist = arraylist;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the given list by reference and redraws. A null list yields zero rows, via getCount.
     */
    public void updateListView(ArrayList<DeliveryListBean> arraylist){
        this.arraylist = arraylist;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return arraylist == null ? 0 : arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist == null ? null : arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id is only meaningful until the list changes.
        return arraylist == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
       if (convertView == null){
           // Inflated against parent without attaching, so the parent's layout params apply and
           // the ListView adds the row itself.
           convertView = inflater.inflate(R.layout.listviewitem_delivery,parent ,false);
           holder = new ViewHolder();
           holder.tv_track = (TextView) convertView.findViewById(R.id.tv_track);
           holder.deliceryfrome_text = (TextView) convertView.findViewById(R.id.deliceryfrome_text);
           holder.deliceryto_text = (TextView) convertView.findViewById(R.id.deliceryto_text);
           holder.delicerymoney_text = (TextView) convertView.findViewById(R.id.delicerymoney_text);
           holder.delicerytime_text = (TextView) convertView.findViewById(R.id.delicerytime_text);
           holder.oruotecar_img = (ImageView) convertView.findViewById(R.id.oruotecar_img);
           convertView.setTag(holder);
       }else {
           holder = (ViewHolder) convertView.getTag();
       }

        // The bean is final so that the click listener below can capture it.
        final DeliveryListBean bean = arraylist.get(position);
         holder.deliceryfrome_text.setText(bean.getFrom_city()+bean.getFrom_districtname()+bean.getFrom_name());
         holder.deliceryto_text.setText(bean.getTo_city()+bean.getTo_districtname()+bean.getTo_name());
         holder.delicerymoney_text.setText(bean.getOrder_price());
        Log.v("text","bean.getPay_create_time()   +  "+bean.getPickup_time());
        // parseInt fails with NumberFormatException on a null or non-numeric pickup time. The
        // split keeps only the first two colon-separated pieces, so "a:b:c" is shown as "a:b". At
        // least one colon is needed for dates[1] to exist.
        String date = Utils.todate(Integer.parseInt(bean.getPickup_time()))+"";
        String[] dates = date.split(":");
        holder.delicerytime_text.setText(dates[0]+":"+dates[1]);
        // A new listener is set on every bind, replacing the recycled row's old one. It captures
        // this position's bean, so tapping a reused row opens tracking for the order now shown.
        holder.tv_track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys must match what TrackActivity reads. Two are plain strings and
                // four are TrackActivity's own constants.
                Intent intent = new Intent(context, TrackActivity.class);
                intent.putExtra("uid",bean.getDriver_uid());
                intent.putExtra("pickuptime",bean.getPickup_time());
                intent.putExtra(TrackActivity.START_LAT, bean.getFrom_lat());
                intent.putExtra(TrackActivity.START_LNG, bean.getFrom_lng());
                intent.putExtra(TrackActivity.END_LAT, bean.getTo_lat());
                intent.putExtra(TrackActivity.END_LNG, bean.getTo_lng());
                // Only logs the current time formatted by Utils. The value is not put into the
                // intent.
                Log.v("text","pickuptime   :    "+Utils.strdata(Utils.windowdate()));
                context.startActivity(intent);

            }
        });
         // Car type codes "1" to "5" pick the vehicle image. Other codes keep the image the
         // recycled row had.
         switch (bean.getCartype()){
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

        return convertView;
    }
    static class ViewHolder {
        TextView tv_track;
        TextView deliceryfrome_text;
        TextView deliceryto_text;
        TextView delicerymoney_text;
        TextView delicerytime_text;
        ImageView oruotecar_img;

    }
}
