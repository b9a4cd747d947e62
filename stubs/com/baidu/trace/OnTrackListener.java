package com.baidu.trace;

/** Stand-in for the Baidu trace SDK's OnTrackListener: the answers of track queries, as JSON text. */
public abstract class OnTrackListener {

	public abstract void onRequestFailedCallback(String message);

	public void onQueryHistoryTrackCallback(String json) {
	}
}
