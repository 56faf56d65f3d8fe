// Replacement for a photo-filter library.
package app.collage.grid;

/** Blends the colour (red, green, blue in 0..1) into every pixel at depth/255. */
public class ColorTintEffect implements ImageProcessor.Effect {

    private final int depth;
    private final float red, green, blue;

    public ColorTintEffect(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void apply(int[] pixels, int width, int height) {
        filter(pixels, depth, red, green, blue);
    }

    private static native void filter(int[] pixels, int depth, float red, float green, float blue);
}
