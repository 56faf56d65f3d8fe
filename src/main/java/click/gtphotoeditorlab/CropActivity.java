/*
 * Lets the user cut a rectangle out of a photo and hands the result back to the caller. onCreate
 * decodes the photo into the field photo and gives it to CropView. The view records a drag in its
 * own coordinates, and getCrop maps that rectangle back through the inverse image matrix into
 * photo pixels. The done button copies those pixels out of photo, writes them as a PNG in the
 * cache directory and finishes.
 */
package click.gtphotoeditorlab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.collage.grid.CollageUtils;

/**
 * Crops the photo of extra "image_uri": a drag over the photo draws the crop rectangle (the whole
 * photo until then); done writes the crop to a file and returns its path as the Uri extra "result".
 */
public class CropActivity extends Activity {

    /**
     * Decoded once in onCreate and read again by the done handler, so the rectangle from getCrop
     * has to lie within its pixels.
     */
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        final CropView cropView = (CropView) findViewById(R.id.crop_view);
        try {
            // Decoded to fit within 2048 by 2048, keeping proportions. A read failure ends the
            // activity before any button is wired.
            photo = CollageUtils.decodeBitmap(this, Uri.parse(getIntent().getStringExtra("image_uri")), 2048, 2048);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        cropView.setImageBitmap(photo);
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rect r = cropView.getCrop();
                File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // createBitmap copies the region out of the decoded photo, so the rectangle
                    // must lie inside it, which getCrop ensures.
                    Bitmap.createBitmap(photo, r.left, r.top, r.width(), r.height()).compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    // Set only when the PNG was written. On an IOException finish still runs, and
                    // the caller gets the default cancelled result.
                    setResult(RESULT_OK, new Intent().putExtra("result", Uri.parse(file.getPath())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    /** The photo fitted in the view, with the crop rectangle drawn over it. */
    public static class CropView extends ImageView {

        private final RectF rect = new RectF();
        private final Paint paint = new Paint();
        private float startX, startY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setScaleType(ScaleType.FIT_CENTER);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The start corner is recorded on the first touch; moves and the lift only change the
            // opposite corner.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            }
            // min and max order the corners, so dragging up or left still gives a rectangle with
            // left <= right and top <= bottom.
            rect.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                    Math.max(startX, event.getX()), Math.max(startY, event.getY()));
            invalidate();
            // Returning true claims the gesture, so the view keeps receiving the moves that follow
            // the down event.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(rect, paint);
        }

        /** The rectangle in the photo's pixels, inside the photo; the whole photo if it is empty. */
        Rect getCrop() {
            RectF mapped = new RectF();
            Matrix inverse = new Matrix();
            // Under FIT_CENTER the image matrix maps photo pixels to view space, and its inverse
            // maps the drag back. Example: a 2000x1000 photo in a 1000x1000 view is scaled by 0.5
            // and moved down 250, so a drag from (100,300) to (300,500) becomes (200,100) to
            // (600,500).
            getImageMatrix().invert(inverse);
            inverse.mapRect(mapped, rect);
            Rect crop = new Rect();
            mapped.round(crop);
            int w = getDrawable().getIntrinsicWidth(), h = getDrawable().getIntrinsicHeight();
            // intersect clips the crop to the photo and returns false when they don't overlap. No
            // drag yet, a touch without moving, or a drag wholly off the photo all fall back to
            // the full photo.
            if (!crop.intersect(0, 0, w, h) || crop.isEmpty()) {
                crop.set(0, 0, w, h);
            }
            return crop;
        }
    }
}
