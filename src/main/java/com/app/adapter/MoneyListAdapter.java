/*
 * Renders balance-change records as rows with an amount, a description, a time and a type label.
 * updateListView replaces the list and redraws it; a null list gives zero rows. getView reuses
 * recycled rows through a ViewHolder kept in each row's tag and reads each record's fields as
 * strings.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.bean.MoneyListBean;
import com.app.niudaojia.R;
import com.app.tool.Utils;

import java.util.ArrayList;

public class MoneyListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MoneyListBean> arraylist;

	private LayoutInflater inflater;

	public MoneyListAdapter(Context context, ArrayList<MoneyListBean> arraylist) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void updateListView(ArrayList<MoneyListBean> arraylist) {
		this.arraylist = arraylist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list can show before any data arrives.
		return arraylist == null ? 0 : arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylist == null ? null : arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return arraylist == null ? 0 : position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_item_moneylist, null);
			// 为了在getTag时能获取到内容
			convertView.setTag(viewHolder);
			viewHolder.usermoney_text = (TextView) convertView.findViewById(R.id.usermoney_text);
			viewHolder.desc_text = (TextView) convertView.findViewById(R.id.desc_text);
			viewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);
			viewHolder.type_text = (TextView) convertView.findViewById(R.id.type_text);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MoneyListBean bean = arraylist.get(position);
		viewHolder.usermoney_text.setText(bean.getChange_user_money());
		viewHolder.desc_text.setText(bean.getCreate_desc());
		// create_time must be an integer string within int range, for example "1500000000"; other
		// values throw NumberFormatException during binding.
		viewHolder.time_text.setText(Utils.todate(Integer.parseInt(bean.getCreate_time())));
		
		// The switch on a string throws NullPointerException when change_type is null. The codes
		// "1", "2", "3", "4" and "99" each set their own label.
		switch (bean.getChange_type()) {
		case "1":// 充值
			viewHolder.type_text.setText("充值");
			break;
			
		case "2":// 提现
			viewHolder.type_text.setText("提现");
			break;
			
		case "3":// 支付
			viewHolder.type_text.setText("支付");
			break;
			
		case "4":// 收入
			viewHolder.type_text.setText("收入");
			break;
			
		case "99":// 管理员调节
			viewHolder.type_text.setText("管理员调节");
			break;

		// Any other code leaves the label as it was, which on a recycled row is the previous
		// record's label.
		default:
			break;
		}
		

		return convertView;

	}

	class ViewHolder {
		TextView usermoney_text, desc_text, time_text, type_text;
	}

}
