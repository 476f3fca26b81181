/*
 * Holds one worker's name and tel as strings, with getters only and no format check.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * One repair worker.
 */
public class WeiXiuBean implements Serializable {

    private String name;
    private String tel;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
