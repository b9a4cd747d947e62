/*
 * Carries one string, now_date, with no format enforced by its accessors.
 */
package com.app.bean;

public class TimeBean
{

    private String now_date;

    public String getNow_date() {
        return now_date;
    }

    public void setNow_date(String now_date) {
        this.now_date = now_date;
    }
}
