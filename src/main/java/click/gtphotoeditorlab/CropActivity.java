package click.gtphotoeditorlab;

import android.app.Activity;

/**
 * Crops the photo of extra "image_uri" and returns the crop's file as the Uri extra "result".
 */
public class CropActivity extends Activity {
}
