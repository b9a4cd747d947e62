package com.app.wheel.widget.views;

/**
 * Told when a drag of the wheel starts and when the wheel has settled on an item.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
