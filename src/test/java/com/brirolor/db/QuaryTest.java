/*
 * Fills an in-memory SQLite table with three rows, then reads them back through Quary with a
 * filter, an ordering and a limit. The same query object is narrowed again with a second limit.
 * After the table is dropped, the query returns null instead of throwing.
 */
package com.brirolor.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.brirolor.db.table.TableEntity;
import com.brirolor.db.utils.quary.Where;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The vendor's query builder run on SQLite. */
@RunWith(RobolectricTestRunner.class)
public class QuaryTest {

    /**
     * Its field names and types match the columns of the Door table created below.
     */
    static class Door {
        String name;
        int floor;
        boolean online;
    }

    @Test
    public void aQueryWithWhereOrderAndLimitReadsItsRows() {
        // A null path opens an in-memory database, so nothing outlives the test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE Door (name TEXT, floor INTEGER, online INTEGER)");
        String[] names = {"北门", "南门", "车库"};
        for (int i = 0; i < names.length; i++) {
            ContentValues row = new ContentValues();
            row.put("name", names[i]);
            row.put("floor", i);
            // Only the middle row (i = 1) is stored offline, so the filter on online keeps two of
            // the three rows.
            row.put("online", i != 1);
            db.insert("Door", null, row);
        }
        BaseDatabase base = new BaseDatabase(db);
        Quary<Door> query = Quary.from(base, new TableEntity<>(Door.class))
                .where(new Where().and("online", "=", true)).orderBy("floor", false).limit(5, 0);
        List<Door> doors = query.quaryList();
        assertEquals(2, doors.size());
        assertEquals("车库", doors.get(0).name);
        assertEquals(2, doors.get(0).floor);
        // limit(1, 1) takes one row after skipping one, so of the two online rows ordered [floor
        // 2, floor 0] it returns the floor-0 row.
        assertEquals("北门", query.limit(1, 1).quary().name);

        db.execSQL("DROP TABLE Door");
        assertNull(query.quaryList());
    }
}
