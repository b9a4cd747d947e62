/** Stand-in for the Baidu map SDK's WalkingRouteResult; the app never asks for a walking route. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
