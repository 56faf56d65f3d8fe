// Replacement for a colour-picker library's dialog: red, green and blue bars (and alpha when
// asked) over a preview of the colour; OK reports it, Cancel reports nothing chosen.
package app.collage.grid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import click.gtphotoeditorlab.R;

public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorSelected(ColorPickerDialog dialog, int color);
    }

    private final AlertDialog dialog;
    private final SeekBar red, green, blue, alpha;
    private final View preview;

    public ColorPickerDialog(Context context, int color, boolean withAlpha, final OnColorListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.color_picker, null);
        red = (SeekBar) view.findViewById(R.id.picker_red);
        green = (SeekBar) view.findViewById(R.id.picker_green);
        blue = (SeekBar) view.findViewById(R.id.picker_blue);
        alpha = (SeekBar) view.findViewById(R.id.picker_alpha);
        preview = view.findViewById(R.id.picker_preview);
        red.setProgress(Color.red(color));
        green.setProgress(Color.green(color));
        blue.setProgress(Color.blue(color));
        alpha.setProgress(withAlpha ? Color.alpha(color) : 255);
        alpha.setVisibility(withAlpha ? View.VISIBLE : View.GONE);
        for (SeekBar bar : new SeekBar[]{red, green, blue, alpha}) {
            bar.setOnSeekBarChangeListener(this);
        }
        onProgressChanged(null, 0, false);
        dialog = new AlertDialog.Builder(context).setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onColorSelected(ColorPickerDialog.this, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(ColorPickerDialog.this);
                    }
                })
                .create();
    }

    private int getColor() {
        return Color.argb(alpha.getProgress(), red.getProgress(), green.getProgress(), blue.getProgress());
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        preview.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
