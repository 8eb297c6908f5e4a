/*
 * Keeps speed-test history in one SQLite table, whose rows get an autoincrement id and four text
 * columns. Callers open it with createDataBase, add rows with insertData and read them back
 * through getData's cursor. onCreate builds the table the first time the file is opened.
 */
package com.prilafen.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The history of speed-test results: one table with date, time, download and upload.
 */
public class PLMBHRALM_SqlHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "speed_history.db";
    private static final String TABLE = "history";

    public PLMBHRALM_SqlHelper(Context context) {
        // Schema version 1 with the default cursor factory; since onUpgrade has an empty body,
        // raising this number would change no table.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " date TEXT, time TEXT, download TEXT, upload TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database, creating its file and table when they are missing.
     */
    public void createDataBase() throws IOException {
        getWritableDatabase();
    }

    public void insertData(String date, String time, String download, String upload) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("time", time);
        values.put("download", download);
        values.put("upload", upload);
        // Each call adds a new row, even when the same values were stored before.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * All rows, oldest first.
     */
    public Cursor getData() {
        // Ordering by the autoincrement id returns rows in insertion order; the caller owns the
        // returned cursor.
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "id ASC");
    }
}
