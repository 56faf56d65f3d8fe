/*
 * Feeds a Gallery strip with one ImageView per drawable resource id in stickers. getItem returns
 * the resource id itself, and getItemId returns the position.
 */
package app.collage.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The editor's sticker strip: one square image per sticker drawable.
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    private final int[] stickers;

    public StickerAdapter(Context context, int[] stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public int getCount() {
        return stickers.length;
    }

    public Object getItem(int position) {
        return stickers[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // 72 dp in pixels, so each square is 144 px at density 2.0.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        // The views go into a Gallery, so they take Gallery.LayoutParams.
        view.setLayoutParams(new Gallery.LayoutParams(size, size));
        view.setImageResource(stickers[position]);
        return view;
    }
}
