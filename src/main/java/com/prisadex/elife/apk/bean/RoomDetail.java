/*
 * Describes one room in a vote by its names, number, area and ids, and also carries a list of
 * Candidate values and a CompanyTenderResult. The class has no parsing method of its own, so these
 * values arrive only through the setters or through deserialization. Every accessor passes its
 * field through unchanged.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if the non-null list, its Candidate elements and the
 * CompanyTenderResult are themselves serializable; otherwise it throws NotSerializableException.
 */
public class RoomDetail implements Serializable {

    /**
     * building_area is a double that defaults to 0 when unset.
     */
    private double building_area;
    private String building_name;
    private String house_estate_name;
    private String owner_room_name;
    private long room_id;
    private String room_num;
    private String unit_name;
    private long vote_id;

    public List<Candidate> getCheckedCondidates() {
        return checkedCondidates;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * object; null is kept as given.
     */
    public void setCheckedCondidates(List<Candidate> checkedCondidates) {
        this.checkedCondidates = checkedCondidates;
    }

    private List<Candidate> checkedCondidates;

    public CompanyTenderResult getVoteDetailPd() {
        return voteDetailPd;
    }

    /**
     * The result object is held by reference, not copied, so changes made to it elsewhere are
     * visible here.
     */
    public void setVoteDetailPd(CompanyTenderResult voteDetailPd) {
        this.voteDetailPd = voteDetailPd;
    }

    private CompanyTenderResult voteDetailPd;


    public double getBuilding_area() {
        return building_area;
    }

    public void setBuilding_area(double building_area) {
        this.building_area = building_area;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getHouse_estate_name() {
        return house_estate_name;
    }

    public void setHouse_estate_name(String house_estate_name) {
        this.house_estate_name = house_estate_name;
    }

    public String getOwner_room_name() {
        return owner_room_name;
    }

    public void setOwner_room_name(String owner_room_name) {
        this.owner_room_name = owner_room_name;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public long getVote_id() {
        return vote_id;
    }

    public void setVote_id(long vote_id) {
        this.vote_id = vote_id;
    }
}
