package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu map SDK's TransitRouteResult; the app never asks for a transit route. */
public class TransitRouteResult extends SearchResult {
}
