// Replacement for an image-loading library's configuration: hands on to universal-image-loader.
package app.collage.grid;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapLoaderConfig {

    final ImageLoaderConfiguration configuration;

    private BitmapLoaderConfig(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static BitmapLoaderConfig createDefault(Context context) {
        return new BitmapLoaderConfig(ImageLoaderConfiguration.createDefault(context));
    }
}
