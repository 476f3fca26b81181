/*
 * Stand-in for the smart-entry vendor's cloud call SDK (not served by any registry): why a
 * connection or a call failed.
 */
package com.brirolor.call;

public class UcsReason {

    private final int reason;
    private final String msg;

    public UcsReason(int reason, String msg) {
        this.reason = reason;
        this.msg = msg;
    }

    public int getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }
}
