/*
 * A read-only coupon record whose fields, price and dates included, are all strings, so any
 * arithmetic or date check must parse them first.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One coupon of the user's coupon list.
 */
public class Coupons implements Serializable {

    private String addtime;
    private String cata;
    private String id;
    private String lastday;
    private String price;

    public String getAddtime() {
        return addtime;
    }

    public String getCata() {
        return cata;
    }

    public String getId() {
        return id;
    }

    public String getLastday() {
        return lastday;
    }

    public String getPrice() {
        return price;
    }
}
