/*
 * Robolectric tests of the launcher activity that drive it through its photo picker. pick() builds
 * and sets up the activity, checks that its first launch is a multi-select image GET_CONTENT
 * request, and answers it with file URIs carried as ClipData. It then idles the main looper so
 * everything the result triggers has run. Each test then inspects the grid adapter and its
 * children, the next started intent, GalleryData.selectedUris or the latest toast.
 */
package click.gtphotoeditorlab.Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.collage.grid.GalleryData;
import app.collage.grid.ThreeImageGridAdapter;
import click.gtphotoeditorlab.CollageActivity;
import click.gtphotoeditorlab.R;
import click.gtphotoeditorlab.TestPhotos;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Starts the launcher and answers its picker with the given photos. */
    public static Start_Activity pick(List<String> paths) {
        Start_Activity activity = Robolectric.buildActivity(Start_Activity.class).setup().get();
        // The picker is the one activity started for a result during setup, so its intent is the
        // one the result below has to answer.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Also pops the picker launch from the plain started-activity queue, so later
        // getNextStartedActivity calls see only what the result starts; the null check in
        // noneOrTenPhotosOpenNothing depends on this.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent result = new Intent();
        // With no paths the result carries no ClipData at all; that is how the zero-photo case
        // reaches the activity.
        if (!paths.isEmpty()) {
            // The first path creates the ClipData and the rest are appended, so items keep the
            // list's order: three paths give items 0, 1 and 2 in that order.
            ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(new File(paths.get(0))));
            for (String path : paths.subList(1, paths.size())) {
                clip.addItem(new ClipData.Item(Uri.fromFile(new File(path))));
            }
            result.setClipData(clip);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        // Runs the work posted while handling the result, such as the grid's adapter and layout,
        // before the caller looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void threePhotosOpenTheLayoutGridAndATapOpensTheCollage() throws Exception {
        ArrayList<String> paths = TestPhotos.write(3);
        Start_Activity activity = pick(paths);
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        assertTrue(grid.getAdapter() instanceof ThreeImageGridAdapter);
        assertEquals(8, grid.getAdapter().getCount());

        // Tapping position 1 must start the collage with that same position and with the picked
        // paths unchanged and in order.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals(paths, collage.getStringArrayListExtra("uris_list"));
        assertEquals(1, collage.getIntExtra("position", -1));
    }

    @Test
    public void fourPhotosAreRecordedInOrderByTheDrawnLayouts() throws Exception {
        ArrayList<String> paths = TestPhotos.write(4);
        Start_Activity activity = pick(paths);
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        // Children exist only once the grid has laid out; the selectedUris check that follows
        // depends on that layout having run.
        assertTrue(grid.getChildCount() > 0);
        assertEquals(paths, GalleryData.selectedUris);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(paths, shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("uris_list"));
    }

    /**
     * A fixed 360x760dp screen gives the grid a real column width, so the preview's size can be
     * compared with it.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aLayoutPreviewIsASquareAsWideAsItsColumnThatHoldsItsLastRow() throws Exception {
        Start_Activity activity = pick(TestPhotos.write(5));
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        View preview = grid.getChildAt(2);
        assertEquals(grid.getColumnWidth(), preview.getWidth());
        assertEquals(preview.getWidth(), preview.getHeight());
        // The rect of ivimg5 is mapped into the preview's coordinates; it must be non-empty and
        // end within the square's bottom edge.
        Rect last = new Rect();
        preview.findViewById(R.id.ivimg5).getDrawingRect(last);
        ((ViewGroup) preview).offsetDescendantRectToMyCoords(preview.findViewById(R.id.ivimg5), last);
        assertTrue(last.height() > 0 && last.bottom <= preview.getHeight());
    }

    @Test
    public void noneOrTenPhotosOpenNothing() throws Exception {
        // Both counts fall outside 1 to 9; 10 is also the most photos TestPhotos can write.
        for (int count : new int[]{0, 10}) {
            // Clears earlier toasts so the text read below comes from this round only.
            ShadowToast.reset();
            Start_Activity activity = pick(TestPhotos.write(count));
            assertNull(((GridView) activity.findViewById(R.id.grid)).getAdapter());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("Select 1 to 9 photos", ShadowToast.getTextOfLatestToast());
        }
    }
}
