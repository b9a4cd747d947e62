/*
 * Loads one driver's profile by the uid passed in the intent and fills the avatar, name, order
 * count, score, star rating and evaluation list from the reply. onCreate reads the uid, builds the
 * avatar display options, binds the views in init and only then calls requestService, because the
 * response callbacks write into those views. The pull-to-refresh listener reuses the same
 * requestService call, so each successful load replaces the whole screen content. param supplies
 * the single driver_uid parameter from the uid field.
 */
package com.app.niudaojia;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.EvaluateAdapter;
import com.app.base.BaseActivity;
import com.app.bean.DriverDetailsBean;
import com.app.bean.EvaluateBean;
import com.app.bean.HeadBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.CustomListView;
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
import java.util.Map;

/**
 * Shows one driver's profile and evaluation list, loaded from the "driver_uid" extra when the
 * screen is created and again on each pull.
 */
public class DriversDetailsActivity extends BaseActivity implements View.OnClickListener {
	private String uid;
	private RelativeLayout titlebacklayout;
	private TextView titletext;
	
	private ImageView drivericon_img;
	private TextView drivername_text;
	private TextView driverorder_text;
	private TextView driverscore_text;
	private RatingBar driver_RatingBar;
	private CustomListView driverdetail_list;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	DisplayImageOptions options;
	DisplayImageOptions optionicn;
	
	private EvaluateAdapter adapter;
	private ArrayList<EvaluateBean> arraylist = new ArrayList<EvaluateBean>();
	private int page = 1;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drivers_details);
		
		// Read once here; param sends whatever is stored in uid on every request, including
		// refreshes.
		uid = getIntent().getStringExtra("driver_uid");
		
		
		// Avatar options: cached in memory and on disk, rotated by EXIF data, and drawn with a
		// 360-pixel corner radius so the picture shows rounded.
		optionicn = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(360)).build();
		init();
		requestService();
		
	}
	@Override
	public void init() {
		titletext = (TextView) findViewById(R.id.titletext);
		titletext.setText(R.string.drivers_details);
		
		titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
		titlebacklayout.setOnClickListener(this);
		
		
		drivericon_img = (ImageView) findViewById(R.id.drivericon_img);
		drivername_text = (TextView) findViewById(R.id.drivername_text);
		driverorder_text = (TextView) findViewById(R.id.driverorder_text);
		driverscore_text = (TextView) findViewById(R.id.driverscore_text);
		driver_RatingBar = (RatingBar) findViewById(R.id.driver_RatingBar);
		
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_fragment);
		swipeRefreshLayout.setColorSchemeResources(R.color.tab_normal, R.color.tab_normal, R.color.tab_normal, R.color.tab_normal);
		// Pull-to-refresh loads the driver again; both replies hide the indicator
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestService();
            }
        });
		
		driverdetail_list = (CustomListView) findViewById(R.id.driverdetail_list);
	}
	@Override
	public void requestService() {
		HttpCilent.get(NdjContants.DRIVIERINFO, param(), new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				swipeRefreshLayout.setRefreshing(false);
				Log.v("text", "responseStringlookquote  : "+responseString);
				Map<String, Object> map;
				// httpinfo turns the reply into a map so the status can be checked before the full
				// Gson parse; the reply must carry a status key, since equals is called on its
				// value.
				map = Utils.httpinfo(responseString);
				// Status "1000" means success.
				if (map.get("status").equals(NdjCode.SUCCESS)) {
					Gson gson = new Gson();
                    
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // a DriverDetailsBean inside the HeadBean instead of a plain map.
                    Type objectType = new TypeToken<HeadBean<DriverDetailsBean>>(){}.getType();
                    HeadBean<DriverDetailsBean> dataMembers = gson.fromJson(responseString, objectType);
                    imageLoader.displayImage(dataMembers.getData().getHeadpic(), drivericon_img, optionicn, animateFirstListener);
                    drivername_text.setText(dataMembers.getData().getPersonal_name());
                    driverorder_text.setText(dataMembers.getData().getOrder());
                    driverscore_text.setText(dataMembers.getData().getScore());
                    // Score arrives as text and is shown unchanged above; here it is parsed for
                    // the stars, so "4.5" gives 4.5 stars, and text that is not a number makes
                    // parseFloat throw.
                    driver_RatingBar.setRating(Float.parseFloat(dataMembers.getData().getScore()));
                    // A new adapter for each reply means a refresh replaces the earlier
                    // evaluations instead of appending to them.
                    adapter = new EvaluateAdapter(DriversDetailsActivity.this, dataMembers.getData().getApprlist());
                    driverdetail_list.setAdapter(adapter);
					
				} else {
					// The reply is parsed a second time to fetch the server's info message for the
					// toast.
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
				}
				
			}
		});
	}
	private RequestParams param() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("driver_uid", uid);	
		return requestParams;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// The back button in the title bar closes the screen.
		case R.id.titlebacklayout:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

}
