// Replacement for a zoom library's attacher: a drag pans and a pinch zooms the image of the view
// it is attached to, through the view's image matrix.
package app.collage.grid;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    private final ImageView view;
    private final ScaleGestureDetector scaler;
    /** What the user's drags and pinches added to the fitted image. */
    private final Matrix user = new Matrix();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float lastX, lastY;

    public ZoomAttacher(ImageView view) {
        this.view = view;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        scaler = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                user.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                update();
                return true;
            }
        });
    }

    /** How the image first fits the view: CENTER_CROP fills it, anything else fits inside. */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaler.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaler.isInProgress()) {
            user.postTranslate(event.getX() - lastX, event.getY() - lastY);
            update();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Fits the image to the view as the scale type says, then applies the user's changes. */
    private void update() {
        Drawable drawable = view.getDrawable();
        float w = view.getWidth(), h = view.getHeight();
        if (drawable == null || w == 0 || h == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        float scale = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(w / dw, h / dh) : Math.min(w / dw, h / dh);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - dw * scale) / 2, (h - dh * scale) / 2);
        matrix.postConcat(user);
        view.setImageMatrix(matrix);
    }
}
