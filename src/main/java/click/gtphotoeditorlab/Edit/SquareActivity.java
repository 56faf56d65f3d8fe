/*
 * Shows the current gallery image in a square frame under a draggable overlay view, with either a
 * blurred or a plain white backdrop. rootLayout's height is forced to the screen width. When the
 * radius bar is released, blurBitmap re-blurs GalleryData.currentBitmap, and the two backdrop
 * buttons toggle the bar and swap the background image. Saving captures rootLayout as the new
 * current bitmap and a history entry, then returns to EditActivity, as back does without saving.
 */
package click.gtphotoeditorlab.Edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import click.gtphotoeditorlab.R;

import app.collage.grid.DragTouchListener;
import app.collage.grid.GalleryData;
import app.collage.grid.TapGuide;

public class SquareActivity extends Activity {

    ImageView backgroundImage, saveButton,  blurSquareButton, whiteSquareButton, blurIcon;
    RelativeLayout rootLayout;
    /**
     * Touches on this view are handled by DragTouchListener.
     */
    CirclesDrawingView circlesOverlay;
    private SeekBar blurRadiusBar;

    /**
     * Returns a new blurred bitmap the same size as inputBitmap, leaving inputBitmap unchanged.
     * Each call creates and destroys its own RenderScript context, which is why it runs only once
     * per release of the radius bar.
     */
    static Bitmap blurBitmap(Context context, Bitmap inputBitmap, float radius) {
        // Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);


        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

        // Set the radius of the blur
        if (radius <= 0) radius = .1f;
        else if (radius > 25) radius = 25;
        // The clamp above keeps the radius in the (0, 25] range ScriptIntrinsicBlur accepts: a bar
        // value of 0 becomes 0.1, which is almost no blur, 40 becomes 25, and 12 passes through
        // unchanged.
        blurScript.setRadius(radius);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to outputBitmap
        allOut.copyTo(outputBitmap);

        // After finishing everything, we destroy the Renderscript.
        rs.destroy();

        return outputBitmap;


    }

    /**
     * Same capture as in OverlayActivity: it needs a laid-out view and fills white when the view
     * has no background drawable.
     */
    public static Bitmap captureView(View v) {
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) bgDrawable.draw(canvas);
        else canvas.drawColor(Color.WHITE);
        v.draw(canvas);

        return screenshot;
    }

    private void saveSquare() {
        // rootLayout holds both the backdrop and the overlay, so the saved image keeps wherever
        // the overlay was dragged. With the white option, the white-backed empty image view is
        // what gets drawn.
        GalleryData.currentBitmap = captureView(rootLayout);
        GalleryData.bitmapHistory.add(captureView(rootLayout));
        Intent intent = new Intent(SquareActivity.this, EditActivity.class);
        startActivity(intent);
        finish();

    }
    /**
     * radius is passed through as the guide's radius; onCreate passes 0.
     */
    private void showGuide(int radius) {

        new TapGuide.Builder(this)
                .target(rootLayout)
                .offset(-150)
                .title("Hello")
                .tint(R.color.headerfooter)
                .textColor(Color.WHITE)
                .positiveText("GOT IT")
                .description("Drag and Scale Image")
                .radius(radius)
                .id("simple Square")
                .show();

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SquareActivity.this, EditActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);
        circlesOverlay = (CirclesDrawingView)findViewById(R.id.cicleOverlay);
        backgroundImage = (ImageView) findViewById(R.id.imgbk);
        saveButton = (ImageView) findViewById(R.id.imgsave);
        rootLayout = (RelativeLayout) findViewById(R.id.rlParent);
        // The height is set before the first layout pass, so the frame is as tall as the screen is
        // wide. It is square when rootLayout spans the full width.
        rootLayout.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        blurSquareButton = (ImageView) findViewById(R.id.imgblursquare);
        whiteSquareButton = (ImageView) findViewById(R.id.imgwhitesquare);
        blurIcon = (ImageView)findViewById(R.id.iconblur);

        backgroundImage.setImageBitmap(GalleryData.currentBitmap);
        circlesOverlay.setOnTouchListener(new DragTouchListener());
        blurRadiusBar = (SeekBar) findViewById(R.id.blur_radius);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSquare();
            }
        });
        blurRadiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The blur runs only when the finger lifts, not on each progress change. It always
                // starts from GalleryData.currentBitmap, so repeated drags replace the blur rather
                // than stack it.
                float radius = blurRadiusBar.getProgress();
                backgroundImage.setImageBitmap(blurBitmap(SquareActivity.this, GalleryData.currentBitmap, radius));

            }
        });

        showGuide(0);
        blurSquareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the radius controls and restores the unblurred image, so an earlier blur
                // is dropped until the bar is released again.
                blurIcon.setVisibility(View.VISIBLE);
                blurRadiusBar.setVisibility(View.VISIBLE);
                backgroundImage.setImageBitmap(GalleryData.currentBitmap);

            }
        });
        whiteSquareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the blur controls and clears the image, leaving only the view's white
                // background. That white is what a later save captures behind the overlay.
                blurIcon.setVisibility(View.GONE);
                blurRadiusBar.setVisibility(View.GONE);
                backgroundImage.setImageBitmap(null);
                backgroundImage.setBackgroundColor(Color.WHITE);

            }
        });

    }

}
