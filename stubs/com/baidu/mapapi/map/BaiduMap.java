/**
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the map status, the overlays, the my-location
 * layer and the touch listener of one MapView, which draws them.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	// the SDK's default centre (Tiananmen) and zoom
	private MapStatus status = new MapStatus(new LatLng(39.915119, 116.403963), 12f);
	// overlays may be added from worker threads (track callbacks)
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private MyLocationConfiguration myLocationConfiguration;
	OnMapTouchListener touchListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.apply(status, view.getWidth(), view.getHeight());
		view.postInvalidate();
	}

	/** Moves at once: there is no animation. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	void moveTo(LatLng target) {
		status = new MapStatus(target, status.zoom);
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
		view.postInvalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.postInvalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.postInvalidate();
	}

	MyLocationData shownLocation() {
		return myLocationEnabled ? myLocationData : null;
	}

	MyLocationConfiguration locationConfiguration() {
		return myLocationConfiguration;
	}

	public void addOverlay(OverlayOptions options) {
		synchronized (overlays) {
			overlays.add(options);
		}
		view.postInvalidate();
	}

	/** Removes all overlays; the my-location layer stays. */
	public void clear() {
		synchronized (overlays) {
			overlays.clear();
		}
		view.postInvalidate();
	}

	List<OverlayOptions> overlays() {
		synchronized (overlays) {
			return new ArrayList<OverlayOptions>(overlays);
		}
	}
}
