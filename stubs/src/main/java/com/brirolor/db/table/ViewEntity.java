/*
 * Stand-in for the brirolor db library (not served by any registry): maps a query over several
 * tables to a Java class whose own fields are the table entities (each field's type is mapped as
 * a TableEntity). The query selects every table's columns in field order, so each row fills one
 * entity per field.
 */
package com.brirolor.db.table;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ViewEntity<T> {

    private final Constructor<T> constructor;
    private final List<ViewTableEntity<?>> tables = new ArrayList<>();

    /** The class needs a no-argument constructor (it may be private). */
    public ViewEntity(Class<T> viewClass) {
        try {
            constructor = viewClass.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(viewClass.getName() + " has no no-argument constructor", e);
        }
        constructor.setAccessible(true);
        for (Field field : viewClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            tables.add(tableOf(field.getType(), field));
        }
    }

    private static <E> ViewTableEntity<E> tableOf(Class<E> type, Field field) {
        return new ViewTableEntity<>(new TableEntity<>(type), field);
    }

    /** A new view object from the cursor's current row. */
    public T createEntity(Cursor cursor) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        T view = constructor.newInstance();
        int fromIndex = 0;
        for (ViewTableEntity<?> table : tables) {
            table.createEntity();
            table.setEntityValueFromCursor(cursor, fromIndex);
            table.setEntity(view);
            fromIndex += table.getTableEntity().getColumnNames().size();
        }
        return view;
    }

    /** "A.x,A.y,B.z": every table's columns, qualified by table name, in field order. */
    public String getViewTableColumnNames() {
        StringBuilder sql = new StringBuilder();
        for (ViewTableEntity<?> table : tables) {
            TableEntity<?> entity = table.getTableEntity();
            for (String column : entity.getColumnNames()) {
                if (sql.length() > 0) {
                    sql.append(',');
                }
                sql.append(entity.getName()).append('.').append(column);
            }
        }
        return sql.toString();
    }

    /** "A,B": the tables in field order (the joining condition goes in the WHERE). */
    public String getViewTables() {
        StringBuilder sql = new StringBuilder();
        for (ViewTableEntity<?> table : tables) {
            if (sql.length() > 0) {
                sql.append(',');
            }
            sql.append(table.getTableEntity().getName());
        }
        return sql.toString();
    }
}
