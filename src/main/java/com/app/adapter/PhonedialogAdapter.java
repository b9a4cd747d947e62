/*
 * Shows each String of the given list as one row's text. getView inflates a row once, keeps its
 * TextView in a ViewHolder tag, and on reuse only resets the text.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.niudaojia.R;

import java.util.ArrayList;

/**
 * Shows a contact's phone numbers, one per row, in the number chooser dialog.
 */
public class PhonedialogAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<String> list;

	private LayoutInflater inflater;

	public PhonedialogAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		// The list is kept by reference and there is no update method, so a change needs the
		// caller to alter this list and then call notifyDataSetChanged.
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listviewitem_phonedialog, null);

			viewHolder.phonenumber_text = (TextView) convertView.findViewById(R.id.phonenumber_text);
			// 为了在getTag时能获取到内容
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The string is shown exactly as given, with no formatting of the number.
		viewHolder.phonenumber_text.setText(list.get(position));

		return convertView;
	}

	class ViewHolder {
		TextView phonenumber_text;
	}

}
