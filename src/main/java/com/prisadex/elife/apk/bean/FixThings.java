/*
 * Read-only repair request data with no setters. Ids, text, times, picture and status text are
 * strings, while eva_star, source and state are ints and repaire_id is a long.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One repair request.
 */
public class FixThings implements Serializable {

    private String id;
    private String addtime;
    private String content;
    private String create_date;
    /**
     * Stays 0, the int default, when the data gives no rating.
     */
    private int eva_star;
    private String lb;
    private String picture;
    private String repair_name;
    /**
     * A long, kept apart from the string id field.
     */
    private long repaire_id;
    private String room_message;
    private int source;
    private int state;
    private String title;
    private String zt;

    public String getId() {
        return id;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public int getEva_star() {
        return eva_star;
    }

    public String getLb() {
        return lb;
    }

    public String getPicture() {
        return picture;
    }

    public String getRepair_name() {
        return repair_name;
    }

    public long getRepaire_id() {
        return repaire_id;
    }

    public String getRoom_message() {
        return room_message;
    }

    public int getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getZt() {
        return zt;
    }
}
