// Replacement for a photo-filter library.
package app.collage.grid;

/** A point of a tone curve: input x maps to output y (0..255). */
public class CurvePoint {

    final int x, y;

    public CurvePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
