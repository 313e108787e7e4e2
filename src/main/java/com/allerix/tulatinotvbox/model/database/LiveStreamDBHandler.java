/*
 * Stores imported live streams per user and type, plus one import-status row per playlist type.
 * Both tables are created together when the database is first opened. getImportStatus reads a
 * type's status, updateImportStatus overwrites it and stamps the current date, and
 * deleteUserStreams clears one user's streams of a type.
 */
package com.allerix.tulatinotvbox.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ui.styleable.util.common.AppUtils;

/**
 * The users' imported live streams, and the import status of each playlist type.
 */
public class LiveStreamDBHandler extends SQLiteOpenHelper {

    public LiveStreamDBHandler(Context context) {
        super(context, "allerix_live_streams.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE import_status (type TEXT PRIMARY KEY, status TEXT, date TEXT)");
        db.execSQL("CREATE TABLE live_streams (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, type TEXT,"
                + " name TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The import status of {@code type} ("all" for m3u, "onestream_api"); status "0" when never imported. */
    public ImportStatusModel getImportStatus(String type) {
        // The try-with-resources closes the cursor before the result is returned. Only the first
        // row is read, because type is the primary key.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT status, date FROM import_status WHERE type = ?", new String[]{type})) {
            // A type that was never written yields status "0" with an empty date instead of null.
            return c.moveToFirst() ? new ImportStatusModel(c.getString(0), c.getString(1)) : new ImportStatusModel("0", "");
        }
    }

    public void updateImportStatus(String type, String status) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("status", status);
        // Every update stamps the date, whatever status is written, including a failed one.
        values.put("date", AppUtils.getCurrentDate());
        // Because type is the primary key, a second update for the same type replaces the row
        // instead of failing. Updating "all" to "1" and then to "3" leaves one row holding "3".
        getWritableDatabase().insertWithOnConflict("import_status", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteUserStreams(int userId, String type) {
        getWritableDatabase().delete("live_streams", "user_id = ? AND type = ?", new String[]{String.valueOf(userId), type});
    }
}
