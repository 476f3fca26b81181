/*
 * A read-only complaint with its reply. Text and times are strings, while id is a long and state
 * and type are ints.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One complaint with its reply.
 */
public class ComplainBean implements Serializable {

    private String content;
    private String create_time;
    /**
     * A long, so the id can exceed int range.
     */
    private long id;
    private String pic_url;
    private String reply_content;
    private int state;
    private String title;
    private int type;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public long getId() {
        return id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getReply_content() {
        return reply_content;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
