// Replacement for a photo-filter library.
package app.collage.grid;

/** Adds grey noise of -strength..strength to every pixel. */
public class GrainEffect implements ImageProcessor.Effect {

    private final int strength;

    public GrainEffect(int strength) {
        this.strength = strength;
    }

    public void apply(int[] pixels, int width, int height) {
        filter(pixels, strength);
    }

    private static native void filter(int[] pixels, int strength);
}
