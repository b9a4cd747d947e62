/*
 * Binds a list of AddressBean entries to list rows that show a contact name, a phone number, an
 * address line and, optionally, a check mark. The caller passes the list and a screen width when
 * constructing the adapter. getView reads each bean by position and fills a row view, reusing
 * recycled rows through a ViewHolder stored in the row's tag. update(true) turns on the check
 * images and redraws every row; update(false) hides them.
 */
package com.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.AddressBean;
import com.app.niudaojia.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	private Context context;
	private int screenWidth;

	private List<AddressBean> list;

	private LayoutInflater inflater;
	/**
	 * Selection-mode switch that getView reads on every bind; while it is false, no row shows its
	 * check image.
	 */
	private boolean flag = false;

	/**
	 * Held as a field but reassigned on every getView call, so it only ever refers to the row
	 * currently being bound.
	 */
	ViewHolder viewHolder;

	public AddressAdapter(Context context, List<AddressBean> list, int screenWidth) {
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_address, null);
			
			viewHolder.check_image = (ImageView) convertView.findViewById(R.id.check_image);
			viewHolder.content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			viewHolder.address = (TextView) convertView.findViewById(R.id.address);


			// 为了在getTag时能获取到内容
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Log.v("text", "list.get(position).getSite_city()   "+list.get(position).getSite_city());
		viewHolder.name.setText(list.get(position).getContactsname().toString());
		viewHolder.phone.setText(list.get(position).getContactsmobile().toString());
		// Built by plain string concatenation, so a null province, city, district or site name
		// appears in the text as "null".
		viewHolder.address.setText(list.get(position).getSite_province()+list.get(position).getSite_city()+list.get(position).getSite_districtname()+list.get(position).getSite_name());
		// This line is replaced by the bean's site address when the site name is null, empty or
		// the literal "null". In that case the combined line above would end in a meaningless or
		// "null" part.
		if(list.get(position).getSite_name()==null||list.get(position).getSite_name().equals("")||list.get(position).getSite_name().equals("null")){
			viewHolder.address.setText(list.get(position).getSite_address());
		}

		// The width is written straight into the row's existing layout params, so each bound row's
		// content block spans the width given at construction.
		viewHolder.content.getLayoutParams().width = screenWidth;
		
		
		// Both branches set the visibility because a recycled row may still carry the check state
		// of the item it showed before.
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

		return convertView;
	}

	class ViewHolder {
		View content;
		TextView name,phone,address;
		ImageView check_image;
	}

}
