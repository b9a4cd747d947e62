package com.app.bean;

import java.util.ArrayList;

/**
 * A driver's profile with the ratings the driver received.
 */
public class DriverDetailsBean {
    private String headpic;

    private String personal_name;

    /**
     * Number of orders, as text: it goes straight into a TextView.
     */
    private String order;

    /**
     * Average score, as text for the same reason.
     */
    private String score;

    private ArrayList<EvaluateBean> apprlist;

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getPersonal_name() {
        return personal_name;
    }

    public void setPersonal_name(String personal_name) {
        this.personal_name = personal_name;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public ArrayList<EvaluateBean> getApprlist() {
        return apprlist;
    }

    public void setApprlist(ArrayList<EvaluateBean> apprlist) {
        this.apprlist = apprlist;
    }
}
