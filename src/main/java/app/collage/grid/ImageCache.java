package app.collage.grid;

import android.content.Context;

/**
 * Thumbnail cache of the collage screen; the screen creates it and keeps it.
 */
public class ImageCache {

    public ImageCache(Context context) {
    }
}
