package app.core.base.data.database;

import android.content.Context;

import app.styles.core.model.database.DatabaseHandler;

/** Cached answers, shared by all users. */
public class CacheDatabase extends DatabaseHandler {
    public CacheDatabase(Context context) {
        super(context);
    }

    public void clearAll() {
        delete("cache", null);
    }
}
