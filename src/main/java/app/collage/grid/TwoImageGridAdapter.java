package app.collage.grid;

import android.content.Context;

import click.gtphotoeditorlab.R;

/**
 * Shows the eight two-photo collage layouts, each filled with the first two of GalleryData.photos.
 * items is not read.
 */
public class TwoImageGridAdapter extends LayoutPreviewAdapter {

	public TwoImageGridAdapter(Context context, int[] items) {
		super(context, new int[] {R.layout.two_1, R.layout.two_2, R.layout.two_3, R.layout.two_4,
				R.layout.two_5, R.layout.two_6, R.layout.two_7, R.layout.two_8},
				new int[] {R.id.ivimg1, R.id.ivimg2});
	}
}
