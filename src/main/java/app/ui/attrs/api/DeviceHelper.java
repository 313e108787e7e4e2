package app.ui.attrs.api;

import android.content.Context;
import android.content.SharedPreferences;

/** The licence key and secret, as stored on the device (nothing here makes one), and the licensed URL list. */
public class DeviceHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fenreria_licence", Context.MODE_PRIVATE);
    }

    public static String getUserKey(Context context) {
        return prefs(context).getString("key", "");
    }

    public static String getSecret(Context context) {
        return prefs(context).getString("secret", "");
    }

    /** Stores the licence answer's allowed server URLs ("su"), read back by {@link #getAllowedChannels}. */
    public static void saveSecret(Context context, String su) {
        prefs(context).edit().putString("su", su).apply();
    }

    public static String getAllowedChannels(Context context) {
        return prefs(context).getString("su", "");
    }
}
