/*
 * Shows the paged list of driver quotes for one goods id and lets the user pick one. onCreate
 * reads the goods id and an optional mess flag from the intent, and init wires pull-to-refresh,
 * load-more and item taps, then fires the first requestService. Each reply goes through
 * filllistview, which builds the adapter, appends a page or shows the empty panel. Tapping a
 * quote's confirm view opens a dialog whose confirm calls sureSerivce. page and arraylist are the
 * shared paging state: refresh and retry reset both, load-more raises page, and failures or empty
 * pages step it back.
 */
package com.app.niudaojia;

import android.content.DialogInterface;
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

import com.app.adapter.LookQuoteAdapter;
import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.LookQuoteBean;
import com.app.bean.LookQuoteBigHeadBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.CustomListView;
import com.app.custom.MyDialog;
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

/*
 * 查看报价
 */
public class LookQuoteActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout lookquotetitlelayout;
	private CustomListView lookquotelistview;
	private SwipeRefreshLayout lookquoterefresh;
	private TextView titletext;
	private RelativeLayout titlebacklayout;
	
	/**
	 * Goods id from the lookquotegid extra; it is sent with every list request and with the driver
	 * selection.
	 */
	private String good_id;
	/**
	 * Optional extra; when it equals "1", a successful selection skips switching OrderActivity to
	 * page 2.
	 */
	private String mess;
	private LookQuoteAdapter adapter;
	
	private ImageView im_image;
	private TextView tv_describe;
	private TextView tv_event;
	private SwipeRefreshLayout srl_goods_no_data;
	/**
	 * Rows shown so far across all loaded pages; after the first non-empty page it is the same
	 * list object the adapter holds.
	 */
	private ArrayList<LookQuoteBean> arraylist = new ArrayList<LookQuoteBean>();
	private int sumpage=1;
	/**
	 * Next page to request, counted from 1; read by param().
	 */
	private int page=1;
	
	/**
	 * Order id of the quote whose confirm view was tapped last; sent by sureparam.
	 */
	private String selectOrderId;
	
	private AnimationDrawable animationDrawable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_look_quote);
	    Intent intent = getIntent();
	    // getSerializableExtra is cast to String, so these extras must have been put as strings; a
	    // missing one gives null.
	    good_id= (String) intent.getSerializableExtra("lookquotegid");
	    mess= (String) intent.getSerializableExtra("mess");
	    init();
	}

	@Override
	public void init() {
	    im_image = (ImageView) findViewById(R.id.im_image);
	    tv_describe = (TextView) findViewById(R.id.tv_describe);
	    tv_event = (TextView) findViewById(R.id.tv_event);
	    srl_goods_no_data = (SwipeRefreshLayout) findViewById(R.id.srl_goods_no_data);
	    lookquotelistview=(CustomListView)findViewById(R.id.lookquotelistview);
	    lookquoterefresh = (SwipeRefreshLayout)findViewById(R.id.lookquoterefresh);
	    lookquotetitlelayout=(RelativeLayout)findViewById(R.id.lookquotetitlelayout);
	    titletext=(TextView)lookquotetitlelayout.findViewById(R.id.titletext);
	    titlebacklayout=(RelativeLayout)lookquotetitlelayout.findViewById(R.id.titlebacklayout);
	    titlebacklayout.setOnClickListener(this);
	    
	    // One listener serves both the list and the empty panel: it clears the rows and restarts
	    // from page 1, so the next success builds a fresh adapter.
	    SwipeRefreshLayout.OnRefreshListener refresh = new SwipeRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
		    page=1;
		    arraylist.removeAll(arraylist);
		    requestService();
		}
	    };
	    lookquoterefresh.setOnRefreshListener(refresh);
	    // the empty state reloads the list too
	    srl_goods_no_data.setOnRefreshListener(refresh);
	    
	    titletext.setText("查看报价");
	    
	    lookquotelistview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
		
		@Override
		public void onLoadMore() {
		    // Asks for the following page; a failure or an empty result steps page back again.
		    page++;
		    requestService();
		}
	    });
	    lookquotelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		    Intent intent=new Intent( LookQuoteActivity.this,DriversDetailsActivity.class);
		    // The list position is shifted down by one before indexing, so position 1 maps to
		    // arraylist index 0.
		    intent.putExtra("driver_uid", arraylist.get(position-1).getDriver_uid());
		    startActivity(intent);
		}
	    });
	    
	    
	    // Starts the loading animation in the empty-state image before the first request; a
	    // failure or an empty result later replaces that image.
	    im_image.setImageResource(R.drawable.loading);
	    tv_event.setVisibility(View.GONE);
	    animationDrawable = (AnimationDrawable) im_image.getDrawable();
	    animationDrawable.start();
	    requestService();
	    
	}
	@Override
	public void onClick(View v) {
	    
	    switch (v.getId()) {
	    case R.id.titlebacklayout:
		finish();
		break;
	    // The adapter gets this activity as its click listener; the clicked view's tag must be an
	    // Integer row index into arraylist, or the cast throws.
	    case R.id.lookquotesure_text:
		Log.v("text", "v.tag"+v.getTag());
		 selectOrderId=arraylist.get((Integer)v.getTag()).getOrder_id();
		 // The selection is sent only after the user confirms in the dialog; cancel just closes
		 // it.
		 new MyDialog.Builder(LookQuoteActivity.this).setTitle("确认选择该司机吗？")
			 .setMessage("选择后将无法更换司机").setBackButton("取消", new DialogInterface.OnClickListener() {
			    
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			    }
			}).setConfirmButton("确定", new DialogInterface.OnClickListener() {

			    @Override
			    public void onClick(DialogInterface dialog, int which) {
				sureSerivce();
				dialog.dismiss();
			    }
			}).create().show();
		break;
	    	    
	    default:
		break;
	    }
	}
	@Override
	public void requestService() {
	    
	    // Both callbacks first stop the load-more footer and both refresh spinners, so no
	    // indicator stays running.
	    HttpCilent.get(NdjContants.GOODOFFERLIST, param(), new TextHttpResponseHandler() {
		
		public void onSuccess(int statusCode, Header[] headers,String responseString) {
		    lookquotelistview.onLoadMoreComplete();
		    lookquoterefresh.setRefreshing(false);
		    srl_goods_no_data.setRefreshing(false);
		    Log.v("text", "responseStringlookquote  : "+responseString);
		    if (Utils.httpinfo(responseString).get("status")
				 .equals(NdjCode.SUCCESS)) {
		    	Gson gson = new Gson();
			    Type objectType = new TypeToken<HeadBean<LookQuoteBigHeadBean>>() {
			    }.getType();
			    HeadBean<LookQuoteBigHeadBean> beans=gson.fromJson(responseString, objectType);
			    // Passes the page's rows, the page number the server reports and the overall
			    // status string on to filllistview.
			    filllistview(beans.getData().getOfferlist().getData(),beans.getData().getOfferlist().getNowpage(),beans.getData().getStatus());
		    }else{
			ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
		    }
		}
		
		public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
		    lookquoterefresh.setRefreshing(false);
		    srl_goods_no_data.setRefreshing(false);
		    lookquotelistview.onLoadMoreComplete();
		    tv_event.setClickable(true);
		    // a failed load-more asks for the same page next time
		    if (page > 1) {
			page--;
		    }
		    // Only the no-network code switches to the empty panel with a retry action; other
		    // failures leave the current view unchanged.
		    if(statusCode==NdjCode.NO_NETWORK){
				lookquoterefresh.setVisibility(View.GONE);
				srl_goods_no_data.setVisibility(View.VISIBLE);
				im_image.setImageResource(R.mipmap.loaddown);
				tv_describe.setText("网络连接超时，请查看网络……");
				tv_describe.setTextColor(getResources().getColor(R.color.app_red));
				tv_event.setText("重试");
				// Retry disables itself until the next failure makes it clickable again at the top
				// of this callback, and restarts from page 1 with the rows cleared.
				tv_event.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						tv_event.setClickable(false);
						arraylist.removeAll(arraylist);
						page = 1;
					    requestService();
					}
				});
		    }
		}
	    });
	}
	/**
	 * Example: after two successful load-mores from the start, page is 3, so the request carries
	 * good_id and page=3.
	 */
	private RequestParams param() {
		RequestParams params = new RequestParams();
		params.put("good_id", good_id);
		params.put("page", page);
		return params;
	}
	/**
	 * Handles three cases. An empty page while rows are already shown keeps those rows and sets
	 * page to nowpage-1, so the same page is tried again: nowpage 4 leaves page 3, and the next
	 * load-more asks for 4. An empty first result shows the no-data panel. A non-empty page hides
	 * that panel and either adopts the list with a new adapter or appends to the shown rows.
	 */
	private void filllistview(final ArrayList<LookQuoteBean> list,int nowpage,String status) {
		if (list.isEmpty() || list.size() <= 0) {
			if (arraylist.size() != 0) {
				adapter.updateListView(arraylist);
				page=nowpage-1;
			} else {
				lookquoterefresh.setVisibility(View.GONE);
				srl_goods_no_data.setVisibility(View.VISIBLE);
				im_image.setImageResource(R.mipmap.nodata);
				tv_describe.setText("暂时没有新的运单=_=");
				tv_describe.setTextColor(getResources().getColor(R.color.text_hint));
				tv_event.setVisibility(View.GONE);
				tv_event.setVisibility(View.GONE);
				tv_event.setVisibility(View.GONE);
			}
		}else {
			srl_goods_no_data.setVisibility(View.GONE);
			lookquoterefresh.setVisibility(View.VISIBLE);
			if (arraylist.size() == 0) {
				// Because the response list is adopted here, later addAll calls grow the same list
				// the adapter was built with.
				arraylist = list;
				adapter = new LookQuoteAdapter(LookQuoteActivity.this,arraylist,this,status);
				lookquotelistview.setAdapter(adapter);
			} else {
				arraylist.addAll(list);
				adapter.updateListView(arraylist);
			}
		}
	}
	
	 /**
	  * Posts the chosen order id and goods id through the token-carrying post. On success it sets
	  * RESULT_OK with lookquote="1" and closes the screen; on failure it only logs and stops the
	  * refresh spinner.
	  */
	 public void sureSerivce(){
		    HttpCilent.posttoken(NdjContants.SELECTDRIVER, sureparam(), new TextHttpResponseHandler() {
			
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
			    Log.v("text", "responseStringlookquote  : "+responseString);
			    if (Utils.httpinfo(responseString).get("status")
					 .equals(NdjCode.SUCCESS)) {
				ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
				Intent intent=new Intent();
				intent.putExtra("lookquote", "1");
				setResult(RESULT_OK, intent);
				// When mess is null or anything other than "1", OrderActivity is moved to page 2
				// before this screen closes.
				if(mess==null){
				    OrderActivity.selectPage(2);
				}else if(!mess.equals("1")){
				    OrderActivity.selectPage(2);
				}
				finish();
			    }else{
				ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
			    }
			}
			
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
			    Log.v("text", "error");
			    Log.v("text", "statusCode  : "+statusCode);
			    Log.v("text", "throwable  : "+throwable.getMessage());
			    Log.v("text", "  responseString error :"+responseString);
			    lookquoterefresh.setRefreshing(false);
			}
		    });
		}
	    
	    /**
	     * Reads selectOrderId, so it relies on a confirm view having been tapped first.
	     */
	    private RequestParams sureparam(){
		Log.v("text", "bean.getGid()  :  "+good_id);
		Log.v("text", "selectOrderId :  "+selectOrderId);
		RequestParams params =new RequestParams();
		params.put("order_id", selectOrderId);
		params.put("good_id",good_id );
		return params;
	    }
}
