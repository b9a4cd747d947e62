/*
 * Describes an origin as strings behind getter and setter pairs: coordinates, place name, address,
 * city code and district, plus a contact's name and phone. It matches EndLocBean field for field,
 * with a from_ prefix in place of to_. It implements Serializable with only String fields, and
 * setters store values without checks.
 */
package com.app.bean;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so every field starts null.
 */
public  class StartLocBean implements Serializable
{
    /**
     * Coordinates are text; callers parse them and check ranges themselves.
     */
    private String from_lat;

    private String from_lng;

    private String from_name;

    private String from_address;

    private String from_citycode;

    private String from_districtname;

    /**
     * The contact name and mobile are plain strings; no phone format is enforced.
     */
    private String from_username;

    private String from_mobile;

    public String getFrom_lat() {
        return from_lat;
    }

    public void setFrom_lat(String from_lat) {
        this.from_lat = from_lat;
    }

    public String getFrom_lng() {
        return from_lng;
    }

    public void setFrom_lng(String from_lng) {
        this.from_lng = from_lng;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public String getFrom_citycode() {
        return from_citycode;
    }

    public void setFrom_citycode(String from_citycode) {
        this.from_citycode = from_citycode;
    }

    public String getFrom_districtname() {
        return from_districtname;
    }

    public void setFrom_districtname(String from_districtname) {
        this.from_districtname = from_districtname;
    }

    public String getFrom_username() {
        return from_username;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public String getFrom_mobile() {
        return from_mobile;
    }

    public void setFrom_mobile(String from_mobile) {
        this.from_mobile = from_mobile;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, so a field added later must also be added
        // here to appear in this output.
        return "StartLocBean{" +
                "from_lat='" + from_lat + '\'' +
                ", from_lng='" + from_lng + '\'' +
                ", from_name='" + from_name + '\'' +
                ", from_address='" + from_address + '\'' +
                ", from_citycode='" + from_citycode + '\'' +
                ", from_districtname='" + from_districtname + '\'' +
                ", from_username='" + from_username + '\'' +
                ", from_mobile='" + from_mobile + '\'' +
                '}';
    }
}
