// Replacement for an image-loading library's loader: hands on to universal-image-loader.
package app.collage.grid;

import android.graphics.Bitmap;

public class BitmapLoader {

    private static final BitmapLoader instance = new BitmapLoader();

    public static BitmapLoader getInstance() {
        return instance;
    }

    /** A second init is ignored by the library, so every screen may call it. */
    public void init(BitmapLoaderConfig config) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config.configuration);
    }

    /** Decodes "file:///..." or "assets://..." on the calling thread; null when that fails. */
    public Bitmap loadBitmap(String uri) {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(uri);
    }
}
