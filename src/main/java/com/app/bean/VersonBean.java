package com.app.bean;

/**
 * Reply of the version check when an update exists; the message is HeadBean.info.
 */
public class VersonBean {
    /**
     * "1" when the update is required.
     */
    private String force;

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }
}
