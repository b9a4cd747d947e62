/** Stand-in for the Baidu map SDK's MKOfflineMap: looks cities up in the map data file; downloads nothing. */
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

import com.baidu.mapapi.MapData;

public class MKOfflineMap {

	private MKOfflineMapListener listener;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	/** The records of the cities of that name, or null when there is none (as the SDK answers). */
	public ArrayList<MKOLSearchRecord> searchCity(String name) {
		MapData.City city = MapData.findCity(name);
		if (city == null) {
			return null;
		}
		MKOLSearchRecord record = new MKOLSearchRecord();
		record.cityID = city.code;
		ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
		list.add(record);
		return list;
	}
}
