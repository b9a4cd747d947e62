/*
 * Shows a cargo route on a Baidu map. init reads the start and end coordinates, the entity id and
 * a pickup time in epoch seconds from the launching Intent, then creates the trace client and
 * wires up the shared trackListener. onCreate splits the span from pickup to now into one-day
 * windows and fires one processed-track query per window; requestService repeats this split using
 * the server's clock. Each JSON reply reaches showHistoryTrack through trackListener, and
 * drawHistoryTrack adds a red polyline for it. The start and end markers come only from the Intent
 * coordinates, not from any track reply.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.TimeBean;
import com.app.constants.NdjContants;
import com.app.tool.HttpCilent;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.app.trackutils.GsonService;
import com.app.trackutils.HistoryTrackData;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.LocationMode;
import com.baidu.trace.OnEntityListener;
import com.baidu.trace.OnTrackListener;
import com.baidu.trace.Trace;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TrackActivity extends BaseActivity implements View.OnClickListener {

	private String start_lat;
	private String start_lng;
	private String end_lat;
	private String end_lng;
	/**
	 * Intent extra keys for the four coordinate strings; init reads them with getStringExtra and
	 * onCreate parses them with Double.parseDouble.
	 */
	public static String START_LAT="start_lat";
	public static String START_LNG="start_lng";
	public static String END_LAT="end_lat";
	public static String END_LNG="end_lng";
	/**
	 * Static, so trace, client, the listeners and entityName are shared by every instance of this
	 * activity, and each init replaces them.
	 */
	protected static Trace trace = null;
	private int traceType = 2;
	/**
	 * Epoch seconds. startTime comes from the "pickuptime" extra; endTime is set from the device
	 * clock in onCreate and from the server clock in requestService.
	 */
	private int startTime = 0;
	private int endTime = 0;

	protected static String entityName = null;

	/**
	 * Service id passed to Trace and to every query made in this class.
	 */
	protected static long serviceId = 108764;

	private int year = 0;
	private int month = 0;
	private int day = 0;
	private MapView bmapView = null;

	private UiSettings mUiSettings;
	
	private BaiduMap mBaiduMap = null;
	private MarkerOptions startMarker = null;
	private BitmapDescriptor bmStart;
	private MarkerOptions endMarker = null;
	private BitmapDescriptor bmEnd;
	private PolylineOptions polyline = null;
	private MapStatusUpdate msUpdate = null;
	
	protected static LBSTraceClient client = null;
	protected static OnEntityListener entityListener = null;

	protected static OnTrackListener trackListener = null;

	private RelativeLayout titleback;
	private TextView titletext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track);
		// init must run first: it sets startTime, the coordinate strings, client and mBaiduMap,
		// which every later step reads.
		init();
		endTime = (int) (System.currentTimeMillis() / 1000);
		Log.i("tag", "===============startTime " + startTime + "   endTime   " + endTime);
		// Worked example: a span of 200000 s gives num = 2 and yushu = 27200, so the loop below
		// queries [s, s+86400], [s+86400, s+172800] and [s+172800, endTime]; a span of exactly
		// 172800 gives yushu = 0 and only the first two windows.
		int num = (endTime - startTime) / 60 / 60 / 24;
		int yushu = (endTime - startTime) % (60 * 60 * 24);
		Log.i("tag", "===============startTime " + startTime + "   endTime   " + endTime);
		// 按天分段查询轨迹
		if (num > 0) {
			if (yushu > 0) {
				for (int i = 0; i < num + 1; i++) {
				if(num==i){
					queryProcessedHistoryTrack(startTime+60*60*24*num,endTime);
				}else{
					queryProcessedHistoryTrack(startTime+60*60*24*i,startTime+60*60*24*(i+1));	
				}
				}
			} else {
			for (int i = 0; i < num; i++) {
			queryProcessedHistoryTrack(startTime+60*60*24*i,startTime+60*60*24*(i+1));
				}
			}
		}else{
			// A span under one day is queried as one window; a span of zero or less (pickup at or
			// after now) gives num <= 0 and yushu <= 0, so the no-track toast is shown.
			if(yushu>0){
				queryProcessedHistoryTrack(startTime,endTime);
			}else{
				ToastUtils.showLong("无轨迹");
			}
		}

		bmStart = BitmapDescriptorFactory.fromResource(R.mipmap.quote_start_place);
		bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.quote_end_place);

		 // Double.parseDouble throws if a coordinate extra is missing or not a number, so all four
		 // extras are required for the screen to open.
		 startMarker = new MarkerOptions()
				.position(new LatLng(Double.parseDouble(start_lat), Double.parseDouble(start_lng)))
				.icon(bmStart).zIndex(9).draggable(true);

		 endMarker = new MarkerOptions()
				.position(new LatLng(Double.parseDouble(end_lat), Double.parseDouble(end_lng)))
				.icon(bmEnd).zIndex(9).draggable(true);

		mBaiduMap.addOverlay(startMarker);
		mBaiduMap.addOverlay(endMarker);
		
		MapStatus.Builder builder = new MapStatus.Builder();
		// Centres the camera on the start point at zoom 14 with an animation.
		builder.target(new LatLng(Double.parseDouble(start_lat), Double.parseDouble(start_lng))).zoom(14.0f);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	}

	@Override
	public void init() {
		Intent intent =getIntent();
		start_lat =intent.getStringExtra(START_LAT);
		start_lng =intent.getStringExtra(START_LNG);
		end_lat =intent.getStringExtra(END_LAT);
		end_lng =intent.getStringExtra(END_LNG);
		      titletext = (TextView) findViewById(R.id.titletext);
			titleback = (RelativeLayout) findViewById(R.id.titlebacklayout);
			titletext.setText("货物轨迹");
			titleback.setOnClickListener(this);
			initOnTrackListener();
			// initOnTrackListener has already run, so trackListener is non-null when it is
			// registered here and when the queries pass it.
			client = new LBSTraceClient(this);
			client.setLocationMode(LocationMode.High_Accuracy);
			entityName=intent.getStringExtra("uid");
			// pickuptime must be a decimal epoch-seconds string; Integer.parseInt throws
			// NumberFormatException otherwise, before the map is set up.
			startTime=Integer.parseInt(intent.getStringExtra("pickuptime"));
			trace = new Trace(getApplicationContext(), serviceId, entityName, traceType);
			client.setOnTrackListener(trackListener);
		    bmapView = (MapView) findViewById(R.id.bmapView);
			mBaiduMap = bmapView.getMap();
			mUiSettings = mBaiduMap.getUiSettings();
			// Rotation, tilt, compass and zoom buttons are turned off, which leaves panning and
			// pinch zoom.
			mUiSettings.setRotateGesturesEnabled(false);
			mUiSettings.setOverlookingGesturesEnabled(false);
			mUiSettings.setCompassEnabled(false);
			bmapView.showZoomControls(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebacklayout:
			finish();
			break;
		}
	}
	
	  /**
	   * fromTime and toTime are epoch seconds. Only page 1, up to 1000 points, is requested per
	   * window. Each reply arrives through trackListener and is drawn on its own.
	   */
	  private void queryProcessedHistoryTrack(int fromTime,int toTime) {

		    // 纠偏处理轨迹查询
		    int tag = 0;
		    int processed = 1;
		    int pageSize = 1000;
		    int pageIndex = 1;
		    client.queryProcessedHistoryTrack(serviceId,entityName,
		        tag, processed, fromTime, toTime, pageSize, pageIndex, trackListener);
		}
	
	  
	  /**
	   * Raw-track variant that queries the whole startTime to endTime span in one request; zero
	   * bounds are filled in and written back to the fields, so later code sees the filled values.
	   */
	  private void queryHistoryTrack() {
			int tag = 0;

			// 未设置时默认查询最近一天
			if (startTime == 0) {
				startTime = (int) (System.currentTimeMillis() / 1000 - 24 * 60 * 60);
			}
			if (endTime == 0) {
				endTime = (int) (System.currentTimeMillis() / 1000);
			}

			// 分页大小
			int pageSize = 1000;
			// 分页索引
			int pageIndex = 1;

			client.queryHistoryTrack(serviceId, entityName, tag,  startTime,  endTime,
			        pageSize, pageIndex, trackListener);

		}
	  /** 
		 * 初始化OnTrackListener
		 * 	
		 */
		private void initOnTrackListener() {

			// One listener object serves every query in this class, and nothing here matches a
			// reply to the day window that asked for it.
			trackListener = new OnTrackListener() {


				/**
				 * 请求失败回调接口
				 * 
				 * @param message
				 *            消息内容
				 */
				@Override
				public void onRequestFailedCallback(String message) {
					// ToastUtils shows the toast on the main thread, so this callback thread returns.
					ToastUtils.showShort("track请求失败回调接口消息 : " + message);
			
				}

				@Override
				public void onQueryHistoryTrackCallback(String historyTrack) {
					// Both query methods pass trackListener, so every history reply lands here as
					// raw JSON.
					showHistoryTrack(historyTrack);

				}
			};

		}
		
		/**
		 * 展示历史轨迹
		 * 
		 * @param historyTrack
		 *            轨迹查询返回的json
		 */
		protected void showHistoryTrack(String historyTrack) {

			// A null parse result or a non-zero status drops the reply without any message; a null
			// point list is treated as empty, which drawHistoryTrack then reports with a toast.
			com.app.trackutils.HistoryTrackData historyTrackData = GsonService
					.parseJson(historyTrack, com.app.trackutils.HistoryTrackData.class);
			
			List<LatLng> latLngList = new ArrayList<LatLng>();

					
			if (null != historyTrackData && historyTrackData.getStatus() == 0) {

				if (null != historyTrackData.getListPoints()) {

					latLngList.addAll(historyTrackData.getListPoints());
				}

				drawHistoryTrack(latLngList, historyTrackData.distance);
			}
			

		}
		
		/**
		 * 绘制历史轨迹
		 * 
		 * @param points
		 *            轨迹坐标点
		 */
		private void drawHistoryTrack(final List<LatLng> points,  double distance) {

			// Zero points show a toast and clear the fields; exactly one point falls through both
			// branches and draws nothing.
			if (points == null || points.size() == 0) {
		
				ToastUtils.showLong("当前查询无轨迹点");
				resetMarker();

				return;
			} else if (points.size() > 1) {

				LatLng llC = points.get(0);
				LatLng llD = points.get(points.size() - 1);
				// The bounds are built from the first and last points only; msUpdate is just
				// stored in the field here.
				LatLngBounds bounds = new LatLngBounds.Builder().include(llC).include(llD).build();

				 msUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);

				// Each reply overwrites polyline and addMarker adds it as a new overlay, so every
				// day window keeps its own red line on the map.
				polyline = new PolylineOptions().width(6).color(Color.RED).points(points);

				// 添加路线（轨迹）
				addMarker();
			}
		}
		/**
		 * Adds only the polyline; the start and end markers were added once in onCreate.
		 */
		protected void addMarker() {
			// 路线覆盖物
			if (polyline != null) {
				mBaiduMap.addOverlay(polyline);
			}
		}
		/**
		 * Only nulls the option fields; overlays already on mBaiduMap stay, and a later addMarker
		 * skips the null polyline.
		 */
		private void resetMarker() {
			 startMarker = null;
			 endMarker = null;
			 polyline = null;
		}

		@Override
		public void requestService() {
			// Uses the server's time as endTime instead of the device clock. As in onCreate, num
			// counts the whole days, the loop issues num+1 queries, and the last one ends at
			// endTime; a span of whole days has no empty last window.
			HttpCilent.get(NdjContants.DATETIME, paramtime(), new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					Log.i("tag", "==============" + throwable.getMessage());
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					Log.v("text", "content  " + responseString);
					Gson gson = new Gson();
					Type objectType = new TypeToken<HeadBean<TimeBean>>() {
					}.getType();
					HeadBean<TimeBean> beans = gson.fromJson(responseString, objectType);
					// Only status 1000 acts; any other status is ignored without a message.
					switch (beans.getStatus()) {
					case 1000:
						// The server date goes through Utils.strdata, is parsed as an int, and is
						// then used as epoch seconds like startTime.
						endTime = Integer.parseInt(Utils.strdata(beans.getData().getNow_date()));
					
						int num = (endTime - startTime) / 60 / 60 / 24;
						int yushu = (endTime - startTime) % (60 * 60 * 24);
						// Example: a span of 172800 gives num 2 and then 1, so j = 0 queries [s,
						// s+86400] and j = 1 queries [s+86400, endTime].
						if(yushu==0){
							num--;
						}
						for(int j=0;j<num+1;j++){
							   if(num==j){
								   queryProcessedHistoryTrack(startTime+60*60*24*num,endTime);
								}else{
									queryProcessedHistoryTrack(startTime+60*60*24*j,startTime+60*60*24*(j+1));	
								}
						}
						Log.v("text", "Utils.strdata(beans.getData().getNow_date())      :     " + Utils.strdata(beans.getData().getNow_date()));
						Log.v("text", "startMarker      :     " + startTime);
						Log.v("text", "uid     :     " + entityName);
						break;
					}
				}
			});
		}

		/**
		 * Empty parameters: the server-time request sends none.
		 */
		private RequestParams paramtime() {
			RequestParams params = new RequestParams();
			return params;
		}

	
}
