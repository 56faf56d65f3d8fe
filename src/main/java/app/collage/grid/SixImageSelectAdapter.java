/*
 * Lists six-photo layouts to choose from, each arranging the same six photos from
 * GalleryData.sixPhotos. Cell count follows items.length, and the layout depends only on the
 * position. Each getView call inflates a new view, resolves its six image views, and overwrites
 * GalleryData.selectedUris with the six photo URIs in order before starting the image loads. The
 * shared selection therefore reflects these photos only after at least one cell has been drawn,
 * and it is rewritten whenever any cell is drawn again.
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

public class SixImageSelectAdapter extends BaseAdapter {
    /**
     * Static, and overwritten by each new adapter's constructor.
     */
    private static LayoutInflater inflater = null;
    /**
     * Created on each getView call; it only groups the six looked-up views until the method
     * returns.
     */
    public class SixImageSelectHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image4;
        ImageView image5;
        ImageView image6;
    }

    Context context;
    int[] items;

    public SixImageSelectAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * An items array longer than eight yields extra cells that all render six_8.
     */
    public int getCount() {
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
        final SixImageSelectHolder holder = new SixImageSelectHolder();

        // For example, position 1 inflates six_2, and position 9 falls back to six_8.
        if (position == 0) {
            vi = inflater.inflate(R.layout.six_1, null);
        } else if (position == 1) {
            vi = inflater.inflate(R.layout.six_2, null);
        } else if (position == 2) {
            vi = inflater.inflate(R.layout.six_3, null);
        } else if (position == 3) {
            vi = inflater.inflate(R.layout.six_4, null);
        } else if (position == 4) {
            vi = inflater.inflate(R.layout.six_5, null);
        } else if (position == 5) {
            vi = inflater.inflate(R.layout.six_6, null);
        } else if (position == 6) {
            vi = inflater.inflate(R.layout.six_7, null);
        } else if (position == 7) {
            vi = inflater.inflate(R.layout.six_8, null);
        } else {
            vi = inflater.inflate(R.layout.six_8, null);
        }
        // Every six_ layout must define ivimg1 to ivimg6 for all six photos to be shown.
        holder.image1 = (ImageView) vi.findViewById(R.id.ivimg1);
        holder.image2 = (ImageView) vi.findViewById(R.id.ivimg2);
        holder.image3 = (ImageView) vi.findViewById(R.id.ivimg3);
        holder.image4 = (ImageView) vi.findViewById(R.id.ivimg4);
        holder.image5 = (ImageView) vi.findViewById(R.id.ivimg5);
        holder.image6 = (ImageView) vi.findViewById(R.id.ivimg6);

        // Needs at least six entries in sixPhotos; any further entries are not used here.
        Uri uri1 = Uri.parse(GalleryData.sixPhotos.get(0).uri);
        Uri uri2 = Uri.parse(GalleryData.sixPhotos.get(1).uri);
        Uri uri3 = Uri.parse(GalleryData.sixPhotos.get(2).uri);
        Uri uri4 = Uri.parse(GalleryData.sixPhotos.get(3).uri);
        Uri uri5 = Uri.parse(GalleryData.sixPhotos.get(4).uri);
        Uri uri6 = Uri.parse(GalleryData.sixPhotos.get(5).uri);

        // Clearing first keeps the list at exactly six strings no matter how often cells are
        // built. Since every position writes the same six values in the same order, the selection
        // does not depend on which cell was drawn.
        GalleryData.selectedUris.clear();
        GalleryData.selectedUris.add(uri1.toString());
        GalleryData.selectedUris.add(uri2.toString());
        GalleryData.selectedUris.add(uri3.toString());
        GalleryData.selectedUris.add(uri4.toString());
        GalleryData.selectedUris.add(uri5.toString());
        GalleryData.selectedUris.add(uri6.toString());

        // The first URI goes to ivimg1 and so on; each rebuild of a cell repeats all six loads.
        ImageLoader.with(context).load(uri1.toString()).prepare()
                .into(holder.image1);
        ImageLoader.with(context).load(uri2.toString()).prepare()
                .into(holder.image2);
        ImageLoader.with(context).load(uri3.toString()).prepare()
                .into(holder.image3);
        ImageLoader.with(context).load(uri4.toString()).prepare()
                .into(holder.image4);
        ImageLoader.with(context).load(uri5.toString()).prepare()
                .into(holder.image5);
        ImageLoader.with(context).load(uri6.toString()).prepare()
                .into(holder.image6);

        return vi;
    }
}
