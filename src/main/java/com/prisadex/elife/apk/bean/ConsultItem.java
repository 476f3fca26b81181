/*
 * Holds one message in a consultation thread: its text, creation time, phone, display name and
 * avatar URL, the message and expert ids, and an int source type. objectFromData parses it from
 * JSON with a default Gson, so keys must match field names exactly; the rest is plain get and set.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class ConsultItem implements Serializable {

    private String content;
    private String create_time;
    private long expert_id;
    private String head_url;
    private long message_id;
    private String phone;
    /**
     * source_type is a plain int with no constants or checks here, so any value the JSON carries
     * is accepted, and a missing key reads as 0.
     */
    private int source_type;
    private String wechat_name;

    public static ConsultItem objectFromData(String str) {

        return new Gson().fromJson(str, ConsultItem.class);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(long expert_id) {
        this.expert_id = expert_id;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(long message_id) {
        this.message_id = message_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public String getWechat_name() {
        return wechat_name;
    }

    public void setWechat_name(String wechat_name) {
        this.wechat_name = wechat_name;
    }
}
