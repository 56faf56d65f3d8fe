// Replacement for a second colour-picker library's dialog: hands on to ColorPickerDialog.
package app.collage.grid;

import android.content.Context;

public class ColorPicker {

    public interface OnColorChangedListener {
        void onCancel(ColorPicker dialog);

        void onColorChanged(ColorPicker dialog, int color);
    }

    public ColorPicker(Context context, int color, OnColorChangedListener listener) {
    }

    public void show() {
    }
}
