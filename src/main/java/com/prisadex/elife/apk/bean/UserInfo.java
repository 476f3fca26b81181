/*
 * Holds the user's profile as six strings; the setters let a caller change head_url, nickname,
 * sex, user_name and user_sex in place on the same object.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * The logged-in user's profile (cached as JSON).
 */
public class UserInfo implements Serializable {

    private String head_url;
    private String nickname;
    private String sex;
    private String uid;
    private String user_name;
    private String user_sex;

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * sex and user_sex are two separate fields; setting one does not change the other.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * uid has no setter, so it keeps the value it was filled with.
     */
    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }
}
