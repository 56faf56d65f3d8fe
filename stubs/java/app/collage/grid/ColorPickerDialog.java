// Replacement for a colour-picker library's dialog.
package app.collage.grid;

import android.content.Context;

public class ColorPickerDialog {

    public interface OnColorListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorSelected(ColorPickerDialog dialog, int color);
    }

    public ColorPickerDialog(Context context, int color, boolean withAlpha, OnColorListener listener) {
    }

    public void show() {
    }
}
