/*
 * Keeps one record's count, create_date and detail as strings, so a caller shows them as sent and
 * must parse count itself before computing with it.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One points (integral) income or expense record.
 */
public class IntegralTurnover implements Serializable {

    private String count;
    private String create_date;
    private String detail;

    public String getCount() {
        return count;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getDetail() {
        return detail;
    }
}
