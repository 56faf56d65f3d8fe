package app.collage.grid;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Activity base that hands out the window's action bar.
 */
public class BaseCompatActivity extends Activity {

    public ActionBar getCompatActionBar() {
        return getActionBar();
    }
}
