package app.ui.attrs.view.utility.session;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import app.ui.attrs.common.util.AppConfig;

/** The device: a TV or not, and how many days pass before the imported streams are refreshed. */
public class SessionManager {

    private final Context context;

    public SessionManager(Context context) {
        this.context = context;
    }

    public String getDeviceType() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Every mode other than television counts as mobile.
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION ? AppConfig.TV_DEVICE : "mobile";
    }

    public int getAutoUpdateDays() {
        // 1 day when nothing is set; this reads the file "fenreria_settings", not the one
        // DeviceProfile reads.
        return context.getSharedPreferences("fenreria_settings", Context.MODE_PRIVATE).getInt("auto_update_days", 1);
    }
}
