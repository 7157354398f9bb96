/*
 * Carries one account's details as string fields plus an int type. Each getter returns the stored
 * value, and each setter overwrites it without checks. A field therefore stays null, or 0 for
 * type, until set, and passing null clears it again.
 */
package com.zallato.center.bean;

/**
 * 登录用户信息
 */
public class ZallaToUserBean {

    private String userName;
    private String token;
    private String uid;
    private String nickname;
    private String email;
    /**
     * The time fields are stored as given; nothing here parses or checks their format.
     */
    private String activeTime;
    private String createdTime;
    private String mobile;
    private String password;
    private int type;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
