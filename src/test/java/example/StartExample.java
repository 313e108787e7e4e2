/*
 * Builds the multi-user screen of three app variants in turn under Robolectric, prints the texts
 * in each user list and draws each window into a PNG. The HTTP proxy is set first, so plain-http
 * calls go to a local server on the port named by standin.port, 8923 if unset.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allerix.tulatinotvbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): Robolectric as the host starts each variant's MultiUserActivity, prints
 * the texts of its tiles and writes a PNG of its window under target/start/. Not a test: it
 * asserts nothing. Run it with the stand-in server up (start.sh does both).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.setProperty("http.proxyHost", "localhost");
        // These properties are never cleared, so they stay in force for the rest of the JVM's run.
        System.setProperty("http.proxyPort", System.getProperty("standin.port", "8923"));
        show("allerix", com.allerix.tulatinotvbox.view.activity.MultiUserActivity.class);
        show("obverix", com.obverix.newworldplusbox.view.activity.MultiUserActivity.class);
        show("fenreria", com.fenreria.easyplaytvplusbox.view.activity.MultiUserActivity.class);
    }

    private static void show(String variant, Class<? extends Activity> screen) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Runs the main-looper tasks due at the current clock, once, before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> tiles = new ArrayList<>();
        texts(activity.findViewById(R.id.rv_multiuser), tiles);
        System.out.println(variant + " tiles: " + tiles);

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is 0; NATIVE graphics mode gives real pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/start/" + variant + ".png");
        // mkdirs creates target/start under the working directory if missing; quality 100 is
        // ignored for lossless PNG.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(variant + " screen: " + file.getAbsolutePath());
    }

    /**
     * Collects each TextView's text depth-first in child order; a null view adds nothing, since
     * instanceof is false for null.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
