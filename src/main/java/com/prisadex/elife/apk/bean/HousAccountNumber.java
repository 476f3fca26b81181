/*
 * Holds a house account: company, estate, owner and room details, an integer type, and a list of
 * family members. Each family member is an instance of the inner FamilyBean class carrying its own
 * owner, room and phone values. The outer object owns the list reference, and both classes are
 * plain mutable holders with getters and setters and no validation. Both implement Serializable,
 * so an account and its members can be written together by Java serialization.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

public class HousAccountNumber implements Serializable {
   private String company_name;
    private long house_estate_id;
   private String house_estate_name;
   private long owner_id;
   private String owner_name;
   private long room_id;
   private String room_message;
   /**
    * ru_type is a plain int, and no allowed set of values is enforced here.
    */
   private int ru_type;
    /**
     * The list stays null until it is set, so callers must handle null as well as an empty list.
     */
    private List<FamilyBean> familylist;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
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

    public long getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(long owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public String getRoom_message() {
        return room_message;
    }

    public void setRoom_message(String room_message) {
        this.room_message = room_message;
    }

    public int getRu_type() {
        return ru_type;
    }

    public void setRu_type(int ru_type) {
        this.ru_type = ru_type;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the
     * returned list changes this account.
     */
    public List<FamilyBean> getFamilylist() {
        return familylist;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setFamilylist(List<FamilyBean> familylist) {
        this.familylist = familylist;
    }

    /**
     * FamilyBean is non-static, so each instance holds a hidden reference to its enclosing
     * HousAccountNumber. Java serialization of a single FamilyBean therefore also writes the whole
     * enclosing account.
     */
    public class FamilyBean implements Serializable {
        /**
         * owner_id, owner_name and room_id repeat names used on the outer class, but they are
         * separate per-member fields. Setting them here does not touch the account's own values.
         */
        private long owner_id;
        private String owner_name;
        private String owner_room_name;

        /**
         * phone is plain text with no format check.
         */
        private String phone;

        private long room_id;


        public long getOwner_id() {
            return owner_id;
        }



        public void setOwner_id(long owner_id) {
            this.owner_id = owner_id;
        }

        public String getOwner_name() {
            return owner_name;
        }



        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }



        public String getPhone() {
            return phone;
        }



        public void setPhone(String phone) {
            this.phone = phone;
        }



        public long getRoom_id() {
            return room_id;
        }



        public void setRoom_id(long room_id) {
            this.room_id = room_id;
        }



        public String getOwner_room_name() {
            return owner_room_name;
        }



        public void setOwner_room_name(String owner_room_name) {
            this.owner_room_name = owner_room_name;
        }


    }
}
