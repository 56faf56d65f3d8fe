/*
 * Builds seven-image collage previews: each row inflates a layout chosen by position, fills its
 * seven image slots with the same pictures from GalleryData.sevenItems and loads them through
 * ImageLoader. Every getView also rewrites GalleryData.selectedPaths with those seven paths, so
 * the shared list matches the pictures shown whichever row was drawn last. The row count follows
 * items.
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

public class SevenImageAdapter extends BaseAdapter {

    Context context;
    int[] items;
    /**
     * Static, so every instance shares it and it holds whatever inflater the most recent
     * constructor fetched.
     */
    private static LayoutInflater inflater = null;

    public SevenImageAdapter(Context context, int[] items) {

        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count is items.length; positions 0 to 7 map to seven_1 through seven_8, and anything
        // past 7 reuses seven_8.
        return items.length;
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
        SevenViewHolder holder = new SevenViewHolder();

        View rownView;

        // Position n picks layout seven_(n+1), e.g. 6 gives seven_7; any position past 7 reuses
        // seven_8.
        if (position == 0) {
            rownView = inflater.inflate(R.layout.seven_1, null);

        } else if (position == 1) {
            rownView = inflater.inflate(R.layout.seven_2, null);

        } else if (position == 2) {
            rownView = inflater.inflate(R.layout.seven_3, null);

        } else if (position == 3) {
            rownView = inflater.inflate(R.layout.seven_4, null);

        } else if (position == 4) {
            rownView = inflater.inflate(R.layout.seven_5, null);

        } else if (position == 5) {
            rownView = inflater.inflate(R.layout.seven_6, null);

        } else if (position == 6) {
            rownView = inflater.inflate(R.layout.seven_7, null);

        } else if (position == 7) {
            rownView = inflater.inflate(R.layout.seven_8, null);

        } else {
            rownView = inflater.inflate(R.layout.seven_8, null);
        }

        // Only ivimg1 to ivimg7 are looked up, one per picture; findViewById returns null for any
        // the layout lacks.
        holder.image1 = (ImageView) rownView.findViewById(R.id.ivimg1);
        holder.image2 = (ImageView) rownView.findViewById(R.id.ivimg2);
        holder.image3 = (ImageView) rownView.findViewById(R.id.ivimg3);
        holder.image4 = (ImageView) rownView.findViewById(R.id.ivimg4);
        holder.image5 = (ImageView) rownView.findViewById(R.id.ivimg5);
        holder.image6 = (ImageView) rownView.findViewById(R.id.ivimg6);
        holder.image7 = (ImageView) rownView.findViewById(R.id.ivimg7);

        // Reads entries 0 to 6 of sevenItems, so the list needs at least seven entries before any
        // row is drawn.
        Uri loadImagePath1 = Uri.parse(GalleryData.sevenItems.get(0).path);
        Uri loadImagePath2 = Uri.parse(GalleryData.sevenItems.get(1).path);
        Uri loadImagePath3 = Uri.parse(GalleryData.sevenItems.get(2).path);
        Uri loadImagePath4 = Uri.parse(GalleryData.sevenItems.get(3).path);
        Uri loadImagePath5 = Uri.parse(GalleryData.sevenItems.get(4).path);
        Uri loadImagePath6 = Uri.parse(GalleryData.sevenItems.get(5).path);
        Uri loadImagePath7 = Uri.parse(GalleryData.sevenItems.get(6).path);

        // Clearing first leaves selectedPaths holding only this row's seven paths, in slot order,
        // instead of adding to entries from earlier getView calls.
        GalleryData.selectedPaths.clear();

        GalleryData.selectedPaths.add(loadImagePath1.toString());
        GalleryData.selectedPaths.add(loadImagePath2.toString());
        GalleryData.selectedPaths.add(loadImagePath3.toString());
        GalleryData.selectedPaths.add(loadImagePath4.toString());
        GalleryData.selectedPaths.add(loadImagePath5.toString());
        GalleryData.selectedPaths.add(loadImagePath6.toString());
        GalleryData.selectedPaths.add(loadImagePath7.toString());

        // The loads are issued on each getView call, so a row brought back into view requests all
        // seven images again.
        ImageLoader.with(context).load(loadImagePath1.toString()).options().into(holder.image1);
        ImageLoader.with(context).load(loadImagePath2.toString()).options().into(holder.image2);
        ImageLoader.with(context).load(loadImagePath3.toString()).options().into(holder.image3);
        ImageLoader.with(context).load(loadImagePath4.toString()).options().into(holder.image4);
        ImageLoader.with(context).load(loadImagePath5.toString()).options().into(holder.image5);
        ImageLoader.with(context).load(loadImagePath6.toString()).options().into(holder.image6);
        ImageLoader.with(context).load(loadImagePath7.toString()).options().into(holder.image7);

        return rownView;
    }

    public class SevenViewHolder {
        ImageView image1, image2, image3, image4, image5, image6, image7;
    }
}
