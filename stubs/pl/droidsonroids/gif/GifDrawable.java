/*
 * Stand-in for android-gif-drawable's GifDrawable: the real library's decoder is native and
 * cannot load on the JVM host, so this shows the asset's first frame, without animation.
 */
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A BitmapDrawable here; the library's extends Drawable directly.
 */
public class GifDrawable extends BitmapDrawable {

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        super(null, firstFrame(assets, assetName));
    }

    private static Bitmap firstFrame(AssetManager assets, String assetName) throws IOException {
        try (InputStream in = assets.open(assetName)) {
            Bitmap frame = BitmapFactory.decodeStream(in);
            if (frame == null) {
                throw new IOException("Cannot decode " + assetName);
            }
            return frame;
        }
    }
}
