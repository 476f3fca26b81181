/*
 * Parses a JSON string into one vote or election record. The record holds tallies split into
 * agree, disagree, abstention and unsold parts, each given both as an area and as a room count,
 * plus separate offline and online ticket counts, overall totals, and ids, names, times and
 * integer states. objectFromData builds the record, and every field is then read and written
 * through a plain getter or setter. No method here computes shares or checks that the parts add up
 * to the totals, so any such arithmetic and its edge cases belong to the caller.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * No serialization id is declared, so Java derives one from the field set. Any change to these
 * fields makes older serialized copies unreadable.
 */
public class KarmaVote implements Serializable{

    /**
     * Tallies come in pairs: an area as a double and a room count as an int. A fractional value
     * such as 12.5 is accepted for an area field, but it makes parsing fail on a room field.
     */
    private double abstention_area;
    private int abstention_room;
    private double agree_area;
    private int agree_room;
    /**
     * Ticket counts are kept separately for offline and online, and no combined ticket total is
     * derived from them here.
     */
    private int agree_tickets_offline;
    private int agree_tickets_online;
    private String building_name;
    private int count_candidate;
    private int count_post;
    /**
     * create_by is a String in this class. A JSON number is still accepted and kept as its text,
     * so 42 becomes "42".
     */
    private String create_by;
    private String create_time;
    private double disagree_area;
    private int disagree_room;
    /**
     * ele_state, election_grade, vote_state, vote_type, see_type and result are plain ints. No set
     * of allowed values is checked, and each reads 0 when its key is absent.
     */
    private int ele_state;
    private int election_grade;
    /**
     * election_id, mfunds_id, vote_id and the estate and street-office ids are longs. A fractional
     * or oversized JSON number for any of them makes parsing throw.
     */
    private long election_id;
    private String end_time;
    private int have_extend;
    private long house_estate_id;
    private String house_estate_name;
    private long mfunds_id;
    private int null_to_most;
    /**
     * The offline_* values sit alongside the main tallies, but nothing here adds them to or
     * subtracts them from those tallies. Whether the main figures include them is not decided in
     * this class.
     */
    private double offline_abstention_area;
    private int offline_abstention_room;
    private double offline_area;
    private double offline_disagree_area;
    private int offline_disagree_room;
    private int offline_room;
    private String organization;
    private int result;
    private String room_num;
    private int see_type;
    private int sponsor;
    private int standby_post;
    /**
     * Times are held as received text, and no check makes start_time come before end_time.
     */
    private String start_time;
    private long street_office_id;
    private String street_office_name;
    /**
     * The totals are taken as sent. Code that computes a share must handle total_area of 0.0,
     * which is also the value when the key is missing: 5.0 / 0.0 gives Infinity and 0.0 / 0.0
     * gives NaN in Java. An int division such as agree_room / total_room with total_room 0 throws
     * ArithmeticException.
     */
    private double total_area;
    private int total_room;
    private int total_tickets_offline;
    private int total_tickets_online;
    private String unit_name;
    /**
     * The unsold area and room values are kept apart from the agree, disagree and abstention
     * tallies, and nothing here folds them into the totals.
     */
    private double unsale_area;
    private int unsale_room;
    private long vote_id;
    private int vote_state;
    private int vote_type;
    /**
     * voted_area and voted_room have separate offline counterparts, and nothing here keeps the two
     * in step.
     */
    private double voted_area;
    private double voted_area_offline;
    private int voted_room;
    private int voted_room_offline;

    /**
     * Returns null for null or empty input. It throws JsonSyntaxException on malformed JSON or on
     * a value that cannot fit its field. For example, {"agree_room":3,"total_area":120.5} gives
     * agree_room 3 and total_area 120.5, with all other numbers at 0 and all strings null.
     */
    public static KarmaVote objectFromData(String str) {

        return new Gson().fromJson(str, KarmaVote.class);
    }

    /**
     * The getters and setters below store and return values unchanged without validating them, so
     * a negative count or area that is set stays negative.
     */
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

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public int getCount_candidate() {
        return count_candidate;
    }

    public void setCount_candidate(int count_candidate) {
        this.count_candidate = count_candidate;
    }

    public int getCount_post() {
        return count_post;
    }

    public void setCount_post(int count_post) {
        this.count_post = count_post;
    }

    public String getCreate_by() {
        return create_by;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public int getEle_state() {
        return ele_state;
    }

    public void setEle_state(int ele_state) {
        this.ele_state = ele_state;
    }

    public int getElection_grade() {
        return election_grade;
    }

    public void setElection_grade(int election_grade) {
        this.election_grade = election_grade;
    }

    public long getElection_id() {
        return election_id;
    }

    public void setElection_id(long election_id) {
        this.election_id = election_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getHave_extend() {
        return have_extend;
    }

    public void setHave_extend(int have_extend) {
        this.have_extend = have_extend;
    }

    public long getHouse_estate_id() {
        return house_estate_id;
    }

    public void setHouse_estate_id(long house_estate_id) {
        this.house_estate_id = house_estate_id;
    }

    public String getHouse_estate_name() {
        return house_estate_name;
    }

    public void setHouse_estate_name(String house_estate_name) {
        this.house_estate_name = house_estate_name;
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

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    /**
     * result is stored exactly as sent, and no value of it is derived from the tallies in this
     * class.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public int getSee_type() {
        return see_type;
    }

    public void setSee_type(int see_type) {
        this.see_type = see_type;
    }

    public int getSponsor() {
        return sponsor;
    }

    public void setSponsor(int sponsor) {
        this.sponsor = sponsor;
    }

    public int getStandby_post() {
        return standby_post;
    }

    public void setStandby_post(int standby_post) {
        this.standby_post = standby_post;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public long getStreet_office_id() {
        return street_office_id;
    }

    public void setStreet_office_id(long street_office_id) {
        this.street_office_id = street_office_id;
    }

    public String getStreet_office_name() {
        return street_office_name;
    }

    public void setStreet_office_name(String street_office_name) {
        this.street_office_name = street_office_name;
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

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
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

    /**
     * Returns 0 both when the key was absent and when the source sent 0, so callers cannot use 0
     * to tell the two cases apart.
     */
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

    /**
     * Like the other setters, this one accepts any int. Keeping voted_room_offline consistent with
     * voted_room is left to the caller.
     */
    public void setVoted_room_offline(int voted_room_offline) {
        this.voted_room_offline = voted_room_offline;
    }
}
