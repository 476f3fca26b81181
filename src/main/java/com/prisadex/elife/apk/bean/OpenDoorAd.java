package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One advertisement shown after a door was opened.
 */
public class OpenDoorAd implements Serializable {

    private String image;
    private String target;
    private int type;

    public String getImage() {
        return image;
    }

    public String getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }
}
