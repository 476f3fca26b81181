/*
 * Read-only flea-market item data with a nested QueAns message. Two fields are changed by the
 * client: msg_count and collctedId. Counters and flags are ints, while price, dates and images
 * stay strings.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One flea-market item, with its seller and latest question.
 */
public class FealBean implements Serializable {

    /**
     * A number, because it is passed on as the "feal_id" extra, which FealDetalsActivity reads with
     * getIntExtra.
     */
    private int id;
    private String address;
    private String content;
    private String create_date;
    private String head_url;
    /**
     * A single string, even though the name is plural.
     */
    private String images;
    private String title;
    private String uid;
    private String uname;
    private String price;
    private String register_date;
    private int msg_count;
    private int view_count;
    private int publish_count;
    private int want_bug_count;
    private int statu;
    private int price_is_show;
    /**
     * Not sent by the server: set on the page to mark the item the user has collected.
     */
    private int collctedId;
    private QueAns msg;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPrice() {
        return price;
    }

    public String getRegister_date() {
        return register_date;
    }

    public int getMsg_count() {
        return msg_count;
    }

    /**
     * Updates the count held in this object only. No request is made here.
     */
    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }

    public int getView_count() {
        return view_count;
    }

    public int getPublish_count() {
        return publish_count;
    }

    public int getWant_bug_count() {
        return want_bug_count;
    }

    public int getStatu() {
        return statu;
    }

    public int getPrice_is_show() {
        return price_is_show;
    }

    public int getCollctedId() {
        return collctedId;
    }

    /**
     * Until this is called, the value is 0, the int default.
     */
    public void setCollctedId(int collctedId) {
        this.collctedId = collctedId;
    }

    public QueAns getMsg() {
        return msg;
    }
}
