/*
 * Keeps imported stream rows and import bookkeeping in one SQLite file. Four tables share one
 * layout keyed by user_id and login type, so one private delete serves the four public delete
 * methods. m3u_data keeps a user's raw lines, and import_status holds one row per login type,
 * seeded on creation. getImportStatus reads a row into a UserRecord, and updateImportStatus
 * rewrites only its status.
 */
package app.ui.attrs.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The imported streams (channels, movies, series, EPG) per user and login type, a user's m3u data, and the import status per login type. */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "fenreria_streams.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{"channels", "movies", "series", "epg"}) {
            db.execSQL("CREATE TABLE " + table + " (user_id INTEGER, type TEXT, name TEXT, url TEXT)");
        }
        db.execSQL("CREATE TABLE m3u_data (user_id INTEGER, line TEXT)");
        // type is the primary key, so each login type has one row; updateImportStatus only
        // updates, so it never creates a row for a type that is not seeded here.
        db.execSQL("CREATE TABLE import_status (type TEXT PRIMARY KEY, status TEXT, date TEXT)");
        // nothing is imported yet
        db.execSQL("INSERT INTO import_status VALUES ('all', '0', ''), ('onestream_api', '0', '')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public UserRecord getImportStatus(String type) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT status, date FROM import_status WHERE type = ?", new String[]{type})) {
            // Returns null for a type without a row, so callers must check before they read the
            // status.
            return c.moveToFirst() ? new UserRecord(c.getString(0), c.getString(1)) : null;
        }
    }

    public void updateImportStatus(String type, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // The date column is left as it is, and a type without a row updates nothing.
        getWritableDatabase().update("import_status", values, "type = ?", new String[]{type});
    }

    public void clearUserData(int userId) {
        getWritableDatabase().delete("m3u_data", "user_id = ?", new String[]{String.valueOf(userId)});
    }

    public void deleteChannels(int userId, String type) {
        delete("channels", userId, type);
    }

    public void deleteMovies(int userId, String type) {
        delete("movies", userId, type);
    }

    public void deleteSeries(int userId, String type) {
        delete("series", userId, type);
    }

    public void deleteEpg(int userId, String type) {
        delete("epg", userId, type);
    }

    private void delete(String table, int userId, String type) {
        getWritableDatabase().delete(table, "user_id = ? AND type = ?", new String[]{String.valueOf(userId), type});
    }
}
