package app.collage.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.RelativeLayout;

/**
 * The frame of one collage cell. It holds the cell's photo, masks and rounds what it draws, and
 * draws a border while it is selected (focusable).
 */
public class CellFrame extends RelativeLayout {

    /** The shape as loaded, and the same scaled to the frame (made when drawn). */
    public Bitmap shapeMask;
    public Bitmap shapeBitmap;
    private int cornerRadius;
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint border = new Paint();
    private final Path corners = new Path();

    public CellFrame(Context context) {
        super(context);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(4);
        border.setColor(Color.rgb(41, 182, 246));
    }

    /** Shows the photo only where the mask image maskResource is opaque. */
    public void setShape(int maskResource) {
        shapeMask = BitmapFactory.decodeResource(getResources(), maskResource);
        shapeBitmap = null;
        invalidate();
    }

    /** Rounds the corners of what the frame draws with radius pixels. */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int layer = canvas.saveLayer(0, 0, w, h, null);
        if (cornerRadius > 0) {
            corners.reset();
            corners.addRoundRect(0, 0, w, h, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(corners);
        }
        super.dispatchDraw(canvas);
        if (shapeMask != null && w > 0 && h > 0) {
            if (shapeBitmap == null || shapeBitmap.getWidth() != w || shapeBitmap.getHeight() != h) {
                shapeBitmap = Bitmap.createScaledBitmap(shapeMask, w, h, true);
            }
            canvas.drawBitmap(shapeBitmap, 0, 0, maskPaint);
        }
        canvas.restoreToCount(layer);
        if (isFocusable()) {
            canvas.drawRect(2, 2, w - 2, h - 2, border);
        }
    }
}
