/*
 * A mutable cart line where every field has a getter and a setter. Quantity and price are held as
 * strings, so any sum or count has to parse them first.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One product line of the local shopping cart (stored as JSON in preferences).
 */
public class BuyProduct implements Serializable {

    /**
     * Kept as text, for example "2". Code that adds quantities must turn it into a number.
     */
    private String buyNum;
    private String guige;
    private String mallId;
    private String mallName;
    private String pic;
    private String price;
    private String proId;
    private String proName;
    /**
     * Whether the line is ticked in the cart; only ticked lines count in Order_Shop.getShopCarNum.
     */
    private boolean isselect;

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    /**
     * The getter keeps the field's own name, isselect, rather than a bean-style isIsselect.
     */
    public boolean isselect() {
        return isselect;
    }

    /**
     * Changes the flag in memory only. Nothing here writes the cart back to storage.
     */
    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
