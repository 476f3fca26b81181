/*
 * Carries the tally of one vote as a Serializable bean that objectFromData builds from a JSON
 * string through Gson, after which getters and setters expose each value unchanged. Room and
 * ticket counts are ints and areas are doubles, and several tallies are kept twice, once in a
 * general field and once in an offline_ or _offline field. Nothing in the class sums, compares or
 * reconciles these figures, so any relation between totals and their parts depends on the data
 * supplied. Gson matches JSON keys to field names exactly, so renaming a field silently stops it
 * from being filled.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the version Java computes changes whenever the members
 * change, and older serialized instances then fail to deserialize.
 */
public class MfundsVoteDetails implements Serializable {

    /**
     * An absent JSON key leaves an int or double field at 0, so a zero tally may mean either no
     * votes or no value sent.
     */
    private double abstention_area;
    private int abstention_room;
    private double agree_area;
    private int agree_room;
    private int agree_tickets_offline;
    private int agree_tickets_online;
    private double disagree_area;
    private int disagree_room;
    /**
     * The time fields are stored as text exactly as received; no parsing or format check happens
     * here, so comparing or ordering them is up to the caller.
     */
    private String end_time;
    private String end_time_fact;
    private long mfunds_id;
    /**
     * null_to_most is an int passed through unchanged; the class attaches no meaning to its
     * values.
     */
    private int null_to_most;
    private double offline_abstention_area;
    private int offline_abstention_room;
    private double offline_area;
    private double offline_disagree_area;
    private int offline_disagree_room;
    private int offline_room;
    private int result;
    /**
     * room_ids and un_room_ids stay raw strings; unlike MainFunds.getpicList, nothing here splits
     * them, so each caller must parse them itself.
     */
    private String room_ids;
    private String start_time;
    private String title;
    /**
     * total_area and total_room are stored values, not computed from the agree, disagree,
     * abstention and unsale fields.
     */
    private double total_area;
    private int total_room;
    private int total_tickets_offline;
    private int total_tickets_online;
    private String un_room_ids;
    private double unsale_area;
    private int unsale_room;
    private long vote_id;
    private int vote_state;
    private int vote_type;
    private double voted_area;
    private double voted_area_offline;
    private int voted_room;
    private int voted_room_offline;
    /**
     * total_ticket is kept apart from total_tickets_online and total_tickets_offline; no code here
     * adds those two up into it or checks that they match.
     */
    private int total_ticket;

    /**
     * A new Gson instance is built on each call. Gson returns null for a null or empty string and
     * throws JsonSyntaxException for malformed JSON, so callers must handle both. Keys missing
     * from the JSON leave fields at 0 or null, and unknown keys are ignored. A value of the wrong
     * type, such as non-numeric text where an int is expected, fails the whole parse, but numeric
     * text such as "12" is accepted for an int field.
     */
    public static MfundsVoteDetails objectFromData(String str) {

        return new Gson().fromJson(str, MfundsVoteDetails.class);
    }

    public int getTotal_ticket() {
        return total_ticket;
    }

    public void setTotal_ticket(int total_ticket) {
        this.total_ticket = total_ticket;
    }

    public double getAbstention_area() {
        return abstention_area;
    }

    public void setAbstention_area(double abstention_area) {
        this.abstention_area = abstention_area;
    }

    public int getAbstention_room() {
        return abstention_room;
    }

    public void setAbstention_room(int abstention_room) {
        this.abstention_room = abstention_room;
    }

    public double getAgree_area() {
        return agree_area;
    }

    public void setAgree_area(double agree_area) {
        this.agree_area = agree_area;
    }

    public int getAgree_room() {
        return agree_room;
    }

    public void setAgree_room(int agree_room) {
        this.agree_room = agree_room;
    }

    public int getAgree_tickets_offline() {
        return agree_tickets_offline;
    }

    public void setAgree_tickets_offline(int agree_tickets_offline) {
        this.agree_tickets_offline = agree_tickets_offline;
    }

    public int getAgree_tickets_online() {
        return agree_tickets_online;
    }

    public void setAgree_tickets_online(int agree_tickets_online) {
        this.agree_tickets_online = agree_tickets_online;
    }

    public double getDisagree_area() {
        return disagree_area;
    }

    public void setDisagree_area(double disagree_area) {
        this.disagree_area = disagree_area;
    }

    public int getDisagree_room() {
        return disagree_room;
    }

    public void setDisagree_room(int disagree_room) {
        this.disagree_room = disagree_room;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time_fact() {
        return end_time_fact;
    }

    public void setEnd_time_fact(String end_time_fact) {
        this.end_time_fact = end_time_fact;
    }

    public long getMfunds_id() {
        return mfunds_id;
    }

    public void setMfunds_id(long mfunds_id) {
        this.mfunds_id = mfunds_id;
    }

    public int getNull_to_most() {
        return null_to_most;
    }

    public void setNull_to_most(int null_to_most) {
        this.null_to_most = null_to_most;
    }

    public double getOffline_abstention_area() {
        return offline_abstention_area;
    }

    public void setOffline_abstention_area(double offline_abstention_area) {
        this.offline_abstention_area = offline_abstention_area;
    }

    public int getOffline_abstention_room() {
        return offline_abstention_room;
    }

    public void setOffline_abstention_room(int offline_abstention_room) {
        this.offline_abstention_room = offline_abstention_room;
    }

    public double getOffline_area() {
        return offline_area;
    }

    public void setOffline_area(double offline_area) {
        this.offline_area = offline_area;
    }

    public double getOffline_disagree_area() {
        return offline_disagree_area;
    }

    public void setOffline_disagree_area(double offline_disagree_area) {
        this.offline_disagree_area = offline_disagree_area;
    }

    public int getOffline_disagree_room() {
        return offline_disagree_room;
    }

    public void setOffline_disagree_room(int offline_disagree_room) {
        this.offline_disagree_room = offline_disagree_room;
    }

    public int getOffline_room() {
        return offline_room;
    }

    public void setOffline_room(int offline_room) {
        this.offline_room = offline_room;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getRoom_ids() {
        return room_ids;
    }

    public void setRoom_ids(String room_ids) {
        this.room_ids = room_ids;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTotal_area() {
        return total_area;
    }

    public void setTotal_area(double total_area) {
        this.total_area = total_area;
    }

    public int getTotal_room() {
        return total_room;
    }

    public void setTotal_room(int total_room) {
        this.total_room = total_room;
    }

    public int getTotal_tickets_offline() {
        return total_tickets_offline;
    }

    public void setTotal_tickets_offline(int total_tickets_offline) {
        this.total_tickets_offline = total_tickets_offline;
    }

    public int getTotal_tickets_online() {
        return total_tickets_online;
    }

    public void setTotal_tickets_online(int total_tickets_online) {
        this.total_tickets_online = total_tickets_online;
    }

    public String getUn_room_ids() {
        return un_room_ids;
    }

    public void setUn_room_ids(String un_room_ids) {
        this.un_room_ids = un_room_ids;
    }

    public double getUnsale_area() {
        return unsale_area;
    }

    public void setUnsale_area(double unsale_area) {
        this.unsale_area = unsale_area;
    }

    public int getUnsale_room() {
        return unsale_room;
    }

    public void setUnsale_room(int unsale_room) {
        this.unsale_room = unsale_room;
    }

    public long getVote_id() {
        return vote_id;
    }

    public void setVote_id(long vote_id) {
        this.vote_id = vote_id;
    }

    public int getVote_state() {
        return vote_state;
    }

    public void setVote_state(int vote_state) {
        this.vote_state = vote_state;
    }

    public int getVote_type() {
        return vote_type;
    }

    public void setVote_type(int vote_type) {
        this.vote_type = vote_type;
    }

    public double getVoted_area() {
        return voted_area;
    }

    public void setVoted_area(double voted_area) {
        this.voted_area = voted_area;
    }

    public double getVoted_area_offline() {
        return voted_area_offline;
    }

    public void setVoted_area_offline(double voted_area_offline) {
        this.voted_area_offline = voted_area_offline;
    }

    public int getVoted_room() {
        return voted_room;
    }

    public void setVoted_room(int voted_room) {
        this.voted_room = voted_room;
    }

    public int getVoted_room_offline() {
        return voted_room_offline;
    }

    public void setVoted_room_offline(int voted_room_offline) {
        this.voted_room_offline = voted_room_offline;
    }
}
