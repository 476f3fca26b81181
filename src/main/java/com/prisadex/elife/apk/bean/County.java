/*
 * A mutable district leaf holding only an id and a name, both set through setters.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * A district (area) read from the province/city/area XML.
 */
public class County implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
