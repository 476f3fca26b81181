/*
 * Holds one record of vote-related data (title, start and end times, several ids, a budget amount,
 * names, a phone number and a picture list) as a Serializable bean whose private fields are read
 * and written through getters and setters that pass values through unchanged. getpicList is the
 * only method with logic: it turns the comma-separated pic string into a list of full picture
 * addresses by putting the prefix from BaseUrl.getPictureServer() in front of each piece. The
 * class sets no defaults and checks nothing, so primitives start at 0 and strings at null until a
 * setter or deserialization fills them.
 */
package com.prisadex.elife.apk.bean;

import android.text.TextUtils;

import com.prisadex.elife.apk.utils.BaseUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members; adding, removing
 * or retyping a field changes it, and instances serialized before the change can no longer be read
 * back.
 */
public class MainFunds implements Serializable{

        private String agree_auth;
        private String agree_budg;
        /**
         * A double is binary floating point, so decimal amounts such as 0.1 are not held exactly
         * and sums of them can drift by small fractions.
         */
        private double amount_budgetary;
        private String building_name;
        private String company_name;
        private String create_date;
        private String end_time;
        private String ensure_year;
        /**
         * The long ids default to 0, so an id that was never set cannot be told apart from a real
         * id of 0 by its value alone.
         */
        private long estate_id;
        private String house_estate_name;
        private long mfunds_id;
        private String phone;
        /**
         * Raw comma-separated text; read it through getpicList when full addresses are needed,
         * since the getter-less string is never split here.
         */
        private String pic;
        private long room_id;
        /**
         * result, vote_state and vote_type are int codes that nothing in this class interprets or
         * range-checks.
         */
        private int result;
        private String start_time;
        private String title;
        private long vote_id;
        private int vote_state;
        private int vote_type;
        private String voter_name;

        private String applicant_name;

        private String street_office_name;


        public String getApplicant_name() {
                return applicant_name;

        }
        public void setApplicant_name(String applicant_name) {
                this.applicant_name = applicant_name;


        }
        public String getStreet_office_name() {
                return street_office_name;

        }

        public void setStreet_office_name(String id) {
                this.street_office_name = id;


        }




        public int getResult() {
                return result;
        }

        public void setResult(int result) {
                this.result = result;
        }


        /**
         * Builds a new list on every call, so callers may change the returned list without
         * affecting pic. For pic "a.jpg,b.jpg" the loop yields two entries, prefix + "a.jpg" and
         * prefix + "b.jpg".
         */
        public List<String> getpicList() {
                List<String> pics = new ArrayList<>();
                // TextUtils.isEmpty is true for both null and "", so in either case the method
                // returns an empty list instead of splitting.
                if (!TextUtils.isEmpty(pic)) {
                        // String.split drops trailing empty pieces but keeps leading and inner
                        // ones, and nothing is trimmed: "a.jpg," gives one entry, while ",a.jpg"
                        // gives two, the first being the prefix alone.
                        String[] picStr = pic.split(",");
                        for (String str:picStr){
                                // BaseUrl.getPictureServer() is called once per piece, so each
                                // entry uses whatever value it returns at the moment of this call.
                                pics.add(BaseUrl.getPictureServer()+str);
                        }
                }
                return pics;
        }
        public String getAgree_auth() {
                return agree_auth;
        }

        public void setAgree_auth(String agree_auth) {
                this.agree_auth = agree_auth;
        }

        public String getAgree_budg() {
                return agree_budg;
        }

        public void setAgree_budg(String agree_budg) {
                this.agree_budg = agree_budg;
        }

        public String getPhone() {
                return phone;
        }

        public void setPhone(String phone) {
                this.phone = phone;
        }

        public String getVoter_name() {
                return voter_name;
        }

        public void setVoter_name(String voter_name) {
                this.voter_name = voter_name;
        }

        public String getEnsure_year() {
                return ensure_year;
        }

        public void setEnsure_year(String ensure_year) {
                this.ensure_year = ensure_year;
        }

        public double getAmount_budgetary() {
                return amount_budgetary;
        }

        public void setAmount_budgetary(double amount_budgetary) {
                this.amount_budgetary = amount_budgetary;
        }

        public String getBuilding_name() {
                return building_name;
        }

        public void setBuilding_name(String building_name) {
                this.building_name = building_name;
        }

        public String getCompany_name() {
                return company_name;
        }

        public void setCompany_name(String company_name) {
                this.company_name = company_name;
        }

        public String getCreate_date() {
                return create_date;
        }

        public void setCreate_date(String create_date) {
                this.create_date = create_date;
        }

        public String getEnd_time() {
                return end_time;
        }

        public void setEnd_time(String end_time) {
                this.end_time = end_time;
        }

        public long getEstate_id() {
                return estate_id;
        }

        public void setEstate_id(long estate_id) {
                this.estate_id = estate_id;
        }

        public String getHouse_estate_name() {
                return house_estate_name;
        }

        public void setHouse_estate_name(String house_estate_name) {
                this.house_estate_name = house_estate_name;
        }

        public long getMfunds_id() {
                return mfunds_id;
        }

        public void setMfunds_id(long mfunds_id) {
                this.mfunds_id = mfunds_id;
        }


        public long getRoom_id() {
                return room_id;
        }

        public void setRoom_id(long room_id) {
                this.room_id = room_id;
        }

        public String getStart_time() {
                return start_time;
        }

        public void setStart_time(String start_time) {
                this.start_time = start_time;
        }

        public String getTitle() {
                return title;
        }

        public void setTitle(String title) {
                this.title = title;
        }

        public long getVote_id() {
                return vote_id;
        }

        public void setVote_id(long vote_id) {
                this.vote_id = vote_id;
        }

        public int getVote_state() {
                return vote_state;
        }

        public void setVote_state(int vote_state) {
                this.vote_state = vote_state;
        }

        public int getVote_type() {
                return vote_type;
        }

        public void setVote_type(int vote_type) {
                this.vote_type = vote_type;
        }


}
