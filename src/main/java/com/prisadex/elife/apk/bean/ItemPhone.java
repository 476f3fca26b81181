package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One department's phone number of the common-numbers list. Built locally, not from JSON.
 */
public class ItemPhone implements Serializable {

    private String departmentName;
    private String departmentTel;

    public ItemPhone(String departmentName, String departmentTel) {
        this.departmentName = departmentName;
        this.departmentTel = departmentTel;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentTel() {
        return departmentTel;
    }
}
