package app.collage.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import click.gtphotoeditorlab.R;

/**
 * Shows the eight three-photo collage layouts, each filled with the first three of GalleryData.photos.
 */
public class ThreeImageGridAdapter extends BaseAdapter {

	private static final int[] layouts = {R.layout.three_1, R.layout.three_2, R.layout.three_3, R.layout.three_4,
			R.layout.three_5, R.layout.three_6, R.layout.three_7, R.layout.three_8};

	Context context;
	int[] items;

	public ThreeImageGridAdapter(Context context, int[] items) {
		this.context = context;
		this.items = items;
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
		ImageLoader.with(context).load(GalleryData.photos.get(0).uri).prepare()
				.into((ImageView) vi.findViewById(R.id.ivimg1));
		ImageLoader.with(context).load(GalleryData.photos.get(1).uri).prepare()
				.into((ImageView) vi.findViewById(R.id.ivimg2));
		ImageLoader.with(context).load(GalleryData.photos.get(2).uri).prepare()
				.into((ImageView) vi.findViewById(R.id.ivimg3));

		return vi;
	}
}
