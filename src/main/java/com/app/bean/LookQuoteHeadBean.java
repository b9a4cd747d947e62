/*
 * Wraps one page of quotes: count, total pages and rows as strings, the current page as an int,
 * and that page's LookQuoteBean list.
 */
package com.app.bean;

import java.util.ArrayList;

public class  LookQuoteHeadBean
{
    private String count;

    private String totalpages;

    private String totalrows;

    /**
     * nowpage is an int, so it defaults to 0 when never set, while the string counters default to
     * null.
     */
    private int nowpage;

    private ArrayList<LookQuoteBean> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotalpages() {
        return totalpages;
    }

    public void setTotalpages(String totalpages) {
        this.totalpages = totalpages;
    }

    public String getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(String totalrows) {
        this.totalrows = totalrows;
    }

    public int getNowpage() {
        return nowpage;
    }

    public void setNowpage(int nowpage) {
        this.nowpage = nowpage;
    }

    /**
     * Returns the stored list itself, or null if unset; edits made through it change this bean.
     */
    public ArrayList<LookQuoteBean> getData() {
        return data;
    }

    public void setData(ArrayList<LookQuoteBean> data) {
        this.data = data;
    }
}
