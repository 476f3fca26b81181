/*
 * Serializable bean holding one product's detail data: id, name and logo, price and
 * discount_price, freight, stock and sell_count, distribution text, service phone, a FeatureBean,
 * two String lists slideImgList and detailImgList, integral values, and several is_ fields. Most
 * values are Strings, so callers parse them before doing arithmetic or comparison; integral and
 * integral_val are the only ints.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情
 */

public class Product_Entry implements Serializable {
    /**
     * The two int integral fields default to 0, while the String is_integral_pay defaults to null.
     */
    private int integral_val;

    private int integral;
    private String discount_price;
    private String goods_logo_url;
    private String goods_name;
    private String id;
    /**
     * price, discount_price and freight_amt are text, so parse them first, e.g.
     * Double.parseDouble("12.5"), before summing.
     */
    private String price;
    private String freight_amt;
    private String introduce;
    private String distribution_method;
    private String distribution_des;
    /**
     * Holds one FeatureBean object, not a list, and is null until set.
     */
    private FeatureBean featurelist;
    private String service_phone;
    /**
     * stock and sell_count are text too, so a stock check must parse before comparing.
     */
    private String stock;
    /**
     * Both image lists start empty rather than null, so an object built without them can still be
     * iterated, though the setters can put null back.
     */
    private List<String> slideImgList = new ArrayList<>();
    private List<String> detailImgList = new ArrayList<>();
    private String sell_count;
    private String is_discount;
    private String is_collection;
    /**
     * is_coupon_pay and is_integral_pay are Strings here, while PayInfo holds both as ints and
     * GoodsOrder holds is_integral_pay as an int, so copying between them needs a conversion such
     * as Integer.parseInt.
     */
    private String is_coupon_pay;
    private String is_integral_pay;
    private String is_on_market;

    public String getIs_on_market() {
        return is_on_market;
    }

    public void setIs_on_market(String is_on_market) {
        this.is_on_market = is_on_market;
    }

    public int getIntegral_val() {
        return integral_val;
    }

    public void setIntegral_val(int integral_val) {
        this.integral_val = integral_val;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getIs_coupon_pay() {
        return is_coupon_pay;
    }

    public void setIs_coupon_pay(String is_coupon_pay) {
        this.is_coupon_pay = is_coupon_pay;
    }

    public String getIs_integral_pay() {
        return is_integral_pay;
    }

    public void setIs_integral_pay(String is_integral_pay) {
        this.is_integral_pay = is_integral_pay;
    }

    public String getFreight_amt() {
        return freight_amt;
    }

    public void setFreight_amt(String freight_amt) {
        this.freight_amt = freight_amt;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getDistribution_method() {
        return distribution_method;
    }

    public void setDistribution_method(String distribution_method) {
        this.distribution_method = distribution_method;
    }

    public String getDistribution_des() {
        return distribution_des;
    }

    public void setDistribution_des(String distribution_des) {
        this.distribution_des = distribution_des;
    }

    public FeatureBean getFeaturelist() {
        return featurelist;
    }

    public void setFeaturelist(FeatureBean featurelist) {
        this.featurelist = featurelist;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }


    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    /**
     * Returns the live list, so adding to it changes this object.
     */
    public List<String> getSlideImgList() {
        return slideImgList;
    }

    public void setSlideImgList(List<String> slideImgList) {
        this.slideImgList = slideImgList;
    }

    public List<String> getDetailImgList() {
        return detailImgList;
    }

    public void setDetailImgList(List<String> detailImgList) {
        this.detailImgList = detailImgList;
    }

    public String getSell_count() {
        return sell_count;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getGoods_logo_url() {
        return goods_logo_url;
    }

    public void setGoods_logo_url(String goods_logo_url) {
        this.goods_logo_url = goods_logo_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
