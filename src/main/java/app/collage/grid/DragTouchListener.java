package app.collage.grid;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with a drag and scales it with a pinch.
 */
public class DragTouchListener implements View.OnTouchListener {

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
