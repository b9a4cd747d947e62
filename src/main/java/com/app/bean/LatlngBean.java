package com.app.bean;

/**
 * A position sent to the server as JSON {"lat", "lng"}.
 */
public class LatlngBean {
    private String lat;

    private String lng;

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
}
