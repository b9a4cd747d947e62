package com.app.tool;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages fade out as they move away from the centre and fade in as they arrive.
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		if (position <= -1 || position >= 1) {
			page.setAlpha(0);
		} else {
			page.setAlpha(1 - Math.abs(position));
		}
	}
}
