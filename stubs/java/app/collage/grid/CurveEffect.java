// Replacement for a photo-filter library.
package app.collage.grid;

/**
 * Maps each channel through its curve, then through the rgb curve; a null curve leaves values as
 * they are. Curves are straight between their points (given in rising x) and flat past the ends.
 */
public class CurveEffect implements ImageProcessor.Effect {

    private final int[] table = new int[768];

    public CurveEffect(CurvePoint[] rgb, CurvePoint[] red, CurvePoint[] green, CurvePoint[] blue) {
        CurvePoint[][] channels = {red, green, blue};
        for (int c = 0; c < 3; c++) {
            for (int v = 0; v < 256; v++) {
                table[c * 256 + v] = map(rgb, map(channels[c], v));
            }
        }
    }

    private static int map(CurvePoint[] points, int v) {
        if (points == null) {
            return v;
        }
        int i = 0;
        while (i < points.length - 1 && points[i + 1].x < v) {
            i++;
        }
        CurvePoint a = points[i];
        if (v <= a.x || i == points.length - 1) {
            return a.y;
        }
        CurvePoint b = points[i + 1];
        return a.y + Math.round((float) (b.y - a.y) * (v - a.x) / (b.x - a.x));
    }

    public void apply(int[] pixels, int width, int height) {
        filter(pixels, table);
    }

    private static native void filter(int[] pixels, int[] table);
}
