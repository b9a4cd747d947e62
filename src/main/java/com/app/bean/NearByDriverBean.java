/*
 * Holds one nearby driver's latitude, longitude and heading as text from the JSON, so each must be
 * parsed to a number before it can place or turn a map marker.
 */
package com.app.bean;

/**
 * A driver near the user: position and heading, as text.
 */
public class NearByDriverBean {
    private String lat;

    private String lng;

    private String heading;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }
}
