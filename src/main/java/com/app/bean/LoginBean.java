/*
 * Holds the signed-in user's identity, tokens and profile as read from a login reply. Every field
 * is a String with a plain getter and setter, and Gson fills each one from the JSON key of the
 * same name.
 */
package com.app.bean;

/**
 * The signed-in user's tokens and profile. All text: each value is stored in the preferences.
 */
public class LoginBean {
    /**
     * Each field name doubles as its JSON key, so renaming a field silently leaves it null unless
     * a SerializedName annotation keeps the old key.
     */
    private String uid;

    private String auth_token;

    private String auth_token_secret;

    private String username;

    private String petname;

    private String mobile;

    private String sex;

    /**
     * Kept as text, so a numeric JSON value such as 25 is read by Gson as "25" and an empty value
     * parses without error.
     */
    private String ages;

    private String headpic;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getAuth_token_secret() {
        return auth_token_secret;
    }

    public void setAuth_token_secret(String auth_token_secret) {
        this.auth_token_secret = auth_token_secret;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPetname() {
        return petname;
    }

    public void setPetname(String petname) {
        this.petname = petname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAges() {
        return ages;
    }

    public void setAges(String ages) {
        this.ages = ages;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }
}
