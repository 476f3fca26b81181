/*
 * Keeps an article list entry as strings; RecommendFragment binds a list of these from the data
 * key and uses getId both to open the detail and as its paging cursor.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One article of an article list.
 */
public class Notice implements Serializable {

    private String date;
    private String hit;
    private String id;
    private String pic;
    private String title;

    public String getDate() {
        return date;
    }

    public String getHit() {
        return hit;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
