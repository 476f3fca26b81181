/*
 * Serializable holder for four string values, jiang, day, qian_open and result, each read and
 * written through a plain getter and setter with no checks, so any field stays null until it is
 * set.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

public class Sngin implements Serializable {
    private String jiang,day,qian_open,result;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getJiang() {
        return jiang;
    }

    public void setJiang(String jiang) {
        this.jiang = jiang;
    }

    public String getQian_open() {
        return qian_open;
    }

    public void setQian_open(String qian_open) {
        this.qian_open = qian_open;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
