/*
 * Pairs the user's balance, as text, with one page of ledger rows; the page reuses the generic
 * paged holder with MoneyListBean as its row type.
 */
package com.app.bean;

/**
 * The balance and one page of the money ledger.
 */
public class MoneyBean {
    private String user_money;

    /**
     * The declared type argument lets Gson build MoneyListBean rows inside the page.
     */
    private OrderQuoteHeadBean<MoneyListBean> accountlist;

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public OrderQuoteHeadBean<MoneyListBean> getAccountlist() {
        return accountlist;
    }

    public void setAccountlist(OrderQuoteHeadBean<MoneyListBean> accountlist) {
        this.accountlist = accountlist;
    }
}
