package app.collage.grid;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

/**
 * Colors the button drawable of radio buttons and check boxes.
 */
final class ColorTinter {
    private ColorTinter() {
    }

    /** Tints the button of view with the color tint in every state. */
    static void tint(CompoundButton view, int tint) {
        view.setButtonTintList(ColorStateList.valueOf(tint));
    }
}
