/** Stand-in for the Baidu map SDK's TransitRouteResult; the app never asks for a transit route. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
