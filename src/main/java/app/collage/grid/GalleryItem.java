package app.collage.grid;

/**
 * A picked photo as the path-reading grid adapters see it: path holds the photo's file path.
 */
public class GalleryItem {
    public String path;

    public GalleryItem(String path) {
        this.path = path;
    }
}
