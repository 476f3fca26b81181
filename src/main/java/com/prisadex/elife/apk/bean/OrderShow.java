/*
 * Carries one order's display data as a Serializable bean: add_time, total and zt, the order_user,
 * order_tel and order_addr values, and the beihuo, song and end groups, each with a user, a time
 * and a phone. It also holds a list of ShowOrderInfo entries. Every field except order_list is a
 * String, and no field has a default, so any value never set reads back as null.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

public class OrderShow implements Serializable {
    private String add_time;
    /**
     * Held as text, so any sum or comparison must parse it first.
     */
    private String total;
    private String zt;
    private String order_user;
    private String order_tel;
    private String order_addr;
    /**
     * The beihuo, song and end groups each pair a user, a time and a phone; beihuo_tel is declared
     * after end_time but belongs with this group.
     */
    private String beihuo_user;
    private String beihuo_time;
    private String song_user;
    private String song_tel;
    private String song_time;
    private String end_user;
    private String end_tel;
    private String end_time;
    private String beihuo_tel;

    public String getBeihuo_tel() {
        return beihuo_tel;
    }

    public void setBeihuo_tel(String beihuo_tel) {
        this.beihuo_tel = beihuo_tel;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getOrder_tel() {
        return order_tel;
    }

    public void setOrder_tel(String order_tel) {
        this.order_tel = order_tel;
    }

    public String getOrder_user() {
        return order_user;
    }

    public void setOrder_user(String order_user) {
        this.order_user = order_user;
    }

    public String getOrder_addr() {
        return order_addr;
    }

    public void setOrder_addr(String order_addr) {
        this.order_addr = order_addr;
    }

    /**
     * Declared among the accessors rather than with the other fields, and null until set.
     */
    private List<ShowOrderInfo> order_list;

    public String getBeihuo_user() {
        return beihuo_user;
    }

    public void setBeihuo_user(String beihuo_user) {
        this.beihuo_user = beihuo_user;
    }

    public String getBeihuo_time() {
        return beihuo_time;
    }

    public void setBeihuo_time(String beihuo_time) {
        this.beihuo_time = beihuo_time;
    }

    public String getSong_user() {
        return song_user;
    }

    public void setSong_user(String song_user) {
        this.song_user = song_user;
    }

    public String getSong_tel() {
        return song_tel;
    }

    public void setSong_tel(String song_tel) {
        this.song_tel = song_tel;
    }

    public String getSong_time() {
        return song_time;
    }

    public void setSong_time(String song_time) {
        this.song_time = song_time;
    }

    public String getEnd_user() {
        return end_user;
    }

    public void setEnd_user(String end_user) {
        this.end_user = end_user;
    }

    public String getEnd_tel() {
        return end_tel;
    }

    public void setEnd_tel(String end_tel) {
        this.end_tel = end_tel;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public List<ShowOrderInfo> getOrder_list() {
        return order_list;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show up here.
     */
    public void setOrder_list(List<ShowOrderInfo> order_list) {
        this.order_list = order_list;
    }
}
