/*
 * Holds one row of a drivers list, filled by Gson from a JSON object or by the setters in code.
 * The SerializedName annotations map the server's keys onto fields whose Java names differ, so the
 * key names, not the field names, decide what gets parsed.
 */
package com.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the usual-drivers list: demo rows filled in code, then the FOLLOWLIST rows.
 */
public class DriversBean {
    /**
     * Gson reads the key personal_name into this field, so renaming the field is harmless but
     * changing the annotation breaks parsing.
     */
    @SerializedName("personal_name")
    private String name;

    @SerializedName("car_plate")
    private String chepai;

    @SerializedName("score")
    private String grade;

    @SerializedName("cartype")
    private String carType;

    /**
     * Starts as an empty string, so a row whose JSON lacks this key, or one built in code, yields
     * "" rather than null.
     */
    private String address = "";

    private String distance = "";

    @SerializedName("mobile")
    private String phone;

    /**
     * Without an annotation, Gson fills this from the key driver_uid; with no setter, nothing in
     * this class writes it.
     */
    private String driver_uid;

    public String getDriver_uid() {
        return driver_uid;
    }

    /**
     * Whether the row is ticked in delete mode.
     */
    private boolean if_check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChepai() {
        return chepai;
    }

    public void setChepai(String chepai) {
        this.chepai = chepai;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isIf_check() {
        return if_check;
    }

    public void setIf_check(boolean if_check) {
        this.if_check = if_check;
    }
}
