package app.collage.grid;

import android.content.Context;

import click.gtphotoeditorlab.R;

/**
 * Shows the eight one-photo collage layouts, each filled with the first one of GalleryData.photos.
 * items is not read.
 */
public class OneImageGridAdapter extends LayoutPreviewAdapter {

	public OneImageGridAdapter(Context context, int[] items) {
		super(context, new int[] {R.layout.one_1, R.layout.one_2, R.layout.one_3, R.layout.one_4,
				R.layout.one_5, R.layout.one_6, R.layout.one_7, R.layout.one_8},
				new int[] {R.id.ivimg1});
	}
}
