package app.ui.attrs.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.allerix.tulatinotvbox.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppHelper {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Today as dd/MM/yyyy, the format the import dates are kept in. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    /** Marks a focused button with the focused background. */
    public static class FocusListener implements View.OnFocusChangeListener {
        private final View view;
        private final Activity activity;

        public FocusListener(View view, Activity activity) {
            this.view = view;
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            view.setBackground(ContextCompat.getDrawable(activity, hasFocus ? R.drawable.box_10 : R.drawable.box_1));
        }
    }
}
