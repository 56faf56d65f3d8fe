// Replacement for a photo-filter library.
package app.collage.grid;

/** Multiplies red, green and blue by exposure. */
public class ExposureEffect implements ImageProcessor.Effect {

    private final float exposure;

    public ExposureEffect(float exposure) {
        this.exposure = exposure;
    }

    public void apply(int[] pixels, int width, int height) {
        filter(pixels, exposure);
    }

    private static native void filter(int[] pixels, float exposure);
}
