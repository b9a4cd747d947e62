package com.app.bean;

import java.io.Serializable;

/**
 * A driver's basic data. It is also the driverinfo of WaybillDetailsbean, which travels in an
 * Intent, so it is Serializable.
 */
public class DriverBaseInfoBean implements Serializable {
    private String uid;

    private String mobile;

    private String personal_name;

    private String car_plate;

    private String headpic;

    /**
     * A float, for RatingBar.setRating; Gson also reads it from text ("4.5").
     */
    private float score;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPersonal_name() {
        return personal_name;
    }

    public void setPersonal_name(String personal_name) {
        this.personal_name = personal_name;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public void setCar_plate(String car_plate) {
        this.car_plate = car_plate;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
