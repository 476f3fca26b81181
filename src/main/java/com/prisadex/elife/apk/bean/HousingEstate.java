/*
 * Holds one housing estate's identity, address, profile text, creation time, two integer flags,
 * region and street-office ids, and a pair of coordinates. Every field is read and written through
 * a plain getter and setter, with no parsing or checks in this class.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * No serialization id is declared, so changing the field set alters the id Java computes for
 * serialized copies.
 */
public class HousingEstate implements Serializable {

    private String address;
    private String create_time;
    private String estate_profile;
    private long house_estate_id;
    private String house_estate_name;
    /**
     * is_del and is_serving are ints rather than booleans, so any integer is accepted and no
     * meaning is enforced here.
     */
    private int is_del;
    private int is_serving;
    /**
     * region_id is an int, while the estate and street-office ids are longs, so a region id above
     * 2147483647 cannot be held here.
     */
    private int region_id;
    private long street_office_id;
    /**
     * The coordinates are raw doubles with no range check, and this class does not say which axis
     * each one holds. Both are 0.0 until set, which is also a valid coordinate.
     */
    private double x_coordinate;
    private double y_coordinate;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEstate_profile() {
        return estate_profile;
    }

    public void setEstate_profile(String estate_profile) {
        this.estate_profile = estate_profile;
    }

    public long getHouse_estate_id() {
        return house_estate_id;
    }

    public void setHouse_estate_id(long house_estate_id) {
        this.house_estate_id = house_estate_id;
    }

    public String getHouse_estate_name() {
        return house_estate_name;
    }

    public void setHouse_estate_name(String house_estate_name) {
        this.house_estate_name = house_estate_name;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getIs_serving() {
        return is_serving;
    }

    public void setIs_serving(int is_serving) {
        this.is_serving = is_serving;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public long getStreet_office_id() {
        return street_office_id;
    }

    public void setStreet_office_id(long street_office_id) {
        this.street_office_id = street_office_id;
    }

    public double getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(double x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public double getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(double y_coordinate) {
        this.y_coordinate = y_coordinate;
    }
}
