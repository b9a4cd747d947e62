/*
 * Hosts the order lists as swipeable tabs: a ViewPager holds five TextFragment pages, and a
 * SlidingTabLayout on top is bound to it. onCreate registers the activity with the Application
 * registry, and onDestroy removes it. The opening tab comes from the "type" intent extra. The
 * pager is kept in a static field so that other code can switch tabs through selectPage. Pause and
 * resume are reported to MobclickAgent.
 */
package com.app.niudaojia;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.TitleFragmentPagerAdapter;
import com.app.application.Application;
import com.app.custom.TextFragment;
import com.app.slidingtab.SlidingTabLayout;
import com.app.tool.FadeInOutPageTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends FragmentActivity implements
		TextFragment.TextIndicatorListener {
	private RelativeLayout titlelayout;
	private RelativeLayout titlebacklayout;
	private TextView titletext;

	private TitleFragmentPagerAdapter adapter;
	/**
	 * Static so that selectPage(int) can switch tabs without an instance. It holds the pager of the most
	 * recently created OrderActivity.
	 */
	public static ViewPager viewpager;
	private List<TextFragment> fragments;
	private SlidingTabLayout stOrder;//顶部TABhost

	/**
	 * Fallback tab index used when the intent has no "type" extra. initViewPager reads it during
	 * onCreate, so a setType call made after that does not change the opening tab.
	 */
	private int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		Application.getInstance().addActivity(this);
		init();
		initViewPager();
		initSldtab();
	}

	public void setType(int type) {
		this.type = type;
	}

	public void init() {
		stOrder = (SlidingTabLayout) findViewById(R.id.st_order);
		// This overwrites the static pager, so selectPage always drives the pager of the newest
		// instance.
		viewpager = (ViewPager) findViewById(R.id.orderpager);
		titlelayout = (RelativeLayout) findViewById(R.id.ordertitlelayout);
		titletext = (TextView) titlelayout.findViewById(R.id.titletext);
		titlebacklayout = (RelativeLayout) titlelayout.findViewById(R.id.titlebacklayout);
		titletext.setText("我的订单");
		titlebacklayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Requires some OrderActivity to have run init first; before that the static viewpager is
	 * null.
	 */
	public static void selectPage(int i){
		Log.v("text", "选择viewpager item");
		viewpager.setCurrentItem(i);
	}
	
	private void initViewPager() {
		fragments = new ArrayList<TextFragment>();
		OrderQuoteActivity quotefragment = new OrderQuoteActivity();
		OrderDeliveryActivity deliveryfragment = new OrderDeliveryActivity();
		OrderAllActivity allfragment = new OrderAllActivity();
		OrderEvaluationActivity evaluationfragment = new OrderEvaluationActivity();
		OrderGoodsActivity goodsfragment = new OrderGoodsActivity();

		// The order of these adds fixes the tab indexes: 0 OrderAllActivity, 1 OrderQuoteActivity,
		// 2 OrderGoodsActivity, 3 OrderDeliveryActivity, 4 OrderEvaluationActivity. Both the
		// "type" extra and selectPage use these indexes.
		fragments.add(allfragment);
		fragments.add(quotefragment);
		fragments.add(goodsfragment);
		fragments.add(deliveryfragment);
		fragments.add(evaluationfragment);

		// With five pages, the farthest neighbour is four pages away, so a limit of 5 keeps every
		// page alive. Each fragment's view is then created once rather than rebuilt on swipe.
		viewpager.setOffscreenPageLimit(5);
		adapter = new TitleFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewpager.setAdapter(adapter);
		
		// Passing true draws pages in reverse order while FadeInOutPageTransformer animates them.
		viewpager.setPageTransformer(true, new FadeInOutPageTransformer());
		
		stOrder.setCustomTabView(R.layout.mode_tab_indicator, R.id.text1);
		stOrder.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				// Opaque red (ARGB) indicator, the same for every tab position.
				return 0xFFFF0000;
			}
		});
		stOrder.setDistributeEvenly(true);//设置头部tabhost总长度
		// The tabs are bound only after the adapter is set on the pager.
		stOrder.setViewPager(viewpager);
		// The opening tab comes from the "type" extra (0, all, when none is given).
		viewpager.setCurrentItem(getIntent().getIntExtra("type", type));
	}

	/**
	 * 初始头部
	 */
	private void initSldtab() {
	}

	public void requestService() {
	}

	/**
	 * Both TextIndicatorListener callbacks only log.
	 */
	@Override
	public void onMsgChange(int index, boolean isRead) {
		Log.v("text", "index  : " + index);
		
	}

	@Override
	public void onScroll(View view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		Log.v("text", "firstVisibleItem  : " + firstVisibleItem + "totalItemCount" + totalItemCount);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Application.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are paired with MobclickAgent so the page's time is counted.
		MobclickAgent.onPause(this); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
