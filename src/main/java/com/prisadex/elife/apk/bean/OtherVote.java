/*
 * Carries one vote record with its tallies, its contact and creation details, and the current
 * user's own ballot on it, as a Serializable bean. Most fields are private values with a getter
 * and setter that pass them through unchanged. The six ballot fields declared last have getters
 * only, so they can be filled only by reflection-based mapping or Java deserialization, never
 * through a setter. Areas are doubles and room and ticket counts ints, and the class neither
 * derives nor checks any of them.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the fields alters the computed version and
 * stops earlier serialized instances from being read.
 */
public class OtherVote implements Serializable {

    /**
     * Each tally pairs an area (double) with a room count (int); absent values stay at 0, so zero
     * may mean either nothing counted or nothing sent.
     */
    private double abstention_area;
    private int abstention_room;
    private double agree_area;
    private int agree_room;
    private int agree_tickets_offline;
    private int agree_tickets_online;
    private String contact_name;
    private String contact_phone;
    private String content;
    /**
     * create_by is a long id and create_type an int code; both default to 0 and neither is
     * interpreted here.
     */
    private long create_by;
    /**
     * create_time, start_time and end_time are kept as strings in whatever format the data
     * carries; nothing here parses or orders them.
     */
    private String create_time;
    private int create_type;
    private double disagree_area;
    private int disagree_room;
    private String end_time;
    /**
     * from_null_area and from_null_room pair an area with a room count like the other tallies;
     * nothing here relates them to null_to_most.
     */
    private double from_null_area;
    private int from_null_room;
    private long house_estate_id;
    private String house_estate_name;
    private long mfunds_id;
    private int null_to_most;
    private double offline_abstention_area;
    private int offline_abstention_room;
    private double offline_area;
    private double offline_disagree_area;
    private int offline_disagree_room;
    private int offline_room;
    /**
     * other_vote_id, vote_id, mfunds_id and house_estate_id are independent longs; nothing in the
     * class links them or checks that they agree.
     */
    private long other_vote_id;
    /**
     * other_vote_state and vote_state are two separate int codes, and no code here keeps them in
     * step.
     */
    private int other_vote_state;
    /**
     * reckon_in is an int code passed through unchanged by its accessors.
     */
    private int reckon_in;
    private String remark;
    private int result;
    private String start_time;
    private String title;
    private double total_area;
    private int total_room;
    private int total_ticket;
    private int total_tickets_offline;
    private int total_tickets_online;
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
     * Fields of the "附签" (extends) votes: the user's own choice (0 disagree, 1 agree, 2 waiver),
     * whether the user has voted, the two tallies, the committee term and the extend vote's id.
     */
    private int agree;
    /**
     * A primitive boolean defaults to false, so a record without this value reads as not voted.
     * Since agree also defaults to 0, the same code as a disagree choice, read agree only when
     * ifvoted is true.
     */
    private boolean ifvoted;
    private int agree_tickets;
    private int disagree_tickets;
    /**
     * election_grade is an int and defaults to 0 when no value is supplied.
     */
    private int election_grade;
    /**
     * extend_vote_id stays 0 when no value is supplied, like the other long ids.
     */
    private long extend_vote_id;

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

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_by() {
        return create_by;
    }

    public void setCreate_by(long create_by) {
        this.create_by = create_by;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getCreate_type() {
        return create_type;
    }

    public void setCreate_type(int create_type) {
        this.create_type = create_type;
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

    public double getFrom_null_area() {
        return from_null_area;
    }

    public void setFrom_null_area(double from_null_area) {
        this.from_null_area = from_null_area;
    }

    public int getFrom_null_room() {
        return from_null_room;
    }

    public void setFrom_null_room(int from_null_room) {
        this.from_null_room = from_null_room;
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

    public long getOther_vote_id() {
        return other_vote_id;
    }

    public void setOther_vote_id(long other_vote_id) {
        this.other_vote_id = other_vote_id;
    } public int getReckon_in() {
        return reckon_in;
    }

    public void setReckon_in(int reckon_in) {
        this.reckon_in = reckon_in;
    }

    public int getOther_vote_state() {
        return other_vote_state;
    }

    public void setOther_vote_state(int other_vote_state) {
        this.other_vote_state = other_vote_state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public int getTotal_ticket() {
        return total_ticket;
    }

    public void setTotal_ticket(int total_ticket) {
        this.total_ticket = total_ticket;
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

    /**
     * Returns the raw choice code with no mapping; pair it with isIfvoted, because 0 is both the
     * default and a real choice.
     */
    public int getAgree() {
        return agree;
    }

    /**
     * The is prefix follows bean naming for a boolean field; the value comes only from
     * deserialization because there is no setter.
     */
    public boolean isIfvoted() {
        return ifvoted;
    }

    /**
     * agree_tickets and disagree_tickets are separate from the online and offline ticket fields;
     * nothing here adds them together.
     */
    public int getAgree_tickets() {
        return agree_tickets;
    }

    public int getDisagree_tickets() {
        return disagree_tickets;
    }

    public int getElection_grade() {
        return election_grade;
    }

    /**
     * Like the other getter-only fields, this value has no setter and keeps its default of 0
     * unless deserialization supplies it.
     */
    public long getExtend_vote_id() {
        return extend_vote_id;
    }
}
