/*
 * Holds the version check's answer as five strings: is_force and is_new are not parsed, so a
 * caller compares them as text, beside share_url, upgrade_log and url.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * The newest app version.
 */
public class Version implements Serializable {

    private String is_force;
    private String is_new;
    private String share_url;
    private String upgrade_log;
    private String url;

    public String getIs_force() {
        return is_force;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getUpgrade_log() {
        return upgrade_log;
    }

    public String getUrl() {
        return url;
    }
}
