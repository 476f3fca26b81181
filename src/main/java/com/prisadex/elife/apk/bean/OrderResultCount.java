/*
 * Holds five order counts as strings, each starting at "0", so a getter returns "0" rather than
 * null for a count that was never set. It is a plain Serializable bean with one getter and one
 * setter per field.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

public class OrderResultCount implements Serializable{
    /**待支付订单*/
    private String order_topay="0";
    /**待配送订单*/
    private String order_tosend="0";
    /**待收货订单*/
    private String order_toaccept="0";
    /**待评论订单*/
    private String order_toevalu="0";
    /**退货数量统计*/
    private String order_torefund="0";

    public String getOrder_topay() {
        return order_topay;
    }

    public void setOrder_topay(String order_topay) {
        this.order_topay = order_topay;
    }

    public String getOrder_tosend() {
        return order_tosend;
    }

    public void setOrder_tosend(String order_tosend) {
        this.order_tosend = order_tosend;
    }

    public String getOrder_toaccept() {
        return order_toaccept;
    }

    public void setOrder_toaccept(String order_toaccept) {
        this.order_toaccept = order_toaccept;
    }

    public String getOrder_toevalu() {
        return order_toevalu;
    }

    public void setOrder_toevalu(String order_toevalu) {
        this.order_toevalu = order_toevalu;
    }

    public String getOrder_torefund() {
        return order_torefund;
    }

    public void setOrder_torefund(String order_torefund) {
        this.order_torefund = order_torefund;
    }
}
