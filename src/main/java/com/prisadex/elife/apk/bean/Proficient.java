/*
 * Holds one profile record (phone, names, head image address, introduction, specialty, deletion
 * flag and ids) that objectFromData builds from a JSON string through Gson and that plain getters
 * and setters then expose unchanged.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class Proficient implements Serializable{
    private String phone;

    /**
     * Boxed Long, unlike expert_id, so a missing value stays null instead of becoming 0; unboxing
     * it into a long without a null check throws NullPointerException.
     */
    private Long message_id;//消息小助手专家 message表的id
    private long expert_id;
    private String expert_open_id;
    private String head_url;
    private String introduce;
    /**
     * is_del is an int code that defaults to 0 when absent; nothing here interprets it.
     */
    private int is_del;
    private String real_name;
    private String specialty;
    private String wechat_name;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat_name() {
        return wechat_name;
    }

    public void setWechat_name(String wechat_name) {
        this.wechat_name = wechat_name;
    }

    public Long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(Long message_id) {
        this.message_id = message_id;
    }

    /**
     * Follows the same Gson path as MfundsVoteDetails.objectFromData: null or empty input gives
     * null, malformed JSON throws JsonSyntaxException, and JSON keys must match the field names
     * exactly for fields to be filled.
     */
    public static Proficient objectFromData(String str) {

        return new Gson().fromJson(str, Proficient.class);
    }

    public long getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(long expert_id) {
        this.expert_id = expert_id;
    }

    public String getExpert_open_id() {
        return expert_open_id;
    }

    public void setExpert_open_id(String expert_open_id) {
        this.expert_open_id = expert_open_id;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }
}
