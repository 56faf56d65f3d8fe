// Replacement for a second colour-picker library's dialog: hands on to ColorPickerDialog.
package app.collage.grid;

import android.content.Context;

public class ColorPicker {

    public interface OnColorChangedListener {
        void onCancel(ColorPicker dialog);

        void onColorChanged(ColorPicker dialog, int color);
    }

    private final ColorPickerDialog dialog;

    public ColorPicker(Context context, int color, final OnColorChangedListener listener) {
        dialog = new ColorPickerDialog(context, color, false, new ColorPickerDialog.OnColorListener() {
            @Override
            public void onCancel(ColorPickerDialog d) {
                listener.onCancel(ColorPicker.this);
            }

            @Override
            public void onColorSelected(ColorPickerDialog d, int color) {
                listener.onColorChanged(ColorPicker.this, color);
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
