package com.app.tool;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads the system navigation bar settings from the framework resources.
 */
public class Navigation {

	public boolean checkDeviceHasNavigationBar(Context context) {
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && rs.getBoolean(id);
	}

	// Height of the navigation bar in pixels.
	public int getNavigationBarHeight(Context context) {
		Resources rs = context.getResources();
		int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? rs.getDimensionPixelSize(id) : 0;
	}
}
