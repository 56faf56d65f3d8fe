// Replacement for a photo-filter library.
package app.collage.grid;

/** Scales each pixel's distance from its grey (luma) by level. */
public class SaturationEffect implements ImageProcessor.Effect {

    private final float level;

    public SaturationEffect(float level) {
        this.level = level;
    }

    public void apply(int[] pixels, int width, int height) {
        filter(pixels, level);
    }

    private static native void filter(int[] pixels, float level);
}
