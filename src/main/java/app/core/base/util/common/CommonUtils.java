package app.core.base.util.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.allerix.tulatinotvbox.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Today as dd/MM/yyyy. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    /** Highlights a popup button while it has the focus. */
    public static class ButtonFocusChangeListener implements View.OnFocusChangeListener {
        private final Button button;
        private final Activity activity;

        public ButtonFocusChangeListener(Button button, Activity activity) {
            this.button = button;
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            button.setBackground(ContextCompat.getDrawable(activity, hasFocus ? R.drawable.box_1 : R.drawable.border_white));
        }
    }
}
