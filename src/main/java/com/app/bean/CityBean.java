package com.app.bean;

/**
 * One city of the city list.
 */
public class CityBean {
    private String region_name;

    /**
     * Text, because it goes back to the caller as a String extra.
     */
    private String baidu_citycode;

    /**
     * Client-side only: the index letter, filled after the list is loaded.
     */
    private String letter;

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getBaidu_citycode() {
        return baidu_citycode;
    }

    public void setBaidu_citycode(String baidu_citycode) {
        this.baidu_citycode = baidu_citycode;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
