/*
 * Carries one record as a flat set of String fields, all null until set, stored and returned
 * exactly as given through plain accessors with no checks, and written whole by default Java
 * serialization.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * Many field names match FixInfo, but the two classes share no parent, so a change to one is not
 * reflected in the other and copying between them must be done field by field.
 */
public class MoveCarInfo implements Serializable {
    private String add_tel;
    private String add_time;
    private String add_user;
    /**
     * car has no counterpart in FixInfo; like the rest it is free text with no format check.
     */
    private String car;
    private String ceng;
    private String content;
    private String dy;
    private String fw;
    private String kefu_id;
    /**
     * kefu_time and add_time are text, not dates, so any ordering or comparison needs parsing by
     * the caller.
     */
    private String kefu_time;
    private String ld;
    /**
     * Only pic_1 is held here, whereas FixInfo also has pic and pic_2.
     */
    private String pic_1;
    private String xq;
    private String yz;
    private String yz_tel;
    private String zt;
    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getLd() {
        return ld;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public String getDy() {
        return dy;
    }

    public void setDy(String dy) {
        this.dy = dy;
    }

    public String getCeng() {
        return ceng;
    }

    public void setCeng(String ceng) {
        this.ceng = ceng;
    }

    public String getFw() {
        return fw;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    public String getYz() {
        return yz;
    }

    public void setYz(String yz) {
        this.yz = yz;
    }

    public String getYz_tel() {
        return yz_tel;
    }

    public void setYz_tel(String yz_tel) {
        this.yz_tel = yz_tel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_user() {
        return add_user;
    }

    public void setAdd_user(String add_user) {
        this.add_user = add_user;
    }

    public String getAdd_tel() {
        return add_tel;
    }

    public void setAdd_tel(String add_tel) {
        this.add_tel = add_tel;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getKefu_id() {
        return kefu_id;
    }

    public void setKefu_id(String kefu_id) {
        this.kefu_id = kefu_id;
    }

    public String getKefu_time() {
        return kefu_time;
    }

    public void setKefu_time(String kefu_time) {
        this.kefu_time = kefu_time;
    }

    public String getPic_1() {
        return pic_1;
    }

    public void setPic_1(String pic_1) {
        this.pic_1 = pic_1;
    }
}
