/*
 * One Matrix maps the sticker's drawable into this view and is the only record of its position,
 * size and angle. corners() derives the image's four corners from it, and those corners feed the
 * hit tests, the frame drawing and the rotate gesture. onTouchEvent edits the matrix, and
 * dispatchDraw then draws the frame and handles from the same corners. The public hit tests take
 * coordinates in the parent's space, while the matrix works in this view's own space.
 */
package app.collage.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import click.gtphotoeditorlab.R;

/**
 * A sticker on the editor's canvas. It fills its parent and draws its image through a matrix,
 * first centred (shrunk to fit). While selected it shows a frame, a delete handle on the image's
 * top-left corner and a rotate handle on its bottom-right corner. Dragging the image moves it,
 * dragging the rotate handle scales and rotates it about its centre, touching the delete handle
 * removes it; a tap clicks it and leaves it selected.
 */
public class StickerView extends RelativeLayout {

    /** The image view of the sticker built last; its creator sets the image right after. */
    public static ImageView stickerImage;

    private final ImageView image;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint();
    private final Drawable deleteHandle, rotateHandle;
    private final float handleRadius;
    private boolean selected = true, rotating, moved;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The static stickerImage is pointed at the newest sticker. The drawable is set only after
        // construction, so it is still null here.
        image = stickerImage = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.MATRIX);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteHandle = context.getDrawable(R.drawable.sticker_delete);
        rotateHandle = context.getDrawable(R.drawable.sticker_rotate);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This runs only on the first layout (oldw 0), so later size changes keep the user's
        // transforms. If the drawable is not set by then, the matrix stays identity.
        if (oldw == 0 && image.getDrawable() != null) {
            float dw = image.getDrawable().getIntrinsicWidth(), dh = image.getDrawable().getIntrinsicHeight();
            // A 800x400 drawable in a 400x600 view gets scale min(1, 0.5, 1.5) = 0.5. It is drawn
            // at 400x200 and shifted down by 200. The cap at 1 means small stickers are never
            // enlarged.
            float scale = Math.min(1f, Math.min(w / dw, h / dh));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - dw * scale) / 2, (h - dh * scale) / 2);
            image.setImageMatrix(matrix);
        }
    }

    /** The image's corners in this view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = image.getDrawable().getIntrinsicWidth(), h = image.getDrawable().getIntrinsicHeight();
        // Corner k ends up at p[2k] and p[2k+1], so index 0 is the delete corner and index 2 is
        // the rotate corner.
        float[] p = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(p);
        return p;
    }

    private boolean nearCorner(int corner, float x, float y) {
        float[] p = corners();
        // x and y are in parent coordinates, so the view's offset is removed before the distance
        // to the corner is compared with the 12 dp radius.
        return Math.hypot(x - getLeft() - p[2 * corner], y - getTop() - p[2 * corner + 1]) <= handleRadius;
    }

    public boolean isInRotateArea(int x, int y) {
        return nearCorner(2, x, y);
    }

    public boolean isInDeleteArea(int x, int y) {
        return nearCorner(0, x, y);
    }

    /** The bounds of the drawn image. */
    public Rect getContentRect() {
        Drawable d = image.getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        // The bounds are shifted into parent coordinates, the same space the handle hit tests use.
        r.offset(getLeft(), getTop());
        Rect out = new Rect();
        r.round(out);
        return out;
    }

    public void deselect() {
        selected = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // These parent-space coordinates are used only by the hit tests. The gesture maths below
        // uses the view-local x and y.
        int px = (int) x + getLeft(), py = (int) y + getTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is checked first, so it wins where it overlaps the image. It
                // works only while selected.
                if (selected && isInDeleteArea(px, py)) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                rotating = selected && isInRotateArea(px, py);
                // Returning false on DOWN passes the touch on to views underneath, and the rest of
                // this gesture then skips this view.
                if (!rotating && !getContentRect().contains(px, py)) {
                    return false;
                }
                selected = true;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotating) {
                    float[] c = corners();
                    // The midpoint of the diagonal from top-left to bottom-right is the centre
                    // even after rotation.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    // If the finger moves from 100 px to 110 px from the centre, scale is 1.1.
                    // turn is the angle the finger swept about the centre since the last event.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                } else {
                    // Moves by the finger's change since the previous event, which lastX and lastY
                    // hold.
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                image.setImageMatrix(matrix);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                // A gesture with no MOVE counts as a tap.
                if (!moved) {
                    performClick();
                    selected = true;
                }
                break;
        }
        // These are updated after every event, including DOWN, so the first MOVE measures from the
        // touch point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // corners() needs the drawable, so nothing is drawn without one.
        if (!selected || image.getDrawable() == null) {
            return;
        }
        float[] p = corners();
        // The modulo 8 wraps the last edge from bottom-left back to top-left, closing the frame.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
        }
        drawHandle(canvas, deleteHandle, p[0], p[1]);
        drawHandle(canvas, rotateHandle, p[4], p[5]);
    }

    private void drawHandle(Canvas canvas, Drawable handle, float x, float y) {
        // The handle fills a square of side twice handleRadius, centred on the corner.
        handle.setBounds((int) (x - handleRadius), (int) (y - handleRadius), (int) (x + handleRadius), (int) (y + handleRadius));
        handle.draw(canvas);
    }
}
