/*
 * Builds one TextView per font asset path, each showing the same sample word in that font, so a
 * list or grid can preview the fonts. getItem returns the path string and getItemId the position.
 */
package app.collage.grid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The editor's font grid of the text dialog: a sample word in each asset font.
 */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    private final String[] fonts;

    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    public int getCount() {
        return fonts.length;
    }

    public Object getItem(int position) {
        return fonts[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and every property is set again below, so it never
        // keeps the previous row's font.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setText("Abc");
        // The plain setTextSize call takes scaled pixels (sp).
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, 16 above and below, with none at the sides.
        view.setPadding(0, 16, 0, 16);
        // The font is loaded from the assets on every call, including for recycled views.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return view;
    }
}
