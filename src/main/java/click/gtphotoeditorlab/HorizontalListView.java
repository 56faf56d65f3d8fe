package click.gtphotoeditorlab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The collage's strip of patterns: a horizontal list of the layouts for the current photo count.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
