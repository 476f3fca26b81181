/*
 * Stand-in for the smart-entry vendor's mobile API SDK (not served by any registry): one
 * community of the logged-in user, filled by Gson from the reply's "data" list.
 */
package com.brirolor.mobileapi.pri;

/**
 * Type tells which door system the community runs: 0 and 3 are u9, 1 and 2 are 2k3k.
 */
public class MyCommunity {

    private String ID;
    private int Type;

    public String getID() {
        return ID;
    }

    public int getType() {
        return Type;
    }
}
