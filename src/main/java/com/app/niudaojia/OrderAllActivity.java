/*
 * Shows the user's orders as a paged list loaded from the server, with pull-to-refresh, load-more,
 * empty and error states, and two action buttons on each row whose effect depends on the order
 * status. The screen's state is held in arraylist, page and the static flags isrefuse and
 * ispagerservice. reload resets to page 1 and calls service. service's callbacks either fill the
 * list through filllistview or show an error state. Cancel and delete post to the server and
 * reload page 1 when they succeed. Screens started with request code 1 also reload page 1 when
 * they return data.
 */
package com.app.niudaojia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.adapter.OrderAllAdapter;
import com.app.bean.AllOrderrBean;
import com.app.bean.HeadBean;
import com.app.bean.OrderInforBean;
import com.app.bean.OrderQuoteHeadBean;
import com.app.bean.WaybillDetailsbean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.CustomListView;
import com.app.custom.MyDialog;
import com.app.custom.OrderCancel;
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

/**
 * 订单里面显示所有数据界面
 */
public class OrderAllActivity extends TextFragment implements View.OnClickListener {
	/**
	 * It is public and static, so other code can set it. Both service callbacks set it back to
	 * false, so it applies to one request only.
	 */
	public static boolean ispagerservice = false;// 为true时下次加载前清空数据并显示加载动画
	/**
	 * Both service callbacks clear it before the isAdded check, so a screen removed mid-request
	 * cannot leave later loads blocked.
	 */
	public static boolean isrefuse = false;// 请求进行中时为true，避免重复刷新
	/**
	 * This is the backing list the adapter shows. Row clicks and button tags index into it. On a
	 * first page, filllistview replaces it with the received list.
	 */
	private ArrayList<AllOrderrBean> arraylist = new ArrayList<AllOrderrBean>();
	private View newsLayout;
	private ImageView im_image;// 加载中
	private TextView tv_describe;// 加载文字
	private TextView tv_event;// 重加载
	private CustomListView orderall_lv;
	/**
	 * This is the 1-based page number that param sends. Load-more increments it, and a failed or
	 * empty next page steps it back.
	 */
	private int page = 1;
	private OrderAllAdapter adapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * onCreateView sets it to the newest instance, and getorderall returns that instance. It stays
	 * null until a view has been created.
	 */
	public static OrderAllActivity orderallact;
	private AnimationDrawable animationDrawable;
	private SwipeRefreshLayout srl_goods_no_data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static OrderAllActivity getorderall() {
		return orderallact;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		newsLayout = inflater.inflate(R.layout.activity_order_all, container, false);
		orderallact = this;
		// init must run before reload, because service and its callbacks use the views and
		// listeners that init sets up.
		init();
		reload();
		return newsLayout;
	}

	private void init() {
		im_image = (ImageView) newsLayout.findViewById(R.id.im_image);
		tv_describe = (TextView) newsLayout.findViewById(R.id.tv_describe);
		tv_event = (TextView) newsLayout.findViewById(R.id.tv_event);
		swipeRefreshLayout = (SwipeRefreshLayout) newsLayout.findViewById(R.id.sr2_fragment);
		srl_goods_no_data = (SwipeRefreshLayout) newsLayout.findViewById(R.id.srl_goods_no_data);
		orderall_lv = (CustomListView) newsLayout.findViewById(R.id.orderall_lv);
		orderall_lv.setCanLoadMore(true);
		// The popup's dismiss listener resets the window alpha through backgroundAlpha.
		cancelpop = new OrderCancel(getActivity(), R.id.allqrder);
		cancelpop.popup.setOnDismissListener(new poponDismissListener());
		// The loading animation runs until the first reply replaces the image with an error or
		// no-data picture.
		im_image.setImageResource(R.drawable.loading);
		animationDrawable = (AnimationDrawable) im_image.getDrawable();
		animationDrawable.start();
		tv_event.setVisibility(View.GONE);
		// Both refresh layouts share this listener. It turns off load-more until onSuccess turns
		// it on again. While a request is running, reload does nothing, and that request's
		// callbacks stop the spinner.
		SwipeRefreshLayout.OnRefreshListener refresh = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//在请求成功后在更改相关数据
				orderall_lv.setCanLoadMore(false);
				reload();
			}
		};
		swipeRefreshLayout.setOnRefreshListener(refresh);
		// the empty state reloads the list too
		srl_goods_no_data.setOnRefreshListener(refresh);
		orderall_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				int tag = 0;
				String beanvalue = "";
				// The clicked position is shifted down by one to index arraylist, so position 1
				// opens the first order. The status picks a tag from 1 to 5 and an extra key. For
				// example, status "2" sends tag 3 with the good id under "deliverybean". An
				// unlisted status leaves tag 0 and beanvalue at its initial value.
				switch (arraylist.get(position - 1).getStatus()) {
					case "0":// 刚刚下单
						tag = 1;
						beanvalue = "bean";
						break;
					case "-1":// 已经取消
						tag = 1;
						beanvalue = "bean";
						break;
					case "1":// 已经支付
						tag = 2;
						beanvalue = "goodsbean";
						break;
					case "-2":
						tag = 2;
						beanvalue = "goodsbean";
						break;
					case "2":// 运输途中
						tag = 3;
						beanvalue = "deliverybean";
						break;
					case "3":// 运输到达
						tag = 4;
						beanvalue = "evaluationbean";
						break;
					case "4":// 已经评价
						tag = 5;
						beanvalue = "evaluationbean";
						break;

				}
				intent.setClass(getActivity(), WaybillDetailsActivity.class);
				intent.putExtra("tag", tag);
				intent.putExtra(beanvalue, arraylist.get(position - 1).getGood_id());
				Log.v("text", beanvalue + "    " + arraylist.get(position - 1).getFrom_address());
				// Request code 1 makes onActivityResult reload page 1 when the details screen
				// returns data.
				startActivityForResult(intent, 1);
			}
		});
		// The page is increased before service, so param asks for the next page. If that request
		// fails, or its reply has a bad status, the page is stepped back.
		orderall_lv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Log.v("text", "下拉更多");
				page++;
				service();
			}
		});

	}

	/**
	 * 没有请求进行中时从第一页重新加载数据
	 */
	public void reload() {
		if (!isrefuse) {
			// A new list replaces the old one, so filllistview treats the reply as a first page
			// and builds a new adapter. The adapter is handed the empty list too, so no old row stays
			// on screen.
			arraylist = new ArrayList<AllOrderrBean>();
			if (adapter != null) {
				adapter.updateListView(arraylist);
			}
			// Resetting the page makes param ask for page 1 on this reload.
			page = 1;
			service();
		}
	}

	/**
	 * 按钮点击事件
	 *
	 * @param v
	 *            参数对应位置信息
	 */
	@Override
	public void onClick(View v) {
		// Each button's tag is read as an Integer index into arraylist. The button id picks one of
		// the two action sets, and the order status at that index picks the action.
		super.onClick(v);
		final Intent intent = new Intent();

		Log.v("text", "arraylist.get((Integer) v.getTag()).getStatus()   :    " + arraylist.get((Integer) v.getTag()).getStatus());
		switch (v.getId()) {
		case R.id.listitemallclick1_text:
			// First button: status 0 cancels the shipment after a confirm. Status 1 opens the
			// cancel screen. Status 2 opens tracking. Status 3 opens evaluation. Statuses 4, -1
			// and -2 delete the order after a confirm.
			switch (arraylist.get((Integer) v.getTag()).getStatus()) {// 订单状态：0.刚刚下单 1.已经支付 2.运输途中 3.运输到达 4.已经评价
				case "0":// 刚刚下单：点击 取消发货
					new MyDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("是否取消发货？").setBackButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setConfirmButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The index is read again when confirm is pressed, so it points into
							// whatever arraylist holds at that moment.
							canclegood(arraylist.get((Integer) v.getTag()).getGood_id());
							dialog.dismiss();
						}
					}).create().show();

					break;
				case "1":// 已经支付：点击 取消订单
					// Cancelling a paid order happens on another screen with request code 1, so
					// the list reloads if that screen returns data.
					intent.setClass(getActivity(), CancleGoodOrderActivity.class);
					intent.putExtra("good_id", arraylist.get((Integer) v.getTag()).getGood_id());
					intent.putExtra("order_id", arraylist.get((Integer) v.getTag()).getOrder_id());
					startActivityForResult(intent, 1);
					break;
				case "2":// 运输途中：点击 查看运输位置
					Log.v("text", "pickuptime   :    " + arraylist.get((Integer) v.getTag()).getPickup_time());
					// The tracking screen gets the driver uid, the pickup time, and the start and
					// end coordinates of the order.
					intent.setClass(getActivity(), TrackActivity.class);
					intent.putExtra("uid", arraylist.get((Integer) v.getTag()).getDriver_uid());
					intent.putExtra("pickuptime", arraylist.get((Integer) v.getTag()).getPickup_time());
					intent.putExtra("pickuptime", arraylist.get((Integer) v.getTag()).getPickup_time());
					intent.putExtra(TrackActivity.START_LAT, arraylist.get((Integer) v.getTag()).getFrom_lat());
					intent.putExtra(TrackActivity.START_LNG, arraylist.get((Integer) v.getTag()).getFrom_lng());
					intent.putExtra(TrackActivity.END_LAT, arraylist.get((Integer) v.getTag()).getTo_lat());
					intent.putExtra(TrackActivity.END_LNG, arraylist.get((Integer) v.getTag()).getTo_lng());
					Log.v("text", "pickuptime   :    " + Utils.strdata(Utils.windowdate()));
					startActivity(intent);
					break;
				case "3":// 运输到达：点击 评价订单 跳转到评价页面开始评价
					// The evaluation screen gets the order id, good id, driver uid and order
					// price, and is started with request code 1.
					intent.setClass(getActivity(), EvaluationActivity.class);
					intent.putExtra("order_id", arraylist.get((Integer) v.getTag()).getOrder_id());
					intent.putExtra("good_id", arraylist.get((Integer) v.getTag()).getGood_id());
					intent.putExtra("uid", arraylist.get((Integer) v.getTag()).getDriver_uid());
					intent.putExtra("price", arraylist.get((Integer) v.getTag()).getOrder_price());
					startActivityForResult(intent, 1);
					break;
				case "4":// 已经评价：点击 确定删除 你的订单（删除）
					new MyDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("是否删除订单？").setBackButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setConfirmButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deletegood(arraylist.get((Integer) v.getTag()).getGood_id());
							dialog.dismiss();
						}
					}).create().show();
					break;
				case "-1":// 点击 删除订单
				case "-2":// 点击 删除订单
					new MyDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("是否删除订单？").setBackButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setConfirmButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deletegood(arraylist.get((Integer) v.getTag()).getGood_id());
							dialog.dismiss();
						}
					}).create().show();
					break;
			}
			break;
		case R.id.listitemallclick2_text:
			// Second button: status 0 shows the quotes received, status 1 opens payment, status -2
			// offers a call, and status 3 deletes after a confirm. Statuses 2 and -1 do nothing.
			switch (arraylist.get((Integer) v.getTag()).getStatus()) {
				case "0":// (刚刚下单时点击底部按钮) 查看收到的报价
					intent.setClass(getActivity(), LookQuoteActivity.class);
					intent.putExtra("lookquotegid", arraylist.get((Integer) v.getTag()).getGood_id());
					startActivityForResult(intent, 1);
					break;
				case "1":// (以经支付点击底部按钮）支付运费
					intent.setClass(getActivity(), SelectPayActivity.class);
					// The payment screen gets its route fields and price from this row, packed
					// into a WaybillDetailsbean holding an OrderInforBean. It is passed "isdelate"
					// as "0".
					WaybillDetailsbean waybean = new WaybillDetailsbean();
					waybean.setFrom_city(arraylist.get((Integer) v.getTag()).getFrom_city());
					waybean.setFrom_districtname(arraylist.get((Integer) v.getTag()).getFrom_districtname());
					waybean.setFrom_name(arraylist.get((Integer) v.getTag()).getFrom_name());
					waybean.setTo_districtname(arraylist.get((Integer) v.getTag()).getTo_districtname());
					waybean.setTo_city(arraylist.get((Integer) v.getTag()).getTo_city());
					waybean.setTo_name(arraylist.get((Integer) v.getTag()).getTo_name());
					waybean.setGood_id(arraylist.get((Integer) v.getTag()).getGood_id());

					OrderInforBean infobean = new OrderInforBean();
					infobean.setOrder_id(arraylist.get((Integer) v.getTag()).getOrder_id());
					infobean.setPay_freight_price(arraylist.get((Integer) v.getTag()).getPay_freight_price());
					waybean.setOrderinfo(infobean);
					intent.putExtra("goodsbean", waybean);
					intent.putExtra("isdelate", "0");
					startActivityForResult(intent, 1);
					break;
				case "2":// 运输途中时底部按钮无操作
				case "-1":// 已经取消时底部按钮无操作
					break;
				case "-2":// 联系客服
					new MyDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("是否要拨打4000000000").setBackButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setConfirmButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// ACTION_CALL places the call directly, and Android allows that only
							// when the app holds the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
							startActivity(intent);
						}
					}).create().show();
					break;
				case "3":// （到达运输时点击底部按钮）删除订单
					new MyDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("是否删除订单？").setBackButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setConfirmButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deletegood(arraylist.get((Integer) v.getTag()).getGood_id());
							dialog.dismiss();
						}
					}).create().show();
					break;
			}
			break;
	}


	}

	/**
	 * 加载数据
	 */
	public void service() {
		// Set before the request and cleared in both callbacks. While it is true, reload does
		// nothing, so pull-to-refresh cannot start a second load.
		isrefuse = true;// 请求进行中
		Log.v("text", "ispagerservice  :  " + ispagerservice);
		// When the flag is set, the list is emptied in place and the page is reset before param
		// reads it, so this request asks for page 1. The loading animation is shown again.
		if (ispagerservice) {
			arraylist.removeAll(arraylist);
			page = 1;
			im_image.setImageResource(R.drawable.loading);
			animationDrawable = (AnimationDrawable) im_image.getDrawable();
			animationDrawable.start();
			tv_event.setVisibility(View.GONE);
		}
		// The request runs asynchronously, and only one of the two callbacks below ends it.
		HttpCilent.get(NdjContants.ORDEREDGOODSLISTALL, param(), new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				isrefuse = false;
				ispagerservice = false;
				// Views are not touched once the screen has been removed. The flags above are
				// already cleared by then.
				if (!isAdded()) {// the screen was closed meanwhile
					return;
				}
				// This ends the load-more footer, whichever kind of request failed.
				orderall_lv.onLoadMoreComplete();
				// a next page that failed is asked for again by the next load-more
				if (page > 1) {
					page--;
				}
				swipeRefreshLayout.setRefreshing(false);
				srl_goods_no_data.setRefreshing(false);
				tv_event.setClickable(true);
				// 没有网络及其他原因
				if (statusCode == NdjCode.NO_NETWORK) {
					// With no network, the list layout is swapped for the empty-state layout.
					// Other failures keep the current layout and only change the image and texts.
					swipeRefreshLayout.setVisibility(View.GONE);
					srl_goods_no_data.setVisibility(View.VISIBLE);
					im_image.setImageResource(R.mipmap.loaddown);
					tv_describe.setText("网络连接超时，请查看网络……");
					tv_describe.setTextColor(getResources().getColor(R.color.app_red));
					tv_event.setVisibility(View.VISIBLE);
					tv_event.setText("重试");
					tv_event.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Retry makes itself unclickable until a callback makes it clickable
							// again, so repeated taps do not queue reloads.
							tv_event.setClickable(false);
							reload();
						}
					});
				} else {
					im_image.setImageResource(R.mipmap.loaddown);
					tv_describe.setText("网络连接失败，请重试……");
					tv_describe.setTextColor(getResources().getColor(R.color.app_red));
					tv_event.setVisibility(View.VISIBLE);
					tv_event.setText("重试");
					tv_event.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							tv_event.setClickable(false);
							reload();
						}
					});
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				isrefuse = false;
				ispagerservice = false;
				if (!isAdded()) {// the screen was closed meanwhile
					return;
				}
				tv_event.setClickable(true);
				swipeRefreshLayout.setRefreshing(false);
				srl_goods_no_data.setRefreshing(false);
				// Load-more is turned back on here, which also undoes the switch-off made by
				// pull-to-refresh.
				orderall_lv.onLoadMoreCompletes();
				orderall_lv.setCanLoadMore(true);//直接加载更多
				Log.i("text", "responseString  all  : " + responseString);
				// Status "1000" means success. Any other status shows the server's info text and
				// leaves the list unchanged; a next page is asked for again by the next load-more.
				if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
					Gson gson = new Gson();
					Type objectType = new TypeToken<HeadBean<OrderQuoteHeadBean<AllOrderrBean>>>() {
					}.getType();
					HeadBean<OrderQuoteHeadBean<AllOrderrBean>> beans = gson.fromJson(responseString, objectType);
					// The server's current page number goes along with the rows, so an empty page
					// can reset the page counter.
					filllistview(beans.getData().getData(),beans.getData().getNowpage());
				} else {
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
					if (page > 1) {
						page--;
					}
				}
			}
		});

	}

	/**
	 * 请求参数
	 *
	 * @return
	 */
	private RequestParams param() {
		RequestParams params = new RequestParams();
		params.put("page", page + "");
		return params;
	}

	/**
	 * @param list
	 */
	private void filllistview(ArrayList<AllOrderrBean> list,int nowpage) {
		// An empty reply with rows already shown means load-more went past the end. The page is
		// set to nowpage - 1, so nowpage 3 gives page 2, and the next load-more asks for page 3
		// again. With no rows at all, the no-data state is shown instead.
		if (list.isEmpty() || list.size() <= 0) {
			if (arraylist.size() != 0) {//还原页码
				adapter.updateListView(arraylist);
				page = nowpage-1;
			} else {
				swipeRefreshLayout.setVisibility(View.GONE);
				srl_goods_no_data.setVisibility(View.VISIBLE);
				im_image.setImageResource(R.mipmap.nodata);
				tv_describe.setText("暂时没有新的运单=_=");
				tv_describe.setTextColor(getResources().getColor(R.color.text_hint));
				tv_event.setVisibility(View.GONE);
				tv_event.setVisibility(View.GONE);
				tv_event.setVisibility(View.GONE);
			}
		} else {
			// Rows arrived, so the list layout is shown and the empty-state layout is hidden.
			srl_goods_no_data.setVisibility(View.GONE);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			// An empty arraylist marks a first page, after reload or a clear. The received list
			// becomes the backing list and a fresh adapter is attached. Later pages are appended
			// to it.
			if (arraylist.size() == 0) {
				arraylist = list;
				adapter = new OrderAllAdapter(getActivity(), arraylist, this);
				orderall_lv.setAdapter(adapter);
			} else {
				// Later pages are appended in order. For example, 10 rows plus a second page of 10
				// rows gives 20 rows on screen.
				arraylist.addAll(list);
				adapter.updateListView(arraylist);
			}
		}
	}

	// #################滑动框方法
	private OrderCancel cancelpop;

	/**
	 * When the cancel popup closes, this sets the window alpha back to 1, which is fully opaque.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}

	/**
	 * Alpha is applied to the whole host window, so every view on the screen fades together.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("text", "下单后返回的  startActivityForResult");
		if (resultCode == Activity.RESULT_OK) {
			Log.v("text", "下单后返回的  startActivityForResult  resultCode");
		}
		switch (requestCode) {
			case 1:
				if (data != null) {
					Log.v("text", "下单后返回的");
					if (arraylist.size() > 0) {
						arraylist.removeAll(arraylist);
					}
					arraylist.removeAll(arraylist);
					// The adapter is given the emptied list before the reload, so old rows are not
					// shown while the request runs.
					adapter.updateListView(arraylist);
					page = 1;
					service();
				}
				break;
		}
	}

	// 取消订单数据
	private void canclegood(String good_id) {
		// The cancel request is posted with posttoken. On success, the server's info text is
		// shown, the list is cleared and page 1 is reloaded. On failure, or with a bad status,
		// only a toast is shown and the list stays as it was.
		HttpCilent.posttoken(NdjContants.CANCLEGOOD, paramcancle(good_id), new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				tv_event.setClickable(true);
				// 没有网络及其他原因
				if (statusCode == NdjCode.NO_NETWORK) {
					ToastUtils.showShort("网络连接失败,请检查后重试");
				} else {
					ToastUtils.showShort("网络连接异常请重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.v("text", "responseString   + " + responseString);
				if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
					arraylist.removeAll(arraylist);
					adapter.updateListView(arraylist);
					page = 1;
					service();
				} else {// 状态码不为1000
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));// 提示信息
				}
			}
		});
	}

	/**
	 * The only parameter this request sends is the good id of the order to cancel.
	 */
	private RequestParams paramcancle(String good_id) {
		RequestParams params = new RequestParams();
		params.put("good_id", good_id);
		return params;
	}

	// 删除订单数据
	private void deletegood(String good_id) {
		// Works the same way as canclegood, but posts to the delete endpoint. On success, the list
		// is reloaded from page 1.
		HttpCilent.posttoken(NdjContants.DELETEGOOD, deleteparam(good_id), new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				tv_event.setClickable(true);
				// 没有网络及其他原因
				if (statusCode == NdjCode.NO_NETWORK) {
					ToastUtils.showShort("网络连接失败,请检查后重试");
				} else {
					ToastUtils.showShort("网络连接异常请重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.v("text", "responseString   + " + responseString);
				if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
					arraylist.removeAll(arraylist);
					adapter.updateListView(arraylist);
					page = 1;
					service();
				} else {// 状态码不为1000
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
				}
			}
		});
	}

	/**
	 * The only parameter this request sends is the good id of the order to delete.
	 */
	private RequestParams deleteparam(String good_id) {
		RequestParams params = new RequestParams();
		params.put("good_id", good_id);
		return params;
	}

	/**
	 * 获取活动对应标题tablayout
	 */
	@Override
	public String getTitle() {
		return "全部";
	}


}
