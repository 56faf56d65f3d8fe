// Replacement for a photo-filter library: runs its effects over a bitmap.
package app.collage.grid;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** Runs the added effects in order over a copy of a bitmap; the pixel loops are native. */
public class ImageProcessor {

    /** One effect: changes ARGB pixels (row by row, width x height) in place. */
    public interface Effect {
        void apply(int[] pixels, int width, int height);
    }

    private final ArrayList<Effect> effects = new ArrayList<Effect>();

    public void addEffect(Effect effect) {
        effects.add(effect);
    }

    /** Returns a new ARGB_8888 bitmap; the given one is left as it is. */
    public Bitmap process(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (Effect effect : effects) {
            effect.apply(pixels, w, h);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
