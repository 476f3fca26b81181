/*
 * Stand-in for the smart-entry vendor's http library (not served by any registry): the answer
 * listener of a RequestCall.
 */
package com.brirolor.http;

/**
 * Both methods are called on the main thread.
 */
public interface Callback<T> {

    /** The server answered; response.body() is null when the HTTP status was not 2xx. */
    void onResponse(RequestCall<T> call, Response<T> response);

    /** The request could not be made, or the answer was not the expected JSON. */
    void onFailure(RequestCall<T> call, Throwable t);
}
