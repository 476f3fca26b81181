/*
 * Holds one shop of the list as ten strings with getters only, from addr to tel; none is parsed or
 * checked, so any value a caller wants to compute with, such as song_jia or juli, must be parsed
 * first.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One shop (business) of the shop list.
 */
public class Shop implements Serializable {

    private String addr;
    private String cha;
    private String id;
    private String juli;
    private String name;
    private String open;
    private String pic;
    private String song_jia;
    private String song_qi;
    private String tel;

    public String getAddr() {
        return addr;
    }

    public String getCha() {
        return cha;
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

    public String getOpen() {
        return open;
    }

    public String getPic() {
        return pic;
    }

    public String getSong_jia() {
        return song_jia;
    }

    public String getSong_qi() {
        return song_qi;
    }

    public String getTel() {
        return tel;
    }
}
