/*
 * Holds a news item's create_date, head_img, source, title and view_url as strings behind getters
 * only, so callers can read but not change them once the object is filled; an absent key leaves
 * its field null.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One news item.
 */
public class NewInfo implements Serializable {

    private String create_date;
    private String head_img;
    private String source;
    private String title;
    private String view_url;

    public String getCreate_date() {
        return create_date;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getView_url() {
        return view_url;
    }
}
