/*
 * Holds one forum post record with every field stored as a string, including the counters and
 * zan_list. It is a plain Serializable bean with no defaults and no checks, so any field not set
 * stays null.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

public class BbsComm implements Serializable {
    private String tie_id;
    /**
     * pic is one string value; this class does not split or check it.
     */
    private String pic;
    private String content;
    private String add_user;
    private String add_tel;
    private String add_date;
    /**
     * zan, hui and cha are strings, so a caller doing arithmetic on them must parse them first.
     */
    private String zan;
    private String hui;
    private String cha;
    /**
     * zan_list is one string rather than a collection, and any splitting is left to callers.
     */
    private String zan_list;

    /**
     * The gen_lou accessors come before their field, which is declared further down next to tou.
     */
    public String getGen_lou() {
        return gen_lou;
    }

    public void setGen_lou(String gen_lou) {
        this.gen_lou = gen_lou;
    }

    private String gen_lou;
    private String tou;

    public String getTie_id() {
        return tie_id;
    }

    public void setTie_id(String tie_id) {
        this.tie_id = tie_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_user() {
        return add_user;
    }

    public void setAdd_user(String add_user) {
        this.add_user = add_user;
    }

    public String getAdd_tel() {
        return add_tel;
    }

    public void setAdd_tel(String add_tel) {
        this.add_tel = add_tel;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getHui() {
        return hui;
    }

    public void setHui(String hui) {
        this.hui = hui;
    }

    public String getCha() {
        return cha;
    }

    public void setCha(String cha) {
        this.cha = cha;
    }

    public String getZan_list() {
        return zan_list;
    }

    public void setZan_list(String zan_list) {
        this.zan_list = zan_list;
    }

    public String getTou() {
        return tou;
    }

    public void setTou(String tou) {
        this.tou = tou;
    }
}
