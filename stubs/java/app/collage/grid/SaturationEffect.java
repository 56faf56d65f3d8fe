// Replacement for a photo-filter library.
package app.collage.grid;

public class SaturationEffect {

    public SaturationEffect(float level) {
    }
}
