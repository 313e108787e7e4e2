package app.ui.styleable.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The licence key, secret and allowed server list: each reader returns what is stored, and only the
 * allowed list is ever written (from a licence answer).
 */
public class DeviceInfoHelper {

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences("allerix_device_info", Context.MODE_PRIVATE);
    }

    public static String getApiKey(Context context) {
        // Each reader returns "" when nothing is stored, never null.
        return prefs(context).getString("api_key", "");
    }

    public static String getDeviceKey(Context context) {
        return prefs(context).getString("device_key", "");
    }

    public static void saveAllowedUrls(Context context, String urls) {
        // apply writes to disk in the background, but a read straight after already sees the new
        // value.
        prefs(context).edit().putString("allowed_urls", urls).apply();
    }

    public static String getAllowedUrls(Context context) {
        return prefs(context).getString("allowed_urls", "");
    }
}
