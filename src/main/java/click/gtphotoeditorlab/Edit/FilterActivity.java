/*
 * Applies one of a fixed set of single-effect filters to the shared working bitmap and writes the
 * chosen result back into GalleryData. applyFilter picks the filter from the id of the view passed
 * in, redraws GalleryData.currentBitmap into a fresh sourceBitmap, runs a one-effect
 * ImageProcessor on it and shows the output in effectImage. Filters never stack, because every
 * choice starts again from the working bitmap. The save button stores whatever effectImage shows
 * as the new working bitmap, appends it to GalleryData.bitmapHistory and reopens EditActivity.
 */
package click.gtphotoeditorlab.Edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import click.gtphotoeditorlab.R;

import app.collage.grid.ColorTintEffect;
import app.collage.grid.CurveEffect;
import app.collage.grid.CurvePoint;
import app.collage.grid.ExposureEffect;
import app.collage.grid.GalleryData;
import app.collage.grid.GrainEffect;
import app.collage.grid.ImageProcessor;
import app.collage.grid.SaturationEffect;
import app.collage.grid.TextureEffect;

public class FilterActivity extends Activity {

    static {
        // The native library loads when the class is initialised, before any ImageProcessor call
        // in this activity; if it cannot be found, the class fails to load with
        // UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    private ImageView effectImage;
    /**
     * sourceBitmap holds the unfiltered copy that is rebuilt for each filter; filteredBitmap holds
     * the most recent processor output.
     */
    private Bitmap sourceBitmap,filteredBitmap;
    private ImageView saveButton;

    /**
     * Commits the displayed image. setImageBitmap wraps bitmaps in a BitmapDrawable, so the cast
     * yields the shown bitmap, which becomes GalleryData.currentBitmap and a new history entry. If
     * history held two entries, it now holds three, and the new EditActivity starts with
     * historyIndex 3. Saving without picking a filter appends the same bitmap again.
     */
    private void saveAndReturn() {
        GalleryData.currentBitmap = ((BitmapDrawable) effectImage.getDrawable()).getBitmap();
        GalleryData.bitmapHistory.add(GalleryData.currentBitmap);
        startActivity(new Intent(this, EditActivity.class));
        finish();
    }
    /**
     * Resets effectImage to the working bitmap and copies that drawable, at its intrinsic size,
     * into a new ARGB_8888 bitmap. Every filter case calls this first, so each filter runs on a
     * fresh copy, and neither an earlier filter nor any change the processor makes to its input
     * carries over.
     */
    public void loadSourceBitmap(){
        effectImage.setImageBitmap(GalleryData.currentBitmap);
        Drawable drawable = effectImage.getDrawable();
        sourceBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceBitmap);
        drawable.draw(canvas);
    }
    /**
     * Filter0 only restores the unfiltered image; each other id runs a single effect on
     * sourceBitmap. Choosing a filter changes only what effectImage shows, and nothing reaches
     * GalleryData until saveAndReturn.
     */
    public void applyFilter(View v) {
        try {
            switch (v.getId()) {
                case R.id.Filter0:
                    loadSourceBitmap();
                    break;
                case R.id.Filter1:
                    loadSourceBitmap();
                    ImageProcessor processor1 = new ImageProcessor();
                    // Filter1 and Filter20 use the same exposure effect, with 2.3 here and 4.3 in
                    // Filter20.
                    processor1.addEffect(new ExposureEffect(2.3f));
                    filteredBitmap = processor1.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter2:
                    loadSourceBitmap();
                    ImageProcessor processor2 = new ImageProcessor();
                    processor2.addEffect(new ColorTintEffect(80, 0.6f, 0.4f, 0.5f));
                    filteredBitmap = processor2.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter3:
                    loadSourceBitmap();
                    ImageProcessor processor3 = new ImageProcessor();
                    processor3.addEffect(new ColorTintEffect(100, 0.2f, 0.2f, 0.0f));
                    filteredBitmap = processor3.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter4:
                    loadSourceBitmap();
                    ImageProcessor processor4 = new ImageProcessor();
                    processor4.addEffect(new SaturationEffect(1.2f));
                    filteredBitmap = processor4.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter5:
                    loadSourceBitmap();
                    ImageProcessor processor5 = new ImageProcessor();
                    processor5.addEffect(new GrainEffect(30));
                    filteredBitmap = processor5.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter6:
                    loadSourceBitmap();
                    ImageProcessor processor6 = new ImageProcessor();
                    processor6.addEffect(new ColorTintEffect(100, 0.0f, 0.4f, 1.0f));
                    filteredBitmap = processor6.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter7:
                    loadSourceBitmap();
                    ImageProcessor processor7 = new ImageProcessor();
                    processor7.addEffect(new ColorTintEffect(100, 0.5f, 0.5f, 0.5f));
                    filteredBitmap = processor7.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter8:
                    loadSourceBitmap();
                    ImageProcessor processor8 = new ImageProcessor();
                    processor8.addEffect(new ColorTintEffect(100, 0.1f, 1.0f, 0.8f));
                    filteredBitmap = processor8.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter9:
                    loadSourceBitmap();
                    ImageProcessor processor9 = new ImageProcessor();
                    processor9.addEffect(new ColorTintEffect(100, 0.3f, 0.5f, 0.0f));
                    filteredBitmap = processor9.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter10:
                    loadSourceBitmap();
                    ImageProcessor processor10 = new ImageProcessor();
                    processor10.addEffect(new ColorTintEffect(100, 0.8f, 0.0f, 0.5f));
                    filteredBitmap = processor10.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter11:
                    loadSourceBitmap();
                    ImageProcessor processor11 = new ImageProcessor();
                    // Filter11 and Filter13 pass identical arguments, so they produce the same
                    // result.
                    processor11.addEffect(new ColorTintEffect(100, 1.0f, 0.5f, 0.0f));
                    filteredBitmap = processor11.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter12:
                    loadSourceBitmap();
                    ImageProcessor processor12 = new ImageProcessor();
                    processor12.addEffect(new ColorTintEffect(100, 0.0f, 0.0f, 1.0f));
                    filteredBitmap = processor12.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter13:
                    loadSourceBitmap();
                    ImageProcessor processor13 = new ImageProcessor();
                    processor13.addEffect(new ColorTintEffect(100, 1.0f, 0.5f, 0.0f));
                    filteredBitmap = processor13.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter14:
                    loadSourceBitmap();
                    ImageProcessor processor14 = new ImageProcessor();
                    processor14.addEffect(new ColorTintEffect(100, 0.3f, 0.0f, 0.8f));
                    filteredBitmap = processor14.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter15:
                    loadSourceBitmap();
                    ImageProcessor processor15 = new ImageProcessor();
                    // The texture effect is the only one that takes a Context, and it receives the
                    // application context.
                    processor15.addEffect(new TextureEffect(getApplicationContext(), 200));
                    filteredBitmap = processor15.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter16:
                    loadSourceBitmap();
                    ImageProcessor processor16 = new ImageProcessor();
                    // Filter16 and Filter19 use three-point curves that differ only in the middle
                    // point, 159 here and 200 in Filter19; the last three arguments are null in
                    // both.
                    processor16.addEffect(new CurveEffect(new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(100, 159), new CurvePoint(255, 255)},null,null,null));
                    filteredBitmap = processor16.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter17:
                    loadSourceBitmap();
                    ImageProcessor processor17 = new ImageProcessor();
                    processor17.addEffect(new ColorTintEffect(100, 0.8f, 0.0f, 0.0f));
                    filteredBitmap = processor17.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter18:
                    loadSourceBitmap();
                    ImageProcessor processor18 = new ImageProcessor();
                    processor18.addEffect(new ColorTintEffect(100, 0.0f, 0.6f, 0.0f));
                    filteredBitmap = processor18.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter19:
                    loadSourceBitmap();
                    ImageProcessor processor19 = new ImageProcessor();
                    processor19.addEffect(new CurveEffect(new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(100, 200), new CurvePoint(255, 255)},null,null,null));
                    filteredBitmap = processor19.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
                case R.id.Filter20:
                    loadSourceBitmap();
                    ImageProcessor processor20 = new ImageProcessor();
                    processor20.addEffect(new ExposureEffect(4.3f));
                    filteredBitmap = processor20.process(sourceBitmap);
                    effectImage.setImageBitmap(filteredBitmap);
                    break;
            }
        } catch (Exception e) {
            // Any exception while loading or filtering lands here with the same toast text.
            // effectImage keeps whatever image was last set on it.
            e.printStackTrace();
            Toast.makeText(FilterActivity.this, "Choose image first..", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows the working bitmap unfiltered until a filter is chosen; sourceBitmap stays unset until
     * the first applyFilter call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_layout);
        effectImage = (ImageView) findViewById(R.id.effectimg);
        saveButton = (ImageView) findViewById(R.id.btn_save);
        effectImage.setImageBitmap(GalleryData.currentBitmap);

        saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                saveAndReturn();
            }
        });
    }
}
