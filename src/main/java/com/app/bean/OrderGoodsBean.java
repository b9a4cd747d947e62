/*
 * Holds one good that has an order and awaits pickup, as Gson reads it from JSON. Every field is
 * text named after its JSON key, and the getters and setters only store and return it. The route
 * is split into a from side and a to side, each with a city, a district and a place name.
 */
package com.app.bean;

/**
 * One row of the waiting-for-pickup list.
 */
public class OrderGoodsBean {
    /**
     * The good and its order have separate ids; this one names the good itself.
     */
    private String good_id;

    /**
     * Present here, unlike in the quote rows, since a good awaiting pickup already has an order.
     */
    private String order_id;

    private String cartype;

    /**
     * Epoch seconds as text.
     */
    private String send_time;

    /**
     * The price as sent, kept as text; parse it before any sum or comparison.
     */
    private String pay_freight_price;

    /**
     * City, district and place name form the start of the route; the three to_ fields mirror them
     * for the end.
     */
    private String from_city;

    private String from_districtname;

    private String from_name;

    private String to_city;

    private String to_districtname;

    private String to_name;

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    /**
     * Returns raw epoch seconds; Java's date classes take milliseconds, so multiply by 1000 first,
     * for example "1500000000" becomes 1500000000000.
     */
    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getPay_freight_price() {
        return pay_freight_price;
    }

    public void setPay_freight_price(String pay_freight_price) {
        this.pay_freight_price = pay_freight_price;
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
}
