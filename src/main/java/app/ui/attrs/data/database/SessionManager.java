package app.ui.attrs.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The cached data of the current session, for whichever user is logged in. */
public class SessionManager extends SQLiteOpenHelper {

    public SessionManager(Context context) {
        // Version 1 with an empty onUpgrade: raising the version number would run no migration and
        // leave the old table as it stands.
        super(context, "fenreria_session.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key, so the same name can be stored in several rows.
        db.execSQL("CREATE TABLE session (name TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Clears the session's rows. */
    public void logout() {
        // A null where clause deletes every row; the table and the database file stay.
        getWritableDatabase().delete("session", null, null);
    }
}
