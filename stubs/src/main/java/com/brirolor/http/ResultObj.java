/*
 * Stand-in for the smart-entry vendor's http library (not served by any registry): the
 * {"state": true|false, "data": ...} reply carrying one object. A failed reply may also carry
 * "code" and "msg".
 */
package com.brirolor.http;

public class ResultObj<T> {

    private boolean state;
    private T data;
    private int code;
    private String msg;

    public boolean isState() {
        return state;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
