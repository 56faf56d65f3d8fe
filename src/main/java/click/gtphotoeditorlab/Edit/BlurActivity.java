package click.gtphotoeditorlab.Edit;

import android.app.Activity;

/**
 * Blurs the current photo by a radius bar; save returns to the editor.
 */
public class BlurActivity extends Activity {
}
