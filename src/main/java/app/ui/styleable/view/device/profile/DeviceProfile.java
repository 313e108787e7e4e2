/*
 * Reports whether the device runs in TV UI mode and how many days pass between automatic playlist
 * imports, reading both from the system or preferences on each call.
 */
package app.ui.styleable.view.device.profile;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import app.ui.styleable.util.common.AppSettings;

public class DeviceProfile {

    private final Context context;

    public DeviceProfile(Context context) {
        this.context = context;
    }

    public String getDeviceType() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A null UiModeManager falls through to "mobile" instead of throwing.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return AppSettings.TV_DEVICE_TYPE;
        }
        return "mobile";
    }

    /** Days after which an imported playlist is imported again. */
    public int getAutoUpdateDays() {
        // Defaults to 1 when the preference is unset.
        return context.getSharedPreferences("auto_update_days", Context.MODE_PRIVATE).getInt("auto_update_days", 1);
    }
}
