/*
 * Flattens one HousAccountNumber into strings: house number, estate, room, company and room id,
 * plus Member copies of the house's family. Values are read once at construction, so later changes
 * to the source house do not show here.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A house (estate, building, room) with the family members living in it.
 */
public class FamliyInfo implements Serializable {

    private String fw;
    private String fw_id;
    private String gs;
    private String i;
    private String xq;
    private List<Member> qqh_list;

    /** The old form of a house of the profile (number i, 1-based), with its members. */
    public FamliyInfo(int i, HousAccountNumber house) {
        // The number is kept as text, so 1 becomes "1".
        this.i = String.valueOf(i);
        this.xq = house.getHouse_estate_name();
        this.fw = house.getRoom_message();
        this.gs = house.getCompany_name();
        // The room id is rendered as text, so 42 becomes "42".
        this.fw_id = String.valueOf(house.getRoom_id());
        // The list is created even when the house has no family, so an object built here never
        // returns a null list.
        this.qqh_list = new ArrayList<>();
        if (house.getFamilylist() != null) {
            for (HousAccountNumber.FamilyBean member : house.getFamilylist()) {
                // Member has no setters. Its private fields are written directly, which the
                // enclosing class may do with a nested class.
                Member old = new Member();
                old.id = String.valueOf(member.getOwner_id());
                old.name = member.getOwner_name();
                old.tel = member.getPhone();
                qqh_list.add(old);
            }
        }
    }

    public String getFw() {
        return fw;
    }

    public String getFw_id() {
        return fw_id;
    }

    public String getGs() {
        return gs;
    }

    public String getI() {
        return i;
    }

    public String getXq() {
        return xq;
    }

    public List<Member> getQqh_list() {
        return qqh_list;
    }

    /**
     * One family member.
     */
    public static class Member implements Serializable {

        private String id;
        private String name;
        private String tel;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }
}
