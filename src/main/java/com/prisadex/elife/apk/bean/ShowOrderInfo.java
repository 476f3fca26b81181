/*
 * Groups an order's products by shop: mall_name names the shop and mall_pro_list holds one
 * Order_Item per product line, returned as the stored list itself.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One shop's part of an order (OrderShow.order_list), with its products.
 */
public class ShowOrderInfo implements Serializable {

    private String mall_name;
    private List<Order_Item> mall_pro_list;

    public String getMall_name() {
        return mall_name;
    }

    public List<Order_Item> getMall_pro_list() {
        return mall_pro_list;
    }

    /**
     * Each line keeps guige, name, num, pic and price as strings, so a line total needs num and
     * price parsed and multiplied, e.g. "2" and "9.50" give 19.00.
     */
    public static class Order_Item implements Serializable {
        private String guige;
        private String name;
        private String num;
        private String pic;
        private String price;

        public String getGuige() {
            return guige;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }
    }
}
