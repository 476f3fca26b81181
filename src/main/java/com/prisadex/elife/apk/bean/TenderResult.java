/*
 * Holds one answer with agree_budg as an int, business_id as a long and the rest as strings.
 * Absent numeric keys read as 0, so a business_id of 0 cannot be told from a missing one.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One voter's answer on a company tender.
 */
public class TenderResult implements Serializable {

    private int agree_budg;
    private long business_id;
    private String company_name;
    private String content;
    private String create_time;
    private String phone;
    private String voter_name;

    public int getAgree_budg() {
        return agree_budg;
    }

    public long getBusiness_id() {
        return business_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    /**
     * company_name and content are the only settable fields, so a caller can fill or replace them
     * after binding.
     */
    public void setCompany_name(String company_name) {
        this.company_name = company_name;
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

    public String getPhone() {
        return phone;
    }

    public String getVoter_name() {
        return voter_name;
    }
}
