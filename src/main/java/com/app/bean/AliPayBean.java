/*
 * Holds one package-visible string, mysign, behind a getter and setter.
 */
package com.app.bean;

public class AliPayBean {
    String mysign;

    public String getMysign() {
        return mysign;
    }

    public void setMysign(String mysign) {
        this.mysign = mysign;

    }
}
