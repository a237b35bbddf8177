/*
 * Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable), whose native renderer
 * cannot load here: shows the first frame of the GIF resource as a still bitmap.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        if (getBitmap() == null)
            throw new IOException("not an image resource: " + id);
    }

    /**
     * Does nothing in this stub, unlike android-gif-drawable, where start() runs the animation.
     */
    public void start() {
    }
}
