/*
 * Opens MyNotes.db at schema version 1 and creates its single notes table on first use. The file
 * name must match the one that import and export copy through getDatabasePath.
 */
package com.smart.note.diary.darlocaldatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class darNotesData extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "MyNotes.db";
    public static final String TABLE_NOTES = "notes";

    public darNotesData(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is AUTOINCREMENT, so SQLite never reuses an id, even after rows are deleted.
        db.execSQL("CREATE TABLE " + TABLE_NOTES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, note TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A delete with no where clause removes every row but keeps the table and its id counter.
     */
    public void resetDatabase() {
        getWritableDatabase().delete(TABLE_NOTES, null, null);
    }
}
