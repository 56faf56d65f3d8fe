// Replacement for a photo-filter library.
package app.collage.grid;

public class ExposureEffect {

    public ExposureEffect(float exposure) {
    }
}
