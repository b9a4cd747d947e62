/*
 * Carries one order's full record. Origin and destination are each split into province, city,
 * district, place name and address. Beside them sit the order id, price parts, a set of
 * timestamps, status, offer and view fields, distance, car type, goods id and driver id. Every
 * value is a String moved through a getter and setter pair, with no checks or derived values, so
 * each field holds exactly what a caller or deserializer last stored. It implements Serializable
 * with only String fields, so the whole record can travel through Java serialization. There is no
 * toString, equals or hashCode, so instances compare by identity.
 */
package com.app.bean;

import java.io.Serializable;

public class EvaluationBean implements Serializable
{
    /**
     * The from_ group has the same five parts as the to_ group that follows: province, city,
     * district, place name and address.
     */
    private String from_province;

    private String from_city;

    private String from_districtname;

    private String from_name;

    private String from_address;

    private String to_province;

    private String to_city;

    private String to_districtname;

    private String to_name;

    private String to_address;

    /**
     * Same field name as in LookQuoteBean and OrderInforBean, which also hold order_id as a
     * String.
     */
    private String order_id;

    /**
     * Prices are stored as text, so any arithmetic on the freight, safe, real, pack or order price
     * needs parsing by the caller; nothing here relates one price to another.
     */
    private String pay_freight_price;

    /**
     * Time values are strings with no format enforced here; ordering or comparing them needs
     * parsing unless every writer uses a fixed, sortable format.
     */
    private String offer_selected_time;

    private String pay_safe_price;

    private String order_price;

    private String pay_real_price;

    private String pay_pack_price;

    private String pickup_time;

    private String confirm_time;

    private String appraise_time;

    /**
     * Status is free text; no set of allowed codes is defined or checked in this class.
     */
    private String status;

    private String create_time;

    private String offer;

    private String view;

    private String send_time;

    /**
     * Distance is a string too, with no unit recorded here.
     */
    private String distance;

    /**
     * These three fields are declared without blank lines between them but behave like the others:
     * private strings with plain accessors.
     */
    private String cartype;
    private String good_id;
    private String driver_uid;

    /**
     * Accessor pairs follow; each getter returns the stored reference and each setter overwrites
     * it, accepting null.
     */
    public String getDriver_uid() {
        return driver_uid;
    }

    public void setDriver_uid(String driver_uid) {
        this.driver_uid = driver_uid;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFrom_province() {
        return from_province;
    }

    public void setFrom_province(String from_province) {
        this.from_province = from_province;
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

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public String getTo_province() {
        return to_province;
    }

    public void setTo_province(String to_province) {
        this.to_province = to_province;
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

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Returns the freight price exactly as stored, so null stays null rather than becoming zero.
     */
    public String getPay_freight_price() {
        return pay_freight_price;
    }

    public void setPay_freight_price(String pay_freight_price) {
        this.pay_freight_price = pay_freight_price;
    }

    public String getOffer_selected_time() {
        return offer_selected_time;
    }

    public void setOffer_selected_time(String offer_selected_time) {
        this.offer_selected_time = offer_selected_time;
    }

    public String getPay_safe_price() {
        return pay_safe_price;
    }

    public void setPay_safe_price(String pay_safe_price) {
        this.pay_safe_price = pay_safe_price;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getPay_real_price() {
        return pay_real_price;
    }

    public void setPay_real_price(String pay_real_price) {
        this.pay_real_price = pay_real_price;
    }

    public String getPay_pack_price() {
        return pay_pack_price;
    }

    public void setPay_pack_price(String pay_pack_price) {
        this.pay_pack_price = pay_pack_price;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public String getAppraise_time() {
        return appraise_time;
    }

    public void setAppraise_time(String appraise_time) {
        this.appraise_time = appraise_time;
    }
}
