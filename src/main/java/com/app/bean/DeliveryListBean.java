/*
 * Plain holder for one in-delivery row: good and driver ids, car type, price, pickup time, and the
 * pickup and destination places with their coordinates. All fields are Strings with bare getters
 * and setters, so each one is null until set, and callers parse numbers and coordinates
 * themselves.
 */
package com.app.bean;

/**
 * One row of the in-delivery list.
 */
public class DeliveryListBean {
    private String good_id;

    private String driver_uid;

    private String cartype;

    /**
     * Decimal text, so parse it before any arithmetic or numeric comparison, since as strings "9"
     * sorts after "10".
     */
    private String order_price;

    /**
     * Epoch seconds as text.
     */
    private String pickup_time;

    /**
     * The pickup side has a city, district, name and coordinates; unlike AllOrderrBean it has no
     * street address field.
     */
    private String from_city;

    private String from_districtname;

    private String from_name;

    /**
     * Coordinates are decimal text; Double.parseDouble throws on null or empty input, so both
     * values of a pair need checking.
     */
    private String from_lat;

    private String from_lng;

    private String to_city;

    private String to_districtname;

    private String to_name;

    /**
     * Destination coordinates, in the same text form as from_lat and from_lng.
     */
    private String to_lat;

    private String to_lng;

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getDriver_uid() {
        return driver_uid;
    }

    public void setDriver_uid(String driver_uid) {
        this.driver_uid = driver_uid;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    /**
     * Returns the raw text; for example "1500000000" must be parsed into a number before a time
     * formatter can use it.
     */
    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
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
}
