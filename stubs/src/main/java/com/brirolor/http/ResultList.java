/*
 * Stand-in for the smart-entry vendor's http library (not served by any registry): the
 * {"state": true|false, "data": [...]} reply carrying a list.
 */
package com.brirolor.http;

import java.util.List;

public class ResultList<T> {

    private boolean state;
    private List<T> data;

    public boolean isState() {
        return state;
    }

    public List<T> getData() {
        return data;
    }
}
