// Replacement for a photo-filter library.
package app.collage.grid;

public class ColorTintEffect {

    public ColorTintEffect(int depth, float red, float green, float blue) {
    }
}
