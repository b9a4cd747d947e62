/** Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the places near a point and its city and district. */
package com.baidu.mapapi.search.geocode;

import java.util.List;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	public static class AddressComponent {
		public String city;
		public String district;
	}

	List<PoiInfo> poiList;
	AddressComponent addressDetail;

	public List<PoiInfo> getPoiList() {
		return poiList;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
