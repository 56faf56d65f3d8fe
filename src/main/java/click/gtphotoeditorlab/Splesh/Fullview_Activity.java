package click.gtphotoeditorlab.Splesh;

import android.app.Activity;

/**
 * Shows the image the editor saved last.
 */
public class Fullview_Activity extends Activity {
}
