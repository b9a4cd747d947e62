package com.baidu.mapapi.map.offline;

/** Stand-in for the Baidu map SDK's MKOfflineMapListener: download progress, never reported here. */
public interface MKOfflineMapListener {

	void onGetOfflineMapState(int type, int state);
}
