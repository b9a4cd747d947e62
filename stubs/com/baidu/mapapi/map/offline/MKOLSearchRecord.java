/** Stand-in for the Baidu map SDK's MKOLSearchRecord: one city of the offline map list. */
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {

	public int cityID;
}
