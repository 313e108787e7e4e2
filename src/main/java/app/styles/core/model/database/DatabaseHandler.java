package app.styles.core.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** This variant's database file and its tables; the handlers and the delete's databases extend it. */
public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "obverix_data.db";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE multi_user (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT,"
                + " password TEXT, url TEXT, type TEXT, playlist_type TEXT, extra TEXT)");
        db.execSQL("CREATE TABLE import_status (type TEXT PRIMARY KEY, status TEXT, date TEXT)");
        // nothing imported yet: the first login goes to the import screen
        db.execSQL("INSERT INTO import_status (type, status, date) VALUES ('all', '0', ''), ('onestream_api', '0', '')");
        for (String table : new String[]{"streams", "categories", "favourites", "recent_watch"}) {
            db.execSQL("CREATE TABLE " + table + " (user_id INTEGER, type TEXT, name TEXT, url TEXT)");
        }
        db.execSQL("CREATE TABLE m3u_data (user_id INTEGER, url TEXT)");
        db.execSQL("CREATE TABLE accounts (user_id INTEGER, username TEXT, password TEXT, url TEXT)");
        db.execSQL("CREATE TABLE history (user_id INTEGER, name TEXT, url TEXT)");
        db.execSQL("CREATE TABLE cache (key TEXT PRIMARY KEY, value TEXT)");
    }

    /** A parameterised DELETE; the connection is closed after it. */
    public void delete(String table, String where, String... args) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.delete(table, where, args);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only version
    }
}
