/*
 * Holds the full details of one good: its status, times, both ends of the route with their
 * coordinates and contacts, its extra services, and nested order and driver beans. Gson fills it
 * by field name from JSON, and because the class is Serializable it can be put into an Intent and
 * read back on the next screen. Java serialization walks every non-transient field, so each nested
 * bean must be Serializable as well.
 */
package com.app.bean;

import java.io.Serializable;

/**
 * The details of one good (waybill), with its order and its driver. It travels in an Intent, so
 * it and the beans it holds are Serializable.
 */
public class WaybillDetailsbean implements Serializable {
    /**
     * Fields are named after their JSON keys, so renaming one breaks parsing.
     */
    private String good_id;

    /**
     * Status is text, so compare it with equals against the string code rather than by number.
     */
    private String status;

    /**
     * Stored and returned as text.
     */
    private String view;

    /**
     * Times are epoch seconds as text.
     */
    private String create_time;

    private String send_time;

    private String from_city;

    private String from_districtname;

    private String from_name;

    /**
     * Coordinates are text; parse them with Double.parseDouble before building a map position, and
     * expect a NumberFormatException on an empty value.
     */
    private String from_lat;

    private String from_lng;

    /**
     * The sender's name and mobile for the start of the route; the to_ pair below holds the
     * receiver's.
     */
    private String from_username;

    private String from_mobile;

    private String to_city;

    private String to_districtname;

    private String to_name;

    private String to_lat;

    private String to_lng;

    private String to_username;

    private String to_mobile;

    private String remark;

    /**
     * Distance as text, in whatever unit the server sends.
     */
    private String distance;

    /**
     * Comma-separated codes of the extra services, e.g. "1,3".
     */
    private String append_service;

    /**
     * A non-null value must be of a Serializable class, or writing this bean into an Intent throws
     * NotSerializableException; a null value serializes without issue.
     */
    private OrderInforBean orderinfo;

    /**
     * The same rule holds here: the driver bean travels with this one when it is serialized.
     */
    private DriverBaseInfoBean driverinfo;

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getFrom_city() {
        return from_city;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public String getFrom_districtname() {
        return from_districtname;
    }

    public void setFrom_districtname(String from_districtname) {
        this.from_districtname = from_districtname;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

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

    public String getTo_city() {
        return to_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public String getTo_districtname() {
        return to_districtname;
    }

    public void setTo_districtname(String to_districtname) {
        this.to_districtname = to_districtname;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Split on "," to get the codes, so "1,3" gives ["1", "3"]; an empty string splits to [""],
     * and a null value throws, so check both first.
     */
    public String getAppend_service() {
        return append_service;
    }

    public void setAppend_service(String append_service) {
        this.append_service = append_service;
    }

    public OrderInforBean getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(OrderInforBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    /**
     * The driver bean is returned as stored; a reply without driverinfo leaves it null.
     */
    public DriverBaseInfoBean getDriverinfo() {
        return driverinfo;
    }

    public void setDriverinfo(DriverBaseInfoBean driverinfo) {
        this.driverinfo = driverinfo;
    }
}
