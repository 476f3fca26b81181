/*
 * Stand-in for the yzxtcp library of the call vendor's SDK (not served by any registry): why a
 * connection failed, as a code and a message.
 */
package com.yzxtcp.data;

public class UcsReason {

    private final int reason;
    private String msg;

    public UcsReason(int reason) {
        this.reason = reason;
    }

    /** Returns this reason, so it can be built in one expression. */
    public UcsReason setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }
}
