/*
 * Shows one shipping order's details to the shipper and routes the follow-up actions that fit the
 * order's stage. onCreate reads an integer stage "tag" and a goods id from the intent, binds the
 * views, then fetches the order from the server. The success callback parses the reply into the
 * shared bean field and calls one of five stage renderers. Each renderer fills its own views and
 * then the common route, remark and service views. Click handlers branch on the same tag and on
 * the bean's status string to open other screens, place calls, or post cancel/delete requests;
 * child-screen results either reload this page as stage 3 or finish it with a "lookquote" flag.
 */
package com.app.niudaojia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.WabillDetailsAdapter;
import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.WaybillDetailsbean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.MyDialog;
import com.app.custom.MyGridView;
import com.app.tool.AnimateFirstDisplayListener;
import com.app.tool.HttpCilent;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 我的运单详情
 */
@SuppressWarnings("deprecation")
public class WaybillDetailsActivity extends BaseActivity implements View.OnClickListener {
	public static WaybillDetailsActivity instance = null;
	private RatingBar waydriver_ratingbar;
	private TextView tousu_text, drivername_text,
			drivercarcard_text, wabillorderprice_text, detailsfrommobile_text,
			waybillevalconfirmtime_text, waybillevalpickuptime_text,
			waybillevalsendtime_text, detailstomobile_text,
			lookview_text, detailsfromname_text, detailstoname_text,
			goodsdetail_text, detailsgid_text,
			detailsfrom_text, detailsto_text, detaildistance_text,
			detailssendtime_text, goodsdetailtime_text, detailsremark_text,
			detaildel_text, detailsred_text, detailsbottom_text;

	private LinearLayout quotedetail_layout, detailsgridview_layout,
			detailsremark_layout, goodsdetailstimebottom_layout, detailsdeliverytime_layout,
			quotedetailbottom_layout, afterloading_layout;
	private RelativeLayout detailsbottom_layout, titlebacklayout, waybilldetacomplain_layout;
	private WabillDetailsAdapter adapter;
	private MyGridView details_gradview;
	private String good_id;
	/**
	 * Starts as a default-constructed instance and is replaced by the server's data object on each
	 * successful fetch; every renderer and click handler reads order, driver and route data from
	 * it, so handlers that read nested driver or order info need a response to have arrived.
	 */
	private WaybillDetailsbean bean = new WaybillDetailsbean();
	private ImageView loading_img;
	private AnimationDrawable animationDrawable;
	private LinearLayout waybillphone_layout;
	/**
	 * Stage selector, per the case comments: 1 awaiting quotes, 2 awaiting pickup, 3 in delivery,
	 * 4 to be evaluated, 5 completed. It picks which intent extra holds the goods id, which
	 * renderer runs, and what the buttons do; onActivityResult can switch it to 3.
	 */
	private int tag;
	// 查看报价
	private static final int LOOKQUOTE = 1;
	/**
	 * Overwritten by the "mess" extra in onCreate and forwarded unchanged to the quote screen.
	 */
	private String mess = "0";
	private ImageView driverheadicon_img;
	/**
	 * Only optionicn is built here; it is the display setting used for the driver's avatar.
	 */
	DisplayImageOptions options, optionicn;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_details);

		// Caches the avatar in memory and on disk, honours EXIF rotation, and draws it with a 360
		// px corner radius, which makes any image up to 720 px on a side fully round.
		optionicn = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(360)) // 设置成圆角图片
				.build();
		Intent intent = getIntent();
		// The tag extra is unboxed from Integer, so callers must always supply it; a missing extra
		// unboxes null and throws before any view is bound.
		tag = (Integer) intent.getSerializableExtra("tag");
		mess = (String) intent.getSerializableExtra("mess");
		Log.v("text", "tag  :  " + tag);
		// Each stage stores the id under its own extra key, and stages 4 and 5 share
		// "evaluationbean". Any other tag leaves good_id null, and param() then sends the literal
		// text "null".
		switch (tag) {
			case 1:
				good_id = (String) intent.getSerializableExtra("bean");
				break;
			case 2:
				good_id = (String) intent.getSerializableExtra("goodsbean");
				Log.v("text", "good_id  :  " + good_id);
				break;
			case 3:
				good_id = (String) intent.getSerializableExtra("deliverybean");
				break;
			case 4:
				good_id = (String) intent.getSerializableExtra("evaluationbean");
				break;
			case 5:
				good_id = (String) intent.getSerializableExtra("evaluationbean");
				break;
		}
		// init() must run before requestService(), because the response callback writes into the
		// views found there.
		init();
		// Asynchronous: views stay in the loading state until the callback replaces bean and
		// renders it.
		requestService();
	}

	@Override
	public void init() {
		waydriver_ratingbar = (RatingBar) findViewById(R.id.waydriver_ratingbar);
		titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
		waybilldetacomplain_layout = (RelativeLayout) findViewById(R.id.waybilldetacomplain_layout);
		detailsbottom_layout = (RelativeLayout) findViewById(R.id.detailsbottom_layout);

		afterloading_layout = (LinearLayout) findViewById(R.id.afterloading_layout);
		quotedetail_layout = (LinearLayout) findViewById(R.id.quotedetail_layout);
		detailsgridview_layout = (LinearLayout) findViewById(R.id.detailsgridview_layout);
		detailsremark_layout = (LinearLayout) findViewById(R.id.detailsremark_layout);
		quotedetailbottom_layout = (LinearLayout) findViewById(R.id.quotedetailbottom_layout);
		goodsdetailstimebottom_layout = (LinearLayout) findViewById(R.id.goodsdetailstimebottom_layout);
		detailsdeliverytime_layout = (LinearLayout) findViewById(R.id.detailsdeliverytime_layout);

		detailsred_text = (TextView) findViewById(R.id.detailsred_text);// 查看报价、确认发货或投诉
		detailsbottom_text = (TextView) findViewById(R.id.detailsbottom_text);
		goodsdetail_text = (TextView) findViewById(R.id.goodsdetail_text);
		detailsgid_text = (TextView) findViewById(R.id.detailsgid_text);
		detailsfrom_text = (TextView) findViewById(R.id.detailsfrom_text);
		detailsto_text = (TextView) findViewById(R.id.detailsto_text);
		detailsfromname_text = (TextView) findViewById(R.id.detailsfromname_text);
		detailsfrommobile_text = (TextView) findViewById(R.id.detailsfrommobile_text);
		detailstoname_text = (TextView) findViewById(R.id.detailstoname_text);
		detailstomobile_text = (TextView) findViewById(R.id.detailstomobile_text);
		detaildistance_text = (TextView) findViewById(R.id.detaildistance_text);
		detailssendtime_text = (TextView) findViewById(R.id.detailssendtime_text);
		goodsdetailtime_text = (TextView) findViewById(R.id.goodsdetailtime_text);// 呼叫时间
		detailsremark_text = (TextView) findViewById(R.id.detailsremark_text);
		lookview_text = (TextView) findViewById(R.id.lookview_text);
		detaildel_text = (TextView) findViewById(R.id.detaildel_text);
		tousu_text = (TextView) findViewById(R.id.tousu_text);
		waybillevalconfirmtime_text = (TextView) findViewById(R.id.waybillevalconfirmtime_text);
		waybillevalpickuptime_text = (TextView) findViewById(R.id.waybillevalpickuptime_text);// 达到时间
		waybillevalsendtime_text = (TextView) findViewById(R.id.waybillevalsendtime_text);// 呼叫时间

		drivername_text = (TextView) findViewById(R.id.drivername_text);
		drivercarcard_text = (TextView) findViewById(R.id.drivercarcard_text);
		wabillorderprice_text = (TextView) findViewById(R.id.wabillorderprice_text);
		details_gradview = (MyGridView) findViewById(R.id.details_gradview);
		loading_img = (ImageView) findViewById(R.id.loading_img);
		driverheadicon_img = (ImageView) findViewById(R.id.driverheadicon_img);
		waybillphone_layout = (LinearLayout) findViewById(R.id.waybillphone_layout);
		// Plays the frame animation from the loading drawable while the fetch runs; a failed fetch
		// swaps it for a static image.
		loading_img.setImageResource(R.drawable.loading);
		animationDrawable = (AnimationDrawable) loading_img.getDrawable();
		animationDrawable.start();// 启动播放

		driverheadicon_img.setOnClickListener(this);
		waybillphone_layout.setOnClickListener(this);
		titlebacklayout.setOnClickListener(this);
		detailsred_text.setOnClickListener(this);
		detaildel_text.setOnClickListener(this);
		detailsbottom_text.setOnClickListener(this);
		tousu_text.setOnClickListener(this);

		// Hides all order content until a successful response makes it visible, so empty views are
		// never shown.
		afterloading_layout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Buttons share one listener; behaviour depends on the view id and, for the three action
		// texts, on tag and bean status.
		switch (v.getId()) {
		//左上角返回
			case R.id.titlebacklayout:
				finish();
				break;
		//司机头像点击跳转
			case R.id.driverheadicon_img:
				Intent driverIntent = new Intent(WaybillDetailsActivity.this,
						DriversDetailsActivity.class);
				// Reads driver info from the fetched bean, so it only works once the details
				// response has been rendered.
				driverIntent.putExtra("driver_uid", bean.getDriverinfo().getUid());
				startActivity(driverIntent);
				break;
		//司机电话点击
			case R.id.waybillphone_layout:
				// Asks for confirmation first, because ACTION_CALL dials immediately rather than
				// opening the dialer, and it needs the CALL_PHONE permission at run time.
				new MyDialog.Builder(this)
						.setTitle("温馨提示")
						.setMessage("是否要拨打" + bean.getDriverinfo().getMobile())
						.setBackButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setConfirmButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + bean.getDriverinfo().getMobile()));
						startActivity(intent);
					}
				}).create().show();
				break;
		//查看轨迹、去评论或删除订单
			case R.id.detailsbottom_text:
				Intent intent2 = new Intent();
				// Only tags 3, 4 and 5 act here; the bottom bar is made visible only by the
				// delivery, evaluation and completed renderers, which match those tags.
				switch (tag) {
					case 3: //查看物流
						intent2.setClass(this, TrackActivity.class);
						intent2.putExtra("uid", bean.getDriverinfo().getUid());
						// TrackActivity gets the driver uid, the pickup time, and the route's
						// start and end coordinates so it can draw the route between them.
						intent2.putExtra("pickuptime", bean.getOrderinfo()
								.getPickup_time());
						intent2.putExtra(TrackActivity.START_LAT, bean.getFrom_lat());
						intent2.putExtra(TrackActivity.START_LNG, bean.getFrom_lng());
						intent2.putExtra(TrackActivity.END_LAT, bean.getTo_lat());
						intent2.putExtra(TrackActivity.END_LNG, bean.getTo_lng());
						// Logs the current time formatted by Utils, not the pickup time that was
						// just passed.
						Log.v("text",
								"pickuptime   :    "
										+ Utils.strdata(Utils.windowdate()));
						startActivity(intent2);
						break;
					case 4: // 评论
						intent2.setClass(this, EvaluationActivity.class);
						intent2.putExtra("order_id", bean.getOrderinfo()
								.getOrder_id());
						intent2.putExtra("good_id", bean.getGood_id());
						intent2.putExtra("uid", bean.getDriverinfo().getUid());
						intent2.putExtra("price", bean.getOrderinfo()
								.getOrder_price());
						// Uses request code LOOKQUOTE (1); onActivityResult handles only codes 2
						// and 3, so whatever the evaluation screen returns leaves this page
						// unchanged.
						startActivityForResult(intent2, LOOKQUOTE);
						break;
					case 5: // 删除订单
						new MyDialog.Builder(this)
								.setTitle("温馨提示")
								.setMessage("是否删除订单？")
								.setBackButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
								.setConfirmButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										deletegood(bean.getGood_id());
									}
								}).create().show();
						break;
				}
				break;
		//取消或删除订单
			case R.id.detaildel_text:
				Intent intent1 = new Intent();
				// Only tags 1 and 2 respond to the cancel/delete text; for other stages the click
				// does nothing.
				switch (tag) {
					case 1:
						String dialogcontext = "";
						// Status "-1" is the cancelled state (gonetext labels it 取消发货), so a
						// cancelled order can only be deleted, while any other status offers
						// cancellation. The confirm handler repeats the same check to choose the
						// request.
						if (bean.getStatus().equals("-1"))
							dialogcontext = "是否删除订单？";
						else
							dialogcontext = "是否取消发货？";
						new MyDialog.Builder(this)
								.setTitle("温馨提示")
								.setMessage(dialogcontext)
								.setBackButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
									}
								})
								.setConfirmButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										if (bean.getStatus().equals("-1"))
											deletegood(bean.getGood_id());
										else
											canclegood(bean.getGood_id());
									}
								}).create().show();
						break;
					case 2:
						// Status "-2" is a closed deal (交易关闭): it can only be deleted. An open
						// order goes to the cancellation screen under request code 2, and that
						// result closes this page.
						if (bean.getStatus().equals("-2")) {
							new MyDialog.Builder(this)
									.setTitle("温馨提示")
									.setMessage("是否删除订单？")
									.setBackButton("取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									})
									.setConfirmButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											deletegood(bean.getGood_id());
										}
									}).create().show();

						} else {
							intent1.setClass(this, CancleGoodOrderActivity.class);
							intent1.putExtra("good_id", bean.getGood_id());
							intent1.putExtra("order_id", bean.getOrderinfo()
									.getOrder_id());
							startActivityForResult(intent1, 2);
						}
						break;
				}
				break;
		//查看报价、投诉或支付
			case R.id.detailsred_text:
				Intent intent = new Intent();
				// Only tags 1 and 2 act here: tag 1 opens the quote list and tag 2 offers either a
				// phone call or payment, depending on status.
				switch (tag) {
					case 1:
						intent.setClass(this, LookQuoteActivity.class);
						intent.putExtra("lookquotegid", good_id);
						intent.putExtra("mess", mess);
						// Request code 2 makes a RESULT_OK reply with data finish this page with
						// the "lookquote" flag.
						startActivityForResult(intent, 2);
						break;
					case 2:
						// For a closed order this button, labelled 投诉 by goodsgone, opens a call
						// to a fixed number instead of payment.
						if (bean.getStatus().equals("-2")) {
							new MyDialog.Builder(this)
									.setTitle("温馨提示")
									.setMessage("是否要拨打4000000000")
									.setBackButton("取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									})
									.setConfirmButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
											Intent intent = new Intent(
													Intent.ACTION_CALL,
													Uri.parse("tel:"
															+ "4000000000"));
											startActivity(intent);
										}
									}).create().show();
						} else {
							intent.setClass(this, SelectPayActivity.class);
							intent.putExtra("goodsbean", bean);
							// Passes the whole bean to payment; the result under code 3 either
							// reloads this page or closes it.
							startActivityForResult(intent, 3);
						}
						break;
				}
		}
	}

	/**
	 * 等待报价
	 */
	private void quotegone() {
		// With no driver yet, the id row shows the view count under the "浏览量" label, and the
		// driver, quote, time and complaint sections are hidden.
		detailsgid_text.setText(bean.getView());
		lookview_text.setText("浏览量：");
		detailsbottom_layout.setVisibility(View.GONE);
		quotedetail_layout.setVisibility(View.GONE);
		goodsdetailstimebottom_layout.setVisibility(View.GONE);
		waybilldetacomplain_layout.setVisibility(View.GONE);// 投诉
		// Only a cancelled order gets the delete label; otherwise the cancel text keeps its layout
		// default.
		if (bean.getStatus().equals("-1"))
			detaildel_text.setText("删除");
		detailsred_text.setText("查看报价");
		goodsdetail_text.setText("等待司机报价");
		gonetext();
	}

	/**
	 * 等待接货 发货状态
	 */
	private void goodsgone() {
		lookview_text.setText("订单号：");
		detailsgid_text.setText(bean.getGood_id());
		// Timestamps arrive as numeric strings and go through Integer.parseInt before
		// Utils.todate; a non-numeric value throws inside the response callback.
		goodsdetailtime_text.setText(Utils.todate(Integer.parseInt(bean
				.getCreate_time())));
		detailsbottom_layout.setVisibility(View.GONE);

		detaildel_text.setText("取消订单");
		detailsred_text.setText("确认发货");
		goodsdetail_text.setText("等待司机接货");
		// A closed order shows the red button again, relabelled 投诉, and turns the cancel action
		// into delete; gonetext, which runs next, then replaces the headline with 交易关闭.
		if (bean.getStatus().equals("-2")) {
			detailsred_text.setVisibility(View.VISIBLE);
			detailsred_text.setText("投诉");
			detaildel_text.setText("删除");
		}
		// gonetext runs after the stage headline is set so its status switch can override that
		// headline for cancelled and closed orders.
		gonetext();
		drivercomment();
	}

	/**
	 * 订单配送 在订单配送中
	 */
	private void delivery() {
		lookview_text.setText("订单号：");
		detailsgid_text.setText(bean.getGood_id());

		detailsbottom_layout.setVisibility(View.VISIBLE);
		quotedetailbottom_layout.setVisibility(View.GONE);
		detailsdeliverytime_layout.setVisibility(View.GONE);
		// In delivery only pickup and create times are known; the confirm-time row stays hidden.
		waybillevalpickuptime_text.setText(Utils.todate(Integer
				.parseInt(bean.getSend_time())));
		waybillevalsendtime_text.setText(Utils.todate(Integer.parseInt(bean
				.getCreate_time())));
		goodsdetail_text.setText("司机正在派送");
		detailsbottom_text.setText("货物轨迹");
		gonetext();
		drivercomment();
	}

	/**
	 * 订单评价 在评论中
	 */
	private void evaluation() {
		lookview_text.setText("订单号：");
		detailsgid_text.setText(bean.getGood_id());
		// Completed stages also have a confirm time in the nested order info, so all three time
		// rows are filled.
		waybillevalconfirmtime_text.setText(Utils.todate(Integer
				.parseInt(bean.getOrderinfo().getConfirm_time())));
		waybillevalpickuptime_text.setText(Utils.todate(Integer.parseInt(bean
				.getSend_time())));
		waybillevalsendtime_text.setText(Utils.todate(Integer.parseInt(bean
				.getCreate_time())));
		detailsbottom_layout.setVisibility(View.VISIBLE);
		quotedetailbottom_layout.setVisibility(View.GONE);
		goodsdetail_text.setText("收货成功");
		detailsbottom_text.setText("去评论");
		gonetext();
		drivercomment();
	}

	/**
	 * 订单完成 订单完成
	 */
	private void ordersure() {
		lookview_text.setText("订单号：");
		detailsgid_text.setText(bean.getGood_id());
		waybillevalconfirmtime_text.setText(Utils.todate(Integer
				.parseInt(bean.getOrderinfo().getConfirm_time())));
		waybillevalpickuptime_text.setText(Utils.todate(Integer.parseInt(bean
				.getSend_time())));
		waybillevalsendtime_text.setText(Utils.todate(Integer.parseInt(bean
				.getCreate_time())));
		detailsbottom_layout.setVisibility(View.VISIBLE);
		quotedetailbottom_layout.setVisibility(View.GONE);
		goodsdetail_text.setText("订单已完成");
		// The bottom button is relabelled and restyled as delete; for tag 5 the bottom-button
		// handler opens the delete confirmation.
		detailsbottom_text.setText("删除订单");
		detailsbottom_text.setTextColor(getResources().getColor(R.color.text_color));
		detailsbottom_text.setBackgroundResource(R.drawable.writesurebtn);
		drivercomment();
		gonetext();
	}

	/**
	 * 公共内容
	 */
	private void gonetext() {

		// Full addresses are the city, district and place name joined with no separator.
		detailsfrom_text.setText(bean.getFrom_city() + bean.getFrom_districtname() + bean.getFrom_name());
		detailsto_text.setText(bean.getTo_city() + bean.getTo_districtname() + bean.getTo_name());

		detailsfromname_text.setText(bean.getFrom_username());
		detailsfrommobile_text.setText(bean.getFrom_mobile());
		detailstoname_text.setText(bean.getTo_username());
		detailstomobile_text.setText(bean.getTo_mobile());
		// The remark must be non-null; an empty remark hides the whole remark row instead of
		// showing only the "货主留言：" prefix.
		if (bean.getRemark().equals(""))
			detailsremark_layout.setVisibility(View.GONE);
		else
			detailsremark_text.setText("货主留言：" + bean.getRemark());
		detaildistance_text.setText("全程" + bean.getDistance() + "公里");
		// Splits todate's output on "-" and uses parts 1 and 2 as month and day, so a Y-M-D result
		// displays as "M月D"; this needs todate to yield at least three dash-separated parts.
		String[] time = Utils.todate(Integer.parseInt(bean.getSend_time()))
				.split("-");
		detailssendtime_text.setText(time[1] + "月" + time[2]);

		// --------------附加条件展示-------------
		ArrayList<String> arraylist = new ArrayList<String>();
		// Each comma-separated service becomes one grid cell: "a,b" gives two cells, "a" gives
		// one.
		String[] append = bean.getAppend_service().split(",");
		if (append.length > 0) {
			for (int i = 0; i < append.length; i++) {
				arraylist.add(append[i]);
			}
			adapter = new WabillDetailsAdapter(this, arraylist);
			details_gradview.setAdapter(adapter);
		} else {
			detailsgridview_layout.setVisibility(View.GONE);
		}
		// -------编辑--设置文字-------
		switch (bean.getStatus()) {
			case "-1":
				goodsdetail_text.setText("取消发货");
				break;
			case "-2":
				goodsdetail_text.setText("交易关闭");
				break;
		}
	}

	/**
	 * 发货司机评论
	 */
	private void drivercomment() {
		// Fills the driver card, the rating bar and the offered price from the nested driver and
		// order info, which must both be present in the reply.
		drivername_text.setText(bean.getDriverinfo().getPersonal_name());
		drivercarcard_text.setText(bean.getDriverinfo().getCar_plate());
		waydriver_ratingbar.setRating(bean.getDriverinfo().getScore());
		wabillorderprice_text.setText(bean.getOrderinfo().getOffer_price());
		// Loads the avatar URL through the image loader with the rounded options; the listener
		// handles the first-display effect.
		imageLoader.displayImage(bean.getDriverinfo().getHeadpic(), driverheadicon_img, optionicn, animateFirstListener);
	}

	@Override
	public void requestService() {
		// GETs the details for the current good_id; onActivityResult calls this again after
		// changing good_id and tag.
		HttpCilent.get(
				NdjContants.GOODSINFOS, param(),
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						// On failure only the spinner becomes a static image and content stays
						// hidden; nothing retries.
						loading_img.setImageResource(R.mipmap.loaddown);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						Log.v("text", "详情  : " + responseString + "  statusCode  : " + statusCode);
						// The envelope's "status" is checked before full parsing; any other status
						// shows the server's "info" text and leaves the page loading.
						if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
							Gson gson = new Gson();
							// The TypeToken keeps the generic argument so Gson builds the
							// envelope's data as WaybillDetailsbean rather than a generic map.
							Type objectType = new TypeToken<HeadBean<WaybillDetailsbean>>() {
							}.getType();
							afterloading_layout.setVisibility(View.VISIBLE);
							loading_img.setVisibility(View.GONE);
							HeadBean<WaybillDetailsbean> beans = gson.fromJson(responseString, objectType);
							bean = beans.getData();
							// Each tag picks its renderer; an unknown tag renders nothing, though
							// the content has already been made visible.
							switch (tag) {
								case 1://查看报价
									quotegone();
									break;
								case 2://等待接货
									goodsgone();
									break;
								case 3://在配送中
									delivery();
									break;
								case 4://在评论
									evaluation();
									break;
								case 5://订单完成
									ordersure();
									break;
							}
						} else {
							ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
						}
					}

				});
	}

	private RequestParams param() {
		RequestParams param = new RequestParams();
		// Appending "" turns a null id into the string "null" instead of leaving the parameter
		// out.
		param.put("good_id", good_id + "");
		return param;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results, and every request code except 2 and 3, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 2: // 取消订单或查看报价返回
					// Code 2 comes from the quote list or the cancellation screen; a reply with
					// data closes this page with lookquote "1" so the caller can refresh its list.
					if (data != null) {
						Intent intent = new Intent();
						intent.putExtra("lookquote", "1");
						setResult(Activity.RESULT_OK, intent);
						Log.v("text", "订单详情");
						finish();
					}
					break;
				case 3: // 选择支付返回后刷新或关闭
					// Code 3 comes from payment and its data is read without a null check. An
					// "updatedetail" of "1" reloads this page: it takes the new goodid, switches
					// to stage 3 (in delivery), restarts the spinner and fetches again; any other
					// value closes the page with the refresh flag.
					Log.e("text", "data.getStringExtra   " + data.getStringExtra("updatedetail"));
					if (data.getStringExtra("updatedetail").equals("1")) {
						good_id = data.getStringExtra("goodid");
						tag = 3;
						loading_img.setImageResource(R.drawable.loading);
						animationDrawable = (AnimationDrawable) loading_img.getDrawable();
						animationDrawable.start();// 启动播放
						requestService();

					} else {
						Intent intent = new Intent();
						intent.putExtra("lookquote", "1");
						setResult(Activity.RESULT_OK, intent);
						Log.v("text", "订单详情");
						finish();
					}
					break;
			}
		}

	}

	// 取消发货
	private void canclegood(String good_id) {
		// Posts the cancellation through posttoken; on success it finishes with the same
		// "lookquote" flag the other exits use.
		HttpCilent.posttoken(
				NdjContants.CANCLEGOOD, paramcancle(good_id),
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						// NO_NETWORK separates a connection failure from other errors so the toast
						// can say which one happened.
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
							Intent intent = new Intent();
							intent.putExtra("lookquote", "1");
							setResult(Activity.RESULT_OK, intent);
							finish();
						} else {
							ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
						}

					}

				});
	}

	/**
	 * Builds the single good_id parameter and is passed the id explicitly; unlike param(), a null
	 * id is not turned into text here.
	 */
	private RequestParams paramcancle(String good_id) {
		RequestParams param = new RequestParams();
		param.put("good_id", good_id);
		return param;
	}

	// 删除订单
	private void deletegood(String good_id) {
		// Posts the deletion; on success it shows the server's "info" text before closing the page
		// with the refresh flag.
		HttpCilent.posttoken(NdjContants.DELETEGOOD, deleteparam(good_id),
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
							Intent intent = new Intent();
							intent.putExtra("lookquote", "1");
							setResult(Activity.RESULT_OK, intent);
							finish();
						} else {
							ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
						}

					}

				});
	}

	/**
	 * Same single-parameter body as paramcancle, with the id logged first.
	 */
	private RequestParams deleteparam(String good_id) {
		Log.v("text", "good_id   :  " + good_id);
		RequestParams param = new RequestParams();
		param.put("good_id", good_id);
		return param;
	}

}
