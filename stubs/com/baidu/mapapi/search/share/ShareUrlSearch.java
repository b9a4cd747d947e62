package com.baidu.mapapi.search.share;

/** Stand-in for the Baidu map SDK's ShareUrlSearch: the app creates one and never uses it. */
public class ShareUrlSearch {

	public static ShareUrlSearch newInstance() {
		return new ShareUrlSearch();
	}
}
