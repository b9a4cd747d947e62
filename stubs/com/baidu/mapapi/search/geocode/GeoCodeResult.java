/** Stand-in for the Baidu map SDK's GeoCodeResult; the app never asks for a forward geocode. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
