package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One city of the city choice list.
 */
public class CityBean implements Serializable {

    private String areaname;
    private String id;

    public String getAreaname() {
        return areaname;
    }

    public String getId() {
        return id;
    }
}
