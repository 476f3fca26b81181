/*
 * Stand-in for the brirolor db library (not served by any registry): maps a table to a Java class.
 * The table is named after the class's simple name; its columns are the class's own fields (not
 * static, not transient) of a type ConverterFactory knows, named after the fields.
 */
package com.brirolor.db.table;

import android.database.Cursor;

import com.brirolor.db.BaseDatabase;
import com.brirolor.db.converter.Converter;
import com.brirolor.db.converter.ConverterFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class TableEntity<T> {

    private final String name;
    private final Constructor<T> constructor;
    private final List<Field> columns = new ArrayList<>();
    private final List<Converter> converters = new ArrayList<>();

    /** The class needs a no-argument constructor (it may be private). */
    public TableEntity(Class<T> entityClass) {
        name = entityClass.getSimpleName();
        try {
            constructor = entityClass.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(entityClass.getName() + " has no no-argument constructor", e);
        }
        constructor.setAccessible(true);
        for (Field field : entityClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            Converter converter = ConverterFactory.getConverter(field.getType());
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || converter == null) {
                continue;
            }
            field.setAccessible(true);
            columns.add(field);
            converters.add(converter);
        }
    }

    public String getName() {
        return name;
    }

    /** The column names in field order. */
    List<String> getColumnNames() {
        List<String> names = new ArrayList<>();
        for (Field field : columns) {
            names.add(field.getName());
        }
        return names;
    }

    public boolean isTableExists(BaseDatabase database) {
        Cursor cursor = database.execQuary("SELECT name FROM sqlite_master WHERE type='table' AND name=?", name);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public T createEntity() throws IllegalAccessException, InvocationTargetException, InstantiationException {
        return constructor.newInstance();
    }

    /** A new entity from the cursor's current row, each field read from the column of its name. */
    public T createEntity(Cursor cursor) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        T entity = createEntity();
        for (int i = 0; i < columns.size(); i++) {
            int index = cursor.getColumnIndex(columns.get(i).getName());
            if (index >= 0) {
                setField(entity, i, converters.get(i).getFieldValue(cursor, index));
            }
        }
        return entity;
    }

    /**
     * Fills the entity from the row's columns fromIndex, fromIndex + 1, ... in field order (as a
     * view query selects them). False when the row has too few columns or a field cannot be set.
     */
    public boolean setEntityValueFromCursor(T entity, Cursor cursor, int fromIndex) {
        if (entity == null || fromIndex + columns.size() > cursor.getColumnCount()) {
            return false;
        }
        try {
            for (int i = 0; i < columns.size(); i++) {
                setField(entity, i, converters.get(i).getFieldValue(cursor, fromIndex + i));
            }
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** SQL NULL leaves a primitive field at its default. */
    private void setField(T entity, int column, Object value) throws IllegalAccessException {
        Field field = columns.get(column);
        if (value == null && field.getType().isPrimitive()) {
            return;
        }
        field.set(entity, value);
    }
}
