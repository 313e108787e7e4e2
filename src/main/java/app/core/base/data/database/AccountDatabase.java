package app.core.base.data.database;

import android.content.Context;

import app.styles.core.model.database.DatabaseHandler;

/** The account details stored for each user. */
public class AccountDatabase extends DatabaseHandler {
    public AccountDatabase(Context context) {
        super(context);
    }

    public void deleteUser(int userId) {
        delete("accounts", "user_id = ?", String.valueOf(userId));
    }
}
