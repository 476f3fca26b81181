/*
 * Serializable bean holding one item's payment-request data: couponCash, detail and product ids,
 * is_coupon_pay and is_integral_pay as ints, item count, manufactor_id, total price, tmc_ids, logo
 * URL and product name. It has no logic of its own; each field has one getter and one setter.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * 订单提交获取的数据
 */

public class PayInfo implements Serializable{
    /**
     * Held as a float, but setCouponCash takes an int, so only whole amounts can be set through
     * it, e.g. 5 reads back as 5.0.
     */
    private float couponCash;
    private String detail_id;
    private int is_coupon_pay;
    private int is_integral_pay;
    private int item_count;
    private String manufactor_id;
    private String pro_aid;
    private double total_price;
    /**
     * Starts non-null, unlike the other String fields, which read as null until set.
     */
    private String tmc_ids = "";

    private String goods_logo_url;
    private String prod_name;

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public float getCouponCash() {
        return couponCash;
    }

    /**
     * The int argument widens to float on assignment.
     */
    public void setCouponCash(int couponCash) {
        this.couponCash = couponCash;
    }

    public String getTmc_ids() {
        return tmc_ids;
    }

    public void setTmc_ids(String tmc_ids) {
        this.tmc_ids = tmc_ids;
    }

    public String getManufactor_id() {
        return manufactor_id;
    }

    public void setManufactor_id(String manufactor_id) {
        this.manufactor_id = manufactor_id;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public int getIs_coupon_pay() {
        return is_coupon_pay;
    }

    public void setIs_coupon_pay(int is_coupon_pay) {
        this.is_coupon_pay = is_coupon_pay;
    }

    public String getPro_aid() {
        return pro_aid;
    }

    public void setPro_aid(String pro_aid) {
        this.pro_aid = pro_aid;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public int getIs_integral_pay() {
        return is_integral_pay;
    }

    public void setIs_integral_pay(int is_integral_pay) {
        this.is_integral_pay = is_integral_pay;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getGoods_logo_url() {
        return goods_logo_url;
    }

    public void setGoods_logo_url(String goods_logo_url) {
        this.goods_logo_url = goods_logo_url;
    }
}
