/*
 * Lets the user rate a driver after an order: it shows the driver's basic info and the order
 * price, then posts a star score and a comment. onCreate reads good_id, order_id, uid and price
 * from the intent, shows a loading dialog, binds the views in init, then calls drivweinfo, whose
 * two outcomes both close the dialog. A tap on submit goes through onClick, which copies the
 * comment and rating into the fields that param reads, and then requestService posts them. A
 * successful post returns RESULT_OK with a lookquote extra to the caller, calls
 * OrderActivity.selectPage(2) and closes the screen.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.bean.DriverBaseInfoBean;
import com.app.bean.HeadBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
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
import java.util.Map;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout evaluationtitlelayout;
	private RelativeLayout titlebacklayout;
	private TextView titletext;
	private TextView evaldrivercard_text;
	private TextView evaluationsure_text;
	private TextView evaldrivername_text;
	private TextView evaldriverprice_text;
	private EditText evaluationremark_edit;
	private ImageView evaldriverheadicon_img;
	private RatingBar evaluation_ratingbar;
	private RatingBar evaldriver_ratingbar_small;
	
	private String order_id;// 订单id
	private String good_id;// 物流id
	private String uid;// 司机id
	private String price;// 订单价格
	/**
	 * score and comment are set only in onClick, just before requestService, so param sends the
	 * values from the latest tap.
	 */
	private String score;
	private String comment;
	
	DisplayImageOptions options;
	DisplayImageOptions optionicn;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);

		Intent intent = getIntent();
		good_id = intent.getStringExtra("good_id");
		order_id = intent.getStringExtra("order_id");
		uid = intent.getStringExtra("uid");
		price = intent.getStringExtra("price");
		// Round avatar options: memory and disk caching, EXIF rotation and a 360-pixel corner
		// radius.
		optionicn = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(360)).build();
		// Shown before the driver-info request starts; drivweinfo dismisses it in both its failure
		// and its success handler.
		showLoadDialog("请稍候...");
		init();
		drivweinfo();
	}

	@Override
	public void init() {
		evaluationtitlelayout = (RelativeLayout) findViewById(R.id.evaluationtitlelayout);
		// The back button and the title are looked up inside the title bar layout rather than in
		// the whole window.
		titlebacklayout = (RelativeLayout) evaluationtitlelayout.findViewById(R.id.titlebacklayout);
		titletext = (TextView) evaluationtitlelayout.findViewById(R.id.titletext);
		evaldrivercard_text = (TextView) findViewById(R.id.evaldrivercard_text);
		evaluationsure_text = (TextView) findViewById(R.id.evaluationsure_text);
		evaldrivername_text = (TextView) findViewById(R.id.evaldrivername_text);
		evaldriverprice_text = (TextView) findViewById(R.id.evaldriverprice_text);
		evaluationremark_edit = (EditText) findViewById(R.id.evaluationremark_edit);
		evaldriverheadicon_img = (ImageView) findViewById(R.id.evaldriverheadicon_img);
		evaluation_ratingbar = (RatingBar) findViewById(R.id.evaluation_ratingbar);
		evaldriver_ratingbar_small = (RatingBar) findViewById(R.id.evaldriver_ratingbar_small);
		
		evaluationsure_text.setOnClickListener(this);
		
		// The price is shown exactly as the extra string, with no formatting; a missing extra
		// leaves the field empty.
		evaldriverprice_text.setText(price);
		titletext.setText("评价");
		titlebacklayout.setOnClickListener(this);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluationsure_text:
			comment = evaluationremark_edit.getText().toString().trim();
			// The rating becomes text through float concatenation, so 3.5 stars gives "3.5" and 4
			// stars gives "4.0". The comment is trimmed and may be empty, since nothing checks it
			// here.
			score = evaluation_ratingbar.getRating() + "";
			Log.v("text", "  evaluation_ratingbar.getRating()  :  "+evaluation_ratingbar.getRating());
			requestService();
			
			break;
		case R.id.titlebacklayout:
			finish();
			break;
		}
	}

	@Override
	public void requestService() {
		// Token-authenticated POST of order_id, good_id, score and comment; the driver uid is not
		// part of this request.
		HttpCilent.posttoken(NdjContants.APPR, param(), new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Map<String, Object> map;
				map = Utils.httpinfo(responseString);
				if (map.get("status").equals(NdjCode.SUCCESS)) {
					ToastUtils.showShort("评论成功");
					Intent data = new Intent();
					// The caller receives RESULT_OK with lookquote set to "1", and
					// OrderActivity.selectPage(2) runs before this screen finishes.
					data.putExtra("lookquote", "1");
					setResult(RESULT_OK, data);
					OrderActivity.selectPage(2);
					finish();

				} else {
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				// A failure only shows a toast; the typed comment and the rating stay, so the user
				// can tap submit again.
				ToastUtils.showShort("连接异常请重试");
			}
		});
	}

	private RequestParams param() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("order_id", order_id);
		requestParams.put("good_id", good_id);
		requestParams.put("score", score);
		requestParams.put("comment", comment);
		return requestParams;
	}

	private void drivweinfo() {
		// GET by driver_uid; a successful reply fills the driver's name, plate, small rating and
		// avatar.
		HttpCilent.get(NdjContants.BASEDRIVERINFO, paramdriverinfo(), new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				dismissLoadDialog();
				ToastUtils.showShort("连接异常请重试");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.v("text", "responseString   :  "+responseString);
				dismissLoadDialog();
				Map<String, Object> map;
				map = Utils.httpinfo(responseString);
				if (map.get("status").equals(NdjCode.SUCCESS)) {
					Gson gson = new Gson();
                    
                    Type objectType = new TypeToken<HeadBean<DriverBaseInfoBean>>(){}.getType();
                    HeadBean<DriverBaseInfoBean> dataMembers = gson.fromJson(responseString, objectType);
                    evaldrivername_text.setText(dataMembers.getData().getPersonal_name());
                    evaldrivercard_text.setText(dataMembers.getData().getCar_plate());
                    // getScore is passed straight to setRating, so the bean's score is used as the
                    // star value without any text parsing.
                    evaldriver_ratingbar_small.setRating(dataMembers.getData().getScore());
                    imageLoader.displayImage(dataMembers.getData().getHeadpic(), evaldriverheadicon_img, optionicn, animateFirstListener);
					
				} else {
					ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
				}
				
			}
		});
	}

	private RequestParams paramdriverinfo() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("driver_uid", uid);
		return requestParams;
	}

}
