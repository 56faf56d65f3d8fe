// Replacement for a photo-filter library: runs its effects over a bitmap.
package app.collage.grid;

import android.graphics.Bitmap;

public class ImageProcessor {

    public void addEffect(Object effect) {
    }

    public Bitmap process(Bitmap bitmap) {
        return bitmap;
    }
}
