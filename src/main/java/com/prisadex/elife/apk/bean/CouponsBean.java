/*
 * Holds server coupon data behind getters alone, plus one client flag, select, which is the only
 * field with a setter. Counts such as dist_amt, integral, limit_num and sale_num are ints. Price,
 * number and sale_people_num are strings and need parsing before any arithmetic.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One coupon that can be bought or used.
 */
public class CouponsBean implements Serializable {

    private String coupon_icon_url;
    private String coupon_id;
    private String coupon_name;
    private int dist_amt;
    private String get_date;
    private int integral;
    private int limit_num;
    private String mfname;
    private String number;
    private String overtime;
    private String price;
    /**
     * The sale window's start and end are strings, so comparing them with a time requires parsing.
     */
    private String sale_begin_time;
    private String sale_end_time;
    private int sale_num;
    private String sale_people_num;
    private String tmc_id;
    private String tname;
    private String use_address;
    /**
     * Not sent by the server: whether the user has ticked this coupon in a list.
     */
    private boolean select;

    public String getCoupon_icon_url() {
        return coupon_icon_url;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public int getDist_amt() {
        return dist_amt;
    }

    public String getGet_date() {
        return get_date;
    }

    public int getIntegral() {
        return integral;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public String getMfname() {
        return mfname;
    }

    public String getNumber() {
        return number;
    }

    public String getOvertime() {
        return overtime;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_begin_time() {
        return sale_begin_time;
    }

    public String getSale_end_time() {
        return sale_end_time;
    }

    public int getSale_num() {
        return sale_num;
    }

    public String getSale_people_num() {
        return sale_people_num;
    }

    public String getTmc_id() {
        return tmc_id;
    }

    public String getTname() {
        return tname;
    }

    public String getUse_address() {
        return use_address;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Changes only this object, so ticking one coupon leaves the others in the list untouched.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
