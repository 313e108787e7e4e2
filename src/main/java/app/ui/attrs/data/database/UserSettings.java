/*
 * Holds each user's settings as name/value rows tagged by user_id in a separate SQLite file;
 * onCreate builds the user_settings table on first open, and clearSettings drops one user's rows.
 */
package app.ui.attrs.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Each saved user's own settings. */
public class UserSettings extends SQLiteOpenHelper {

    public UserSettings(Context context) {
        super(context, "fenreria_user_settings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_settings (user_id INTEGER, name TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Other users' rows stay, and an id with no rows deletes nothing.
     */
    public void clearSettings(int userId) {
        getWritableDatabase().delete("user_settings", "user_id = ?", new String[]{String.valueOf(userId)});
    }
}
