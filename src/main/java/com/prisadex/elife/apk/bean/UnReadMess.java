/*
 * Serializable holder for one push record's string fields: id, type, push_lx_id, title, tel and
 * add time. Every accessor is a plain getter or setter with no validation or conversion, so values
 * come back exactly as they were set and are null until set.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

public class UnReadMess implements Serializable{
    /**
     * All six fields are strings, addtime included, so callers must parse any times or ids
     * themselves.
     */
    private String push_id,push_type,push_lx_id,push_title,push_tel,addtime;

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public String getPush_lx_id() {
        return push_lx_id;
    }

    public void setPush_lx_id(String push_lx_id) {
        this.push_lx_id = push_lx_id;
    }

    public String getPush_title() {
        return push_title;
    }

    public void setPush_title(String push_title) {
        this.push_title = push_title;
    }

    public String getPush_tel() {
        return push_tel;
    }

    public void setPush_tel(String push_tel) {
        this.push_tel = push_tel;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
