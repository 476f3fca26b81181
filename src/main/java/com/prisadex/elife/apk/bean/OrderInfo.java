/*
 * Holds an order's amounts as numbers and the rest as text: amt and freight_amt are floats,
 * integration an int, while accumulate_points, logo, merchant_id and name stay strings.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * A shop order to pay: amount, freight, points and shop.
 */
public class OrderInfo implements Serializable {

    private String accumulate_points;
    /**
     * An absent amt or freight_amt key leaves 0.0, so a missing amount cannot be told from a real
     * zero.
     */
    private float amt;
    private float freight_amt;
    private int integration;
    private String logo;
    private String merchant_id;
    private String name;

    public String getAccumulate_points() {
        return accumulate_points;
    }

    public float getAmt() {
        return amt;
    }

    public float getFreight_amt() {
        return freight_amt;
    }

    public int getIntegration() {
        return integration;
    }

    public String getLogo() {
        return logo;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getName() {
        return name;
    }
}
