package app.collage.grid;

import android.content.Context;

import click.gtphotoeditorlab.R;

/**
 * Shows the eight three-photo collage layouts, each filled with the first three of GalleryData.photos.
 * items is not read.
 */
public class ThreeImageGridAdapter extends LayoutPreviewAdapter {

	public ThreeImageGridAdapter(Context context, int[] items) {
		super(context, new int[] {R.layout.three_1, R.layout.three_2, R.layout.three_3, R.layout.three_4,
				R.layout.three_5, R.layout.three_6, R.layout.three_7, R.layout.three_8},
				new int[] {R.id.ivimg1, R.id.ivimg2, R.id.ivimg3});
	}
}
