/** Stand-in for the Baidu location SDK's BDLocation: a fix with the city it lies in. */
package com.baidu.location;

public class BDLocation {

	double latitude;
	double longitude;
	String city;
	String cityCode;
	String district;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}
}
