/*
 * Holds one voter's record for a tender result (the voter's name, phone and creation time), all as
 * unparsed strings with plain accessors and no JSON factory of its own; it is Serializable so
 * instances can be passed whole.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

public class CompanyTenderResult implements Serializable {
    private String phone;
    private String voter_name;
    private String create_time;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


}
