// Replacement for a photo-filter library.
package app.collage.grid;

public class TextureEffect {

    public TextureEffect(android.content.Context context, int alpha) {
    }
}
