/*
 * Holds one quote row as strings behind getter and setter pairs with no checks. A row has an order
 * reference, the driver's id, head picture and real name, the offered price and its creation time,
 * order and selection status, a score and an order field. It implements Serializable, and
 * LookQuoteHeadBean keeps a list of these as its page data.
 */
package com.app.bean;

import java.io.Serializable;

public class LookQuoteBean implements Serializable
{

    /**
     * Score is text, so sorting or averaging quotes needs parsing first.
     */
    private String score;

    /**
     * The order field is separate from order_id; both are plain strings and nothing here keeps
     * them in step.
     */
    private String order;

    private String order_id;

    private String driver_uid;

    /**
     * Offer price stays a string; a missing quote price shows up as null, not zero.
     */
    private String offer_price;

    private String offer_create_time;

    private String order_status;

    private String selected_status;

    private String driver_headpic;

    private String  driver_realname;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDriver_uid() {
        return driver_uid;
    }

    public void setDriver_uid(String driver_uid) {
        this.driver_uid = driver_uid;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public String getOffer_create_time() {
        return offer_create_time;
    }

    public void setOffer_create_time(String offer_create_time) {
        this.offer_create_time = offer_create_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getSelected_status() {
        return selected_status;
    }

    public void setSelected_status(String selected_status) {
        this.selected_status = selected_status;
    }

    public String getDriver_headpic() {
        return driver_headpic;
    }

    public void setDriver_headpic(String driver_headpic) {
        this.driver_headpic = driver_headpic;
    }

    public String getDriver_realname() {
        return driver_realname;
    }

    public void setDriver_realname(String driver_realname) {
        this.driver_realname = driver_realname;
    }
}
