/*
 * Keeps name/value rows tagged by user_id in their own SQLite file; onCreate creates the accounts
 * table on first open, and removeUser deletes all of one user's rows.
 */
package app.ui.attrs.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The users' account details, one row per saved user. */
public class UserCleaner extends SQLiteOpenHelper {

    public UserCleaner(Context context) {
        super(context, "fenreria_accounts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE accounts (user_id INTEGER, name TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * An id with no rows deletes nothing, and rows of other users are left alone; the id goes in
     * as a query argument.
     */
    public void removeUser(int userId) {
        getWritableDatabase().delete("accounts", "user_id = ?", new String[]{String.valueOf(userId)});
    }
}
