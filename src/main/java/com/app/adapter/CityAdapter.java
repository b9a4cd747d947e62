/*
 * Lists CityBean regions grouped under letter headers. getView shows each region name and shows
 * the catalog header only on the first row for its letter. It finds that row by passing
 * getSectionForPosition's letter code to getPositionForSection, which scans from the top of the
 * list. So headers fall at group starts only when rows are ordered by letter. updateListView
 * replaces the whole list and redraws it.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.bean.CityBean;
import com.app.niudaojia.R;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {
	/** 上下文 */
	private Context context = null;

	/** 当前需要展示的CityBean对象的集合 */
	public ArrayList<CityBean> arrayList;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param arrayList
	 *            需要展示的CityBean对象的集合
	 */
	public CityAdapter(Context context, ArrayList<CityBean> arrayList) {

		this.context = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * 刷新数据源之后响应方法
	 * 
	 * @param arrayList
	 *            需要展示的CityBean对象的集合
	 */
	public void updateListView(ArrayList<CityBean> arrayList) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Every row gives null here and an id of 0 below, so callers that need the bean must read
		// arrayList directly.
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
			convertView = inflater.inflate(R.layout.listviewitem_locatphone, null);
			holder = new Holder();
			// The tag is set before the holder's views are filled; this still works because the
			// tag holds the same holder object that is filled next.
			convertView.setTag(holder);

			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.phonelist_text = (TextView) convertView.findViewById(R.id.phonelist_text);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CityBean bean = arrayList.get(position);
		

		holder.phonelist_text.setText(bean.getRegion_name());

		// 当前项的分类首字母
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(bean.getLetter());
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
		
		
		// Gives the raw char code of the letter's first character with no case change; for
		// example, a letter "B" yields 66.
		return arrayList.get(position).getLetter().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// A linear scan from row 0 runs on every bind, so each getView call costs time in
		// proportion to the list size.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = arrayList.get(i).getLetter();
			// Only the stored letter is upper-cased here, so a match needs the section code to be
			// upper case already; a letter "b" gives section 98, nothing matches, and -1 is
			// returned.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// -1 never equals a real position, so a row whose letter is not matched gets its header
		// hidden.
		return -1;
	}

	

}
