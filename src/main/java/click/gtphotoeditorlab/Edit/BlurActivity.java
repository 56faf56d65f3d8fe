/*
 * Lets the user blur the shared current photo and commit the result. The original is shown first.
 * Each release of the radius bar replaces the preview with a fresh blur from
 * SquareActivity.blurBitmap. Save takes whatever the preview holds as the new current photo,
 * records it in the history and reopens the editor.
 */
package click.gtphotoeditorlab.Edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import click.gtphotoeditorlab.R;

import app.collage.grid.GalleryData;

/**
 * Blurs the current photo by a radius bar; save returns to the editor.
 */
public class BlurActivity extends Activity {

    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        image = (ImageView) findViewById(R.id.imgbk);
        image.setImageBitmap(GalleryData.currentBitmap);
        ((SeekBar) findViewById(R.id.blur_radius)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // As in SquareActivity: the blur runs when the bar is released, always from the
            // unblurred photo.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                image.setImageBitmap(SquareActivity.blurBitmap(BlurActivity.this, GalleryData.currentBitmap, seekBar.getProgress()));
            }
        });
        findViewById(R.id.imgsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview's bitmap is the last blur, or the unchanged photo if the bar was
                // never released.
                GalleryData.currentBitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                // Every save appends to the history, even when nothing changed.
                GalleryData.bitmapHistory.add(GalleryData.currentBitmap);
                startActivity(new Intent(BlurActivity.this, EditActivity.class));
                // Finishing after starting the editor keeps this screen off the back stack.
                finish();
            }
        });
    }
}
