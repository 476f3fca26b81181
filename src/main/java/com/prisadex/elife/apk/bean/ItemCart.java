/*
 * Holds one cart entry: goods and merchant values mostly as Strings, int counts such as stock,
 * buy_count and limit_num, an optional Integer merchant_id, a FeatureBean featurelist, and two
 * booleans, editState and isSelect, that start false. It only stores values through accessors and
 * computes nothing; fields are scattered among the methods, which does not change how they are
 * initialised. Unlike the other beans here it does not implement Serializable, so it cannot go
 * through Java object serialization as they can.
 */
package com.prisadex.elife.apk.bean;

public class ItemCart {
    private String cartid;//购物车编号
    private String gid;//商品编号
    private String goods_name;//商品name
    private String is_on_market;//0下架，1上架
    private String is_del;//0未删除 ，1删除
    /**
     * price and discount_price are Strings, so comparing or summing them needs parsing, which
     * fails on null or non-numeric text.
     */
    private String price;//商品价格
    private String discount_price;//打折价
    /**
     * goods_num here and buy_count below are separate fields, one a String and one an int; nothing
     * keeps them equal, so code must read the one it means.
     */
    private String goods_num;//商品数量
    private String merchant_name;//商家name
    private String goods_logo_url;
    private String promotion_name;//商品的优惠政策
    private String freight_amt;//运费
    private String full_amt;//满减额度
    /**
     * merchant_id is an Integer and may be null, so unboxing it into an int throws
     * NullPointerException; the int fields instead read 0 until set.
     */
    private Integer merchant_id;
    private int limit_num;//限制最大数量
    /**
     * m_is_del is separate from is_del; setting one does not change the other.
     */
    private String m_is_del;

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    private int buy_count;

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public Integer getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(Integer merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getFull_amt() {
        return full_amt;
    }

    public void setFull_amt(String full_amt) {
        this.full_amt = full_amt;
    }

    public String getFreight_amt() {
        return freight_amt;
    }

    public void setFreight_amt(String freight_amt) {
        this.freight_amt = freight_amt;
    }

    public String getPromotion_name() {
        return promotion_name;
    }

    public void setPromotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    private String feature_measure_id;

    public String getFeature_measure_id() {
        return feature_measure_id;
    }

    public String getM_is_del() {
        return m_is_del;
    }

    public void setM_is_del(String m_is_del) {
        this.m_is_del = m_is_del;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    private int stock;
    public void setFeature_measure_id(String feature_measure_id) {
        this.feature_measure_id = feature_measure_id;
    }

    public String getFeature_value_id() {
        return feature_value_id;
    }

    public void setFeature_value_id(String feature_value_id) {
        this.feature_value_id = feature_value_id;
    }

    public FeatureBean getFeaturelist() {
        return featurelist;
    }

    public void setFeaturelist(FeatureBean featurelist) {
        this.featurelist = featurelist;
    }

    /**
     * feature_value_id and feature_measure_id are stored independently of featurelist, so nothing
     * here checks that they match an entry in it.
     */
    private String feature_value_id;
    private FeatureBean featurelist;

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    /**
     * 是否是编辑状况 true为编辑状况
     */
    private boolean editState = false;
    /**
     * 是否被选择
     * true为选择状态
     */
    private boolean isSelect = false;

    public boolean isEditState() {
        return editState;
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The property is named select by its accessors, so isSelect() and setSelect() read and write
     * the isSelect field.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getIs_on_market() {
        return is_on_market;
    }

    public void setIs_on_market(String is_on_market) {
        this.is_on_market = is_on_market;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getGoods_logo_url() {
        return goods_logo_url;
    }

    public void setGoods_logo_url(String goods_logo_url) {
        this.goods_logo_url = goods_logo_url;
    }
}
