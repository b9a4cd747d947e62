/*
 * Shows a payment-success screen with the title-bar back area hidden. Both buttons finish it with
 * RESULT_OK and an updatedetail extra of "1" or "0", and both move OrderActivity's pager to its
 * fourth page.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;

/**
 * 支付 页面
 */
public class PayOkActivity extends BaseActivity implements View.OnClickListener{
	private TextView payokquote_text,payoklist_text,titletext;
	/** title的父控件布局**/
	private RelativeLayout titlebacklayout;
	/**
	 * Read from the launching Intent's deliverybean extra, so it is null when that extra is
	 * absent.
	 */
	private String goodid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_ok);
		goodid = getIntent().getStringExtra("deliverybean");
		init();
		
	}
	@Override
	public void requestService() {
		
	}
	@Override
	public void init() {
		payokquote_text = (TextView)findViewById(R.id.payokquote_text);
		payoklist_text =(TextView)findViewById(R.id.payoklist_text);
		titletext = (TextView)findViewById(R.id.titletext);
		titlebacklayout =(RelativeLayout)findViewById(R.id.titlebacklayout);
		titletext.setText("支付成功");
		payoklist_text.setOnClickListener(this);
		payokquote_text.setOnClickListener(this);
		titlebacklayout.setOnClickListener(this);
		// The back area is given a listener but then hidden, and onClick has no case for it.
		titlebacklayout.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {
			case R.id.payokquote_text:
				//返回详情
		    	intent = new Intent();
		        intent.putExtra("updatedetail", "1");
		        PayOkActivity.this.setResult(RESULT_OK, intent);
		        // OrderActivity.viewpager is a static field that must be set before this runs;
		        // index 3 is the fourth page.
		        OrderActivity.viewpager.setCurrentItem(3);
		        finish();
				break;
			case R.id.payoklist_text:
				OrderActivity.viewpager.setCurrentItem(3);
				//返回详情
		    	intent = new Intent();
		        // Same exit as the other button, but "0" is passed instead of "1".
		        intent.putExtra("updatedetail", "0");
		        PayOkActivity.this.setResult(RESULT_OK, intent);
		        finish();
				break;
		}
	}
}
