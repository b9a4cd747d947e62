package com.app.bean;

/**
 * Reply envelope {status, info, data}. status is an int here: Gson reads both 1000 and "1000".
 * data is the route's payload; used raw, it stays whatever Gson makes of the JSON.
 */
public class HeadBean<T> {
    private int status;

    private String info;

    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
