/*
 * A read-only refund record whose order lines reuse IndentBean's item type. refund_validity is the
 * only field with a setter.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One after-sales (refund) record of a shop order, with its order items.
 */
public class AfterSales implements Serializable {

    private int check_status;
    private String create_date;
    private List<IndentBean.IndentItem> detail;
    private int id;
    private String merchant_name;
    private String refund_validity;

    public int getCheck_status() {
        return check_status;
    }

    public String getCreate_date() {
        return create_date;
    }

    public List<IndentBean.IndentItem> getDetail() {
        return detail;
    }

    public int getId() {
        return id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getRefund_validity() {
        return refund_validity;
    }

    /**
     * Replaces the value in this object only. Every other field stays as it was received.
     */
    public void setRefund_validity(String refund_validity) {
        this.refund_validity = refund_validity;
    }
}
