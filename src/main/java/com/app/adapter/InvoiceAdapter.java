/*
 * Binds a list of InvoiceBean to list rows whose only bound view is a check image. getView
 * inflates a row once, keeps its ImageView in a ViewHolder stored as the view's tag, and on reuse
 * reads that holder back, so each call only has to pick the drawable from isIf_check.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.bean.InvoiceBean;
import com.app.niudaojia.R;

import java.util.List;

/**
 * Invoice rows. Each row shows a check image that follows the bean's if_check value.
 */
public class InvoiceAdapter extends BaseAdapter {

	private Context context;

	private List<InvoiceBean> list;

	private LayoutInflater inflater;

	public InvoiceAdapter(Context context, List<InvoiceBean> list) {
		this.context = context;
		// The list is held by reference, not copied; changes made to it appear only after
		// notifyDataSetChanged is called.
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
		// The position serves as the id, so a row's id changes when rows are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listviewitem_invoice, null);

			viewHolder.check_image = (ImageView) convertView.findViewById(R.id.check_image);
			// 为了在getTag时能获取到内容
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both states set the image, because a recycled row may still show the previous row's.
		if (list.get(position).isIf_check()) {
			viewHolder.check_image.setImageDrawable(context.getResources().getDrawable(R.mipmap.check_true));
		} else {
			viewHolder.check_image.setImageDrawable(context.getResources().getDrawable(R.mipmap.check_false));
		}

		return convertView;
	}

	class ViewHolder {
		ImageView check_image;
	}

}
