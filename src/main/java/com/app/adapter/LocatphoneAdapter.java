/*
 * Lists LocatphoneBean entries by name, grouped under letter headers. For each row, getView looks
 * up its letter code with getSectionForPosition, then asks getPositionForSection for the first row
 * with that letter. The catalog header is shown only when the two positions match. Rows must
 * therefore be ordered by letter for each header to sit at the top of its group. updateListView
 * replaces the whole list and redraws it.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.bean.LocatphoneBean;
import com.app.niudaojia.R;

import java.util.ArrayList;

public class LocatphoneAdapter extends BaseAdapter {
	/** 上下文 */
	private Context context = null;

	/** 当前需要展示的LocatphoneBean对象的集合 */
	public ArrayList<LocatphoneBean> arrayList;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param arrayList
	 *            需要展示的LocatphoneBean对象的集合
	 */
	public LocatphoneAdapter(Context context, ArrayList<LocatphoneBean> arrayList) {

		this.context = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * 刷新数据源之后响应方法
	 * 
	 * @param arrayList
	 *            需要展示的LocatphoneBean对象的集合
	 */
	public void updateListView(ArrayList<LocatphoneBean> arrayList) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Any call before a non-null list is set throws, because the list is never checked for
		// null.
		return this.arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Every row gives null here and an id of 0 below, so click handlers must look up the bean
		// in arrayList by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private LayoutInflater inflater;
	


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			// The row layout is the same one that CityAdapter uses, with a catalog header and a
			// text line.
			convertView = inflater.inflate(R.layout.listviewitem_locatphone, null);
			holder = new Holder();
			convertView.setTag(holder);

			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.phonelist_text = (TextView) convertView.findViewById(R.id.phonelist_text);
		} else {
			holder = (Holder) convertView.getTag();
		}

		LocatphoneBean contactBean = arrayList.get(position);
		

		// The contact name goes into the row text; the header text comes from the bean's letter
		// further down.
		holder.phonelist_text.setText(contactBean.getName());

		// 当前项的分类首字母
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(contactBean.getLetter());
		} else {
			holder.catalog.setVisibility(View.GONE);
		}

		return convertView;

	}

	static class Holder {
		/** 分类首字母 */
		TextView catalog;
		TextView phonelist_text;
	}


	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		
		
		// The first character's code is returned unchanged; a letter "M" gives 77. An empty letter
		// string throws StringIndexOutOfBoundsException.
		return arrayList.get(position).getLetter().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans from the top on each bind, so binding n rows costs about n times n comparisons in
		// the worst case.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = arrayList.get(i).getLetter();
			// Only the stored letter is upper-cased here, so a lowercase letter from
			// getSectionForPosition never matches, and that row gets no header.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// -1 means no row matched; no position equals it, so the header stays hidden.
		return -1;
	}

	

}
