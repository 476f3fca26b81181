/*
 * Stand-in for the smart-entry vendor's mobile API SDK (not served by any registry): the data of
 * a successful private-cloud login, filled by Gson from the reply's "data" object.
 */
package com.brirolor.mobileapi.pri;

/**
 * The logged-in user's house, with the session token the later calls send.
 */
public class HouseAndRoom {

    private String ID;
    private String Token;

    public String getID() {
        return ID;
    }

    public String getToken() {
        return Token;
    }
}
