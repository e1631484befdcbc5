/*
 * Keeps the levels in one SQLite table of number, answer and picture name, in levels.db at schema
 * version 1. Rows are written through the handle that openDataBase stores, one row per number.
 * getLevel reads them back one at a time through its own readable handle.
 */
package com.mivotec.guesstheobject.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "levels.db";
    private static final String TABLE = "levels";

    private SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (nummer INTEGER PRIMARY KEY, answer TEXT, plaatje TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDataBase() throws IOException {
        // Opening creates the database and its table when they don't exist
        getWritableDatabase();
        close();
    }

    public void openDataBase() {
        myDataBase = getWritableDatabase();
    }

    /**
     * Needs openDataBase first, since it writes through myDataBase. REPLACE on the primary key
     * means adding number 5 twice leaves one row holding the second call's values.
     */
    public void addLevelToDB(int nummer, HulpLevel level) {
        ContentValues values = new ContentValues();
        values.put("nummer", nummer);
        values.put("answer", level.getAnswer());
        values.put("plaatje", level.getPlaatje());
        myDataBase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public HulpLevel getLevel(int nummer) {
        // Selects only answer and plaatje, so indexes 0 and 1 below follow this projection order.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"answer", "plaatje"},
                "nummer = ?", new String[]{String.valueOf(nummer)}, null, null, null);
        // The finally block closes the cursor whether the row is read or reading throws.
        try {
            cursor.moveToFirst();
            return new HulpLevel(nummer, cursor.getString(0), cursor.getString(1));
        } finally {
            cursor.close();
        }
    }
}
