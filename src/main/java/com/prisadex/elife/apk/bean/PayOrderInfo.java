/*
 * Serializable bean for order-submission data: accumulate_points and integration values, plus
 * cartsInfo, a map from String keys to MerchantOrder groups. Each MerchantOrder carries one
 * merchant's details, totals, freight, leavemsg and a detaillist of GoodsOrder items.
 * MerchantOrder and GoodsOrder are non-static inner classes, so code that creates one needs an
 * enclosing PayOrderInfo, written outer.new MerchantOrder().
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单提交获取的数据
 */

public class PayOrderInfo implements Serializable {

    /**
     * Held as a String while integration is an int, so the two come back as different types.
     */
    private String accumulate_points;
    private int integration;

    /**
     * Null until set; no default map is created, so callers must check it before reading.
     */
    private Map<String, MerchantOrder> cartsInfo;

    public String getAccumulate_points() {
        return accumulate_points;
    }

    public void setAccumulate_points(String accumulate_points) {
        this.accumulate_points = accumulate_points;
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }


    /**
     * As a non-static inner class, each instance keeps a hidden reference to its enclosing
     * PayOrderInfo, and Java serialization writes that object along with it.
     */
    public class MerchantOrder implements Serializable {
        private int give_Integral;
        private String logo;
        private String merchant_id;
        private String name;
        private String promotion_name;
        private double itemTotal;
        private int itemIntegtal;
        private int integtal_Pay;
        private double full_amt;
        private String leavemsg;
        private int buyCount;
        private double item_freight_amt;
        private List<PayOrderInfo.GoodsOrder> detaillist;

        /**
         * detaillist and leavemsg are non-null from the start; logo, merchant_id, name and
         * promotion_name stay null until set.
         */
        public MerchantOrder() {
            this.detaillist = new ArrayList<>();
            this.leavemsg = "";
            this.buyCount = 0;

        }

        public int getGive_Integral() {
            return give_Integral;
        }

        public void setGive_Integral(int give_Integral) {
            this.give_Integral = give_Integral;
        }

        public double getFull_amt() {
            return full_amt;
        }

        public void setItemTotal(double itemTotal) {
            this.itemTotal = itemTotal;
        }

        public int getIntegtal_Pay() {
            return integtal_Pay;
        }

        public void setIntegtal_Pay(int integtal_Pay) {
            this.integtal_Pay = integtal_Pay;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public double getItem_freight_amt() {
            return item_freight_amt;
        }

        public void setItem_freight_amt(double item_freight_amt) {
            this.item_freight_amt = item_freight_amt;
        }

        public void setFull_amt(double full_amt) {

            this.full_amt = full_amt;
        }

        public double getItemTotal() {
            return itemTotal;
        }

        public int getItemIntegtal() {
            return itemIntegtal;
        }

        public void setItemIntegtal(int itemIntegtal) {
            this.itemIntegtal = itemIntegtal;
        }

        public String getLeavemsg() {
            return leavemsg;
        }

        public void setLeavemsg(String leavemsg) {
            this.leavemsg = leavemsg;
        }

        /**
         * Returns the live list, so items added through it belong to this MerchantOrder.
         */
        public List<GoodsOrder> getDetaillist() {
            return detaillist;
        }

        /**
         * Replaces the list reference itself, so passing null undoes the constructor's empty list.
         */
        public void setDetaillist(List<GoodsOrder> detaillist) {
            this.detaillist = detaillist;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }


    }


    /**
     * Also a non-static inner class; its hidden reference is to the enclosing PayOrderInfo, not to
     * any MerchantOrder that lists it.
     */
    public class GoodsOrder implements Serializable {
        private String cartid;
        private String feature_value;
        private String feature_value_id;
        private int give_integral;
        private String goods_logo_url;
        private int is_integral_pay;
        private int item_count;
        private String pro_aid;
        /**
         * price and freight_amt are doubles here, while Product_Entry keeps price and freight_amt
         * as Strings, so copying between them needs parsing.
         */
        private double price;
        private String prod_name;
        private double freight_amt;

        public String getFeature_value() {
            return feature_value;
        }

        public void setFeature_value(String feature_value) {
            this.feature_value = feature_value;
        }

        public double getFreight_amt() {
            return freight_amt;
        }

        public void setFreight_amt(double freight_amt) {
            this.freight_amt = freight_amt;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getCartid() {
            return cartid;
        }

        public void setCartid(String cartid) {
            this.cartid = cartid;
        }

        public String getFeature_value_id() {
            return feature_value_id;
        }

        public void setFeature_value_id(String feature_value_id) {
            this.feature_value_id = feature_value_id;
        }

        public int getGive_integral() {
            return give_integral;
        }

        public void setGive_integral(int give_integral) {
            this.give_integral = give_integral;
        }

        public String getGoods_logo_url() {
            return goods_logo_url;
        }

        public void setGoods_logo_url(String goods_logo_url) {
            this.goods_logo_url = goods_logo_url;
        }

        public int getIs_integral_pay() {
            return is_integral_pay;
        }

        public void setIs_integral_pay(int is_integral_pay) {
            this.is_integral_pay = is_integral_pay;
        }

        public int getItem_count() {
            return item_count;
        }

        public void setItem_count(int item_count) {
            this.item_count = item_count;
        }

        public String getPro_aid() {
            return pro_aid;
        }

        public void setPro_aid(String pro_aid) {
            this.pro_aid = pro_aid;
        }



        public String getProd_name() {
            return prod_name;
        }

        public void setProd_name(String prod_name) {
            this.prod_name = prod_name;
        }
    }

    /**
     * Returns the stored map itself, so edits through it change this object.
     */
    public Map<String, MerchantOrder> getCartsInfo() {
        return cartsInfo;
    }

    public void setCartsInfo(Map<String, MerchantOrder> cartsInfo) {
        this.cartsInfo = cartsInfo;
    }
}
