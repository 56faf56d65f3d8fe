/*
 * Supplies eight grid cells, one per eight-image collage layout, each previewing the same eight
 * pictures from GalleryData.eightItems. getView picks a layout by position, finds its eight image
 * slots and hands each slot's path to ImageLoader. The row count is fixed at eight.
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

public class EightImageAdapter extends BaseAdapter {

    Context context;
    int[] items;
    /**
     * Static, so every instance shares it and it holds whatever inflater the most recent
     * constructor fetched.
     */
    private static LayoutInflater inflater = null;

    public EightImageAdapter(Context context, int[] items) {

        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Fixed at eight rows, one per layout eight_1 to eight_8, whatever the length of items.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        // Every row reports a null item and an id of 0, so callers have only the position to go
        // on.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call builds a fresh holder and inflates a new row; the holder only groups the slots
        // for this call and is not stored on the view.
        EightViewHolder holder = new EightViewHolder();

        View rownView;

        // Position n picks layout eight_(n+1), e.g. 3 gives eight_4; any position past 7 reuses
        // eight_8.
        if (position == 0) {
            rownView = inflater.inflate(R.layout.eight_1, null);

        } else if (position == 1) {
            rownView = inflater.inflate(R.layout.eight_2, null);

        } else if (position == 2) {
            rownView = inflater.inflate(R.layout.eight_3, null);

        } else if (position == 3) {
            rownView = inflater.inflate(R.layout.eight_4, null);

        } else if (position == 4) {
            rownView = inflater.inflate(R.layout.eight_5, null);

        } else if (position == 5) {
            rownView = inflater.inflate(R.layout.eight_6, null);

        } else if (position == 6) {
            rownView = inflater.inflate(R.layout.eight_7, null);

        } else if (position == 7) {
            rownView = inflater.inflate(R.layout.eight_8, null);

        } else {
            rownView = inflater.inflate(R.layout.eight_8, null);
        }

        // Each layout is expected to hold ImageViews with ids ivimg1 to ivimg8; findViewById
        // returns null for any id it lacks.
        holder.image1 = (ImageView) rownView.findViewById(R.id.ivimg1);
        holder.image2 = (ImageView) rownView.findViewById(R.id.ivimg2);
        holder.image3 = (ImageView) rownView.findViewById(R.id.ivimg3);
        holder.image4 = (ImageView) rownView.findViewById(R.id.ivimg4);
        holder.image5 = (ImageView) rownView.findViewById(R.id.ivimg5);
        holder.image6 = (ImageView) rownView.findViewById(R.id.ivimg6);
        holder.image7 = (ImageView) rownView.findViewById(R.id.ivimg7);
        holder.image8 = (ImageView) rownView.findViewById(R.id.ivimg8);

        // Slot k shows eightItems entry k-1 on every row, so rows differ only in arrangement; the
        // list needs at least eight entries before the grid is drawn.
        Uri loadImagePath1 = Uri.parse(GalleryData.eightItems.get(0).path);
        Uri loadImagePath2 = Uri.parse(GalleryData.eightItems.get(1).path);
        Uri loadImagePath3 = Uri.parse(GalleryData.eightItems.get(2).path);
        Uri loadImagePath4 = Uri.parse(GalleryData.eightItems.get(3).path);
        Uri loadImagePath5 = Uri.parse(GalleryData.eightItems.get(4).path);
        Uri loadImagePath6 = Uri.parse(GalleryData.eightItems.get(5).path);
        Uri loadImagePath7 = Uri.parse(GalleryData.eightItems.get(6).path);
        Uri loadImagePath8 = Uri.parse(GalleryData.eightItems.get(7).path);

        // The loads are issued on each getView call, so a row brought back into view requests all
        // eight images again.
        ImageLoader.with(context).load(loadImagePath1.toString()).options().into(holder.image1);
        ImageLoader.with(context).load(loadImagePath2.toString()).options().into(holder.image2);
        ImageLoader.with(context).load(loadImagePath3.toString()).options().into(holder.image3);
        ImageLoader.with(context).load(loadImagePath4.toString()).options().into(holder.image4);
        ImageLoader.with(context).load(loadImagePath5.toString()).options().into(holder.image5);
        ImageLoader.with(context).load(loadImagePath6.toString()).options().into(holder.image6);
        ImageLoader.with(context).load(loadImagePath7.toString()).options().into(holder.image7);
        ImageLoader.with(context).load(loadImagePath8.toString()).options().into(holder.image8);

        return rownView;
    }

    public class EightViewHolder {
        ImageView image1, image2, image3, image4, image5, image6, image7, image8;
    }
}
