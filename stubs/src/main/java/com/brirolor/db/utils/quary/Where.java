/*
 * Stand-in for the brirolor db library (not served by any registry): the condition of a WHERE
 * clause, built from column-operator-value terms joined by AND or OR; each value is a ? parameter
 * whose text {@link #getArgs()} gives, in order.
 */
package com.brirolor.db.utils.quary;

import java.util.ArrayList;
import java.util.List;

public class Where {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    /** Adds "column op ?" joined by AND (a boolean is 1 or 0); null gives "column op NULL". */
    public Where and(String column, String op, Object value) {
        return add(" AND ", column, op, value);
    }

    /** Adds "column op value" joined by OR. */
    public Where or(String column, String op, Object value) {
        return add(" OR ", column, op, value);
    }

    /** True once a term was added. */
    public boolean isWhere() {
        return sql.length() > 0;
    }

    @Override
    public String toString() {
        return sql.toString();
    }

    /** The values of the ? parameters, in order. */
    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    private Where add(String join, String column, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(join);
        }
        sql.append(column).append(' ').append(op).append(' ');
        if (value == null) {
            sql.append("NULL");
        } else {
            sql.append('?');
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
        }
        return this;
    }
}
