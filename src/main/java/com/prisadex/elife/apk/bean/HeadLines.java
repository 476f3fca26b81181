/*
 * Holds one news headline's id, title, picture link, page link and creation time as mutable fields
 * with plain getters and setters, and performs no checks or conversions.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * No serialization id is declared, so adding or retyping a field changes the id Java derives and
 * breaks reading older serialized copies.
 */
public class HeadLines implements Serializable {

    private String create_time;
    /**
     * Both link fields are stored exactly as given, and no URL format is checked here.
     */
    private String h5_url;
    /**
     * news_id is a long and defaults to 0 when unset, the same as an explicit 0.
     */
    private long news_id;
    private String news_pic_url;
    private String news_title;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public long getNews_id() {
        return news_id;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    public String getNews_pic_url() {
        return news_pic_url;
    }

    public void setNews_pic_url(String news_pic_url) {
        this.news_pic_url = news_pic_url;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }
}
