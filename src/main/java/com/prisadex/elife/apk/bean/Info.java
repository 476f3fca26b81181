/*
 * Holds one article's content, date, hit, pic and title as strings with getters only; with no
 * setters or constructor, values come in only through reflection or deserialization.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One article with its full content.
 */
public class Info implements Serializable {

    private String content;
    private String date;
    private String hit;
    private String pic;
    private String title;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getHit() {
        return hit;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
