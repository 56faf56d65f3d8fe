package app.collage.grid;

/**
 * Thumbnail loader of the collage screen; the screen creates it and keeps it.
 */
public class CollageImageLoader {
}
