package com.app.bean;

import java.util.ArrayList;

/**
 * One phone contact: the name, its index letter and its mobile numbers. Not parsed from JSON.
 */
public class LocatphoneBean {
    private String name;

    private String letter;

    private ArrayList<String> number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public ArrayList<String> getNumber() {
        return number;
    }

    public void setNumber(ArrayList<String> number) {
        this.number = number;
    }
}
