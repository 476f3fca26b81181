/*
 * Stand-in for the brirolor db library (not served by any registry): INTEGER column to int/Integer.
 */
package com.brirolor.db.converter;

import android.database.Cursor;

public class IntegerConverter implements Converter<Integer> {

    @Override
    public Integer getFieldValue(Cursor cursor, int columnIndex) {
        return cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex);
    }
}
