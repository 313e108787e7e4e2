package app.core.base.data.database;

import android.content.Context;

import app.styles.core.model.database.DatabaseHandler;

/** A user's streams, categories, favourites, recently watched and M3U entries. */
public class StreamDatabase extends DatabaseHandler {
    public StreamDatabase(Context context) {
        super(context);
    }

    public void deleteM3uUserData(int userId) {
        delete("m3u_data", "user_id = ?", String.valueOf(userId));
    }

    public void clearUserStreams(int userId, String type) {
        delete("streams", "user_id = ? AND type = ?", String.valueOf(userId), type);
    }

    public void clearUserCategories(int userId, String type) {
        delete("categories", "user_id = ? AND type = ?", String.valueOf(userId), type);
    }

    public void clearUserFavourites(int userId, String type) {
        delete("favourites", "user_id = ? AND type = ?", String.valueOf(userId), type);
    }

    public void clearUserRecentWatch(int userId, String type) {
        delete("recent_watch", "user_id = ? AND type = ?", String.valueOf(userId), type);
    }
}
