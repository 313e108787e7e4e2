/*
 * Static helpers: a short Toast, and today's date as dd/MM/yyyy in the default time zone, with
 * Locale.US keeping the digits Western.
 */
package app.ui.styleable.util.common;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    public static void showAlert(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }
}
