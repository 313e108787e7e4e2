package app.styles.core.view.helper.settings;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import app.styles.core.util.common.Constants;

/** Device and automation settings. */
public class AppSettings {
    private final Context context;

    public AppSettings(Context context) {
        this.context = context;
    }

    /** Constants.DEVICE_TV on a television, else "mobile". */
    public String getDeviceType() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                ? Constants.DEVICE_TV : "mobile";
    }

    /** Days after an import when the automatic update imports again (setting "auto_update_days", 1 by default). */
    public int getAutoUpdateDays() {
        return context.getSharedPreferences("obverix_settings", Context.MODE_PRIVATE).getInt("auto_update_days", 1);
    }
}
