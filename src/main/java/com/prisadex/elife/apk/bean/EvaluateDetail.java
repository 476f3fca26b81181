/*
 * Turns a JSON string into one record describing an evaluation: where it applies, who created it,
 * its title, a start and end time, and several integer flags. Each field then has a matching
 * getter and setter. objectFromData is the only code that builds the record from text. After that
 * it is a plain mutable holder with no checks, and implementing Serializable lets the whole record
 * pass through Java serialization as it is.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * No serialization id is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field therefore makes previously serialized copies unreadable.
 */
public class EvaluateDetail implements Serializable {

    /**
     * Gson matches JSON keys to these field names exactly as written, underscores included. If a
     * field is renamed without the key changing, that field stays at its default after parsing
     * (null for text, 0 for numbers) and no error is raised.
     */
    private String belong_region_name;
    private String building_name;
    /**
     * create_by is a long here, so a JSON value for it must be a whole number that fits in 64
     * bits, or parsing fails.
     */
    private long create_by;
    private String create_name;
    /**
     * All times are kept as the text received, and nothing here parses, compares or orders
     * create_time, start_time and end_time.
     */
    private String create_time;
    private String end_time;
    private long evaluate_id;
    private String evaluate_title;
    private String house_estate_name;
    /**
     * is_del, is_template, state and time_space are plain ints, so any integer is accepted and no
     * range is enforced here.
     */
    private int is_del;
    private int is_template;
    private int region_id;
    private String room_num;
    private String start_time;
    private int state;
    private int time_space;
    private String unit_name;

    /**
     * Creates a fresh Gson on each call and returns null for null or empty input. Malformed JSON,
     * or a value that cannot fit its field such as 2.5 or 3000000000 for an int field, makes it
     * throw JsonSyntaxException. Unknown keys are ignored, so {"evaluate_id":7,"x":1} yields
     * evaluate_id 7 with every other field at its default.
     */
    public static EvaluateDetail objectFromData(String str) {

        return new Gson().fromJson(str, EvaluateDetail.class);
    }

    public String getBelong_region_name() {
        return belong_region_name;
    }

    public void setBelong_region_name(String belong_region_name) {
        this.belong_region_name = belong_region_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public long getCreate_by() {
        return create_by;
    }

    public void setCreate_by(long create_by) {
        this.create_by = create_by;
    }

    public String getCreate_name() {
        return create_name;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public long getEvaluate_id() {
        return evaluate_id;
    }

    public void setEvaluate_id(long evaluate_id) {
        this.evaluate_id = evaluate_id;
    }

    public String getEvaluate_title() {
        return evaluate_title;
    }

    public void setEvaluate_title(String evaluate_title) {
        this.evaluate_title = evaluate_title;
    }

    public String getHouse_estate_name() {
        return house_estate_name;
    }

    public void setHouse_estate_name(String house_estate_name) {
        this.house_estate_name = house_estate_name;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getIs_template() {
        return is_template;
    }

    public void setIs_template(int is_template) {
        this.is_template = is_template;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTime_space() {
        return time_space;
    }

    public void setTime_space(int time_space) {
        this.time_space = time_space;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
