/*
 * Displays the last image the editor saved, preferring the bitmap held in memory to decoding the
 * saved file.
 */
package click.gtphotoeditorlab.Splesh;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import app.collage.grid.GalleryData;
import click.gtphotoeditorlab.R;

/**
 * Shows the image the editor saved last: GalleryData.savedBitmap, or else the file at
 * GalleryData.savedPath.
 */
public class Fullview_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullview);
        ImageView image = (ImageView) findViewById(R.id.imgfull);
        // If no bitmap is held and the file can't be decoded, decodeFile gives null and the view
        // shows nothing.
        image.setImageBitmap(GalleryData.savedBitmap != null ? GalleryData.savedBitmap
                : BitmapFactory.decodeFile(GalleryData.savedPath));
    }
}
