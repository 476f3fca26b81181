/*
 * Holds one merchant's group in the shopping cart: merchant data, promotion and freight values, a
 * buyer message and the list of ItemCart entries. ShopCar_Parent_Adapter reads and writes the
 * isSelect and editState flags: it derives isSelect from the items on each bind and pushes
 * editState down to them.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartBean implements Serializable {
    /**
     * Both flags start false. The parent adapter sets isSelect to true only when every item in a
     * non-empty list is selected.
     */
    private boolean isSelect, editState;
    private String leavemsg;
    private String merchant_name, cartid, promotion_name, freight_free;
    /**
     * An Integer, so it stays null until set.
     */
    private Integer merchant_id;
    private List<ItemCart> itemCartList;
    private String full_amt;//免邮

    public String getFull_amt() {
        return full_amt;
    }

    public void setFull_amt(String full_amt) {
        this.full_amt = full_amt;
    }

    /**
     * These defaults make a new group usable before data arrives: an empty item list, an empty
     * message and a freight_free of "0".
     */
    public CartBean() {
        editState = false;
        isSelect = false;
        itemCartList = new ArrayList<ItemCart>();
        leavemsg = "";
        freight_free = "0";
    }

    public String getFreight_free() {
        return freight_free;
    }

    public void setFreight_free(String freight_free) {
        this.freight_free = freight_free;
    }

    public String getPromotion_name() {
        return promotion_name;
    }

    public void setPromotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    public Integer getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(Integer merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getLeavemsg() {
        return leavemsg;
    }

    public void setLeavemsg(String leavemsg) {
        this.leavemsg = leavemsg;
    }

    public boolean isEditState() {
        return editState;
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public List<ItemCart> getItemCartList() {
        return itemCartList;
    }

    /**
     * Accepts null, which replaces the empty list set by the constructor.
     */
    public void setItemCartList(List<ItemCart> itemCartList) {
        this.itemCartList = itemCartList;
    }
}
