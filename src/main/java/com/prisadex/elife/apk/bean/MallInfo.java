/*
 * Pairs a shop's mall_id with its mall_name, both strings, filled only through reflection or
 * deserialization since no setters exist.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * The shop a product belongs to.
 */
public class MallInfo implements Serializable {

    private String mall_id;
    private String mall_name;

    public String getMall_id() {
        return mall_id;
    }

    public String getMall_name() {
        return mall_name;
    }
}
