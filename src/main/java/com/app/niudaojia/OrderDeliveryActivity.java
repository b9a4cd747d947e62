/*
 * A TextFragment tab titled 待收货 that shows a paged list from ORDERINGGOODSLIST. onCreateView
 * inflates the layout, stores this instance in the static deliact, wires the views and calls
 * reload. reload resets to page 1 and calls service, which sends a GET with the current page. On
 * success the rows go to filllistview, which builds the adapter for the first page, appends later
 * pages, or shows an empty state. On failure a retry state is shown. Two SwipeRefreshLayouts, one
 * for the list and one for the empty or error state, take turns being visible, and both trigger
 * reload. The static flags isrefuse and ispagerservice are shared with every instance.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.adapter.OrderDeliveryAdapter;
import com.app.bean.DeliveryListBean;
import com.app.bean.HeadBean;
import com.app.bean.OrderQuoteHeadBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.CustomListView;
import com.app.custom.TextFragment;
import com.app.tool.HttpCilent;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

/***
 * 待收货
 * 
 */
public class OrderDeliveryActivity extends TextFragment {
	private TextView tv_describe;
	private TextView tv_event;
	/**
	 * Shared by all instances. It is true while a list request is in flight and is cleared in both
	 * callbacks; reload does nothing while it is set.
	 */
	public static boolean isrefuse = false;
	/**
	 * When true, service first empties the list, resets page to 1 and restarts the loading
	 * animation. Both callbacks clear it, and nothing in this class sets it to true.
	 */
	public static boolean ispagerservice = false;//相帮数据刷新
	private ImageView im_image;
	private SwipeRefreshLayout swipeRefreshLayout;
	private OrderDeliveryAdapter adapter;
	/**
	 * The rows on screen. Once the first page arrives, it becomes the very list the adapter was
	 * built with.
	 */
	private ArrayList<DeliveryListBean> arraylist = new ArrayList<DeliveryListBean>();
	private View newsLayout;
	private AnimationDrawable animationDrawable;
	private SwipeRefreshLayout srl_goods_no_data;

	private CustomListView orderdeliverylv;
	/**
	 * The 1-based page to request. Load-more raises it before calling service, and a non-success
	 * answer steps it back.
	 */
	private int page = 1;
	/**
	 * The last instance whose view was created; getDeliact returns it.
	 */
	public static OrderDeliveryActivity deliact;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static OrderDeliveryActivity getDeliact(){
		return deliact;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		newsLayout = inflater
				.inflate(R.layout.activity_order_delivery, container, false);
		deliact = this;
		init();
		reload();

		return newsLayout;
	}

	private void init() {
		im_image = (ImageView) newsLayout.findViewById(R.id.im_image);
		tv_describe = (TextView) newsLayout.findViewById(R.id.tv_describe);
		tv_event = (TextView) newsLayout.findViewById(R.id.tv_event);
		tv_event.setOnClickListener(this);

		srl_goods_no_data = (SwipeRefreshLayout) newsLayout
				.findViewById(R.id.srl_goods_no_data);

		swipeRefreshLayout = (SwipeRefreshLayout) newsLayout
				.findViewById(R.id.sr2_fragment);
		orderdeliverylv = (CustomListView) newsLayout
				.findViewById(R.id.orderdelivery_lv);

		// The cast needs the loading drawable to be an animation list; the animation runs until a
		// callback replaces the image.
		im_image.setImageResource(R.drawable.loading);
		animationDrawable = (AnimationDrawable) im_image.getDrawable();
		animationDrawable.start();
		tv_event.setVisibility(View.GONE);
		SwipeRefreshLayout.OnRefreshListener refresh = new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				reload();
			}
		};
		swipeRefreshLayout.setOnRefreshListener(refresh);
		// the empty state reloads the list too
		srl_goods_no_data.setOnRefreshListener(refresh);
		orderdeliverylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						WaybillDetailsActivity.class);
				intent.putExtra("tag", 3);
				// List positions are one ahead of arraylist indexes, so position 1 maps to
				// arraylist.get(0).
				intent.putExtra("deliverybean", arraylist.get(position - 1)
						.getGood_id());
				startActivity(intent);
			}
		});
		orderdeliverylv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// For example, with page 2 shown, this asks for page 3. An empty or non-success
				// answer moves page back, so the next load-more asks for page 3 again.
				page = page + 1;
				service();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_event:
			// Blocks repeat taps; it is made clickable again in either callback.
			tv_event.setClickable(false);
			reload();
			break;

		}
	}

	public void reload() {
		// While a request is in flight, the whole reload is dropped, pull-to-refresh included; the
		// spinner stops only when that request's callback runs.
		if (!isrefuse) {
			// A fresh empty list makes filllistview take its first-page branch and build a new
			// adapter. The adapter is handed the empty list too, so no old row stays on screen.
			arraylist = new ArrayList<DeliveryListBean>();
			if (adapter != null) {
				adapter.updateListView(arraylist);
			}
			page = 1;
			service();
		}

	}

	@Override
	public String getTitle() {
		return "待收货";
	}

	public void service() {
		isrefuse = true;
		Log.v("text", "ispagerservice  :  " + ispagerservice);
		if (ispagerservice) {
			// The list is emptied in place, so any holder of this same list object sees it cleared
			// too.
			arraylist.removeAll(arraylist);
			page = 1;
			im_image.setImageResource(R.drawable.loading);
			animationDrawable = (AnimationDrawable) im_image.getDrawable();
			animationDrawable.start();
			tv_event.setVisibility(View.GONE);
		}
		HttpCilent.get(NdjContants.ORDERINGGOODSLIST, param(),
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						// Both flags are cleared before the isAdded check, so a fragment that was
						// closed meanwhile does not leave later reloads blocked.
						isrefuse = false;
						ispagerservice = false;
						if (!isAdded()) {// the screen was closed meanwhile
							return;
						}
						swipeRefreshLayout.setRefreshing(false);
						srl_goods_no_data.setRefreshing(false);
						orderdeliverylv.onLoadMoreComplete();
						tv_event.setClickable(true);
						// Both branches hide the list and show the retry state; only the message
						// differs.
						if (statusCode == NdjCode.NO_NETWORK) {
							swipeRefreshLayout.setVisibility(View.GONE);
							srl_goods_no_data.setVisibility(View.VISIBLE);
							im_image.setImageResource(R.mipmap.loaddown);
							tv_describe.setText("网络连接超时，请查看网络……");
							tv_describe.setTextColor(getResources().getColor(
									R.color.app_red));
							tv_event.setVisibility(View.VISIBLE);
							tv_event.setText("重试");
						} else {
							swipeRefreshLayout.setVisibility(View.GONE);
							srl_goods_no_data.setVisibility(View.VISIBLE);
							im_image.setImageResource(R.mipmap.loaddown);
							im_image.setImageResource(R.mipmap.loaddown);
							tv_describe.setText("网络连接失败，请重试……");
							tv_describe.setTextColor(getResources().getColor(
									R.color.app_red));
							tv_event.setVisibility(View.VISIBLE);
							tv_event.setText("重试");
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						isrefuse = false;
						ispagerservice = false;
						if (!isAdded()) {// the screen was closed meanwhile
							return;
						}
						tv_event.setClickable(true);
						orderdeliverylv.onLoadMoreComplete();
						swipeRefreshLayout.setRefreshing(false);
						srl_goods_no_data.setRefreshing(false);
						Log.v("text", "ORDERINGGOODSLIST  : " + response);
						// The status is read as the string "1000". Any other status shows the
						// server's info text and the retry button without touching the list; a
						// next page is asked for again by the next load-more.
						if (Utils.httpinfo(response).get("status").equals(NdjCode.SUCCESS)) {
							Gson gson = new Gson();
							Type objectType = new TypeToken<HeadBean<OrderQuoteHeadBean<DeliveryListBean>>>() {
							}.getType();
							HeadBean<OrderQuoteHeadBean<DeliveryListBean>> beans = gson
									.fromJson(response, objectType);
							filllistview(beans.getData().getData(), beans
									.getData().getNowpage());
						} else {
							ToastUtils.showShort((String) Utils.httpinfo(response).get(
									"info"));
							im_image.setImageResource(R.mipmap.loaddown);
							tv_event.setVisibility(View.VISIBLE);
							tv_event.setText("重试");
							if (page > 1) {
								page = page - 1;
							}
						}
					}
				});

	}

	private RequestParams param() {
		RequestParams params = new RequestParams();
		params.put("page", page);
		return params;

	}

	private void filllistview(ArrayList<DeliveryListBean> list,
			int nowpage) {
		// An empty page with rows already shown means the end was reached on a load-more: page
		// becomes nowpage - 1. For example, an empty page 3 sets page to 2, so the next load-more
		// asks for 3 again. With no rows at all, the no-data state is shown and retry stays
		// hidden.
		if (list.isEmpty() || list.size() <= 0) {
			if (arraylist.size() != 0) {
				adapter.updateListView(arraylist);
				page = nowpage - 1;
			} else {
				swipeRefreshLayout.setVisibility(View.GONE);
				srl_goods_no_data.setVisibility(View.VISIBLE);
				im_image.setImageResource(R.mipmap.nodata);
				tv_describe.setText("暂时没有新的运单=_=");
				tv_describe.setTextColor(getResources().getColor(
						R.color.text_hint));
				tv_event.setVisibility(View.GONE);
				tv_event.setVisibility(View.GONE);
				tv_event.setVisibility(View.GONE);

			}
		} else {
			srl_goods_no_data.setVisibility(View.GONE);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			// The first page's list is adopted as arraylist, so the fragment and the new adapter
			// share one list. Later pages are appended to it and the adapter is handed it again.
			if (arraylist.size() == 0) {
				arraylist = list;
				adapter = new OrderDeliveryAdapter(getActivity(),
						arraylist, this);
				orderdeliverylv.setAdapter(adapter);

			} else {
				arraylist.addAll(list);
				adapter.updateListView(arraylist);
			}
		}
	}
}
