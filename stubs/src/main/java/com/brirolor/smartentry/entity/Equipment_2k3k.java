/*
 * Stand-in for the smart-entry vendor's SDK (not served by any registry): a 2k3k door of the
 * current community, filled by Gson from the reply's "data" list.
 */
package com.brirolor.smartentry.entity;

public class Equipment_2k3k {

    private String ID;
    private String Name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
