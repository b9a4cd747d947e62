/**
 * Stand-in for the Baidu map SDK's GeoCoder: a reverse geocode answered from the map data file,
 * delivered later on the main looper like the SDK's callbacks.
 */
package com.baidu.mapapi.search.geocode;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.MapData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	/** At most this many places come back, nearest first. */
	private static final int MAX_POIS = 10;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** The places of the nearest city, nearest the point first, with that city's name and the nearest place's district. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		MapData.City city = MapData.nearestCity(option.location.latitude, option.location.longitude);
		if (city == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			List<PoiInfo> pois = new ArrayList<PoiInfo>();
			List<MapData.Place> near = MapData.placesNear(city, option.location.latitude, option.location.longitude);
			for (MapData.Place p : near) {
				if (pois.size() < MAX_POIS) {
					pois.add(PoiInfo.of(p));
				}
			}
			result.poiList = pois;
			result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
			result.addressDetail.city = city.name;
			result.addressDetail.district = near.get(0).district;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}
}
