package com.app.bean;

import java.util.ArrayList;

/**
 * One page of a paged list: the rows in data and the page the server answered for.
 */
public class OrderQuoteHeadBean<T> {
    /**
     * The page number; Gson also accepts it as text ("2").
     */
    private int nowpage;

    private ArrayList<T> data;

    public int getNowpage() {
        return nowpage;
    }

    public void setNowpage(int nowpage) {
        this.nowpage = nowpage;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }
}
