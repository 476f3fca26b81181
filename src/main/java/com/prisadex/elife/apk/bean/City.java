/*
 * A mutable city node holding an id, a name and its list of County districts, all filled through
 * setters.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A city read from the province/city/area XML, with its districts.
 */
public class City implements Serializable {

    /**
     * id is public as well as having a getter and setter, so it can also be written directly
     * without setId.
     */
    public String id;
    private String name;
    private List<County> districtList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<County> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<County> districtList) {
        this.districtList = districtList;
    }
}
