package com.app.bean;

/**
 * Reply to an SMS-code request that came too soon.
 */
public class RegMobileCodBean {
    /**
     * Seconds to wait before asking again.
     */
    private int retime;

    public int getRetime() {
        return retime;
    }

    public void setRetime(int retime) {
        this.retime = retime;
    }
}
