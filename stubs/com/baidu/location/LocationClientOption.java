/** Stand-in for the Baidu location SDK's LocationClientOption: the settings of a LocationClient. */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;
	LocationMode locationMode;
	String coorType;
	boolean isNeedAddress;
	boolean isNeedLocationPoiList;
	String prodName;
	int priority;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	/**
	 * Stored but never read, so fixes are not converted to this type, unlike the SDK.
	 */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean need) {
		this.isNeedAddress = need;
	}

	public void setIsNeedLocationPoiList(boolean need) {
		this.isNeedLocationPoiList = need;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
