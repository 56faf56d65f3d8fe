// Replacement for a zoom library's image view: the photo of a collage cell, panned and zoomed by
// a ZoomAttacher.
package app.collage.grid;

import android.content.Context;
import android.widget.ImageView;

public class CellImageView extends ImageView {

    public CellImageView(Context context) {
        super(context);
    }
}
