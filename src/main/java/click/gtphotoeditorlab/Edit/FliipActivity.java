/*
 * Lets the user mirror the shared current photo and commit it. flipped starts as
 * GalleryData.currentBitmap, and each button replaces it with a flipped copy of itself. Flips
 * therefore accumulate, and two of the same kind give back the original look. Save makes flipped
 * the current photo, appends it to the history and reopens the editor.
 */
package click.gtphotoeditorlab.Edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import click.gtphotoeditorlab.R;

import app.collage.grid.CollageUtils;
import app.collage.grid.GalleryData;

/**
 * Flips the current photo horizontally or vertically; save returns to the editor.
 */
public class FliipActivity extends Activity implements View.OnClickListener {

    private ImageView image;
    /** The photo as shown; each flip turns the last result over again. */
    private Bitmap flipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flip);
        image = (ImageView) findViewById(R.id.imgbk);
        // Until a button is pressed, flipped is the same object as the current photo, so saving
        // then adds that photo to the history again.
        flipped = GalleryData.currentBitmap;
        image.setImageBitmap(flipped);
        findViewById(R.id.flipHorBtn).setOnClickListener(this);
        findViewById(R.id.flipVerBtn).setOnClickListener(this);
        findViewById(R.id.imgsave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flipHorBtn:
                // Mode 2 mirrors left to right.
                flipped = CollageUtils.flipBitmap(flipped, 2);
                image.setImageBitmap(flipped);
                break;
            case R.id.flipVerBtn:
                // Mode 1 turns top to bottom.
                flipped = CollageUtils.flipBitmap(flipped, 1);
                image.setImageBitmap(flipped);
                break;
            case R.id.imgsave:
                GalleryData.currentBitmap = flipped;
                GalleryData.bitmapHistory.add(flipped);
                startActivity(new Intent(this, EditActivity.class));
                // Closing this screen after starting the editor keeps it off the back stack.
                finish();
                break;
        }
    }
}
