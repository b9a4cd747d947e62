/*
 * setViewPager clears the strip, registers a page listener and builds one tab per adapter page, so
 * the pager needs its adapter first and setCustomTabView must already have been called, since the
 * tab layout and title ids are read then. As the pager scrolls, the listener passes position and
 * offset to TabStrip, which draws the underline between the current and next tab, and scrolls this
 * view so that tab sits titleOffset from the left edge. onPageSelected updates the selected state
 * of every tab.
 */
package com.app.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip above a ViewPager. One tab per page, inflated from the custom tab layout, titled with
 * the adapter's page title; a click selects that page. An underline in the colorizer's colour
 * follows the pager, and the strip scrolls to keep the selected tab in view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	private static final int TITLE_OFFSET_DIPS = 24;

	private int tabViewLayoutId;
	private int tabViewTextViewId;
	private boolean distributeEvenly;
	private int titleOffset;
	private ViewPager viewPager;
	private final TabStrip tabStrip;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill viewport stretches the strip to at least this view's width, which evenly
		// distributed tabs need to share.
		setFillViewport(true);
		// 24 dp in pixels; e.g. 72 px at density 3.
		titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
		tabStrip = new TabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setCustomTabView(int layoutResId, int textViewId) {
		tabViewLayoutId = layoutResId;
		tabViewTextViewId = textViewId;
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		tabStrip.colorizer = tabColorizer;
		tabStrip.invalidate();
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	public void setViewPager(ViewPager viewPager) {
		tabStrip.removeAllViews();
		this.viewPager = viewPager;
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(new InternalViewPagerListener());
			populateTabStrip();
		}
	}

	private void populateTabStrip() {
		PagerAdapter adapter = viewPager.getAdapter();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// One tab per adapter page at the time of the call; pages added later get no tab until
		// setViewPager runs again.
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
			TextView tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
			if (distributeEvenly) {
				// Zero width with weight 1 gives each tab an equal share; the cast holds because
				// inflating with tabStrip as root gives LinearLayout params.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
				lp.width = 0;
				lp.weight = 1;
			}
			tabTitleView.setText(adapter.getPageTitle(i));
			// Each click listener needs its own final copy of the loop index.
			final int position = i;
			tabView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			tabStrip.addView(tabView);
			// Marks the pager's current page as selected from the start; onPageSelected keeps this
			// up to date afterwards.
			tabView.setSelected(i == viewPager.getCurrentItem());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (viewPager != null) {
			// Scrolls to the current tab once attached, e.g. when the pager already starts past
			// page 0.
			scrollToTab(viewPager.getCurrentItem(), 0);
		}
	}

	private void scrollToTab(int tabIndex, float positionOffset) {
		View selectedChild = tabStrip.getChildAt(tabIndex);
		if (selectedChild == null) {
			return;
		}
		// E.g. a tab at left 300 and width 120 with offset 0.5 gives 360, minus titleOffset 72 is
		// 288; HorizontalScrollView clamps values past either end.
		int targetScrollX = selectedChild.getLeft() + (int) (positionOffset * selectedChild.getWidth());
		// Only the first tab at rest is left flush with the start of the strip.
		if (tabIndex > 0 || positionOffset > 0) {
			targetScrollX -= titleOffset;
		}
		scrollTo(targetScrollX, 0);
	}

	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		/**
		 * onPageSelected moves the underline itself only while this is idle, since during a drag
		 * or settle onPageScrolled already does it.
		 */
		private int scrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Skips positions that have no tab, e.g. when the adapter has more pages than the
			// strip was built with.
			if (position < 0 || position >= tabStrip.getChildCount()) {
				return;
			}
			tabStrip.onViewPagerPageChanged(position, positionOffset);
			scrollToTab(position, positionOffset);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;
		}

		@Override
		public void onPageSelected(int position) {
			if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
				tabStrip.onViewPagerPageChanged(position, 0f);
				scrollToTab(position, 0);
			}
			for (int i = 0; i < tabStrip.getChildCount(); i++) {
				// Each tab is updated, so only the selected one stays in the selected state.
				tabStrip.getChildAt(i).setSelected(position == i);
			}
		}
	}

	/** The row of tabs; draws the underline below the selected tab. */
	private static class TabStrip extends LinearLayout {
		private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
		private TabColorizer colorizer;
		/**
		 * Index of the tab the underline starts from; selectionOffset, from 0 to 1, is how far it
		 * has moved towards the next tab.
		 */
		private int selectedPosition;
		private float selectionOffset;
		private final Paint paint = new Paint();
		private final int thickness;

		TabStrip(Context context) {
			super(context);
			setWillNotDraw(false);
			// 3 dp in pixels.
			thickness = (int) (3 * getResources().getDisplayMetrics().density);
		}

		void onViewPagerPageChanged(int position, float positionOffset) {
			selectedPosition = position;
			selectionOffset = positionOffset;
			invalidate();
		}

		private int color(int position) {
			return colorizer != null ? colorizer.getIndicatorColor(position) : DEFAULT_INDICATOR_COLOR;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Before any page event selectedPosition is 0, so the first tab is underlined; with no
			// tabs nothing is drawn.
			View selected = getChildAt(selectedPosition);
			if (selected == null) {
				return;
			}
			int left = selected.getLeft();
			int right = selected.getRight();
			int color = color(selectedPosition);
			// The last tab has no next tab to slide towards, so its underline stays put.
			if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
				// Slide and blend towards the next tab while the pager moves.
				View next = getChildAt(selectedPosition + 1);
				// Linear interpolation: left edges 0 and 120 at offset 0.25 give 0.25 * 120 + 0.75
				// * 0 = 30.
				left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
				right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
				color = blend(color(selectedPosition + 1), color, selectionOffset);
			}
			paint.setColor(color);
			canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
		}

		/**
		 * Mixes each channel separately: ratio 1 gives color1 and 0 gives color2. The next tab's
		 * colour is passed first, so the blend reaches it as the offset reaches 1.
		 */
		private static int blend(int color1, int color2, float ratio) {
			float inverse = 1f - ratio;
			// The unsigned shift keeps the alpha byte non-negative; for the other channels the
			// signed shift followed by the mask gives the same byte.
			int a = (int) (((color1 >>> 24) & 0xFF) * ratio + ((color2 >>> 24) & 0xFF) * inverse);
			int r = (int) (((color1 >> 16) & 0xFF) * ratio + ((color2 >> 16) & 0xFF) * inverse);
			int g = (int) (((color1 >> 8) & 0xFF) * ratio + ((color2 >> 8) & 0xFF) * inverse);
			int b = (int) ((color1 & 0xFF) * ratio + (color2 & 0xFF) * inverse);
			return (a << 24) | (r << 16) | (g << 8) | b;
		}
	}
}
