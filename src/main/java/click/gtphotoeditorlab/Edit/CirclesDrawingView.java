package click.gtphotoeditorlab.Edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the current photo inside a circle.
 */
public class CirclesDrawingView extends View {

    public CirclesDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
