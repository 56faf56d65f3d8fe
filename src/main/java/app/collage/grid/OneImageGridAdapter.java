package app.collage.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import click.gtphotoeditorlab.R;

/**
 * Shows the eight one-photo collage layouts, each filled with the first one of GalleryData.photos.
 */
public class OneImageGridAdapter extends BaseAdapter {

	private static final int[] layouts = {R.layout.one_1, R.layout.one_2, R.layout.one_3, R.layout.one_4,
			R.layout.one_5, R.layout.one_6, R.layout.one_7, R.layout.one_8};

	Context context;
	int[] items;

	public OneImageGridAdapter(Context context, int[] items) {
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

		return vi;
	}
}
