/*
 * Holds a province's name and city list, both set from outside through the two setters.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province read from the province/city/area XML, with its cities.
 */
public class Province implements Serializable {

    private String name;
    private List<City> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so edits through it change this province; it is null until
     * setCityList runs.
     */
    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
