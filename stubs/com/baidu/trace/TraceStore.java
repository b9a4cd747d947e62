/**
 * Stand-in for the Baidu trace server's store: the track points that drivers' devices report,
 * per entity name (the driver's uid), kept in memory. The drivers' side calls addPoint.
 */
package com.baidu.trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraceStore {

	static class Point {
		final double lat;
		final double lng;
		final long time;

		Point(double lat, double lng, long time) {
			this.lat = lat;
			this.lng = lng;
			this.time = time;
		}
	}

	private static final Map<String, List<Point>> points = new HashMap<String, List<Point>>();

	/** Records that the entity was at lat, lng at timeSec (epoch seconds). */
	public static synchronized void addPoint(String entityName, double lat, double lng, long timeSec) {
		List<Point> list = points.get(entityName);
		if (list == null) {
			list = new ArrayList<Point>();
			points.put(entityName, list);
		}
		list.add(new Point(lat, lng, timeSec));
	}

	/** The entity's points with startTime <= time <= endTime, oldest first. */
	static synchronized List<Point> between(String entityName, long startTime, long endTime) {
		List<Point> found = new ArrayList<Point>();
		List<Point> list = points.get(entityName);
		if (list != null) {
			for (Point p : list) {
				if (p.time >= startTime && p.time <= endTime) {
					found.add(p);
				}
			}
		}
		java.util.Collections.sort(found, new java.util.Comparator<Point>() {
			@Override
			public int compare(Point a, Point b) {
				return Long.compare(a.time, b.time);
			}
		});
		return found;
	}
}
