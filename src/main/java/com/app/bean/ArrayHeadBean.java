package com.app.bean;

/**
 * Reply envelope whose data is a JSON array, read as a real T[] through a TypeToken.
 */
public class ArrayHeadBean<T> {
    private int status;

    private String info;

    private T[] data;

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

    public T[] getData() {
        return data;
    }

    public void setData(T[] data) {
        this.data = data;
    }
}
