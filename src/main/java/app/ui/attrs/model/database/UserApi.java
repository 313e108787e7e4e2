package app.ui.attrs.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ui.attrs.model.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

/** The saved users: one row each, with the login type ("api", "onestream_api", "m3u") and the server the login reached (host). */
public class UserApi extends SQLiteOpenHelper {

    public UserApi(Context context) {
        super(context, "fenreria_multiuser.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses the id of a removed user, so an id kept in prefs cannot come
        // to point at a newer user.
        db.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT, password TEXT, url TEXT, type TEXT, host TEXT, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the id of the user saved with these details, saving it first if there is none. */
    public int saveUser(String name, String username, String password, String url, String type, String host, String extra) {
        SQLiteDatabase db = getWritableDatabase();
        // The match ignores host and extra, so saving the same login again returns the old id and
        // leaves its host and extra as they were. A null argument makes rawQuery throw.
        try (Cursor c = db.rawQuery("SELECT id FROM users WHERE name = ? AND username = ? AND password = ? AND url = ? AND type = ?",
                new String[]{name, username, password, url, type})) {
            if (c.moveToFirst()) return c.getInt(0);
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("username", username);
        values.put("password", password);
        values.put("url", url);
        values.put("type", type);
        values.put("host", host);
        values.put("extra", extra);
        // insert returns -1 when the row cannot be written, and that -1 is returned as is.
        return (int) db.insert("users", null, values);
    }

    /** The saved users, oldest first; an m3u user's source is a url when it has a scheme, else a file. */
    public List<PlaylistItem> getUsers() {
        List<PlaylistItem> users = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT name, username, password, url, host, type FROM users ORDER BY id", null)) {
            while (c.moveToNext()) {
                String url = c.getString(3), type = c.getString(5);
                String source = !type.equals("m3u") ? "" : url.matches("(?i)https?://.*") ? "url" : "file";
                // host and the login type go into the host and api slots; category stays "" for a
                // user tile.
                users.add(new PlaylistItem(c.getString(0), c.getString(1), c.getString(2), url, c.getString(4), type, source, ""));
            }
        }
        return users;
    }

    /** Keeps the server the user's login reached. */
    public void updateUser(int userId, String serverUrl) {
        ContentValues values = new ContentValues();
        values.put("host", serverUrl);
        // Changes host only; an unknown id changes no row.
        getWritableDatabase().update("users", values, "id = ?", new String[]{String.valueOf(userId)});
    }

    public void removeM3uUser(int userId) {
        // Deletes the row only when it is an m3u user; for any other type nothing is removed.
        getWritableDatabase().delete("users", "id = ? AND type = ?", new String[]{String.valueOf(userId), "m3u"});
    }

    public void removeUser(int userId) {
        getWritableDatabase().delete("users", "id = ?", new String[]{String.valueOf(userId)});
    }
}
