package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu map SDK's SuggestionResult; the app never requests suggestions. */
public class SuggestionResult extends SearchResult {
}
