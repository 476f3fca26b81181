package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The push message a call answers with, sent on to the push endpoint (id, lx, msg, receive).
 */
public class JpushBean implements Serializable {

    private String id;
    private String lx;
    private String msg;
    private Object receive;

    /**
     * receive may be a string, a number or a JSON array/object, as the server sends it. A string is
     * given back as is, a whole number without ".0", anything else as its JSON text.
     */
    public String getReceive() {
        if (receive == null || receive instanceof String) {
            return (String) receive;
        }
        if (receive instanceof Double && ((Double) receive) == Math.rint((Double) receive)) {
            return String.valueOf(((Double) receive).longValue());
        }
        return new Gson().toJson(receive);
    }

    public String getId() {
        return id;
    }

    public String getLx() {
        return lx;
    }

    public String getMsg() {
        return msg;
    }
}
