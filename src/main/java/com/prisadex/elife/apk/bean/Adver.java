/*
 * A read-only holder: five private fields with getters only and no setters or constructor, so they
 * can be filled only by reflection or deserialization.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One home-page advertisement (banner) item.
 */
public class Adver implements Serializable {

    private String ad_h5_url;
    private String ad_pic_url;
    private String ad_title;
    private int ad_type;
    private String target;

    public String getAd_h5_url() {
        return ad_h5_url;
    }

    public String getAd_pic_url() {
        return ad_pic_url;
    }

    public String getAd_title() {
        return ad_title;
    }

    public int getAd_type() {
        return ad_type;
    }

    public String getTarget() {
        return target;
    }
}
