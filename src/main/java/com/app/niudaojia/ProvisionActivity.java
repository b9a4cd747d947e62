/*
 * Shows the agreement text from the layout. onCreate inflates it first, because init finds the
 * title views by id and those lookups need the content view already set. Nothing is fetched from
 * the server.
 */
package com.app.niudaojia;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;

/**
 * User agreement screen: a fixed text under the title bar. Back closes it.
 */
public class ProvisionActivity extends BaseActivity implements View.OnClickListener {

	private TextView titletext;
	private RelativeLayout titlebacklayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_provision);
		init();
	}

	@Override
	public void init() {
		titletext = (TextView) findViewById(R.id.titletext);
		titletext.setText("用户协议");
		titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
		titlebacklayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back area uses this screen as its listener, so any other id falls
		// to the empty default.
		switch (v.getId()) {
		case R.id.titlebacklayout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void requestService() {

	}
}
