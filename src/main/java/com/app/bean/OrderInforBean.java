/*
 * Holds an order's status and money details as strings behind getter and setter pairs. These are
 * the order id, offer price and order status, the freight, safe, real, pack and order prices, the
 * pickup, confirm and finished times, and the driver's id. It implements Serializable with only
 * String fields and does no validation or calculation. Its field names overlap with
 * EvaluationBean, but the two classes share no code.
 */
package com.app.bean;

import java.io.Serializable;

public class OrderInforBean
        implements Serializable
{
    private String order_id;
    /**
     * Prices are text; adding or comparing them needs parsing by the caller, and null means the
     * value was never set.
     */
    private String offer_price;
    private String order_status;
    private String pay_freight_price;
    private String pay_safe_price;
    private String order_price;
    private String pay_real_price;
    private String pay_pack_price;
    /**
     * Time fields carry no enforced format, so comparing pickup, confirm and finished times needs
     * parsing first.
     */
    private String pickup_time;
    private String confirm_time;
    private String driver_uid;

    public String getDriver_uid() {
        return driver_uid;
    }

    public void setDriver_uid(String driver_uid) {
        this.driver_uid = driver_uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getPay_freight_price() {
        return pay_freight_price;
    }

    public void setPay_freight_price(String pay_freight_price) {
        this.pay_freight_price = pay_freight_price;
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

    /**
     * finished_time is declared below its accessors; Java allows this because field order does not
     * affect method access.
     */
    public String getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(String finished_time) {
        this.finished_time = finished_time;
    }

    private String finished_time;

}
