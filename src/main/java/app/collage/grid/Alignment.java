package app.collage.grid;

import android.view.Gravity;

/**
 * The side of a choice row that holds its control, relative to the layout direction.
 */
public enum Alignment {
    START(Gravity.START),

    END(Gravity.END);

    private final int gravity;

    Alignment(int gravity) {
        this.gravity = gravity;
    }

    /** The row's horizontal gravity for this side. */
    int gravity() {
        return gravity;
    }
}
