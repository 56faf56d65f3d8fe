package click.gtphotoeditorlab.Edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.collage.grid.GalleryData;

/**
 * Draws the current photo inside a circle.
 */
public class CirclesDrawingView extends View {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    /** The photo when the view was made: saving changes the current bitmap to the capture. */
    private final Bitmap photo = GalleryData.currentBitmap;

    public CirclesDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The middle square of the photo, scaled into the largest circle centred in the view. */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = photo.getWidth(), h = photo.getHeight(), side = Math.min(w, h);
        float r = Math.min(getWidth(), getHeight()) / 2f, x = getWidth() / 2f, y = getHeight() / 2f;
        circle.reset();
        circle.addCircle(x, y, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        canvas.drawBitmap(photo, new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2),
                new RectF(x - r, y - r, x + r, y + r), paint);
        canvas.restore();
    }
}
