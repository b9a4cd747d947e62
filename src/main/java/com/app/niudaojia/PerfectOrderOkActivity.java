/*
 * Shows a shipment-success screen with the title-bar back area hidden. One button opens
 * OrderActivity with a type extra of 1 and then closes this screen; the other button only closes
 * it.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;

/**
 * 发货成功
 */
public class PerfectOrderOkActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout titlebacklayout;
	private TextView perfectorderokagain_text, perfectorderokquote_text,titletext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_order_ok);
		init();
	}

	@Override
	public void init() {
		titlebacklayout = (RelativeLayout)findViewById(R.id.titlebacklayout);
		titletext = (TextView)findViewById(R.id.titletext);
		perfectorderokagain_text = (TextView) findViewById(R.id.perfectorderokagain_text);
		perfectorderokquote_text = (TextView) findViewById(R.id.perfectorderokquote_text);
		titlebacklayout.setVisibility(View.GONE);
		perfectorderokagain_text.setOnClickListener(this);
		perfectorderokquote_text.setOnClickListener(this);
		titletext.setText("发货成功");
	}

	@Override
	public void requestService() {

	}

	@Override
	public void onClick(View v) {
		// A new Intent is made on every click, but only the quote branch uses it.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 调转到待报价页面
		case R.id.perfectorderokquote_text:
			// OrderActivity receives the integer 1 under the key "type".
			intent.putExtra("type", 1);
			intent.setClass(PerfectOrderOkActivity.this, OrderActivity.class);
			startActivity(intent);
			// Finishing right after the start removes this screen from the back stack, so back
			// from OrderActivity does not return here.
			finish();
			break;
		case R.id.perfectorderokagain_text:
			finish();
			break;
		}
	}

}
