/*
 * A read-only category: an int id and a title, with no setters.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * A flea-market category.
 */
public class FealCate implements Serializable {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
