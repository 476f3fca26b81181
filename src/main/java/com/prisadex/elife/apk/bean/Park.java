/*
 * Holds one car park as eleven strings behind getters only, from addr through y; nothing is parsed
 * or checked, so any numeric value stays text and a caller must parse it itself. Fields are filled
 * only through reflection or deserialization, and an absent key leaves its field null.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One car park.
 */
public class Park implements Serializable {

    private String addr;
    private String all;
    private String id;
    private String juli;
    private String name;
    private String now;
    private String pic;
    private String price;
    private String prince_info;
    private String x;
    private String y;

    public String getAddr() {
        return addr;
    }

    public String getAll() {
        return all;
    }

    public String getId() {
        return id;
    }

    public String getJuli() {
        return juli;
    }

    public String getName() {
        return name;
    }

    public String getNow() {
        return now;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getPrince_info() {
        return prince_info;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
