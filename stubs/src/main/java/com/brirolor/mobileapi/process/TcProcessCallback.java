/*
 * Stand-in for the smart-entry vendor's mobile API SDK (not served by any registry): the outcome
 * listener of a door process. All methods are called on the main thread.
 */
package com.brirolor.mobileapi.process;

public interface TcProcessCallback {

    /** The door reported that it opened. */
    void onUnlockSuccessful();

    /** The service answered but the door did not open (code and message from the service). */
    void onUnlockFail(int code, String msg);

    /** The request could not be made or its answer not read. */
    void onError(int code, String msg);

    /** The process finished without error (after onUnlockSuccessful). */
    void onSuccessful();
}
