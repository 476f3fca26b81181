/*
 * Carries one role's data as it comes in: ids, names, house and estate fields as strings, plus a
 * nested Fw object. Getters alone expose it, except type, which callers may overwrite through
 * setType. Being Serializable, the whole role, Fw included, can be written out and read back as
 * one object graph.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One role of the user (owner, property staff, merchant...), cached as the current role.
 */
public class RoleBean implements Serializable {

    private String id;
    private String type;
    private String lx;
    private String flag;
    private String name;
    private String user;
    private String gs;
    private String gs_id;
    private String lb;
    private String xq;
    private String xq_id;
    private String yz;
    private String building_name;
    private String candidate_name;
    private String company_name;
    /**
     * house_estate_id and xq_id are distinct fields; nothing in this class keeps them in step.
     */
    private String house_estate_id;
    private String house_estate_name;
    private String owner_name;
    private String room_floor;
    private String room_id;
    private String room_num;
    private String unit_name;
    private Fw fw;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * The only setter on the role: type is the one field that can change after the object is
     * filled; every other field keeps its bound value.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getLx() {
        return lx;
    }

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getUser() {
        return user;
    }

    public String getGs() {
        return gs;
    }

    public String getGs_id() {
        return gs_id;
    }

    public String getLb() {
        return lb;
    }

    public String getXq() {
        return xq;
    }

    public String getXq_id() {
        return xq_id;
    }

    public String getYz() {
        return yz;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getCandidate_name() {
        return candidate_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getHouse_estate_id() {
        return house_estate_id;
    }

    public String getHouse_estate_name() {
        return house_estate_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getRoom_floor() {
        return room_floor;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_num() {
        return room_num;
    }

    public String getUnit_name() {
        return unit_name;
    }

    /**
     * Returns the nested object itself, or null when the input had no fw entry.
     */
    public Fw getFw() {
        return fw;
    }

    /**
     * The house of the role: building, unit, floor, room and owner.
     */
    public static class Fw implements Serializable {

        /**
         * All five nested fields are strings with getters only; yz here and yz on the outer class
         * are separate fields and are not kept equal.
         */
        private String dy;
        private String fh;
        private String lc;
        private String ld;
        private String yz;

        public String getDy() {
            return dy;
        }

        public String getFh() {
            return fh;
        }

        public String getLc() {
            return lc;
        }

        public String getLd() {
            return ld;
        }

        public String getYz() {
            return yz;
        }
    }
}
