/*
 * Holds the balance and points as the server sends them; both stay text, so a blank or decimal
 * value parses without error.
 */
package com.app.bean;

/**
 * The user's balance and points, both as text.
 */
public class MoneyandPointsBean {
    private String user_money;

    private String user_points;

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getUser_points() {
        return user_points;
    }

    public void setUser_points(String user_points) {
        this.user_points = user_points;
    }
}
