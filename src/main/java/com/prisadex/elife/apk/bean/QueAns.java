/*
 * Keeps a question entry and its reply as nine strings with getters only; r_content, r_create_date
 * and r_uname sit beside content, create_date and uname under the same names with an r_ prefix.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One question on a flea-market item, with its reply.
 */
public class QueAns implements Serializable {

    private String content;
    private String create_date;
    private String head_url;
    private String id;
    /**
     * If the r_ keys are absent, these fields stay null, so check them before showing anything.
     */
    private String r_content;
    private String r_create_date;
    private String r_uname;
    private String topic_id;
    private String uname;

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getId() {
        return id;
    }

    public String getR_content() {
        return r_content;
    }

    public String getR_create_date() {
        return r_create_date;
    }

    public String getR_uname() {
        return r_uname;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getUname() {
        return uname;
    }
}
