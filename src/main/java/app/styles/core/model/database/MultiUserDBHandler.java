package app.styles.core.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.styles.core.model.MultiUserItem;

/** The saved users of the multi-user screen. */
public class MultiUserDBHandler extends DatabaseHandler {
    public MultiUserDBHandler(Context context) {
        super(context);
    }

    /** @param type the login type: "api", "onestream_api" or "m3u"; playlistType "file" or "url" for m3u */
    public long addUser(String name, String username, String password, String url, String type, String playlistType, String extra) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("username", username);
        values.put("password", password);
        values.put("url", url);
        values.put("type", type);
        values.put("playlist_type", playlistType);
        values.put("extra", extra);
        try (SQLiteDatabase db = getWritableDatabase()) {
            return db.insert("multi_user", null, values);
        }
    }

    public List<MultiUserItem> getUsers() {
        List<MultiUserItem> users = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase(); Cursor c = db.rawQuery("SELECT name, username, password, url, extra, type, playlist_type FROM multi_user ORDER BY id", null)) {
            while (c.moveToNext()) {
                users.add(new MultiUserItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), "user"));
            }
        }
        return users;
    }

    /** The row id of a saved user, or -1. */
    public int getUserId(String name, String username, String password, String url, String type, String extra, String unused) {
        try (SQLiteDatabase db = getReadableDatabase(); Cursor c = db.rawQuery("SELECT id FROM multi_user WHERE name = ? AND username = ? AND password = ? AND url = ? AND type = ?",
                new String[]{name, username, password, url, type})) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    public void updateServerUrl(int userId, String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.update("multi_user", values, "id = ?", new String[]{String.valueOf(userId)});
        }
    }

    public void deleteUser(int userId) {
        delete("multi_user", "id = ?", String.valueOf(userId));
    }

    public void deleteM3uUser(int userId) {
        delete("multi_user", "id = ? AND type = ?", String.valueOf(userId), "m3u");
    }
}
