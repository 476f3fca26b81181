/*
 * Stand-in for the brirolor db library (not served by any registry): the database that Quary and
 * ViewQuary run their SQL on, a thin wrapper over an android.database.sqlite database.
 */
package com.brirolor.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BaseDatabase {

    private final SQLiteDatabase db;

    public BaseDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /** Runs a SELECT whose ? placeholders take the values in order; the caller closes the cursor. */
    public Cursor execQuary(String sql, String... args) {
        return db.rawQuery(sql, args);
    }
}
