package com.app.trackutils;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The track server's history answer:
 * {"status":0,"size":..,"distance":..,"points":[{"location":[lng,lat],...}]}.
 */
public class HistoryTrackData {

	private int status;
	// Track length in metres.
	public double distance;
	private List<Point> points;

	public static class Point {
		// [longitude, latitude]
		private double[] location;
	}

	public int getStatus() {
		return status;
	}

	// The points as map coordinates; points without a usable location are left out.
	public List<LatLng> getListPoints() {
		if (points == null) {
			return null;
		}
		List<LatLng> list = new ArrayList<LatLng>();
		for (Point p : points) {
			if (p.location == null || p.location.length < 2
					|| (p.location[0] == 0 && p.location[1] == 0)) {
				continue;
			}
			list.add(new LatLng(p.location[1], p.location[0]));
		}
		return list;
	}
}
