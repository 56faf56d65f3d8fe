package app.collage.grid;

import android.view.View;
import android.view.ViewGroup;

/**
 * View tree helpers.
 */
public class LayoutUtils {

    /**
     * Asks view to be laid out and redrawn again; with recursive, every view inside it too.
     */
    public static void updateViewTree(View view, boolean recursive) {
        view.requestLayout();
        view.invalidate();
        if (recursive && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                updateViewTree(group.getChildAt(i), true);
            }
        }
    }
}
