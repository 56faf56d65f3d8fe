// Replacement for a photo-filter library.
package app.collage.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import click.gtphotoeditorlab.R;

/** Blends the texture drawable, stretched over the image, at alpha/255. */
public class TextureEffect implements ImageProcessor.Effect {

    private final Bitmap texture;
    private final int alpha;

    public TextureEffect(Context context, int alpha) {
        texture = BitmapFactory.decodeResource(context.getResources(), R.drawable.filter_texture);
        this.alpha = alpha;
    }

    public void apply(int[] pixels, int width, int height) {
        int[] tex = new int[width * height];
        Bitmap.createScaledBitmap(texture, width, height, true).getPixels(tex, 0, width, 0, 0, width, height);
        filter(pixels, tex, alpha);
    }

    private static native void filter(int[] pixels, int[] texture, int alpha);
}
