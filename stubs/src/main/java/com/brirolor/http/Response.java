/*
 * Stand-in for the smart-entry vendor's http library (not served by any registry): one HTTP
 * answer with its parsed body.
 */
package com.brirolor.http;

public class Response<T> {

    private final int code;
    private final T body;

    Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    /** The parsed JSON body, or null when the HTTP status was not 2xx. */
    public T body() {
        return body;
    }

    int code() {
        return code;
    }
}
