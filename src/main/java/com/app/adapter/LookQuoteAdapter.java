/*
 * Shows the quotes that drivers offered on one order. Each row shows the driver's name, the price,
 * an avatar, an order count, a rating and a confirm button. The status passed at construction
 * applies to the whole adapter, and when it is "1" no row shows its confirm button. Avatars load
 * through the shared BaseActivity.imageLoader with memory and disk caching. Confirm taps go to the
 * LookQuoteActivity, with the row position held in the button's tag. A null list gives zero rows.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.bean.LookQuoteBean;
import com.app.niudaojia.LookQuoteActivity;
import com.app.niudaojia.R;
import com.app.tool.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class LookQuoteAdapter extends BaseAdapter {
	private LookQuoteActivity activity;
	private Context context;
	private ArrayList<LookQuoteBean> arraylist;

	private LayoutInflater inflater;
	
	/**
	 * Compared with "1" on every bind, so it must not be null.
	 */
	private String status;

	DisplayImageOptions options;
	DisplayImageOptions optionicn;
	/**
	 * Passed unchanged to every displayImage call for the avatars.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public LookQuoteAdapter(Context context, ArrayList<LookQuoteBean> arraylist,LookQuoteActivity activity,String status) {
		this.status=status;
		this.activity=activity;
		this.context=context;
		this.arraylist = arraylist;
		inflater = LayoutInflater.from(context);

		// Avatar images are cached in memory and on disk, and their EXIF orientation is respected.
		optionicn = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not called until a list is set.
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

	static class ViewHolder {
		TextView lookquotepetname_text, lookquotemoney_text, lookquotesure_text, lookquoteorder_text;
		ImageView lookquoteicon_img, listviewitemcarrier_img;
		RatingBar look_ratingbar;
	}

	public void updateListView(ArrayList<LookQuoteBean> arrayList) {
		this.arraylist = arrayList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent without attaching it lets the row take its layout
			// params from the list.
			convertView = inflater.inflate(R.layout.listviewitem_lookquote, parent, false);
			holder = new ViewHolder();

			holder.lookquotepetname_text = (TextView) convertView.findViewById(R.id.lookquotepetname_text);
			holder.lookquotemoney_text = (TextView) convertView.findViewById(R.id.lookquotemoney_text);
			holder.lookquotesure_text = (TextView) convertView.findViewById(R.id.lookquotesure_text);
			holder.lookquoteorder_text = (TextView) convertView.findViewById(R.id.lookquoteorder_text);
			holder.lookquoteicon_img = (ImageView) convertView.findViewById(R.id.lookquoteicon_img);
			holder.listviewitemcarrier_img = (ImageView) convertView.findViewById(R.id.listviewitemcarrier_img);
			holder.look_ratingbar = (RatingBar) convertView.findViewById(R.id.look_ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LookQuoteBean data = arraylist.get(position);
		holder.lookquotepetname_text.setText(data.getDriver_realname());
		holder.lookquotemoney_text.setText(data.getOffer_price());
		if(status.equals("1")){
			holder.lookquotesure_text.setVisibility(View.GONE);
		}
		
		BaseActivity.imageLoader.displayImage(data.getDriver_headpic(), holder.lookquoteicon_img, optionicn, animateFirstListener);
		
		//订单状态为-1时，所有报价都显示为已取消
		if (data.getOrder_status().equals("-1")) {
			// In the cancelled case the carrier badge is hidden, and the button is shown disabled
			// with a grey background and cancellation text.
			holder.listviewitemcarrier_img.setVisibility(View.GONE);
			holder.lookquotesure_text.setVisibility(View.VISIBLE);
			holder.lookquotesure_text.setClickable(false);
			holder.lookquotesure_text.setEnabled(false);
			holder.lookquotesure_text.setText("报价已取消");
			holder.lookquotesure_text.setBackgroundResource(R.drawable.gravesurebtn);
		}else {
			// Re-enabling and restoring the confirm text and background here are required because
			// a recycled row may have been changed by the cancelled branch.
			holder.lookquotesure_text.setClickable(true);
			holder.lookquotesure_text.setEnabled(true);
			holder.lookquotesure_text.setText("选TA承运");
			holder.lookquotesure_text.setBackgroundResource(R.drawable.redsurebtn);
			// A selected_status of "-1" shows the carrier image instead of the button.
			if (data.getSelected_status().equals("-1")) {
				holder.listviewitemcarrier_img.setVisibility(View.VISIBLE);
				holder.lookquotesure_text.setVisibility(View.GONE);
			}else {
				holder.listviewitemcarrier_img.setVisibility(View.GONE);
				// status "1": a driver is chosen, so no other quote can be confirmed
				holder.lookquotesure_text.setVisibility(status.equals("1") ? View.GONE : View.VISIBLE);
			}
		}
		// A null order string throws here; an empty one is shown as "0".
		if (!data.getOrder().equals("")) {
			holder.lookquoteorder_text.setText(data.getOrder());
		}else {
			holder.lookquoteorder_text.setText("0");
		}
		// An empty score gives zero stars; otherwise the string is parsed, so "3.5" gives 3.5, and
		// a non-numeric value throws NumberFormatException.
		if (!data.getScore().equals("")) {
			holder.look_ratingbar.setRating(Float.parseFloat(data.getScore()));
		}else {
			holder.look_ratingbar.setRating(0);
		}

		// 记录位置，供点击时取用
		holder.lookquotesure_text.setTag(position);
		// The activity itself is the click listener for each confirm button; the tag set above
		// passes it the row position.
		holder.lookquotesure_text.setOnClickListener(activity);
		return convertView;
	}

}
