/** Stand-in for the Baidu map SDK's ShareUrlSearch: the app creates one and never uses it. */
package com.baidu.mapapi.search.share;

public class ShareUrlSearch {

	public static ShareUrlSearch newInstance() {
		return new ShareUrlSearch();
	}
}
