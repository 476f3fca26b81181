/*
 * Holds one entry's sender details, contact type, images, send date and topic as mutable fields,
 * each with a getter and setter and no logic. Whatever code fills an instance decides every value.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * Unlike its neighbours it has no parsing helper. Any reflective mapper must use these field names
 * as its keys, and because no serialization id is declared, changing a field changes the id Java
 * computes.
 */
public class FealBuyer implements Serializable {

    private int contact_type;
    private String head_url;
    /**
     * images is a single String, and no splitting into separate entries happens here.
     */
    private String images;
    private String nickname;
    /**
     * send_date is kept as text, and no date format is checked.
     */
    private String send_date;
    private String sender_contact;
    private int topic_id;

    public int getContact_type() {
        return contact_type;
    }

    public void setContact_type(int contact_type) {
        this.contact_type = contact_type;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }

    public String getSender_contact() {
        return sender_contact;
    }

    public void setSender_contact(String sender_contact) {
        this.sender_contact = sender_contact;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }
}
