package app.styles.core.model.database;

import android.content.Context;
import android.content.SharedPreferences;

/** The current login's type, user id and OneStream token. */
public class SharedPreferenceHandler {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("obverix_session", Context.MODE_PRIVATE);
    }

    /** "api", "m3u" or "onestream_api"; "" before any login. */
    public static String getCurrentAppType(Context context) {
        return prefs(context).getString("current_app_type", "");
    }

    public static void setCurrentAppType(String type, Context context) {
        prefs(context).edit().putString("current_app_type", type).apply();
    }

    public static int getUserId(Context context) {
        return prefs(context).getInt("user_id", -1);
    }

    public static void setUserId(int userId, Context context) {
        prefs(context).edit().putInt("user_id", userId).apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static void setToken(String token, Context context) {
        prefs(context).edit().putString("token", token).apply();
    }

    /** Drops the OneStream token, so the next OneStream login authenticates again. */
    public static void resetOneStream(Context context) {
        prefs(context).edit().remove("token").apply();
    }
}
