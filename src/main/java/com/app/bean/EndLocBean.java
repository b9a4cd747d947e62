/*
 * Describes a destination as strings behind getter and setter pairs: its coordinates, place name,
 * address, city code and district, plus a receiving person's name and phone. It implements
 * Serializable and holds only String fields, so an instance can pass through Java serialization as
 * a whole. Setters store values as given, with no validation.
 */
package com.app.bean;

import java.io.Serializable;

/**
 * Has no constructor beyond the implicit no-argument one, so every field starts null until set.
 */
public  class EndLocBean implements Serializable
{
    /**
     * Coordinates are text, not numbers; parsing and range checks fall to whoever reads them.
     */
    private String to_lat;

    private String to_lng;

    private String to_name;

    private String to_address;

    private String to_citycode;

    private String to_districtname;

    private String to_username;

    private String to_mobile;

    public String getTo_lat() {
        return to_lat;
    }

    public void setTo_lat(String to_lat) {
        this.to_lat = to_lat;
    }

    public String getTo_lng() {
        return to_lng;
    }

    public void setTo_lng(String to_lng) {
        this.to_lng = to_lng;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getTo_citycode() {
        return to_citycode;
    }

    public void setTo_citycode(String to_citycode) {
        this.to_citycode = to_citycode;
    }

    public String getTo_districtname() {
        return to_districtname;
    }

    public void setTo_districtname(String to_districtname) {
        this.to_districtname = to_districtname;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }

    public String getTo_mobile() {
        return to_mobile;
    }

    public void setTo_mobile(String to_mobile) {
        this.to_mobile = to_mobile;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order; a null field prints as 'null' inside its
        // quotes.
        return "EndLocBean{" +
                "to_lat='" + to_lat + '\'' +
                ", to_lng='" + to_lng + '\'' +
                ", to_name='" + to_name + '\'' +
                ", to_address='" + to_address + '\'' +
                ", to_citycode='" + to_citycode + '\'' +
                ", to_districtname='" + to_districtname + '\'' +
                ", to_username='" + to_username + '\'' +
                ", to_mobile='" + to_mobile + '\'' +
                '}';
    }
}
