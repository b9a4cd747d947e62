/*
 * Builds the guide pager from three inflated page layouts handed to GuidePageAdapter, under a
 * title bar whose back area finishes the activity. init needs setContentView to have run first,
 * since it looks up the title views and the pager in that layout.
 */
package com.app.niudaojia;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.GuidePageAdapter;
import com.app.base.BaseActivity;

import java.util.ArrayList;

/**
 * 使用指南：the three intro pages in a pager, under the title bar. Back closes it.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	private TextView titletext;
	private RelativeLayout titlebacklayout;
	private ViewPager guideGallery;
	private GuidePageAdapter guidepaperadapter;
	private ArrayList<View> imagelist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		init();
	}

	@Override
	public void init() {
		titletext = (TextView) findViewById(R.id.titletext);
		// The title text is set in code rather than taken from the layout.
		titletext.setText("使用指南");
		titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
		titlebacklayout.setOnClickListener(this);
		guideGallery = (ViewPager) findViewById(R.id.guideGallery);

		// The order of the adds is the order in which the pages are swiped through.
		imagelist = new ArrayList<View>();
		imagelist.add(LayoutInflater.from(this).inflate(R.layout.welcom01, null));
		imagelist.add(LayoutInflater.from(this).inflate(R.layout.welcom02, null));
		imagelist.add(LayoutInflater.from(this).inflate(R.layout.welcom03, null));

		// All three pages stay attached.
		guideGallery.setOffscreenPageLimit(3);
		// The adapter receives the complete three-page list, after the offscreen limit is already
		// in place.
		guidepaperadapter = new GuidePageAdapter(imagelist, this);
		guideGallery.setAdapter(guidepaperadapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebacklayout:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The guide needs no server request.
	 */
	@Override
	public void requestService() {

	}
}
