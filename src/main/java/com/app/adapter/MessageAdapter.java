/*
 * Binds MessageBean items to message rows made of content text, a formatted time and an unread
 * marker. A row is inflated once, its three views are held in a ViewHolder set as the view's tag,
 * and recycled rows reuse that holder. updateListView swaps in a new list and asks for a redraw,
 * so getCount and getView read the new data from the next layout on.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.bean.MessageBean;
import com.app.niudaojia.MineMessageActivity;
import com.app.niudaojia.R;
import com.app.tool.Utils;

import java.util.ArrayList;

/**
 * Message centre rows: the message text, its time, and a red dot while it is unread.
 */
public class MessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private ArrayList<MessageBean> arraylist;

	private MineMessageActivity activity;

	public MessageAdapter(Context context, ArrayList<MessageBean> arraylist, MineMessageActivity activity) {
		this.context = context;
		this.arraylist = arraylist;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 刷新数据源之后响应方法
	 * 
	 * @param arraylist
	 *            需要展示的MessageBean对象的集合
	 */
	public void updateListView(ArrayList<MessageBean> arraylist) {
		// The new list replaces the reference and the old one is no longer read; getView then
		// indexes the new list by position.
		this.arraylist = arraylist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reads the current list, so after updateListView the count follows the new one.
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
			convertView = inflater.inflate(R.layout.listviewitem_message, null);

			viewHolder.messagecontent_text = (TextView) convertView.findViewById(R.id.messagecontent_text);
			viewHolder.messagetime_text = (TextView) convertView.findViewById(R.id.messagetime_text);
			viewHolder.messageunread_view = convertView.findViewById(R.id.messageunread_view);
			// 为了在getTag时能获取到内容
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A create_time that is null or not a whole decimal number makes Integer.parseInt below
		// throw NumberFormatException, and the row is not drawn.
		MessageBean bean = arraylist.get(position);

		viewHolder.messagecontent_text.setText(bean.getContent());
		// create_time is epoch seconds as a decimal string.
		viewHolder.messagetime_text.setText(Utils.todate(Integer.parseInt(bean.getCreate_time())));
		// is_read "0" is unread. Both branches set visibility because rows are recycled.
		if ("0".equals(bean.getIs_read())) {
			viewHolder.messageunread_view.setVisibility(View.VISIBLE);
		} else {
			viewHolder.messageunread_view.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView messagecontent_text, messagetime_text;
		View messageunread_view;
	}

}
