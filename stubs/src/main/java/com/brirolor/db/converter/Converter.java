/*
 * Stand-in for the brirolor db library (not served by any registry): reads one column of a cursor
 * row as a field's Java type.
 */
package com.brirolor.db.converter;

import android.database.Cursor;

public interface Converter<T> {

    /** The column's value, or null when it is SQL NULL. */
    T getFieldValue(Cursor cursor, int columnIndex);
}
