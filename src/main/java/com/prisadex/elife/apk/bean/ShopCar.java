package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One shop's part of the local shopping cart (stored as JSON in preferences), with its product lines.
 */
public class ShopCar implements Serializable {

    private String mallId;
    private String mallName;
    private String totalPrice;
    private List<BuyProduct> buyProducts;

    /**
     * Never null: a cart read back from JSON without the key gets a fresh list, so callers can add to
     * it directly.
     */
    public List<BuyProduct> getBuyProducts() {
        if (buyProducts == null) {
            buyProducts = new ArrayList<>();
        }
        return buyProducts;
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

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
