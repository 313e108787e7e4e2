package app.styles.core.license;

import android.content.Context;
import android.content.SharedPreferences;

/** The licence's stored values. The key and the secret are only read: nothing here makes or stores one. */
public class LicenseUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("obverix_licence", Context.MODE_PRIVATE);
    }

    public static String getApiKey(Context context) {
        return prefs(context).getString("api_key", "");
    }

    public static String getSecret(Context context) {
        return prefs(context).getString("secret", "");
    }

    /** The comma-separated server URLs of the last licence answer. */
    public static String getSavedUrls(Context context) {
        return prefs(context).getString("urls", "");
    }

    public static void saveUrls(Context context, String urls) {
        prefs(context).edit().putString("urls", urls).apply();
    }
}
