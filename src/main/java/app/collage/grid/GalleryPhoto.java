package app.collage.grid;

/**
 * A picked photo as the uri-reading grid adapters see it: uri holds the photo's file path.
 */
public class GalleryPhoto {
    public String uri;

    public GalleryPhoto(String uri) {
        this.uri = uri;
    }
}
