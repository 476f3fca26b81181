/*
 * Holds the summary of one company tender vote: start, end and creation times as strings, ticket
 * counts, result fields, the estate name and several linked ids. objectFromData fills it from JSON
 * with a default Gson, which matches keys to field names and ignores where the fields are declared
 * in the class. Nothing here relates the counts to one another or parses the time strings.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class CompanyTender implements Serializable {

    private String agree_names;
    private String agree_phone;
    /**
     * agree_tickets, disagree_tickets, not_vote and total_ticket are separate ints taken as given;
     * no sum or check ties them together.
     */
    private int agree_tickets;
    private long business_id;
    private String create_time;
    private int disagree_tickets;
    private String end_time;
    private long extend_vote_id;
    /**
     * extent_type is spelled differently from extend_vote_id; the JSON key must use this exact
     * spelling, or the value stays 0.
     */
    private int extent_type;
    private String house_estate_name;
    private int result;
    private String start_time;
    private int total_ticket;
    /**
     * tenderResult is camelCase while the other fields use underscores, so its JSON key must be
     * tenderResult exactly. It is a separate value from result, and neither is derived from the
     * other.
     */
    private int tenderResult;


    public static CompanyTender objectFromData(String str) {

        return new Gson().fromJson(str, CompanyTender.class);
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getVote_id() {
        return vote_id;
    }

    /**
     * These three fields sit among the methods but are ordinary instance fields; Gson reflection
     * and Java serialization treat them the same as the fields declared above.
     */
    private long vote_id;
    private int vote_state;
    private int not_vote;

    public int getNot_vote() {
        return not_vote;
    }

    public void setNot_vote(int not_vote) {
        this.not_vote = not_vote;
    }

    public int getTenderResult() {
        return tenderResult;
    }

    public void setTenderResult(int tenderResult) {
        this.tenderResult = tenderResult;
    }

    public void setVote_id(long vote_id) {
        this.vote_id = vote_id;
    }

    public long getTender_id() {
        return tender_id;
    }

    public void setTender_id(long tender_id) {
        this.tender_id = tender_id;
    }

    /**
     * tender_id is declared after its own accessors; this placement does not change how it is read
     * or written.
     */
    private long tender_id;


    public String getAgree_names() {
        return agree_names;
    }

    public void setAgree_names(String agree_names) {
        this.agree_names = agree_names;
    }

    public String getAgree_phone() {
        return agree_phone;
    }

    public void setAgree_phone(String agree_phone) {
        this.agree_phone = agree_phone;
    }

    public int getAgree_tickets() {
        return agree_tickets;
    }

    public void setAgree_tickets(int agree_tickets) {
        this.agree_tickets = agree_tickets;
    }

    public long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(long business_id) {
        this.business_id = business_id;
    }

    public int getDisagree_tickets() {
        return disagree_tickets;
    }

    public void setDisagree_tickets(int disagree_tickets) {
        this.disagree_tickets = disagree_tickets;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public long getExtend_vote_id() {
        return extend_vote_id;
    }

    public void setExtend_vote_id(long extend_vote_id) {
        this.extend_vote_id = extend_vote_id;
    }

    public int getExtent_type() {
        return extent_type;
    }

    public void setExtent_type(int extent_type) {
        this.extent_type = extent_type;
    }

    public String getHouse_estate_name() {
        return house_estate_name;
    }

    public void setHouse_estate_name(String house_estate_name) {
        this.house_estate_name = house_estate_name;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }


    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getTotal_ticket() {
        return total_ticket;
    }

    public void setTotal_ticket(int total_ticket) {
        this.total_ticket = total_ticket;
    }

    public int getVote_state() {
        return vote_state;
    }

    public void setVote_state(int vote_state) {
        this.vote_state = vote_state;
    }
}
