/*
 * Opens the system picker as soon as it is created and accepts several images at once.
 * onActivityResult collects the returned Uris and rejects counts outside 1 to 9. It turns each Uri
 * into a file path, refills paths and the shared GalleryData.photos and items lists in the same
 * order, then installs the layout adapter for that count. A tap on a layout passes the matching
 * path list and the layout's position to CollageActivity.
 */
package click.gtphotoeditorlab.Splesh;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

import app.collage.grid.EightImageTrackingAdapter;
import app.collage.grid.FiveImageSelectAdapter;
import app.collage.grid.FourImageSelectAdapter;
import app.collage.grid.GalleryData;
import app.collage.grid.GalleryItem;
import app.collage.grid.GalleryPhoto;
import app.collage.grid.NineImageTrackingAdapter;
import app.collage.grid.OneImageGridAdapter;
import app.collage.grid.SevenImageAdapter;
import app.collage.grid.SixImageSelectAdapter;
import app.collage.grid.ThreeImageGridAdapter;
import app.collage.grid.TwoImageGridAdapter;
import click.gtphotoeditorlab.CollageActivity;
import click.gtphotoeditorlab.R;

/**
 * The launcher: asks the system picker for 1 to 9 photos, then shows the layouts for that count.
 * A tapped layout opens the collage with the photos the layout shows.
 */
public class Start_Activity extends Activity {

    /**
     * Request code that ties the picker's answer back to onActivityResult.
     */
    private static final int PICK_PHOTOS = 1;
    /**
     * Paths of the last accepted pick, in picker order; cleared and refilled on each valid result.
     */
    private final ArrayList<String> paths = new ArrayList<String>();
    private GridView layoutGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        layoutGrid = (GridView) findViewById(R.id.grid);
        // Each layout preview is a square as wide as its grid column.
        layoutGrid.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                child.getLayoutParams().height = layoutGrid.getColumnWidth();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        layoutGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 4 to 6 photos are recorded in selectedUris by the adapter, 7 to 9 in
                // selectedPaths; 1 to 3 are the picked paths.
                ArrayList<String> shown = paths.size() > 6 ? GalleryData.selectedPaths
                        : paths.size() > 3 ? GalleryData.selectedUris : paths;
                Intent intent = new Intent(Start_Activity.this, CollageActivity.class);
                // The extra gets its own copy of the chosen list, built when the tap happens.
                intent.putStringArrayListExtra("uris_list", new ArrayList<String>(shown));
                // The tapped grid position goes along as the layout index.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // With multiple selection allowed, the picker may return images as ClipData rather than a
        // single data Uri, so both are read below.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, PICK_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an unrelated request leaves the grid and the shared lists as they
        // were.
        if (requestCode != PICK_PHOTOS || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<Uri>();
        // Multi-image results arrive in ClipData; a single image may come only through getData,
        // which is the fallback.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        // Zero or too many images only show a message, and the previous pick stays in place.
        if (picked.size() < 1 || picked.size() > 9) {
            Toast.makeText(this, "Select 1 to 9 photos", Toast.LENGTH_SHORT).show();
            return;
        }
        // All three lists are cleared together and filled in one loop, so index i refers to the
        // same image in each.
        paths.clear();
        GalleryData.photos.clear();
        GalleryData.items.clear();
        for (Uri uri : picked) {
            String path = toPath(uri);
            paths.add(path);
            GalleryData.photos.add(new GalleryPhoto(path));
            GalleryData.items.add(new GalleryItem(path));
        }
        // The adapter is made only after GalleryData.photos is filled; TwoImageGridAdapter, for
        // one, fills its previews from that list.
        layoutGrid.setAdapter(adapterFor(paths.size()));
    }

    /** A file Uri's path, or a content Uri's MediaStore DATA column. */
    private String toPath(Uri uri) {
        // For content Uris the MediaStore DATA column is queried. If the cursor is null or has no
        // row, this falls through to the Uri's own path.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    // Closed in finally, so the cursor is released even when reading the column
                    // throws.
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    private BaseAdapter adapterFor(int count) {
        // Eight zeroed entries passed as items; TwoImageGridAdapter ignores this argument.
        int[] layouts = new int[8];
        switch (count) {
            case 1:
                return new OneImageGridAdapter(this, layouts);
            case 2:
                return new TwoImageGridAdapter(this, layouts);
            case 3:
                return new ThreeImageGridAdapter(this, layouts);
            case 4:
                return new FourImageSelectAdapter(this, layouts);
            case 5:
                return new FiveImageSelectAdapter(this, layouts);
            case 6:
                return new SixImageSelectAdapter(this, layouts);
            case 7:
                return new SevenImageAdapter(this, layouts);
            case 8:
                return new EightImageTrackingAdapter(this, layouts);
            // Reached only for 9, since onActivityResult has already rejected counts outside 1 to
            // 9.
            default:
                return new NineImageTrackingAdapter(this, layouts);
        }
    }
}
