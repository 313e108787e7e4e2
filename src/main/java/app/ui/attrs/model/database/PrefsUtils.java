package app.ui.attrs.model.database;

import android.content.Context;
import android.content.SharedPreferences;

/** The current login: its type, the saved user's id and the OneStream token. */
public class PrefsUtils {

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences("fenreria_login", Context.MODE_PRIVATE);
    }

    public static void clearPrefs(Context context) {
        // Removes every key in this file at once: login type, user id and token.
        prefs(context).edit().clear().apply();
    }

    public static void saveApiType(String type, Context context) {
        prefs(context).edit().putString("api_type", type).apply();
    }

    public static String getApiType(Context context) {
        // "" when no login type has been saved.
        return prefs(context).getString("api_type", "");
    }

    /** Keeps the saved user's id (from {@link UserApi#saveUser}), read back by {@link #getUserId}. */
    public static void saveUserId(int userId, Context context) {
        prefs(context).edit().putInt("user_id", userId).apply();
    }

    public static int getUserId(Context context) {
        // -1 when no user id has been saved.
        return prefs(context).getInt("user_id", -1);
    }

    public static void saveAuthToken(String token, Context context) {
        prefs(context).edit().putString("token", token).apply();
    }

    public static String getToken(Context context) {
        // "" when no token has been saved.
        return prefs(context).getString("token", "");
    }
}
