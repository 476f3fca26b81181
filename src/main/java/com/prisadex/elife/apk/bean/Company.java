/*
 * Holds one company entry in a vote or tender: name, content text, the vote, tender-detail and
 * business ids, and int agree and if_tender values. objectFromData builds it from JSON with a
 * default Gson, so each JSON key must equal a field name exactly, and absent keys leave ids and
 * ints at 0 and strings at null.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class Company implements Serializable {

    private String company_name;
    private String content;
    private long vote_id;
    private int agree;
    private long tender_detail_id;
    private long business_id;
    private int if_tender;

    public int getIf_tender() {
        return if_tender;
    }

    public void setIf_tender(int if_tender) {
        this.if_tender = if_tender;
    }

    /**
     * Creates a new Gson for every call; the instance keeps no state between parses.
     */
    public static Company objectFromData(String str) {

        return new Gson().fromJson(str, Company.class);
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getVote_id() {
        return vote_id;
    }

    public void setVote_id(long vote_id) {
        this.vote_id = vote_id;
    }

    public  int getAgree() {
        return agree;
    }

    public void setAgree( int agree) {
        this.agree = agree;
    }

    public long getTender_detail_id() {
        return tender_detail_id;
    }

    public void setTender_detail_id(long tender_detail_id) {
        this.tender_detail_id = tender_detail_id;
    }

    public long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(long business_id) {
        this.business_id = business_id;
    }
}
