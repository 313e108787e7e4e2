/*
 * Stores saved user profiles in one SQLite table and offers insert, list, lookup, URL change and
 * delete. The row id assigned on insert is what getProfileId returns and what the update and
 * delete methods take. Every cursor is closed by try-with-resources.
 */
package com.allerix.tulatinotvbox.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.allerix.tulatinotvbox.model.MultiUserDBModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved users of the multi-user screen.
 */
public class MultiUserDBHandler extends SQLiteOpenHelper {

    /**
     * The create statement runs only on a fresh database, so renaming this leaves existing
     * installs without a table of the new name.
     */
    private static final String TABLE = "multi_user";

    public MultiUserDBHandler(Context context) {
        super(context, "allerix_multi_user.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT,"
                + " password TEXT, server_url TEXT, alt_server_url TEXT, user_type TEXT, source_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long addUser(MultiUserDBModel user) {
        ContentValues values = new ContentValues();
        values.put("name", user.getName());
        values.put("username", user.getUsername());
        values.put("password", user.getPassword());
        values.put("server_url", user.getServerUrl());
        values.put("alt_server_url", user.getAltServerUrl());
        values.put("user_type", user.getUserType());
        values.put("source_type", user.getSourceType());
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public List<MultiUserDBModel> getAllUsers() {
        List<MultiUserDBModel> users = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so ordering by id lists users in the order they were added.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT name, username, password, server_url, alt_server_url,"
                + " user_type, source_type FROM " + TABLE + " ORDER BY id", null)) {
            while (c.moveToNext()) {
                // The constructor arguments are positional and follow the SELECT column order;
                // reordering either one swaps the model's fields.
                users.add(new MultiUserDBModel(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6)));
            }
        }
        return users;
    }

    /** Id of the saved user with these details and type ("api", "onestream_api" or "m3u"), or -1. */
    public int getProfileId(String name, String username, String password, String serverUrl, String type, String altServerUrl, String extra) {
        // All five columns must match exactly. If several identical rows exist, the id of the
        // first row found is returned.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE + " WHERE name = ? AND username = ?"
                + " AND password = ? AND server_url = ? AND user_type = ?", new String[]{name, username, password, serverUrl, type})) {
            // -1 means no match, the same value SharepreferenceDBHandler.getUserId returns when no
            // user is saved.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** Puts {@code newUrl} in place of {@code oldUrl} within the user's server URL. */
    public void replaceServerUrl(int userId, String oldUrl, String newUrl) {
        getWritableDatabase().execSQL("UPDATE " + TABLE + " SET server_url = REPLACE(server_url, ?, ?) WHERE id = ?",
                new Object[]{oldUrl, newUrl, userId});
    }

    public void updateServerUrl(int userId, String serverUrl) {
        ContentValues values = new ContentValues();
        values.put("server_url", serverUrl);
        // Overwrites the whole stored URL, unlike replaceServerUrl, which edits only the matched
        // part.
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(userId)});
    }

    public void deleteUser(int userId) {
        // Removes only the profile row; PlaylistMenuListener deletes the user's streams and
        // favourites separately, before calling this.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(userId)});
    }
}
