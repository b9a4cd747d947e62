/*
 * Shows EvaluateBean reviews as rows with a time, a comment text and a star rating. updateListView
 * replaces the list and redraws it. getView reuses recycled rows through a ViewHolder in the row's
 * tag. Both the time and the score are kept as strings and are parsed again on each bind.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.bean.EvaluateBean;
import com.app.niudaojia.R;
import com.app.tool.Utils;

import java.util.ArrayList;

public class EvaluateAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Replaced wholesale by updateListView; getCount assumes it is never null.
	 */
	private ArrayList<EvaluateBean> arraylist;

	private boolean flag = false;

	public EvaluateAdapter(Context context, ArrayList<EvaluateBean> arraylist) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 刷新数据源之后响应方法
	 * 
	 * @param arraylist
	 *            需要展示的EvaluateBean对象的集合
	 */
	public void updateListView(ArrayList<EvaluateBean> arraylist) {
		this.arraylist = arraylist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylist.get(position);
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
			convertView = inflater.inflate(R.layout.list_item_evaluate, null);

			viewHolder.evaluateTime = (TextView) convertView.findViewById(R.id.evaluateTime);
			viewHolder.evaluateText = (TextView) convertView.findViewById(R.id.evaluateText);
			viewHolder.driverslistitem_ratingbar = (RatingBar) convertView.findViewById(R.id.driverslistitem_ratingbar);
			// 为了在getTag时能获取到内容
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		EvaluateBean bean = arraylist.get(position);

		// create_time must be an integer string that fits in an int; for example, "1500000000"
		// parses, while null, an empty or non-numeric string, or a value above 2147483647 throws
		// NumberFormatException during binding.
		viewHolder.evaluateTime.setText(Utils.todate(Integer.parseInt(bean.getCreate_time())));
		viewHolder.evaluateText.setText(bean.getComment());

		// The score string is parsed as a float, so "4.5" sets a rating of 4.5; an empty or
		// non-numeric string throws NumberFormatException, and null throws NullPointerException.
		viewHolder.driverslistitem_ratingbar.setRating(Float.parseFloat(bean.getScore()));

		return convertView;

	}

	class ViewHolder {
		TextView name, evaluateTime, evaluateText;
		RatingBar driverslistitem_ratingbar;
	}

}
