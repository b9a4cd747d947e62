/*
 * Shows a paged list of goods fetched from the server. It supports pull-to-refresh, load-more, row
 * taps that open a detail screen, and row buttons that cancel, delete or view a quote. Every list
 * request goes through service(), which sends the current page number. On a successful reply,
 * onSuccess parses the rows and hands them to filllistview, which either builds a new adapter or
 * appends to the current one. The fields page and arraylist are shared by reload(), the listeners,
 * the retry button, the cancel and delete responses and onActivityResult, and each of these resets
 * or advances them. init() must run before any request, because the response handlers write to the
 * views it looks up.
 */
package com.app.niudaojia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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

import com.app.adapter.OrderQuoteAdapter;
import com.app.bean.HeadBean;
import com.app.bean.OrderQuoteBean;
import com.app.bean.OrderQuoteHeadBean;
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
 *quote
 */
public class OrderQuoteActivity extends TextFragment implements View.OnClickListener{
	private SwipeRefreshLayout swipeRefreshLayout;
	private CustomListView orderquotelv;
	private View newsLayout;
	private ImageView im_image;
	private TextView tv_describe;
	private SwipeRefreshLayout srl_goods_no_data;
	/**
	 * page is the number sent by param(). It starts at 1, goes up by one on load-more, and drops
	 * back after a failure or an empty page.
	 */
	private int page = 1,sumpage;
	/**
	 * Holds the rows on screen. reload() and refresh swap in a new empty list instead of clearing
	 * the old one, and filllistview takes an empty list as the cue to build a fresh adapter.
	 */
	private ArrayList<OrderQuoteBean> arraylist = new ArrayList<OrderQuoteBean>();
	private AnimationDrawable animationDrawable;
	private OrderQuoteAdapter adapter;
	private OrderCancel cancelpop;
	private TextView tv_event;
	/**
	 * True while a list request is in flight, and reload() does nothing while it is set. It is
	 * static, so every instance shares it.
	 */
	public static boolean isrefuse = false;
	/**
	 * When true, the next service() call clears the rows, returns to page 1 and restarts the
	 * loading animation; both response handlers set it back to false.
	 */
	public static boolean ispagerservice = false;
	//获取上下文实例
	public static OrderQuoteActivity orderquoteact;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	public static OrderQuoteActivity getorderquote(){
		return orderquoteact;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载布局文件
		newsLayout = inflater.inflate(R.layout.activity_quote, container,
				false);
		// The instance is published before init() and reload(). init() has to come before reload()
		// because service() and its callbacks touch the views found in init().
		orderquoteact = this;
		init();
		Utils.phonedata();
		reload();
		
		return newsLayout;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	private void init() {
		//获取控件
		im_image = (ImageView)newsLayout.findViewById(R.id.im_image);
		tv_describe = (TextView)newsLayout.findViewById(R.id.tv_describe);
		tv_event = (TextView)newsLayout.findViewById(R.id.tv_event);
		swipeRefreshLayout = (SwipeRefreshLayout)newsLayout.findViewById(R.id.sr2_fragment);
		srl_goods_no_data = (SwipeRefreshLayout)newsLayout.findViewById(R.id.srl_goods_no_data);
		orderquotelv = (CustomListView)newsLayout.findViewById(R.id.orderquote_lv);
		orderquotelv.setCanLoadMore(true);
		// When the cancel popup is dismissed, its listener restores full window opacity through
		// backgroundAlpha(1f).
		cancelpop = new OrderCancel(getActivity(), R.id.quotelayout);
		cancelpop.popup.setOnDismissListener(new poponDismissListener());
		im_image.setImageResource(R.drawable.loading);
		// This cast needs the loading drawable to be an AnimationDrawable, or it throws
		// ClassCastException.
		animationDrawable = (AnimationDrawable) im_image.getDrawable();
		animationDrawable.start();
		SwipeRefreshLayout.OnRefreshListener refresh = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Drops the current rows, then asks reload() for page 1. If a request is already in
				// flight, reload() skips, and only that response refills the list.
				if(arraylist.size()>0){
					arraylist = new ArrayList<OrderQuoteBean>();
				}
				reload();
			}
		};
		swipeRefreshLayout.setOnRefreshListener(refresh);
		// the empty state reloads the list too
		srl_goods_no_data.setOnRefreshListener(refresh);
		orderquotelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//页面跳转
				Intent intent = new Intent(getActivity(),WaybillDetailsActivity.class);
				//标识
				intent.putExtra("tag", 1);
				// List positions run one ahead of arraylist indices, so tapping position 3 reads
				// index 2.
				intent.putExtra("bean", arraylist.get(position-1).getGood_id());
				// Request code 1 makes onActivityResult reload page 1 when the result carries an
				// Intent.
				startActivityForResult(intent, 1);
			}
		});
		//监听加载更多
		orderquotelv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Log.v("text","下拉更多");
				// The page advances before the request. If that page comes back empty,
				// filllistview steps it back; if the request fails, service() does.
				page +=1;
				service();
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		String dialogcontext;
		switch (v.getId()) {
			//重试
			case R.id.tv_event:
				// The retry view stays unclickable until one of the response handlers enables it
				// again.
				tv_event.setClickable(false);
				// This path calls service() directly, so a retry runs even while isrefuse is set,
				// unlike reload().
				arraylist.removeAll(arraylist);
				page =1;
				service();
				break;
			//取消发货
			case R.id.listitemquotecancel_text:
				// The clicked view's tag must be an Integer index into arraylist. A status of "-1"
				// picks the delete prompt; any other status picks the cancel prompt.
				if(arraylist.get((Integer)v.getTag()).getStatus().equals("-1")){
					dialogcontext = "是否删除订单？";
				}else{
					dialogcontext = "是否取消发货？";
				}
				// 自定义窗口
				new MyDialog.Builder(getActivity())
					.setTitle("温馨提示").setMessage(dialogcontext)
					.setBackButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setConfirmButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//判断进行不同的操作   -1 删除
							if(arraylist.get((Integer)v.getTag()).getStatus().equals("-1")){
								deletegood(arraylist.get((Integer)v.getTag()).getGood_id());
							}else{
								canclegood(arraylist.get((Integer)v.getTag()).getGood_id());
							}
							dialog.dismiss();
						}
					}).create().show();
				break;
			//查看拟报价单
			case R.id.listitemlook_text:
				Intent intent = new Intent(getActivity(),LookQuoteActivity.class);
				// Uses request code 1 as well, so returning with data also reloads the list.
				intent.putExtra("lookquotegid", arraylist.get((Integer)v.getTag()).getGood_id());
				startActivityForResult(intent, 1);
				break;
		}
	}
	public void reload(){
		// Starts over with an empty list at page 1; a call made while isrefuse is true is dropped,
		// not queued.
		if (!isrefuse) {
			arraylist = new ArrayList<OrderQuoteBean>();
			page = 1;
			service();
		}
	}
	/**
	 * Sets the host window's alpha: 1f is fully opaque and smaller values fade the window.
	 */
	public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; 
        getActivity().getWindow().setAttributes(lp);
    }
	public void service(){
		// Set before the request so reload() will not start a second one.
		isrefuse = true;
		Log.v("text", "ispagerservice  :  "+ispagerservice);
		// The forced reset also hides the retry view until a reply decides whether to show it
		// again.
		if (ispagerservice) {
			arraylist.removeAll(arraylist);
			page = 1;
			im_image.setImageResource(R.drawable.loading);
			animationDrawable = (AnimationDrawable) im_image.getDrawable();
			animationDrawable.start();
			tv_event.setVisibility(View.GONE);
		}
		// param() is built at this moment, so the request carries the current page: after one
		// load-more from page 1 it sends page=2.
		HttpCilent.get(NdjContants.WILLOFFERGOODS, param(), new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				isrefuse = false;
				ispagerservice = false;
				// On failure, the load-more footer and both refresh spinners are stopped.
				orderquotelv.onLoadMoreComplete();
				swipeRefreshLayout.setRefreshing(false);
				srl_goods_no_data.setRefreshing(false);
				// The retry view gets its click listener after a failed request or a refused reply.
				tv_event.setOnClickListener(OrderQuoteActivity.this);
				tv_event.setClickable(true);
				// a failed load-more asks for the same page next time
				if (page > 1) {
					page -= 1;
				}
				// A no-network status switches to the empty-state panel and shows retry. Other
				// failures only change the image and message, hide retry, and leave whichever
				// panel was showing.
				if (statusCode == NdjCode.NO_NETWORK) {
					swipeRefreshLayout.setVisibility(View.GONE);
					srl_goods_no_data.setVisibility(View.VISIBLE);
					im_image.setImageResource(R.mipmap.loaddown);
					tv_describe.setText("网络连接超时，请查看网络……");
					tv_describe.setTextColor(getResources().getColor(R.color.app_red));
					tv_event.setVisibility(View.VISIBLE);
					tv_event.setText("重试");
				} else {
					im_image.setImageResource(R.mipmap.loaddown);
					tv_describe.setText("网络连接失败，请重试……");
					tv_describe.setTextColor(getResources().getColor(R.color.app_red));
					tv_event.setVisibility(View.GONE);
					tv_event.setText("重试");
				}
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				isrefuse = false;
				ispagerservice = false;
				tv_event.setClickable(true);
				swipeRefreshLayout.setRefreshing(false);
				srl_goods_no_data.setRefreshing(false);
				orderquotelv.onLoadMoreCompletes();
				orderquotelv.setCanLoadMore(true);
				Log.v("text", "QUOTE  responseString  : "+responseString+"  statusCode  : "+statusCode);
				// Utils.httpinfo turns the reply into a map. Only a status equal to
				// NdjCode.SUCCESS is parsed as data; anything else shows the server's info text
				// and the retry view.
				if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the nested generic types, so Gson
					// fills the inner list with OrderQuoteBean objects. The rows come from
					// data.data and the server's page from data.nowpage.
					Type objectType = new TypeToken<HeadBean<OrderQuoteHeadBean<OrderQuoteBean>>>() {}.getType();
					HeadBean<OrderQuoteHeadBean<OrderQuoteBean>> beans = gson.fromJson(responseString, objectType);
					Log.v("text", "arraylistsize  :  "+arraylist.size());
					Log.v("text", "adapter  :  "+adapter);
					filllistview(beans.getData().getData(),beans.getData().getNowpage());
				}else{
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
					im_image.setImageResource(R.mipmap.loaddown);
					tv_event.setOnClickListener(OrderQuoteActivity.this);
					tv_event.setVisibility(View.VISIBLE);
					tv_event.setClickable(true);
					tv_event.setText("重试");
				}
			}
		});
	}
	private RequestParams param() {
		RequestParams params= new RequestParams();
		// The page goes out as a decimal string, for example "3".
		params.put("page", page+"");
		return params;
	} 
	private void filllistview(ArrayList<OrderQuoteBean> list,int nowpage){
		if(!list.isEmpty()&&list.size()>0){
			srl_goods_no_data.setVisibility(View.GONE);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			// An empty arraylist means a fresh load, so the incoming list itself becomes arraylist
			// and gets a new adapter. Otherwise the rows are appended and the existing adapter is
			// updated.
			if(arraylist.size()==0){
				arraylist = list;
				adapter = new OrderQuoteAdapter(getActivity(), arraylist, this);
				orderquotelv.setAdapter(adapter);
			}else{
				arraylist.addAll(list);
				adapter.updateListView(arraylist);
			}
		}else{
			// An empty page after earlier rows means load-more went past the end. page is set to
			// one below the server's nowpage, so with nowpage 4 it becomes 3 and the next
			// load-more asks for 4 again.
			if(arraylist.size()!=0){
				adapter.updateListView(arraylist);
				page = nowpage-1;
			}else{
				// With no rows at all, the list is hidden and the no-data panel appears without a
				// retry view.
				swipeRefreshLayout.setVisibility(View.GONE);
				srl_goods_no_data.setVisibility(View.VISIBLE);
				im_image.setImageResource(R.mipmap.nodata);
				tv_describe.setText("暂时没有新的运单=_=");
				tv_describe.setTextColor(getResources().getColor(R.color.text_hint));
				tv_event.setVisibility(View.GONE);
			}
		}
	}
	//取消发货请求
	private void canclegood(String good_id){
		// Posts the good id to the cancel endpoint. On SUCCESS it shows the server message and
		// reloads page 1 through service() directly, bypassing reload()'s isrefuse check.
		HttpCilent.posttoken(NdjContants.CANCLEGOOD, paramcancle(good_id), new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				
				// Only a message is shown on failure; the list is left as it was.
				tv_event.setClickable(true);
				if (statusCode == NdjCode.NO_NETWORK) {
					ToastUtils.showShort("网络连接失败,请检查后重试");
				} else {
					ToastUtils.showShort("网络连接异常请重试");
				}
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.v("text", "responseString   + "+responseString);
				if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
					arraylist.removeAll(arraylist);
					page = 1;
					service();
					
				}else{
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
				}
			}
		});
	}
	private RequestParams paramcancle(String good_id) {
		RequestParams params= new RequestParams();
		params.put("good_id", good_id);
		return params;
	} 
	//删除订单请求
	private void deletegood(String good_id){
		// Follows the same flow as canclegood, but against the delete endpoint.
		HttpCilent.posttoken(NdjContants.DELETEGOOD, deleteparam(good_id), new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				
				tv_event.setClickable(true);
				if (statusCode == NdjCode.NO_NETWORK) {
					ToastUtils.showShort("网络连接失败,请检查后重试");
				} else {
					ToastUtils.showShort("网络连接异常请重试");
				}
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.v("text", "responseString   + "+responseString);
				if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
					arraylist.removeAll(arraylist);
					page = 1;
					service();
					
				}else{
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
				}
			}
		});
	}
	private RequestParams deleteparam(String good_id) {
		RequestParams params= new RequestParams();
		params.put("good_id", good_id);
		return params;
	} 
	/**
	 * Undoes any dimming once the cancel popup closes.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("text", "下单后返回的  startActivityForResult");
	    
		// resultCode only affects logging; the reload below depends on the request code and on
		// data being non-null.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Log.v("text", "下单后返回的  startActivityForResult  resultCode");
			break;
		default:
			break;
		}
	    switch (requestCode) {
		case 1:
			// A result that carries no Intent leaves the list and page unchanged.
			if(data != null){
				Log.v("text", "下单后返回的");
				if(arraylist.size()>0){
					arraylist.removeAll(arraylist);
				}
				arraylist.removeAll(arraylist);
				page = 1;
				service();
			}
			break;
		}
	}
	@Override
	public String getTitle() {
		// Returns the title text for this screen.
		return "待报价";
	}
}
