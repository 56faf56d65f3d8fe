package app.collage.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows a photo count's collage layouts, the view with id cells[i] of each filled with photo i of
 * GalleryData.photos. One, Two and ThreeImageGridAdapter are this with their layouts.
 */
abstract class LayoutPreviewAdapter extends BaseAdapter {

	private final int[] layouts;
	private final int[] cells;
	Context context;

	LayoutPreviewAdapter(Context context, int[] layouts, int[] cells) {
		this.context = context;
		this.layouts = layouts;
		this.cells = cells;
	}

	public int getCount() {
		return layouts.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = LayoutInflater.from(context).inflate(layouts[position], null);
		for (int i = 0; i < cells.length; i++) {
			ImageLoader.with(context).load(GalleryData.photos.get(i).uri).prepare()
					.into((ImageView) vi.findViewById(cells[i]));
		}
		return vi;
	}
}
