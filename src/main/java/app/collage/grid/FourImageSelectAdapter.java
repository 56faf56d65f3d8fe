/*
 * Lists four-photo layouts for selection, each arranging the same four photos from
 * GalleryData.fourPhotos differently. The cell count comes from items.length. Each getView call
 * inflates a new view for its position, replaces GalleryData.selectedUris with the four photo
 * URIs, and then starts the image loads. The shared selection is therefore filled as a side effect
 * of drawing any cell.
 */
package app.collage.grid;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import click.gtphotoeditorlab.R;

public class FourImageSelectAdapter extends BaseAdapter {
    /**
     * One inflater is shared across all instances; the latest constructor's context supplies it.
     */
    private static LayoutInflater inflater = null;
    public class FourImageSelectHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image4;
    }

    Context context;
    int[] items;

    public FourImageSelectAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // With more than eight items, positions 8 and above all render four_8.
        return items.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi;
        final FourImageSelectHolder holder = new FourImageSelectHolder();

        // Position 2, for instance, inflates four_3; positions past 7 use the four_8 fallback.
        if (position == 0) {
            vi = inflater.inflate(R.layout.four_1, null);
        } else if (position == 1) {
            vi = inflater.inflate(R.layout.four_2, null);
        } else if (position == 2) {
            vi = inflater.inflate(R.layout.four_3, null);
        } else if (position == 3) {
            vi = inflater.inflate(R.layout.four_4, null);
        } else if (position == 4) {
            vi = inflater.inflate(R.layout.four_5, null);
        } else if (position == 5) {
            vi = inflater.inflate(R.layout.four_6, null);
        } else if (position == 6) {
            vi = inflater.inflate(R.layout.four_7, null);
        } else if (position == 7) {
            vi = inflater.inflate(R.layout.four_8, null);
        } else {
            vi = inflater.inflate(R.layout.four_8, null);
        }

        // Relies on ivimg1 to ivimg4 existing in every four_ layout.
        holder.image1 = (ImageView) vi.findViewById(R.id.ivimg1);
        holder.image2 = (ImageView) vi.findViewById(R.id.ivimg2);
        holder.image3 = (ImageView) vi.findViewById(R.id.ivimg3);
        holder.image4 = (ImageView) vi.findViewById(R.id.ivimg4);

        // Needs at least four entries in fourPhotos; only the first four are read.
        Uri uri1 = Uri.parse(GalleryData.fourPhotos.get(0).uri);
        Uri uri2 = Uri.parse(GalleryData.fourPhotos.get(1).uri);
        Uri uri3 = Uri.parse(GalleryData.fourPhotos.get(2).uri);
        Uri uri4 = Uri.parse(GalleryData.fourPhotos.get(3).uri);


        // Clearing before adding means repeated getView calls leave four entries, not a growing
        // list. Every cell writes the identical ordered set, so the selection stays the same
        // whichever cell ran last.
        GalleryData.selectedUris.clear();
        GalleryData.selectedUris.add(uri1.toString());
        GalleryData.selectedUris.add(uri2.toString());
        GalleryData.selectedUris.add(uri3.toString());
        GalleryData.selectedUris.add(uri4.toString());

        // Each call starts all four loads again, including for cells that were built before.
        ImageLoader.with(context).load(uri1.toString()).prepare()
                .into(holder.image1);
        ImageLoader.with(context).load(uri2.toString()).prepare()
                .into(holder.image2);
        ImageLoader.with(context).load(uri3.toString()).prepare()
                .into(holder.image3);
        ImageLoader.with(context).load(uri4.toString()).prepare()
                .into(holder.image4);

        return vi;
    }

}
