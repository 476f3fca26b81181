/*
 * Stand-in for the smart-entry vendor's mobile API SDK (not served by any registry): one
 * sub-system of the private cloud, filled by Gson from the reply's "data" list.
 */
package com.brirolor.mobileapi.pri;

/**
 * SubSystem 1 is smart entry; SubSystemHost is the base URL of its service.
 */
public class SubSystemModel {

    private int SubSystem;
    private String SubSystemHost;

    public int getSubSystem() {
        return SubSystem;
    }

    public String getSubSystemHost() {
        return SubSystemHost;
    }
}
