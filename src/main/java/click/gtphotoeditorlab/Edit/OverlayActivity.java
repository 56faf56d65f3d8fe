/*
 * Lets the user lay one of fifteen noise textures over the current gallery image, set how
 * see-through it is, and save the flattened result. onCreate shows GalleryData.currentBitmap in
 * the background view and puts the first texture on top at alpha 100. It wires each texture button
 * to swap the drawable and reset alpha, and the seek bar to set alpha directly. Saving renders the
 * saveLayout container to a bitmap, makes it the new current bitmap and a history entry, then
 * returns to EditActivity; back returns without saving.
 */
package click.gtphotoeditorlab.Edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import click.gtphotoeditorlab.R;

import app.collage.grid.GalleryData;

public class OverlayActivity extends Activity {
    /**
     * One button per texture, each mapped to the drawable with the same number: noiseButton7 loads
     * noise_007, noiseButton15 loads noise_015.
     */
    ImageView backgroundImage, noiseButton1, noiseButton2, noiseButton3, noiseButton4, noiseButton5, noiseButton6, noiseButton7, noiseButton8, noiseButton9, noiseButton10,
            noiseButton11, noiseButton12, noiseButton13, noiseButton14, noiseButton15;
    /**
     * overlayImage is the texture layer; its alpha is the only thing the buttons and the seek bar
     * change besides its drawable.
     */
    ImageView saveButton, overlayImage;
    /**
     * saveLayout is the view captured on save, so only what sits inside it in the layout ends up
     * in the saved image.
     */
    RelativeLayout rootLayout, saveLayout;
    SeekBar overlaySeekBar;


    /**
     * Renders a view that has already been laid out into a new ARGB_8888 bitmap of its current
     * size. A width or height of 0, as before the first layout pass, makes Bitmap.createBitmap
     * throw. When the view has no background drawable the canvas is first filled white, so
     * transparent areas come out white rather than transparent.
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

    /**
     * saveLayout is captured twice, so the current image and the entry added to bitmapHistory are
     * two separate Bitmap objects. EditActivity is then started and this screen finished, so it
     * does not stay on the back stack.
     */
    private void saveOverlay() {
        // currentBitmap is the shared image that the other screens read, so replacing it is what
        // carries the overlay into later edits.
        GalleryData.currentBitmap = captureView(saveLayout);
        GalleryData.bitmapHistory.add(captureView(saveLayout));
        Intent intent = new Intent(OverlayActivity.this, EditActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leaves GalleryData untouched, so the overlay is discarded. EditActivity is started
        // explicitly and this screen finished, as on save.
        Intent intent = new Intent(OverlayActivity.this, EditActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);

        backgroundImage = (ImageView) findViewById(R.id.imgbk);
        noiseButton1 = (ImageView) findViewById(R.id.i1);
        noiseButton2 = (ImageView) findViewById(R.id.i2);
        noiseButton3 = (ImageView) findViewById(R.id.i3);
        noiseButton4 = (ImageView) findViewById(R.id.i4);
        noiseButton5 = (ImageView) findViewById(R.id.i5);
        noiseButton6 = (ImageView) findViewById(R.id.i6);
        noiseButton7 = (ImageView) findViewById(R.id.i7);
        noiseButton8 = (ImageView) findViewById(R.id.i8);
        noiseButton9 = (ImageView) findViewById(R.id.i9);
        noiseButton10 = (ImageView) findViewById(R.id.i10);
        noiseButton11 = (ImageView) findViewById(R.id.i11);
        noiseButton12 = (ImageView) findViewById(R.id.i12);
        noiseButton13 = (ImageView) findViewById(R.id.i13);
        noiseButton14 = (ImageView) findViewById(R.id.i14);
        noiseButton15 = (ImageView) findViewById(R.id.i15);
        saveButton = (ImageView) findViewById(R.id.imgsave);
        rootLayout = (RelativeLayout) findViewById(R.id.rlParent);
        saveLayout = (RelativeLayout) findViewById(R.id.relsave);
        overlayImage = (ImageView) findViewById(R.id.imgoverlay);
        overlaySeekBar = (SeekBar) findViewById(R.id.seekbar);


        // The background shows whatever the previous screen left in GalleryData.currentBitmap; the
        // texture is drawn over it by overlayImage.
        backgroundImage.setImageBitmap(GalleryData.currentBitmap);
        overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_001));
        // A starting alpha of 100 out of 255 lets the photo show through the texture.
        overlayImage.setAlpha(100);

        // Every texture handler below swaps the drawable and sets alpha back to 100 without moving
        // the seek bar. The bar can then show a value that no longer matches the overlay until it
        // is dragged again.
        noiseButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_001));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_002));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_003));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_004));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_005));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_006));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_007));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_008));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_009));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_010));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_011));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_012));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_013));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_014));
                overlayImage.setAlpha(100);
            }
        });
        noiseButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayImage.setImageDrawable(getResources().getDrawable(R.drawable.noise_015));
                overlayImage.setAlpha(100);
            }
        });
        // Saving captures whatever alpha and texture are showing at the moment of the tap.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOverlay();
            }
        });


        // The range 0..200 caps alpha at 200 of 255, so the texture never fully hides the photo.
        // The progress is set before the listener is attached, so it does not fire: the bar shows
        // 10 while the overlay stays at alpha 100, and the first drag jumps alpha to the bar's
        // value.
        overlaySeekBar.setMax(200);
        overlaySeekBar.setProgress(10);
        overlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress is in 0..200, used unchanged as the alpha value.
                overlayImage.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


    }

}
