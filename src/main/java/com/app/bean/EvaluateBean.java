package com.app.bean;

/**
 * One rating of a driver, as listed in DriverDetailsBean.apprlist.
 */
public class EvaluateBean {
    /**
     * Epoch seconds as text.
     */
    private String create_time;

    private String comment;

    /**
     * Text holding a decimal number, parsed for the rating bar.
     */
    private String score;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
