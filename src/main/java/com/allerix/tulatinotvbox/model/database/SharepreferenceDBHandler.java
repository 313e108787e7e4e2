/*
 * Keeps the current login's type, user id and token in one private SharedPreferences file. Each
 * getter falls back to a default when the key is unset: "" for strings and -1 for the id. Setters
 * use apply, so the disk write happens asynchronously while later reads in the same process
 * already see the new value.
 */
package com.allerix.tulatinotvbox.model.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The current login: its type ("api", "onestream_api", "m3u"), saved user id and OneStream token.
 */
public class SharepreferenceDBHandler {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("allerix_login_settings", Context.MODE_PRIVATE);
    }

    public static String getLoginType(Context context) {
        return prefs(context).getString("login_type", "");
    }

    public static void setLoginType(String loginType, Context context) {
        prefs(context).edit().putString("login_type", loginType).apply();
    }

    public static int getUserId(Context context) {
        // -1 when no user has been stored.
        return prefs(context).getInt("user_id", -1);
    }

    public static void setUserId(int userId, Context context) {
        prefs(context).edit().putInt("user_id", userId).apply();
    }

    public static String getAuthToken(Context context) {
        return prefs(context).getString("auth_token", "");
    }

    public static void setAuthToken(String authToken, Context context) {
        prefs(context).edit().putString("auth_token", authToken).apply();
    }

    /** Forgets the OneStream session. */
    public static void resetSettings(Context context) {
        // Removes only the token; the login type and user id stay stored.
        prefs(context).edit().remove("auth_token").apply();
    }
}
