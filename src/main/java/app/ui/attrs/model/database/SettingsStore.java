/*
 * Creates a settings table of unique names mapped to values in its own SQLite file on first open;
 * the class adds no readers or writers, and onUpgrade does nothing.
 */
package app.ui.attrs.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's settings database, opened with the saved-users screen. */
public class SettingsStore extends SQLiteOpenHelper {

    public SettingsStore(Context context) {
        super(context, "fenreria_settings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE settings (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
