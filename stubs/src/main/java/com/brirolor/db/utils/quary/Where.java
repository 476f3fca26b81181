/*
 * Stand-in for the brirolor db library (not served by any registry): the condition of a WHERE
 * clause, built from column-operator-value terms joined by AND or OR.
 */
package com.brirolor.db.utils.quary;

public class Where {

    private final StringBuilder sql = new StringBuilder();

    /** Adds "column op value" joined by AND; a String value is quoted, null gives NULL. */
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

    private Where add(String join, String column, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(join);
        }
        sql.append(column).append(' ').append(op).append(' ').append(literal(value));
        return this;
    }

    private static String literal(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }
}
