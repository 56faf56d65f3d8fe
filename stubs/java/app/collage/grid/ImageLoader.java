// Replacement for an image-loading library's request builder: hands on to universal-image-loader,
// which decodes the file in the background and sets it on the view on the main thread.
package app.collage.grid;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageLoader {

    private String uri;
    private ImageSize size;
    private DisplayImageOptions options;

    /** Sets the loader up on first use, as the picker's grid runs before any collage. */
    public static ImageLoader with(Context context) {
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                    ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return new ImageLoader();
    }

    /** path is a file path, loaded as "file:///" + path as the collage does. */
    public ImageLoader load(String path) {
        uri = "file:///" + path;
        return this;
    }

    /** Decodes at most w x h pixels instead of the view's size. */
    public ImageLoader resize(int w, int h) {
        size = new ImageSize(w, h);
        return this;
    }

    /** Keeps the decoded image in memory, so the other cells showing it reuse it. */
    public ImageLoader prepare() {
        options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        return this;
    }

    /** As prepare, and turns the image as its EXIF orientation says. */
    public ImageLoader options() {
        options = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).build();
        return this;
    }

    public void into(ImageView view) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri,
                new ImageViewAware(view), options, size, null, null);
    }
}
