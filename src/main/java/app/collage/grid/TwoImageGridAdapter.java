package app.collage.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import click.gtphotoeditorlab.R;

/**
 * Shows the eight two-photo collage layouts, each filled with the first two of GalleryData.photos.
 */
public class TwoImageGridAdapter extends BaseAdapter {

	private static final int[] layouts = {R.layout.two_1, R.layout.two_2, R.layout.two_3, R.layout.two_4,
			R.layout.two_5, R.layout.two_6, R.layout.two_7, R.layout.two_8};

	Context context;
	int[] items;

	public TwoImageGridAdapter(Context context, int[] items) {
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

		return vi;
	}
}
