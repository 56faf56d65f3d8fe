// Replacement for a photo-filter library.
package app.collage.grid;

public class CurveEffect {

    public CurveEffect(CurvePoint[] rgb, CurvePoint[] red, CurvePoint[] green, CurvePoint[] blue) {
    }
}
