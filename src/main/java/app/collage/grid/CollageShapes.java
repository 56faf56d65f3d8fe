package app.collage.grid;

import click.gtphotoeditorlab.R;

/**
 * The masks a shaped collage cell can take: opaque where the photo shows, clear elsewhere.
 */
public class CollageShapes {
    public static final int[] shapes = {R.drawable.shape_circle, R.drawable.shape_diamond,
            R.drawable.shape_triangle, R.drawable.shape_hexagon, R.drawable.shape_star,
            R.drawable.shape_heart, R.drawable.shape_octagon};
}
