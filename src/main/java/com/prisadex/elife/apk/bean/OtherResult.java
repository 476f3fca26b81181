/*
 * Holds one answer's agree_budg as an int and create_time, phone and voter_name as strings; an
 * absent agree_budg reads as 0, the int default.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One voter's answer to an "other" vote.
 */
public class OtherResult implements Serializable {

    private int agree_budg;
    private String create_time;
    private String phone;
    private String voter_name;

    public int getAgree_budg() {
        return agree_budg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPhone() {
        return phone;
    }

    public String getVoter_name() {
        return voter_name;
    }
}
