/*
 * Pairs an estate's id with its xq string, both read-only once filled.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One housing estate.
 */
public class XiaoQu implements Serializable {

    private String id;
    private String xq;

    public String getId() {
        return id;
    }

    public String getXq() {
        return xq;
    }
}
