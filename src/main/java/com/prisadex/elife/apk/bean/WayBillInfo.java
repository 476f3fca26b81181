/*
 * Holds one waybill: countDown as a long, money as a double, and the addresses, delivery_time,
 * express_no and id as strings, none of them parsed or checked.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One express waybill.
 */
public class WayBillInfo implements Serializable {

    private long countDown;
    private String delivery_time;
    private String departure_address;
    private String destination_address;
    private String express_no;
    private String id;
    /**
     * An absent money key reads as 0.0, the same as a real zero amount; no rounding is done here.
     */
    private double money;

    public long getCountDown() {
        return countDown;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getDeparture_address() {
        return departure_address;
    }

    public String getDestination_address() {
        return destination_address;
    }

    public String getExpress_no() {
        return express_no;
    }

    public String getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }
}
