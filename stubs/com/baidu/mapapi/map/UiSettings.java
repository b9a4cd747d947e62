/** Stand-in for the Baidu map SDK's UiSettings: the gesture and compass switches of a map. */
package com.baidu.mapapi.map;

public final class UiSettings {

	boolean rotateGestures = true;
	boolean overlookingGestures = true;
	boolean compass = true;

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGestures = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}
}
