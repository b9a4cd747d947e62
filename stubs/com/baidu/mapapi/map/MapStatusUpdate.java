/** Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's centre and zoom. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

	private MapStatus status;
	private LatLng target;
	private LatLngBounds bounds;

	MapStatusUpdate(MapStatus status, LatLng target, LatLngBounds bounds) {
		this.status = status;
		this.target = target;
		this.bounds = bounds;
	}

	/** The status after this update, for a map of width x height pixels now showing current. */
	MapStatus apply(MapStatus current, int width, int height) {
		if (status != null) {
			return status;
		}
		if (target != null) {
			return new MapStatus(target, current.zoom);
		}
		LatLng ne = bounds.northeast;
		LatLng sw = bounds.southwest;
		LatLng centre = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
		float zoom = current.zoom;
		if (width > 0 && height > 0) {
			// span in world pixels at zoom 0; the bounds fill the view at the largest zoom that fits both sides
			double dx = Math.max(MapView.worldX(ne.longitude, 0) - MapView.worldX(sw.longitude, 0), 1e-9);
			double dy = Math.max(MapView.worldY(sw.latitude, 0) - MapView.worldY(ne.latitude, 0), 1e-9);
			double z = Math.min(Math.log(width / dx), Math.log(height / dy)) / Math.log(2);
			zoom = (float) Math.max(3, Math.min(21, z));
		}
		return new MapStatus(centre, zoom);
	}
}
