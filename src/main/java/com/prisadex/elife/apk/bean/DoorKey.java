/*
 * Read-only door key data made up of device key, type, MAC and serial. title is the only field
 * that can change after the object is filled.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One door key of the user (cached as JSON under "user_door_key").
 */
public class DoorKey implements Serializable {

    private String devKey;
    private String devType;
    private String mac;
    private String sn;
    private String title;

    public String getDevKey() {
        return devKey;
    }

    public String getDevType() {
        return devType;
    }

    public String getMac() {
        return mac;
    }

    public String getSn() {
        return sn;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Renames the key in this object only.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
