package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu map SDK's BikingRouteResult; the app never asks for a biking route. */
public class BikingRouteResult extends SearchResult {
}
