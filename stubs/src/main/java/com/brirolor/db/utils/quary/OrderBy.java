/*
 * Stand-in for the brirolor db library (not served by any registry): one ORDER BY term.
 */
package com.brirolor.db.utils.quary;

public class OrderBy {

    private final String column;
    private final Boolean asc;

    /** Sorts by the column in SQLite's default (ascending) order. */
    public OrderBy(String column) {
        this.column = column;
        this.asc = null;
    }

    public OrderBy(String column, boolean asc) {
        this.column = column;
        this.asc = asc;
    }

    /** "name", "name ASC" or "name DESC". */
    @Override
    public String toString() {
        if (asc == null) {
            return column;
        }
        return column + (asc ? " ASC" : " DESC");
    }
}
