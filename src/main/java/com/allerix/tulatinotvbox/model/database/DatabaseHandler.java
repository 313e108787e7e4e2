/*
 * Keeps favourite stream ids for each saved user and playlist type in one SQLite table. The table
 * is created when the database is first opened, and deleting by user and type is the only
 * operation here.
 */
package com.allerix.tulatinotvbox.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The users' favourite streams.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {
        super(context, "allerix_favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourites (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, type TEXT, stream_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteUserFavourites(int userId, String type) {
        // Removes every favourite row of one user and type, and does nothing when none match.
        // SQLite converts the bound text id to a number because the user_id column has integer
        // affinity.
        getWritableDatabase().delete("favourites", "user_id = ? AND type = ?", new String[]{String.valueOf(userId), type});
    }
}
