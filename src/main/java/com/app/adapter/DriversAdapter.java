/*
 * Binds DriversBean entries to driver rows. Each row shows a name, a plate, a car type, an address
 * and a distance, along with phone and push_order views, a rating bar and an optional check mark.
 * The adapter reuses recycled rows through a ViewHolder kept in each row's tag, and on every bind
 * it stretches the content block to the screen width given at construction. update(flag) switches
 * check-mark mode for all rows and redraws the list.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.bean.DriversBean;
import com.app.niudaojia.R;

import java.util.List;

public class DriversAdapter extends BaseAdapter {
	private Context context;
    /**
     * Width in pixels passed in by the caller; getView writes it into each row's content layout
     * params.
     */
    int screenWidth;

    private List<DriversBean> list;

    private LayoutInflater inflater;

    /**
     * Check-mark mode read by getView on every bind; it starts false, so no check images show
     * until update(true) is called.
     */
    private boolean flag = false;
    
    public DriversAdapter(Context context, List<DriversBean> list,int screenWidth) {
        this.list = list;
        this.context = context;
        this.screenWidth = screenWidth;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void update(boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;

    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A local holder, so each call works only on the row it is binding.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_drivers, null);

            viewHolder.content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.chepai = (TextView) convertView.findViewById(R.id.chepai);
            viewHolder.carType = (TextView) convertView.findViewById(R.id.cartype);
            viewHolder.address = (TextView) convertView.findViewById(R.id.address);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
            viewHolder.check_image=(ImageView) convertView.findViewById(R.id.check_image);
            viewHolder.push_order=(TextView) convertView.findViewById(R.id.push_order);
            viewHolder.drivers_ratingbar=(RatingBar) convertView.findViewById(R.id.drivers_ratingbar);

            // 为了在getTag时能获取到内容
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // toString is called on every getter result, so a null name, plate, car type, address or
        // distance throws NullPointerException while the row is being bound.
        viewHolder.name.setText(list.get(position).getName().toString());
        viewHolder.chepai.setText(list.get(position).getChepai().toString());
        viewHolder.carType.setText(list.get(position).getCarType().toString());
        viewHolder.address.setText(list.get(position).getAddress().toString());
        viewHolder.distance.setText(list.get(position).getDistance().toString());

        // This writes into the row's existing layout params in place; no new params object is
        // created.
        viewHolder.content.getLayoutParams().width = screenWidth;
        
        // Each bind sets a new listener that replaces the previous one, so a recycled row never
        // keeps a listener from its former position.
        viewHolder.phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
        
        viewHolder.push_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});


        // Both branches set the visibility so that a recycled row cannot keep the check state of
        // the driver it showed before.
        if (flag == false) {
			viewHolder.check_image.setVisibility(View.GONE);
		}else {
			viewHolder.check_image.setVisibility(View.VISIBLE);
			if (list.get(position).isIf_check()) {
				viewHolder.check_image.setImageDrawable(context.getResources().getDrawable(R.mipmap.check_true));
			}else {
				viewHolder.check_image.setImageDrawable(context.getResources().getDrawable(R.mipmap.check_false));
			}
		}
        
        // Every row gets the same rating of 1.5; no value is read from the bean.
        viewHolder.drivers_ratingbar.setRating(1.5f);
        
        return convertView;
    }

    class ViewHolder {
        View content;
        TextView name, chepai,carType,address,phone,distance;
        TextView push_order,grade;
        RatingBar drivers_ratingbar;
        ImageView check_image;
    }

}
