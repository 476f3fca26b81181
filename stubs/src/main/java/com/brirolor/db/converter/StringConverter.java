/*
 * Stand-in for the brirolor db library (not served by any registry): TEXT column to String.
 */
package com.brirolor.db.converter;

import android.database.Cursor;

public class StringConverter implements Converter<String> {

    @Override
    public String getFieldValue(Cursor cursor, int columnIndex) {
        return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
    }
}
