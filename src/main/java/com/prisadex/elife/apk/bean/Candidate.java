/*
 * Holds one election candidate: identity and profile fields, the election and business ids it
 * belongs to, and several int flags and counts under agree-style names. Everything is plain get
 * and set with no validation, and the class is Serializable so instances can be passed whole
 * between components.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

public class Candidate implements Serializable {
    /**
     * agree_budg, agree_auth and agree are separate ints with no logic tying them together here;
     * each holds whatever the caller stores.
     */
    private int agree_budg;
    private int agree_auth;
    private int agree;
    private int candidate_age;
    private String candidate_company_name;
    private long candidate_id;
    private String candidate_name;
    private String candidate_profession;
    private int count_agree;
    private long business_id;
    private long election_id;
    private int for_title;
    /**
     * gender and for_title are plain ints with no named constants or range checks here, so any int
     * is accepted and an unset one reads as 0.
     */
    private int gender;
    private String remark;

    public long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(long business_id) {
        this.business_id = business_id;
    }

    public int getAgree_budg() {
        return agree_budg;
    }

    public void setAgree_budg(int agree_budg) {
        this.agree_budg = agree_budg;
    }

    public int getAgree_auth() {
        return agree_auth;
    }

    public void setAgree_auth(int agree_auth) {
        this.agree_auth = agree_auth;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public int getCandidate_age() {
        return candidate_age;
    }

    public void setCandidate_age(int candidate_age) {
        this.candidate_age = candidate_age;
    }

    public String getCandidate_company_name() {
        return candidate_company_name;
    }

    public void setCandidate_company_name(String candidate_company_name) {
        this.candidate_company_name = candidate_company_name;
    }

    public long getCandidate_id() {
        return candidate_id;
    }

    public void setCandidate_id(long candidate_id) {
        this.candidate_id = candidate_id;
    }

    public String getCandidate_name() {
        return candidate_name;
    }

    public void setCandidate_name(String candidate_name) {
        this.candidate_name = candidate_name;
    }

    public String getCandidate_profession() {
        return candidate_profession;
    }

    public void setCandidate_profession(String candidate_profession) {
        this.candidate_profession = candidate_profession;
    }

    public int getCount_agree() {
        return count_agree;
    }

    public void setCount_agree(int count_agree) {
        this.count_agree = count_agree;
    }

    public long getElection_id() {
        return election_id;
    }

    public void setElection_id(long election_id) {
        this.election_id = election_id;
    }

    public int getFor_title() {
        return for_title;
    }

    public void setFor_title(int for_title) {
        this.for_title = for_title;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "{" +
                "candidate_age=" + candidate_age +
                ", candidate_company_name='" + candidate_company_name + '\'' +
                ", candidate_id=" + candidate_id +
                ", candidate_name='" + candidate_name + '\'' +
                ", candidate_profession='" + candidate_profession + '\'' +
                ", count_agree=" + count_agree +
                ", election_id=" + election_id +
                ", for_title=" + for_title +
                ", gender=" + gender +
                ", remark='" + remark + '\'' +
                ", agree=" + agree +
                '}';
    }
}
