package com.app.tool;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The no-fade variant: pages stay fully visible while they slide.
 */
public class FadeInOutPageTransformerno implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		page.setAlpha(1);
	}
}
