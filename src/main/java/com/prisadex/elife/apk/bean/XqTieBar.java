/*
 * Holds a forum's bbs_id, bbs_pic, bbs_tip and the xq string, all read-only once filled; an absent
 * key leaves its field null.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One housing estate's forum (bar).
 */
public class XqTieBar implements Serializable {

    private String bbs_id;
    private String bbs_pic;
    private String bbs_tip;
    private String xq;

    public String getBbs_id() {
        return bbs_id;
    }

    public String getBbs_pic() {
        return bbs_pic;
    }

    public String getBbs_tip() {
        return bbs_tip;
    }

    public String getXq() {
        return xq;
    }
}
