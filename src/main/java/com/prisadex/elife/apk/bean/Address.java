/*
 * Holds one delivery address record as plain strings: province, city, county, detailed address,
 * phone, contact, a default flag, and creation and update dates. No field is parsed or checked,
 * and because the class is Serializable a whole record can be passed between components, for
 * example as an Intent extra.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

public class Address implements Serializable {

    /**
     * Dates are kept as the strings received, with no format enforced.
     */
    private String create_date;
    private String receive_id;
    private String receive_address;
    private String tel;
    /**
     * The default flag is a string, and this class gives no meaning to its values.
     */
    private String is_default;
    private String update_date;
    /**
     * City and county share one declaration, and the county accessors sit right below it, ahead of
     * the other fields.
     */
    private String receive_city,receive_county;

    public String getReceive_county() {
        return receive_county;
    }

    public void setReceive_county(String receive_county) {
        this.receive_county = receive_county;
    }

    /**
     * 收货人
     */
    private String contact;
    private String receive_province;

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getReceive_id() {
        return receive_id;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public void setReceive_address(String receive_address) {
        this.receive_address = receive_address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getReceive_city() {
        return receive_city;
    }

    public void setReceive_city(String receive_city) {
        this.receive_city = receive_city;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getReceive_province() {
        return receive_province;
    }

    public void setReceive_province(String receive_province) {
        this.receive_province = receive_province;
    }
}
