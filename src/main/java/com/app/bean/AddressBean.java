/*
 * Plain holder for one saved address: the contact's name and mobile, province, city, district,
 * site name and street address, coordinates and city code, all as text, plus the client-side tick
 * flag. Every field has a plain getter and setter with no checks, so any of them may be null.
 */
package com.app.bean;

import java.io.Serializable;

/**
 * One saved address with its contact person. It travels in an Intent, so it is Serializable.
 */
public class AddressBean implements Serializable {
    /**
     * Identifies the address; it is serialized with the rest of the fields when the bean goes into
     * an Intent.
     */
    private String address_id;

    private String contactsname;

    private String contactsmobile;

    private String site_province;

    private String site_city;

    private String site_districtname;

    private String site_name;

    private String site_address;

    /**
     * Latitude and longitude are decimal text, so a caller must parse them, and Double.parseDouble
     * throws on null or empty text.
     */
    private String site_lat;

    private String site_lng;

    /**
     * Kept as text like the other fields, so it can be passed on unchanged as a String.
     */
    private String site_citycode;

    /**
     * Client-side only: whether the row is ticked in delete mode.
     */
    private boolean if_check;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getContactsname() {
        return contactsname;
    }

    public void setContactsname(String contactsname) {
        this.contactsname = contactsname;
    }

    public String getContactsmobile() {
        return contactsmobile;
    }

    public void setContactsmobile(String contactsmobile) {
        this.contactsmobile = contactsmobile;
    }

    public String getSite_province() {
        return site_province;
    }

    public void setSite_province(String site_province) {
        this.site_province = site_province;
    }

    public String getSite_city() {
        return site_city;
    }

    public void setSite_city(String site_city) {
        this.site_city = site_city;
    }

    public String getSite_districtname() {
        return site_districtname;
    }

    public void setSite_districtname(String site_districtname) {
        this.site_districtname = site_districtname;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getSite_address() {
        return site_address;
    }

    public void setSite_address(String site_address) {
        this.site_address = site_address;
    }

    public String getSite_lat() {
        return site_lat;
    }

    public void setSite_lat(String site_lat) {
        this.site_lat = site_lat;
    }

    public String getSite_lng() {
        return site_lng;
    }

    public void setSite_lng(String site_lng) {
        this.site_lng = site_lng;
    }

    public String getSite_citycode() {
        return site_citycode;
    }

    public void setSite_citycode(String site_citycode) {
        this.site_citycode = site_citycode;
    }

    /**
     * if_check starts false in a new bean; it is not transient, so a ticked bean put into an
     * Intent arrives still ticked.
     */
    public boolean isIf_check() {
        return if_check;
    }

    public void setIf_check(boolean if_check) {
        this.if_check = if_check;
    }
}
