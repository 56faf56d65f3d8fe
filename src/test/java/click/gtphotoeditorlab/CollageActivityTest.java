/*
 * Drives CollageActivity under Robolectric from the launcher's pattern grid and checks the
 * laid-out collage: cell places against CollageUtils.computeCells, the photo drawn in each cell,
 * panning and pinching one cell's image, and whether the banner container shows. Its public static
 * helpers open a collage, list its cells, reach a cell's image, tap at a window point and switch a
 * simulated status bar; CollageToolsTest imports them. AsyncTask work runs inline, and open and
 * fingerTap drain the main looper, so assertions see finished layouts.
 */
package click.gtphotoeditorlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;

import app.collage.grid.CellFrame;
import app.collage.grid.CellImageView;
import app.collage.grid.CollageUtils;
import click.gtphotoeditorlab.Splesh.StartActivityTest;
import click.gtphotoeditorlab.Splesh.Start_Activity;

@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {

    @Before
    public void runTasksAtOnce() {
        // Each AsyncTask's background work runs on the calling thread as soon as it is executed,
        // so work the activity starts in tasks is done before the next test step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Picks the photos in the launcher, taps the layout at position and opens the collage. */
    public static CollageActivity open(ArrayList<String> paths, int position) {
        Start_Activity start = StartActivityTest.pick(paths);
        GridView grid = (GridView) start.findViewById(R.id.grid);
        // The grid position is one less than the pattern number computeCells takes: position 1 is
        // pattern 2.
        grid.performItemClick(null, position, 0);
        // Robolectric records the started intent instead of launching it, so the collage activity
        // is built from that intent here.
        Intent intent = shadowOf(start).getNextStartedActivity();
        // setup() takes the activity through create, start, post-create, resume and visible.
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        // Runs posted main-looper work such as layout passes, so cells have their final sizes when
        // the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The cells of the collage, in photo order (backView comes first). */
    public static ArrayList<RelativeLayout> cells(CollageActivity activity) {
        ArrayList<RelativeLayout> cells = new ArrayList<RelativeLayout>();
        for (int i = 0; i < activity.inLayout.getChildCount(); i++) {
            View child = activity.inLayout.getChildAt(i);
            // A RelativeLayout counts as a cell only when its first child is a CellFrame; other
            // children of inLayout are skipped.
            if (child instanceof RelativeLayout && ((ViewGroup) child).getChildAt(0) instanceof CellFrame) {
                cells.add((RelativeLayout) child);
            }
        }
        return cells;
    }

    public static CellImageView image(RelativeLayout cell) {
        // Expects the image as the first child of the cell's CellFrame; any other structure throws
        // ClassCastException.
        return (CellImageView) ((CellFrame) cell.getChildAt(0)).getChildAt(0);
    }

    /** A finger tap dx, dy into v, at v's place in the window of a. */
    public static void fingerTap(Activity a, View v, float dx, float dy) {
        int[] at = new int[2];
        // Window coordinates include anything above the content, such as a status bar, so dx and
        // dy stay relative to v's top-left.
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sent to the decor view, the events pass through the whole window instead of going
            // straight to v; down and up share one timestamp.
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + dx, at[1] + dy, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts Robolectric's 24 dp status bar at the top of the window, as on a phone, or takes it off. */
    public static void statusBar(boolean shown) throws Exception {
        // SystemUi is reached by name through reflection; the change is made on the default
        // display, so callers switch it off again, as CollageToolsTest does in a finally block.
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay"), "setStatusBarBehavior",
                ClassParameter.from(Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"),
                        ReflectionHelpers.getStaticField(systemUi, shown ? "STANDARD_STATUS_BAR" : "NO_STATUS_BAR")));
    }

    @Test
    public void photosFillTheCellsOfThePattern() throws Exception {
        ArrayList<String> paths = TestPhotos.write(3);
        CollageActivity activity = open(paths, 1);
        int side = activity.inLayout.getLayoutParams().width;
        // Arguments are width, height, photo count 3 and pattern 2; entries 0, 1, 4 and 5 of each
        // cell are its left margin, top margin, width and height.
        ArrayList<ArrayList<Object>> expected = CollageUtils.computeCells(side, side, 3, 2, 0);
        ArrayList<RelativeLayout> cells = cells(activity);
        assertEquals(3, cells.size());
        for (int i = 0; i < 3; i++) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cells.get(i).getLayoutParams();
            assertEquals(expected.get(i).get(0), params.leftMargin);
            assertEquals(expected.get(i).get(1), params.topMargin);
            assertEquals(expected.get(i).get(4), params.width);
            assertEquals(expected.get(i).get(5), params.height);
            BitmapDrawable shown = (BitmapDrawable) image(cells.get(i)).getDrawable();
            // Cell order matches photo order: pixel (5, 5) of cell i's bitmap has photo i's
            // colour.
            assertEquals(TestPhotos.COLORS[i], shown.getBitmap().getPixel(5, 5));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adViewContainer_Banner).getVisibility());
    }

    @Test
    public void aDragPansAndAPinchZoomsThePhotoInItsCell() throws Exception {
        CollageActivity activity = open(TestPhotos.write(2), 0);
        CellImageView image = image(cells(activity).get(0));
        // Copied, because getImageMatrix returns the view's own matrix, which the gesture goes on
        // to change.
        Matrix fitted = new Matrix(image.getImageMatrix());
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // The finger moves 30 in x and 10 in y, so translation must grow by exactly that while
        // scale stays put.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 30, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 30, 0));
        float[] before = new float[9], after = new float[9];
        fitted.getValues(before);
        image.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 10, after[Matrix.MTRANS_Y], 0.01f);
        assertEquals(before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.001f);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs id 1; the first keeps the default id 0.
        ids[1].id = 1;
        // Pointer spacing grows from about 212 px to 424 and then 849, a fourfold spread, well
        // past the 1.5 times scale required below.
        MotionEvent.PointerCoords[] near = {coords(10, 10), coords(160, 160)}, far = {coords(0, 0), coords(300, 300)}, farther = {coords(-150, -150), coords(450, 450)};
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_DOWN, 1, ids, near, 0, 0, 1, 1, 0, 0, 0, 0));
        // Pointer index 1 is packed into the action bits, announcing the second finger.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, near, 0, 0, 1, 1, 0, 0, 0, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 2, ids, far, 0, 0, 1, 1, 0, 0, 0, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 2, ids, farther, 0, 0, 1, 1, 0, 0, 0, 0));
        image.getImageMatrix().getValues(after);
        // before still holds the fitted scale, which the drag left unchanged.
        assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X] * 1.5f);
    }

    private static MotionEvent.PointerCoords coords(float x, float y) {
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = x;
        c.y = y;
        return c;
    }

    @Test
    public void withoutANetworkTheBannerHides() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the banner container ends up hidden while both photos are
        // still laid out.
        shadowOf(manager).setActiveNetworkInfo(null);
        CollageActivity activity = open(TestPhotos.write(2), 0);
        assertEquals(View.GONE, activity.findViewById(R.id.adViewContainer_Banner).getVisibility());
        assertEquals(2, cells(activity).size());
    }
}
