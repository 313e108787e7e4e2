/*
 * Stand-in for android-gif-drawable's GifImageView: the real library's decoder is native and
 * cannot load on the JVM host, so this is a plain ImageView.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
