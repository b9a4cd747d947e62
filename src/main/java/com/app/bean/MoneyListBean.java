/*
 * One ledger entry read from JSON: its kind, the amount changed, a description and a time, all as
 * text.
 */
package com.app.bean;

/**
 * One row of the money ledger.
 */
public class MoneyListBean {
    /**
     * "1" top-up, "2" withdrawal, "3" payment, "4" income, "99" set by an admin.
     */
    private String change_type;

    /**
     * The amount is text and is shown as sent; any arithmetic on it needs a parse that can fail on
     * an empty or non-numeric value.
     */
    private String change_user_money;

    private String create_desc;

    /**
     * Epoch seconds as text.
     */
    private String create_time;

    /**
     * Returns the raw code; compared as text, "1" and "01" would not match.
     */
    public String getChange_type() {
        return change_type;
    }

    public void setChange_type(String change_type) {
        this.change_type = change_type;
    }

    public String getChange_user_money() {
        return change_user_money;
    }

    public void setChange_user_money(String change_user_money) {
        this.change_user_money = change_user_money;
    }

    public String getCreate_desc() {
        return create_desc;
    }

    public void setCreate_desc(String create_desc) {
        this.create_desc = create_desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
