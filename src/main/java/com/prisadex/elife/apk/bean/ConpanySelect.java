/*
 * Holds one tender vote record: agree and disagree counts with matching name and phone strings,
 * start, end and creation times, a result, a state and a flag for whether a vote was already cast.
 * objectFromData fills it from JSON with a default Gson, matching each key to a field name
 * exactly, and the rest of the class is plain get and set. It is Serializable so a parsed instance
 * can be handed whole to another component.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class ConpanySelect implements Serializable {

    /**
     * agree is an int kept apart from agree_tickets and disagree_tickets; nothing here derives one
     * from the others.
     */
    private int agree;
    /**
     * agree_names and agree_phone, like the disagree pair, are single strings, not lists; Gson
     * will not turn a JSON array into them, and parsing fails if the data holds an array there.
     */
    private String agree_names;
    private String agree_phone;
    private int agree_tickets;
    private String create_time;
    private String disagree_names;
    private String disagree_phone;
    private int disagree_tickets;
    private String end_time;
    private long extend_vote_id;
    private String house_estate_name;
    /**
     * ifvoted is a boolean read through isIfvoted, and its JSON key is ifvoted. When the key is
     * missing it stays false, which looks the same as a real false.
     */
    private boolean ifvoted;
    private int result;
    private String start_time;
    private long tender_id;
    private int total_ticket;
    private int vote_state;

    /**
     * Returns whatever Gson builds. A JSON key whose case or spelling differs from a field, such
     * as tenderId for tender_id, is ignored and leaves that field at its default.
     */
    public static ConpanySelect objectFromData(String str) {

        return new Gson().fromJson(str, ConpanySelect.class);
    }

    public String getDisagree_names() {
        return disagree_names;
    }

    public void setDisagree_names(String disagree_names) {
        this.disagree_names = disagree_names;
    }

    public String getDisagree_phone() {
        return disagree_phone;
    }

    public void setDisagree_phone(String disagree_phone) {
        this.disagree_phone = disagree_phone;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getHouse_estate_name() {
        return house_estate_name;
    }

    public void setHouse_estate_name(String house_estate_name) {
        this.house_estate_name = house_estate_name;
    }

    public boolean isIfvoted() {
        return ifvoted;
    }

    public void setIfvoted(boolean ifvoted) {
        this.ifvoted = ifvoted;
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

    public long getTender_id() {
        return tender_id;
    }

    public void setTender_id(long tender_id) {
        this.tender_id = tender_id;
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
