/*
 * Describes a current location as six strings behind getter and setter pairs: coordinates, place
 * name, address, city code and district. Unlike the start and end location beans, it carries no
 * person's name or phone. It implements Serializable with only String fields.
 */
package com.app.bean;

import java.io.Serializable;

/**
 * No explicit constructor, so every field starts null.
 */
public  class NowLocBean implements Serializable
{
    /**
     * Latitude and longitude are stored as text, with no parsing or range check.
     */
    private String now_lat;

    private String now_lng;

    private String now_name;

    private String now_address;

    private String now_citycode;

    private String now_districtname;

    public String getNow_lat() {
        return now_lat;
    }

    public void setNow_lat(String now_lat) {
        this.now_lat = now_lat;
    }

    public String getNow_lng() {
        return now_lng;
    }

    public void setNow_lng(String now_lng) {
        this.now_lng = now_lng;
    }

    public String getNow_name() {
        return now_name;
    }

    public void setNow_name(String now_name) {
        this.now_name = now_name;
    }

    public String getNow_address() {
        return now_address;
    }

    public void setNow_address(String now_address) {
        this.now_address = now_address;
    }

    public String getNow_citycode() {
        return now_citycode;
    }

    public void setNow_citycode(String now_citycode) {
        this.now_citycode = now_citycode;
    }

    public String getNow_districtname() {
        return now_districtname;
    }

    public void setNow_districtname(String now_districtname) {
        this.now_districtname = now_districtname;
    }

    @Override
    public String toString() {
        // Prints all six fields in order; nulls appear as 'null' inside quotes.
        return "NowLocBean{" +
                "now_lat='" + now_lat + '\'' +
                ", now_lng='" + now_lng + '\'' +
                ", now_name='" + now_name + '\'' +
                ", now_address='" + now_address + '\'' +
                ", now_citycode='" + now_citycode + '\'' +
                ", now_districtname='" + now_districtname + '\'' +
                '}';
    }
}
