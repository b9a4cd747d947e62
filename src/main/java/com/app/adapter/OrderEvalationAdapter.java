/*
 * Lists orders awaiting evaluation, one row each. A row shows the confirm time, the real paid
 * price, the from and to addresses and a car-type image, plus two action views. Both action views
 * send clicks to the owning activity and carry the row position as a tag, so the activity can tell
 * which order was tapped. Row views are found once and kept in a ViewHolder tag for recycled rows.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bean.EvaluationBean;
import com.app.niudaojia.OrderEvaluationActivity;
import com.app.niudaojia.R;
import com.app.tool.Utils;

import java.util.ArrayList;

public class OrderEvalationAdapter extends BaseAdapter{
    private Context context;
    private OrderEvaluationActivity activity;
    private  LayoutInflater inflater;
    private ArrayList<EvaluationBean> arraylist;
    public OrderEvalationAdapter(Context context, ArrayList<EvaluationBean> arraylist, OrderEvaluationActivity activity){
        this.arraylist = arraylist;
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the given list by reference and redraws. Null is treated as an empty list by getCount
     * and getItem.
     */
    public void updateListView(ArrayList<EvaluationBean> arraylist){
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
        // Returns the position itself, so ids change meaning whenever the list is replaced.
        return
                arraylist == null ? 0 : position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // Inflated without attaching to parent, so the parent's layout params apply while the
            // ListView adds the row.
            convertView = inflater.inflate(R.layout.listviewitem_evalation,
                    parent,false);
            holder = new ViewHolder();
            holder.listitemevalation_text = (TextView) convertView
                    .findViewById(R.id.listitemevalation_text);
            holder.evalatitime_text = (TextView) convertView.findViewById(R.id.evalatitime_text);
            holder.evalationprice_text = (TextView) convertView.findViewById(R.id.evalationprice_text);
            holder.evalationfromadress_text = (TextView) convertView.findViewById(R.id.evalationfromadress_text);
            holder.evalationtoadress_text = (TextView) convertView.findViewById(R.id.evalationtoadress_text);
            holder.listitemevalationdelet_text = (TextView) convertView.findViewById(R.id.listitemevalationdelet_text);
            holder.oruotecar_img = (ImageView) convertView.findViewById(R.id.oruotecar_img);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        final EvaluationBean bean = arraylist.get(position);
        // The time comes from confirm_time. parseInt throws NumberFormatException on a null or
        // non-numeric value. Rejoining the first two colon pieces turns "a:b:c" into "a:b", and
        // needs at least one colon in the text.
        String date = Utils.todate(Integer.parseInt(bean.getConfirm_time()))+"";
        String[] dates = date.split(":");
        holder.evalatitime_text.setText(dates[0]+":"+dates[1]);
        holder.evalationprice_text.setText(bean.getPay_real_price());
        // Unlike the other order lists, the route here uses the address fields rather than the
        // district names, again joined with no separator.
        holder.evalationfromadress_text.setText(bean.getFrom_city()+bean.getFrom_address()+bean.getFrom_name());
        holder.evalationtoadress_text.setText(bean.getTo_city()+bean.getTo_address()+bean.getTo_name());
        // Both tags are rewritten on every bind, so a recycled row reports its current position to
        // the activity's click handler.
        holder.listitemevalation_text.setTag(position);
        holder.listitemevalation_text.setOnClickListener(activity);
        holder.listitemevalationdelet_text.setTag(position);
        holder.listitemevalationdelet_text.setOnClickListener(activity);
        // Codes "1" to "5" map to vehicle images. Any other code leaves the recycled row's image
        // in place.
        switch (bean.getCartype()){
            case "1":
                holder.oruotecar_img
                        .setImageResource(R.mipmap.weimianbao);
                break;
            case "2":
                holder.oruotecar_img
                        .setImageResource(R.mipmap.zhongmianbao);
                break;
            case "3":
                holder.oruotecar_img
                        .setImageResource(R.mipmap.xiaobanche);
                break;
            case "4":
                holder.oruotecar_img
                        .setImageResource(R.mipmap.dabanche);
                break;
            case "5":
                holder.oruotecar_img
                        .setImageResource(R.mipmap.xiangche);
                break;
        }


        return convertView;
    }
    /**
     * Holds the looked-up child views so that findViewById runs once per inflated row.
     */
    static class ViewHolder{
        TextView listitemevalation_text;
        TextView evalatitime_text;
        TextView evalationprice_text;
        TextView evalationfromadress_text;
        TextView evalationtoadress_text;
        TextView listitemevalationdelet_text;
        ImageView oruotecar_img;
    }

}
