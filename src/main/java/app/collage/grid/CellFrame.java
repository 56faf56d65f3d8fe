package app.collage.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

/**
 * The frame of one collage cell. It holds the cell's photo and shows whether the cell is selected.
 */
public class CellFrame extends RelativeLayout {

    public Bitmap shapeMask;
    public Bitmap shapeBitmap;

    public CellFrame(Context context) {
        super(context);
    }

    public void setShape(int maskResource) {
    }

    public void setCornerRadius(int radius) {
    }
}
