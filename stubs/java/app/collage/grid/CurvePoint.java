// Replacement for a photo-filter library.
package app.collage.grid;

public class CurvePoint {

    public CurvePoint(int x, int y) {
    }
}
