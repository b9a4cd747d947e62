/*
 * Supplies one listviewitem_score row per ScoreBean. getView inflates a row only when none is
 * offered for reuse and binds nothing into it, so every row looks the same.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.bean.ScoreBean;
import com.app.niudaojia.R;

import java.util.List;

/**
 * Points rows. ScoreBean carries no fields yet, so each row is the plain row layout with nothing
 * bound into it.
 */
public class ScoreAdapter extends BaseAdapter {

	private Context context;

	private List<ScoreBean> list;

	private LayoutInflater inflater;

	public ScoreAdapter(Context context, List<ScoreBean> list) {
		this.context = context;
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
		// A recycled row is returned as it is, which is enough only while no data is bound into
		// the row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listviewitem_score, null);
		}
		return convertView;
	}

}
