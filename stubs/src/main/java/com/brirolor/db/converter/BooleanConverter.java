/*
 * Stand-in for the brirolor db library (not served by any registry): INTEGER column to
 * boolean/Boolean, any value other than 0 being true.
 */
package com.brirolor.db.converter;

import android.database.Cursor;

public class BooleanConverter implements Converter<Boolean> {

    @Override
    public Boolean getFieldValue(Cursor cursor, int columnIndex) {
        return cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex) != 0;
    }
}
