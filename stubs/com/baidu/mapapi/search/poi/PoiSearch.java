/**
 * Stand-in for the Baidu map SDK's PoiSearch: the places of the map data file in the city whose
 * name holds the keyword, one page, delivered later on the main looper.
 */
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.MapData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> matches = new ArrayList<PoiInfo>();
		for (MapData.Place p : MapData.places()) {
			if (MapData.sameCity(p.city, option.city) && p.name.contains(option.keyword)) {
				matches.add(PoiInfo.of(p));
			}
		}
		int from = option.pageNum * option.pageCapacity;
		final PoiResult result = new PoiResult();
		if (from >= matches.size()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.allPoi = new ArrayList<PoiInfo>(matches.subList(from, Math.min(matches.size(), from + option.pageCapacity)));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiResult(result);
			}
		});
		return true;
	}
}
