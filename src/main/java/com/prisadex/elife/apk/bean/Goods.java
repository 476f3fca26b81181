/*
 * A goods record whose fields, prices and quantity included, are all strings. Only buyNum has a
 * setter, so the client can change the chosen quantity while everything else stays as received.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One goods item of a shop.
 */
public class Goods implements Serializable {

    private String buyNum;
    private String cata;
    private String danwei;
    private String id;
    private String jia_1;
    private String jia_2;
    private String name;
    private String pic;
    private String sell;
    private String tip;

    public String getBuyNum() {
        return buyNum;
    }

    /**
     * Quantity is stored as text, for example "3", so counting or multiplying by a price needs
     * parsing.
     */
    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getCata() {
        return cata;
    }

    public String getDanwei() {
        return danwei;
    }

    public String getId() {
        return id;
    }

    public String getJia_1() {
        return jia_1;
    }

    public String getJia_2() {
        return jia_2;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getSell() {
        return sell;
    }

    public String getTip() {
        return tip;
    }
}
