package app.core.base.data.database;

import android.content.Context;

import app.styles.core.model.database.DatabaseHandler;

/** Each user's watch history. */
public class HistoryDatabase extends DatabaseHandler {
    public HistoryDatabase(Context context) {
        super(context);
    }

    public void deleteUser(int userId) {
        delete("history", "user_id = ?", String.valueOf(userId));
    }
}
