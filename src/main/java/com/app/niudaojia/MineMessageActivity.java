/*
 * Shows the user's notifications as a paged list with pull-to-refresh, load-more, a retry button
 * and an image-and-text panel for empty or failed loads. The listeners and both HTTP callbacks
 * share three pieces of state: page, arraylist and adapter. init wires the listeners and sends the
 * first request. requestService parses a successful body with Gson into
 * HeadBean<OrderQuoteHeadBean<MessageBean>> and hands its rows and nowpage to filllistview, which
 * builds or extends the list. Tapping a row posts a read mark for that notify_id and, for two
 * notification names, opens WaybillDetailsActivity.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.MessageAdapter;
import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.MessageBean;
import com.app.bean.OrderQuoteHeadBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.CustomListView;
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

public class MineMessageActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titletext;
	private RelativeLayout titlebacklayout;
	private CustomListView list_message;
	private ImageView im_image;
	private TextView tv_describe;
	private TextView tv_event;
	/**
	 * Shown in place of swipeRefreshLayout when nothing can be listed or the network is
	 * unreachable; the code always sets the two layouts to opposite visibilities.
	 */
	private SwipeRefreshLayout srl_goods_no_data;
	/**
	 * Null until filllistview receives the first non-empty batch while arraylist is empty; it is
	 * rebuilt each time that happens.
	 */
	private MessageAdapter adapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	private AnimationDrawable animationDrawable;
	/**
	 * Replaced by the first received batch, so the adapter and this field share one list object;
	 * later batches are appended to it in place.
	 */
	private ArrayList<MessageBean> arraylist=new ArrayList<MessageBean>();
	/**
	 * One-based page number sent as "page". It is rolled back when a later page comes back empty
	 * or fails.
	 */
	private int page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_message);
		init();
	}
	/**
	 * 初始化
	 */
	@Override
	public void init() {
		titletext=(TextView) findViewById(R.id.titletext);
		titletext.setText(R.string.mine_message);
		titlebacklayout=(RelativeLayout) findViewById(R.id.titlebacklayout);
		titlebacklayout.setOnClickListener(this);
		list_message=(CustomListView) findViewById(R.id.list_message);
		list_message.setCanLoadMore(true);
		im_image=(ImageView) findViewById(R.id.im_image);
		tv_describe=(TextView) findViewById(R.id.tv_describe);
		tv_event=(TextView) findViewById(R.id.tv_event);
		tv_event.setOnClickListener(this);
		srl_goods_no_data=(SwipeRefreshLayout) findViewById(R.id.srl_goods_no_data);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_fragment);
		im_image.setImageResource(R.drawable.loading);
		// The loading image is an AnimationDrawable started here; failure and empty responses
		// later swap the image resource.
		animationDrawable = (AnimationDrawable) im_image.getDrawable();
		animationDrawable.start();
		swipeRefreshLayout.setColorSchemeResources(R.color.tab_normal,
                R.color.tab_normal, R.color.tab_normal, R.color.tab_normal);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reset the page and empty the list before requesting, so filllistview sees size 0
				// and builds a fresh adapter instead of appending. The list is the adapter's, so the
				// adapter is told.
				page=1;
				arraylist.removeAll(arraylist);
				adapter.notifyDataSetChanged();
				requestService();
			}
		});
		srl_goods_no_data.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page=1;
				// Unlike the list's own refresh, the adapter is not told here; this layout is only
				// visible while the list is hidden.
				arraylist.removeAll(arraylist);
				requestService();
			}
		});
		list_message.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Log.v("text", "下拉更多");
				// The page is raised before the request. If that page is empty, filllistview sets
				// it back to the server's nowpage minus one; if the request fails, it steps back one.
				page++;
				requestService();
			}
		});
		list_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				//调用已读接口
				requestSerivceread(arraylist.get(position-1).getNotify_id());
				Intent intent =new Intent();
				// Only "offer_good" and "sign_good" open a screen; any other name is only marked
				// as read.
				switch (arraylist.get(position-1).getName()) {
				case "offer_good"://跳转到运单详情
					intent.setClass(MineMessageActivity.this, WaybillDetailsActivity.class);
					// The two cases differ in extras: tag 1 with "mess" and the good_id under
					// "bean", and tag 4 with the good_id under "evaluationbean".
					intent.putExtra("tag", 1);
					intent.putExtra("mess", "1");
					intent.putExtra("bean", arraylist.get(position-1).getKey_values().getGood_id());
					MineMessageActivity.this.startActivity(intent);
					break;
				case "sign_good"://跳转到运单详情
					intent.setClass(MineMessageActivity.this, WaybillDetailsActivity.class);
					intent.putExtra("tag", 4);
					intent.putExtra("evaluationbean", arraylist.get(position-1).getKey_values().getGood_id());
					MineMessageActivity.this.startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		/**请求服务器数据*/
		requestService();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebacklayout://返回键
			MineMessageActivity.this.finish();
			break;
		case R.id.tv_event:
			// Retry stays unclickable until one of the request callbacks sets it clickable again,
			// so repeated taps start no parallel requests.
			tv_event.setClickable(false);
			page=1;
			arraylist.removeAll(arraylist);
			requestService();
			break;
		default:
			break;
		}
	}
	
	/**请求服务器数据*/
	@Override
	public void requestService() {
		HttpCilent.get(NdjContants.NOTIFYLIST, param(),new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				// Every failure ends the load-more footer and both refresh spinners before the
				// error is shown.
				list_message.onLoadMoreComplete();
				swipeRefreshLayout.setRefreshing(false);
				srl_goods_no_data.setRefreshing(false);
				tv_event.setClickable(true);
				// A failed load-more steps the page back, so the next one asks for the same page.
				if (page>1) {
					page--;
				}
				// Only NO_NETWORK swaps to the empty panel with a visible retry. Other failures
				// change the image and text but hide retry and leave the layouts' visibility as it
				// was.
				if (statusCode==NdjCode.NO_NETWORK) {
					swipeRefreshLayout.setVisibility(View.GONE);
					srl_goods_no_data.setVisibility(View.VISIBLE);
					im_image.setImageResource(R.mipmap.loaddown);
					tv_describe.setText("网络连接超时，请查看网络……");
					tv_describe.setTextColor(getResources().getColor(R.color.app_red));
					tv_event.setVisibility(View.VISIBLE);
					tv_event.setText("重试");
				} else {//其他错误
					im_image.setImageResource(R.mipmap.loaddown);
					tv_describe.setText("网络连接失败，请重试……");
					tv_describe.setTextColor(getResources().getColor(R.color.app_red));
					tv_event.setVisibility(View.GONE);
					tv_event.setText("重试");
				}
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				tv_event.setClickable(true);
				swipeRefreshLayout.setRefreshing(false);
				srl_goods_no_data.setRefreshing(false);
				// Load-more is enabled again on every successful response, even one carrying a
				// server error status.
				list_message.onLoadMoreCompletes();
				list_message.setCanLoadMore(true);
				Log.v("text", "responseString  : "+responseString+"  statusCode  : "+statusCode);
				// Only a body whose "status" matches SUCCESS is parsed; any other status rolls the
				// page back like a failure, toasts the server's "info" and shows retry.
				if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
					Gson gson = new Gson();
					Type objectType = new TypeToken<HeadBean<OrderQuoteHeadBean<MessageBean>>>() {}.getType();
					HeadBean<OrderQuoteHeadBean<MessageBean>> beans = gson.fromJson(responseString, objectType);
					Log.v("text", "arraylistsize  :  "+arraylist.size());
					Log.v("text", "adapter  :  "+adapter);
					// nowpage is passed so that an empty page can set page back to the server's
					// own count.
					filllistview(beans.getData().getData(),beans.getData().getNowpage());
				} else {
					if (page>1) {
						page--;
					}
					ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
					im_image.setImageResource(R.mipmap.loaddown);
					tv_event.setVisibility(View.VISIBLE);
					tv_event.setClickable(true);
					tv_event.setText("重试");
				}
			}
		});
	}
	
	private RequestParams param() {
		RequestParams params = new RequestParams();
        // The page is sent as text; for example, after a refresh followed by two load-mores it is
        // "3".
        params.put("page", page+"");
		return params;
	}
	
	/**填充列表数据*/
	private void filllistview(ArrayList<MessageBean> list, int nowpage) {
		// A non-empty batch shows the list layout. If nothing is listed yet, the batch becomes the
		// list and a new adapter; otherwise it is appended and the adapter is refreshed.
		if (!list.isEmpty()&&list.size()>0) {
			srl_goods_no_data.setVisibility(View.GONE);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			if (arraylist.size()==0) {
				arraylist=list;
				adapter=new MessageAdapter(MineMessageActivity.this, arraylist,this);
				list_message.setAdapter(adapter);
			} else {
				arraylist.addAll(list);
				adapter.updateListView(arraylist);
			}
		} else {//没有数据时的处理
			// An empty batch while rows are shown marks the end of the data. For example, an empty
			// page 3 with nowpage 3 sets page to 2, so the next load-more asks for page 3 again.
			if (arraylist.size()!=0) {
				adapter.updateListView(arraylist);
				page=nowpage-1;
			} else {
				// An empty batch with nothing listed shows the no-data panel and hides retry.
				swipeRefreshLayout.setVisibility(View.GONE);
				srl_goods_no_data.setVisibility(View.VISIBLE);
				im_image.setImageResource(R.mipmap.nodata);
				tv_describe.setText("暂时没有新的消息=_=");
				tv_describe.setTextColor(getResources().getColor(R.color.text_hint));
				tv_event.setVisibility(View.GONE);
			}
		}
	}
	

	//标记已读信息
	public void requestSerivceread(String notify_id) {
		// Sent with HttpCilent.posttoken. Both callbacks leave the screen unchanged, so a failed
		// read mark goes unnoticed.
		HttpCilent.posttoken(NdjContants.NOTIFYREAD, paramread(notify_id),new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				Log.v("text", "read  : "+responseString+"  statusCode  : "+statusCode);
				if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
				}
			}
		});
	}
	private RequestParams paramread(String notify_id) {
		RequestParams params = new RequestParams();
		params.put("notify_id", notify_id);
		return params;
	}
}
