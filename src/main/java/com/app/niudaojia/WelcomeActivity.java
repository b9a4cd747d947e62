/*
 * Shows a three-page swipeable guide and then moves on to MainActivity. onCreate sets the layout
 * and calls init. init registers this activity as both the page-change listener and the click
 * listener. It inflates the three guide layouts into imagelist and gives them to GuidePageAdapter
 * with a fade page transformer. onPageSelected makes the confirm image visible only on the page at
 * lastPage, and a click on that image starts MainActivity and closes this screen.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.adapter.GuidePageAdapter;
import com.app.base.BaseActivity;
import com.app.tool.FadeInOutPageTransformerno;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/**
	 * Extra key put on the intent that starts MainActivity; this screen only ever passes 0 under
	 * it.
	 */
	public static final String FLAG = "flag";
	private ViewPager guideGallery;
	private GuidePageAdapter guidepaperadapter;
	private ArrayList<View> imagelist;
	private ImageView welcomsure_img;
	// index of the last guide page, where the confirm button is shown
	private int lastPage = 2;
	private LinearLayout welcom01_layout, welcom02_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		init();
	}

	@Override
	public void init() {
		guideGallery = (ViewPager) findViewById(R.id.guideGallery);
		// onPageSelected fires on each page change but not for the initial page 0, so the confirm
		// image keeps its layout-defined visibility until the first swipe.
		guideGallery.setOnPageChangeListener(this);
		welcomsure_img = (ImageView) findViewById(R.id.welcomsure_img);

		welcomsure_img.setOnClickListener(this);

		View view01 = LayoutInflater.from(WelcomeActivity.this).inflate(
				R.layout.welcom01, null);
		View view02 = LayoutInflater.from(WelcomeActivity.this).inflate(
				R.layout.welcom02, null);

		View view03 = LayoutInflater.from(WelcomeActivity.this).inflate(
				R.layout.welcom03, null);

		imagelist = new ArrayList<View>();
		imagelist.add(view01);
		imagelist.add(view02);
		imagelist.add(view03);

		// With three pages, a limit of 3 covers every other page from any position, so all
		// inflated views stay attached while swiping instead of being destroyed and
		// re-instantiated.
		guideGallery.setOffscreenPageLimit(3);

		guidepaperadapter = new GuidePageAdapter(imagelist,
				WelcomeActivity.this);
		guideGallery.setAdapter(guidepaperadapter);

		guideGallery.setPageTransformer(true,
				new FadeInOutPageTransformerno());
	}

	private View addView(int desid) {
		LinearLayout layout = new LinearLayout(WelcomeActivity.this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.welcomsure_img:
			Intent intent = new Intent();
			intent.setClass(WelcomeActivity.this, MainActivity.class);
			intent.putExtra(FLAG, 0);
			startActivity(intent);
			// Finishing removes the guide from the back stack, so Back from MainActivity does not
			// return here.
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void requestService() {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The button shows only when the selected index equals lastPage. If pages are added to
		// imagelist, lastPage must be moved to the new last index.
		if (position != lastPage) {
			welcomsure_img.setVisibility(View.GONE);
		} else {
			welcomsure_img.setVisibility(View.VISIBLE);
		}
		guidepaperadapter.notifyDataSetChanged();
	}
}
