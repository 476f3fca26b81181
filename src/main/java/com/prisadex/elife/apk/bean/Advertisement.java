/*
 * A read-only holder of five private fields with no setters, filled only by reflection or
 * deserialization, with type kept as an int.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One start-screen advertisement.
 */
public class Advertisement implements Serializable {

    private String business_id;
    private String image;
    private String target;
    private String title;
    private int type;

    public String getBusiness_id() {
        return business_id;
    }

    public String getImage() {
        return image;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
