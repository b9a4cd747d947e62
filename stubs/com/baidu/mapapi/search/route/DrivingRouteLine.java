/** Stand-in for the Baidu map SDK's DrivingRouteLine: one route, known by its length. */
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {

	private final int distance;

	DrivingRouteLine(int distance) {
		this.distance = distance;
	}

	/** Length in metres. */
	public int getDistance() {
		return distance;
	}
}
