/*
 * Lists PoiInfo results, with a name and an address in each row. A row is inflated once and its
 * two TextViews are held in a ViewHolder tag. update replaces the list and triggers a redraw,
 * after which getCount and getView read the new list.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Shows one place per row: its name and, below it, its address.
 */
public class PoiAdapter extends BaseAdapter {

	private Context context;

	private List<PoiInfo> list;

	private LayoutInflater inflater;

	public PoiAdapter(Context context, List<PoiInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Takes the given list as the new data, without copying it, and redraws.
	 */
	public void update(List<PoiInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a place's id changes whenever update supplies a list in a
		// different order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listviewitem_poi, null);

			viewHolder.poiname_text = (TextView) convertView.findViewById(R.id.poiname_text);
			viewHolder.poiaddress_text = (TextView) convertView.findViewById(R.id.poiaddress_text);
			// 为了在getTag时能获取到内容
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// name and address are public fields of PoiInfo and are read directly; a null value shows
		// as empty text, because TextView.setText treats null as empty.
		PoiInfo info = list.get(position);

		viewHolder.poiname_text.setText(info.name);
		viewHolder.poiaddress_text.setText(info.address);

		return convertView;
	}

	class ViewHolder {
		TextView poiname_text, poiaddress_text;
	}

}
