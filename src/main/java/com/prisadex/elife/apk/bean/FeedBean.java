/*
 * A read-only feedback record whose fields, times and status included, are all strings.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One feedback message with the property's answer.
 */
public class FeedBean implements Serializable {

    private String addtime;
    /**
     * The hui_ fields carry the answer text and its time, separate from the user's own memo and
     * addtime.
     */
    private String hui_memo;
    private String hui_time;
    private String memo;
    private String tel;
    private String user;
    private String zt;

    public String getAddtime() {
        return addtime;
    }

    public String getHui_memo() {
        return hui_memo;
    }

    public String getHui_time() {
        return hui_time;
    }

    public String getMemo() {
        return memo;
    }

    public String getTel() {
        return tel;
    }

    public String getUser() {
        return user;
    }

    public String getZt() {
        return zt;
    }
}
