/*
 * setTitles rebuilds one weighted TextView per title, so each tab takes an equal share of the
 * width. scroll turns a pager position into the underline's left edge in translationX, and
 * dispatchDraw paints the underline after the children so it sits on top of them.
 */
package com.app.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of equal-width page titles with an underline that follows the pager's scroll.
 */
public class SimpleViewPagerIndicator extends LinearLayout {
	private static final int INDICATOR_COLOR = 0xFFFF0000;
	private String[] titles;
	private float translationX;
	private Paint paint = new Paint();

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		paint.setColor(INDICATOR_COLOR);
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
		removeAllViews();
		for (String title : titles) {
			TextView tv = new TextView(getContext());
			tv.setText(title);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(16);
			addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// A new title set puts the underline back under the first tab.
		translationX = 0;
		invalidate();
	}

	/** Moves the underline to page position plus offset (0..1 towards the next page). */
	public void scroll(int position, float offset) {
		if (titles == null || titles.length == 0) {
			return;
		}
		// E.g. width 300 with 3 titles: position 1 and offset 0.5 give a left edge of 100 * 1.5 =
		// 150.
		translationX = getWidth() / (float) titles.length * (position + offset);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (titles == null || titles.length == 0) {
			return;
		}
		float tabWidth = getWidth() / (float) titles.length;
		// The underline is 2 dp thick and lies along the bottom edge.
		float lineHeight = 2 * getResources().getDisplayMetrics().density;
		canvas.drawRect(translationX, getHeight() - lineHeight, translationX + tabWidth, getHeight(), paint);
	}
}
