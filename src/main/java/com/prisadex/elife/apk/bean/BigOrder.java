package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One shop order of the order list, with its items.
 */
public class BigOrder implements Serializable {

    private String add_time;
    private String id;
    private String oid;
    private String s_zt;
    private String total;
    private List<Order_Item> list;

    public String getAdd_time() {
        return add_time;
    }

    public String getId() {
        return id;
    }

    public String getOid() {
        return oid;
    }

    public String getS_zt() {
        return s_zt;
    }

    public String getTotal() {
        return total;
    }

    public List<Order_Item> getList() {
        return list;
    }

    /**
     * One product line of the order: the same shape as a shop's product line in ShowOrderInfo.
     */
    public static class Order_Item extends ShowOrderInfo.Order_Item {
    }
}
