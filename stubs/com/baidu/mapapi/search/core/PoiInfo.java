/** Stand-in for the Baidu map SDK's PoiInfo: a named place. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.MapData;
import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public String name;
	public String address;
	public String city;
	public String phoneNum;
	public LatLng location;

	/** The PoiInfo of a place of the map data file. */
	public static PoiInfo of(MapData.Place place) {
		PoiInfo info = new PoiInfo();
		info.name = place.name;
		info.address = place.address;
		info.city = place.city;
		info.location = new LatLng(place.lat, place.lng);
		return info;
	}
}
