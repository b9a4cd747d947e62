/**
 * Stand-in for the Baidu map SDK's RoutePlanSearch: a driving search answers one route whose
 * length is the great-circle distance between the ends, delivered later on the main looper.
 */
package com.baidu.mapapi.search.route;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.MapData;

public class RoutePlanSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		double metres = MapData.distance(option.from.location.latitude, option.from.location.longitude,
				option.to.location.latitude, option.to.location.longitude);
		final DrivingRouteResult result = new DrivingRouteResult();
		result.routeLines = new ArrayList<DrivingRouteLine>();
		result.routeLines.add(new DrivingRouteLine((int) Math.round(metres)));
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}
}
