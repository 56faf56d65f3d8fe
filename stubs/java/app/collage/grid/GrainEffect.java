// Replacement for a photo-filter library.
package app.collage.grid;

public class GrainEffect {

    public GrainEffect(int strength) {
    }
}
