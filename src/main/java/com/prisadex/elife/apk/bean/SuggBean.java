/*
 * Holds one entry's id, lx, time, title and zt as strings behind getters only; none is parsed or
 * checked, and an absent key leaves its field null.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One suggestion or complaint with its state.
 */
public class SuggBean implements Serializable {

    private String id;
    private String lx;
    private String time;
    private String title;
    private String zt;

    public String getId() {
        return id;
    }

    public String getLx() {
        return lx;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getZt() {
        return zt;
    }
}
