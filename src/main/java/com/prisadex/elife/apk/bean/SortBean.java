/*
 * Holds a category's id, name and icon_url; id and name can also be set, so a caller can build an
 * entry by hand, while icon_url only comes in through binding.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One product category.
 */
public class SortBean implements Serializable {

    private String category_id;
    private String category_name;
    private String icon_url;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
