package com.app.bean;

import java.util.ArrayList;

/**
 * Reply envelope whose data is a JSON array, read as a list. Only data is read by callers.
 */
public class ListHeadBean<T> {
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }
}
