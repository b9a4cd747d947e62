/**
 * Stand-in for the Baidu trace SDK's LBSTraceClient: history queries answered from TraceStore
 * with the server's JSON, each on its own worker thread (the app's callbacks may run a Looper
 * there and never return).
 */
package com.baidu.trace;

import java.util.List;

import android.content.Context;

import com.baidu.mapapi.MapData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class LBSTraceClient {

	private LocationMode locationMode = LocationMode.High_Accuracy;
	private OnTrackListener trackListener;

	public LBSTraceClient(Context context) {
	}

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setOnTrackListener(OnTrackListener listener) {
		trackListener = listener;
	}

	/** The track between the times (epoch seconds), as recorded: no road matching is done. */
	public void queryProcessedHistoryTrack(long serviceId, String entityName, int simpleReturn, int isProcessed,
			int startTime, int endTime, int pageSize, int pageIndex, OnTrackListener listener) {
		answer(entityName, startTime, endTime, pageSize, pageIndex, listener);
	}

	public void queryHistoryTrack(long serviceId, String entityName, int simpleReturn, int startTime, int endTime,
			int pageSize, int pageIndex, OnTrackListener listener) {
		answer(entityName, startTime, endTime, pageSize, pageIndex, listener);
	}

	private void answer(String entityName, int startTime, int endTime, int pageSize, int pageIndex, final OnTrackListener listener) {
		List<TraceStore.Point> all = TraceStore.between(entityName, startTime, endTime);
		// the distance covers the whole time window, the points one page of it
		double distance = 0;
		for (int i = 1; i < all.size(); i++) {
			distance += MapData.distance(all.get(i - 1).lat, all.get(i - 1).lng, all.get(i).lat, all.get(i).lng);
		}
		JsonArray points = new JsonArray();
		int from = (pageIndex - 1) * pageSize;
		for (int i = from; i < all.size() && i < from + pageSize; i++) {
			TraceStore.Point p = all.get(i);
			JsonArray location = new JsonArray();
			location.add(p.lng);
			location.add(p.lat);
			JsonObject point = new JsonObject();
			point.add("location", location);
			point.addProperty("loc_time", p.time);
			points.add(point);
		}
		JsonObject json = new JsonObject();
		json.addProperty("status", 0);
		json.addProperty("message", "成功");
		json.addProperty("entity_name", entityName);
		json.addProperty("total", all.size());
		json.addProperty("size", points.size());
		json.addProperty("distance", distance);
		json.add("points", points);
		final String text = json.toString();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onQueryHistoryTrackCallback(text);
			}
		}, "trace-query");
		thread.setDaemon(true);
		thread.start();
	}
}
