package click.gtphotoeditorlab.Edit;

import android.app.Activity;

/**
 * Flips the current photo horizontally or vertically; save returns to the editor.
 */
public class FliipActivity extends Activity {
}
