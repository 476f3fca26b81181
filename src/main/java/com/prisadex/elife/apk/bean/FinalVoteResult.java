/*
 * Parses a JSON string into one vote-result record. The record holds four per-channel results as
 * text, two overall totals as doubles, and a phone, room id and start time, each exposed through a
 * getter and setter. objectFromData builds the record, and callers then read the values unchanged.
 * Nothing here derives the totals from the per-channel results, so each value is only what the
 * source sent.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class FinalVoteResult implements Serializable{

    /**
     * The four per-channel results are Strings, while the two totals are doubles. Callers
     * therefore get the parts as text and only the totals as numbers, and must parse the parts
     * themselves to do any arithmetic with them.
     */
    private String offlineAgreeAreaRes;
    private String offlineAgreeRoomRes;
    private String onlineAgreeAreaRes;
    private String onlineAgreeRoomRes;
    private String phone;
    /**
     * room_id is a long, so a JSON number too large for 64 bits, or a fractional one, makes
     * parsing fail.
     */
    private long room_id;
    private String start_time;
    /**
     * A missing key leaves these totals at 0.0, which cannot be told apart from a real zero.
     */
    private double totalAgreeAreaScale;
    private double totalAgreeRoomScale;

    /**
     * Returns null for null or empty input and throws JsonSyntaxException on malformed JSON. Keys
     * that match no field are dropped, so {"phone":"x","extra":1} gives phone "x" and every other
     * field at its default.
     */
    public static FinalVoteResult objectFromData(String str) {

        return new Gson().fromJson(str, FinalVoteResult.class);
    }

    public String getOfflineAgreeAreaRes() {
        return offlineAgreeAreaRes;
    }

    public void setOfflineAgreeAreaRes(String offlineAgreeAreaRes) {
        this.offlineAgreeAreaRes = offlineAgreeAreaRes;
    }

    public String getOfflineAgreeRoomRes() {
        return offlineAgreeRoomRes;
    }

    public void setOfflineAgreeRoomRes(String offlineAgreeRoomRes) {
        this.offlineAgreeRoomRes = offlineAgreeRoomRes;
    }

    public String getOnlineAgreeAreaRes() {
        return onlineAgreeAreaRes;
    }

    public void setOnlineAgreeAreaRes(String onlineAgreeAreaRes) {
        this.onlineAgreeAreaRes = onlineAgreeAreaRes;
    }

    public String getOnlineAgreeRoomRes() {
        return onlineAgreeRoomRes;
    }

    public void setOnlineAgreeRoomRes(String onlineAgreeRoomRes) {
        this.onlineAgreeRoomRes = onlineAgreeRoomRes;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public double getTotalAgreeAreaScale() {
        return totalAgreeAreaScale;
    }

    public void setTotalAgreeAreaScale(double totalAgreeAreaScale) {
        this.totalAgreeAreaScale = totalAgreeAreaScale;
    }

    public double getTotalAgreeRoomScale() {
        return totalAgreeRoomScale;
    }

    public void setTotalAgreeRoomScale(double totalAgreeRoomScale) {
        this.totalAgreeRoomScale = totalAgreeRoomScale;
    }
}
