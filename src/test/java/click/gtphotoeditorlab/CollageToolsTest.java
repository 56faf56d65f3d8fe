/*
 * Checks the editing tools of CollageActivity under Robolectric: picking a pattern from the strip,
 * aspect ratios, the spacing and rounding bars, backgrounds, selecting, flipping, rotating,
 * removing and swapping cells, cropping through CropActivity, saving into EditActivity and the
 * confirm-before-leaving dialog. It reuses CollageActivityTest's helpers to open a collage and
 * reach cells, and adds its own: tap and select reach cells through the activity's
 * dispatchTouchEvent, drawn renders a cell's frame so masks, rounding and borders show up as
 * pixels, and assertCells compares each cell's layout params with CollageUtils.computeCells. idle
 * advances the main looper's clock after steps that post delayed work.
 */
package click.gtphotoeditorlab;

import static click.gtphotoeditorlab.CollageActivityTest.cells;
import static click.gtphotoeditorlab.CollageActivityTest.fingerTap;
import static click.gtphotoeditorlab.CollageActivityTest.image;
import static click.gtphotoeditorlab.CollageActivityTest.open;
import static click.gtphotoeditorlab.CollageActivityTest.statusBar;
import static click.gtphotoeditorlab.TestPhotos.COLORS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.collage.grid.CollageUtils;
import app.collage.grid.GalleryData;
import click.gtphotoeditorlab.Edit.EditActivity;

@RunWith(RobolectricTestRunner.class)
public class CollageToolsTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // clearOnNextTap is static, so it is set again before each test and select's two-tap
        // sequence always starts from the same state.
        CollageActivity.clearOnNextTap = true;
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs the tasks due by then, so
        // postDelayed work and animations can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps cell i as dispatchTouchEvent maps a tap on a square collage. */
    private static void tap(CollageActivity a, int i) {
        Rect r = new Rect();
        cells(a).get(i).getHitRect(r);
        // The hit rect is in inLayout's coordinates; the bar heights are added to y to give the
        // raw point the activity maps back, 10 px below the cell's top at its horizontal centre.
        float x = r.exactCenterX(), y = r.top + 10 + a.statusBarHeight + a.actionBarHeight;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 300 ms lets any delayed handling of the tap run before the next one.
        idle(300);
    }

    /** The first tap on a cell only clears the selection; the second selects it. */
    private static void select(CollageActivity a, int i) {
        tap(a, i);
        tap(a, i);
    }

    private static Bitmap shown(CollageActivity a, int i) {
        return ((BitmapDrawable) image(cells(a).get(i)).getDrawable()).getBitmap();
    }

    /** What the frame of cell i draws. */
    private static Bitmap drawn(CollageActivity a, int i) {
        View frame = cells(a).get(i).getChildAt(0);
        // ARGB_8888 keeps alpha, so pixels a mask or a rounded corner leaves out read as
        // Color.TRANSPARENT.
        Bitmap b = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(b));
        return b;
    }

    private static void assertCells(CollageActivity a, ArrayList<ArrayList<Object>> expected) {
        assertEquals(expected.size(), cells(a).size());
        for (int i = 0; i < expected.size(); i++) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) cells(a).get(i).getLayoutParams();
            // Only the first six entries of a computed cell are compared: left, top, right and
            // bottom margins, width and height.
            assertEquals(expected.get(i).subList(0, 6), List.of(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin, p.width, p.height));
        }
    }

    @Test
    public void aPatternFromTheStripRelaysTheCellsAndMasksTheShapedCell() throws Exception {
        CollageActivity a = open(TestPhotos.write(2), 0);
        int side = a.inLayout.getWidth();
        HorizontalListView strip = (HorizontalListView) a.findViewById(R.id.gview);
        // Strip position 6 is pattern 7, one above the position as in the launcher grid; with two
        // photos, cell 1 is the shaped one.
        strip.performItemClick(null, 6, 0);
        idle(100);
        assertCells(a, CollageUtils.computeCells(side, side, 2, 7, 0));
        Bitmap masked = drawn(a, 1);
        assertEquals(Color.TRANSPARENT, masked.getPixel(2, 2));
        // The mask clears the corner pixel while the centre still shows photo 1.
        assertEquals(COLORS[1], masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2));

        strip.performItemClick(null, 1, 0);
        idle(100);
        assertCells(a, CollageUtils.computeCells(side, side, 2, 2, 0));
        // Switching to the plain pattern 2 removes the mask, so the same corner pixel shows the
        // photo again.
        assertEquals(COLORS[1], drawn(a, 1).getPixel(2, 2));
    }

    @Test
    public void aShapedPatternPickedInTheLauncherIsMaskedFromTheStart() throws Exception {
        CollageActivity a = open(TestPhotos.write(2), 6);
        Bitmap masked = drawn(a, 1);
        assertEquals(Color.TRANSPARENT, masked.getPixel(2, 2));
        assertEquals(COLORS[1], masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2));
    }

    @Test
    public void eachRatioResizesTheCollageAndRelaysItsPattern() throws Exception {
        CollageActivity a = open(TestPhotos.write(2), 1);
        int side = a.inLayout.getWidth();
        // ratio_btn opens the choices; each one below is then clicked in turn.
        a.findViewById(R.id.ratio_btn).performClick();
        int[][] ratios = {{R.id.ratio43_btn, 4, 3}, {R.id.ratio34_btn, 3, 4}, {R.id.ratio169_btn, 16, 9},
                {R.id.ratio916_btn, 9, 16}, {R.id.ratio11_btn, 1, 1}};
        for (int[] ratio : ratios) {
            a.findViewById(ratio[0]).performClick();
            idle(100);
            // The longer side keeps the square's side and the other shrinks by integer division:
            // with a side of 720, 16:9 gives 720 by 405 and 9:16 gives 405 by 720; 1:1 last
            // returns to the square.
            int w = ratio[1] >= ratio[2] ? side : side * ratio[1] / ratio[2];
            int h = ratio[1] >= ratio[2] ? side * ratio[2] / ratio[1] : side;
            assertEquals(w, a.inLayout.getWidth());
            assertEquals(h, a.inLayout.getHeight());
            // Pattern 2, from launcher position 1, is laid out again for each new size.
            assertCells(a, CollageUtils.computeCells(w, h, 2, 2, 0));
        }
    }

    @Test
    public void theSpacingBarsSetTheMarginsAndRoundTheCells() throws Exception {
        CollageActivity a = open(TestPhotos.write(2), 0);
        int side = a.inLayout.getWidth();
        a.findViewById(R.id.actions_btn).performClick();
        idle(300);
        SeekBar outer = (SeekBar) a.findViewById(R.id.inLayoutMarginSeek);
        outer.setProgress(12);
        // setProgress does not fire onStopTrackingTouch, so it is called here as a released finger
        // would.
        shadowOf(outer).getOnSeekBarChangeListener().onStopTrackingTouch(outer);
        idle(100);
        assertEquals(12, a.inLayout.getPaddingTop());
        // Padding 12 on every side shrinks the collage by 24 in each direction.
        assertEquals(side - 24, a.inLayout.getWidth());
        assertEquals(side - 24, a.inLayout.getHeight());
        assertCells(a, CollageUtils.computeCells(side, side, 2, 1, 0));

        ((SeekBar) a.findViewById(R.id.layoutsMarginSeek)).setProgress(8);
        ((SeekBar) a.findViewById(R.id.roundSeek)).setProgress(40);
        // The inner and round bars take effect from setProgress alone, with no stop-tracking call.
        idle(100);
        for (RelativeLayout cell : cells(a)) {
            // Inner spacing 8 becomes every cell's left padding.
            assertEquals(8, cell.getPaddingLeft());
        }
        Bitmap rounded = drawn(a, 0);
        assertEquals(Color.TRANSPARENT, rounded.getPixel(2, 2));
        // Radius 40 clears the corner pixel (2, 2) while the middle of the top edge still shows
        // photo 0.
        assertEquals(COLORS[0], rounded.getPixel(rounded.getWidth() / 2, 2));
    }

    @Test
    public void theBackgroundIsAPickedColourATiledPictureOrWhite() throws Exception {
        CollageActivity a = open(TestPhotos.write(2), 0);
        a.findViewById(R.id.background_btn).performClick();
        idle(300);
        ViewGroup thumbs = (ViewGroup) a.findViewById(R.id.background_layout);
        String[] pictures = a.getAssets().list("backgrounds");
        // Child 0 is white, child 1 the colour picker, then one thumbnail per file in the
        // backgrounds assets, so child 3 is pictures[1].
        assertEquals(2 + pictures.length, thumbs.getChildCount());
        ImageView back = (ImageView) a.findViewById(R.id.back_v);

        thumbs.getChildAt(1).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) picker.findViewById(R.id.picker_green)).setProgress(0);
        ((SeekBar) picker.findViewById(R.id.picker_blue)).setProgress(128);
        // Only green and blue are moved; red keeps its starting value, which the expected colour
        // puts at 255. The 700 ms idle lets the colour be applied.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(700);
        assertEquals(Color.rgb(255, 0, 128), ((ColorDrawable) back.getBackground()).getColor());

        thumbs.getChildAt(3).performClick();
        idle(100);
        BitmapDrawable tiles = (BitmapDrawable) back.getBackground();
        // The picture is set as a bitmap repeated vertically; its first pixel matches the asset
        // decoded directly.
        assertEquals(Shader.TileMode.REPEAT, tiles.getTileModeY());
        Bitmap picture = BitmapFactory.decodeStream(a.getAssets().open("backgrounds/" + pictures[1]));
        assertEquals(picture.getPixel(0, 0), tiles.getBitmap().getPixel(0, 0));

        thumbs.getChildAt(0).performClick();
        // White is applied at once: no idle comes before this check.
        assertEquals(Color.WHITE, ((ColorDrawable) back.getBackground()).getColor());
    }

    /** A photo whose quarters are red, green (top) and blue, yellow (bottom). */
    private static String quarters() throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int p = 0; p < 1200; p++) {
            // p walks all 1200 pixels row by row (x = p % 40, y = p / 40); p / 600 is 1 for the
            // lower 15 rows and p % 40 / 20 is 1 for the right 20 columns, so p = 625, at (25,
            // 15), picks index 3, yellow.
            b.setPixel(p % 40, p / 40, colors[p / 600 * 2 + p % 40 / 20]);
        }
        File file = File.createTempFile("quarters", ".png");
        FileOutputStream out = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void aTappedCellIsSelectedFlippedRotatedAndRemoved() throws Exception {
        ArrayList<String> paths = TestPhotos.write(3);
        paths.set(0, quarters());
        CollageActivity a = open(paths, 0);
        select(a, 0);
        // A selected cell's frame becomes focusable and the tool bar appears.
        assertTrue(cells(a).get(0).getChildAt(0).isFocusable());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutBar).getVisibility());
        Bitmap frame = drawn(a, 0);
        // After selection the frame's left-edge pixel is drawn in this colour.
        assertEquals(Color.rgb(41, 182, 246), frame.getPixel(2, frame.getHeight() / 2));

        a.findViewById(R.id.flipVerBtn).performClick();
        // Flips change the shown bitmap itself, so its top-left pixel tracks them: a vertical flip
        // brings blue up, a horizontal one then yellow.
        assertEquals(Color.BLUE, shown(a, 0).getPixel(0, 0));
        a.findViewById(R.id.flipHorBtn).performClick();
        assertEquals(Color.YELLOW, shown(a, 0).getPixel(0, 0));
        a.findViewById(R.id.rotateBtn).performClick();
        assertEquals(30, shown(a, 0).getWidth());
        // After both flips the top row is yellow, blue and the bottom row green, red; green at the
        // top-left with width 30 fits a quarter turn clockwise.
        assertEquals(Color.GREEN, shown(a, 0).getPixel(0, 0));

        select(a, 1);
        a.findViewById(R.id.layoutRemoveBtn).performClick();
        idle(300);
        assertEquals(2, cells(a).size());
        assertEquals(Color.RED, shown(a, 0).getPixel(0, 0));
        // After removing cell 1, cell 0 shows photo 0 unflipped again, red at the top-left, and
        // photo 2 moves into cell 1.
        assertEquals(COLORS[2], shown(a, 1).getPixel(0, 0));
    }

    @Test
    public void saveHandsTheCollageToTheEditor() throws Exception {
        // bitmapHistory is a static list, so it is emptied first and the size check counts only
        // this save.
        GalleryData.bitmapHistory.clear();
        CollageActivity a = open(TestPhotos.write(2), 0);
        shadowOf(a).clickMenuItem(R.id.save_img);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap collage = GalleryData.currentBitmap;
        Rect second = new Rect();
        cells(a).get(1).getHitRect(second);
        // The collage bitmap uses inLayout's coordinates: the centre of cell 1's hit rect holds
        // photo 1's colour.
        assertEquals(COLORS[1], collage.getPixel(second.centerX(), second.centerY()));
        assertEquals(1, GalleryData.bitmapHistory.size());

        ImageView main = (ImageView) Robolectric.buildActivity(EditActivity.class, edit).setup().get().findViewById(R.id.imgmain);
        // EditActivity shows the very Bitmap object from GalleryData.currentBitmap.
        assertSame(collage, ((BitmapDrawable) main.getDrawable()).getBitmap());
    }

    @Test
    public void backOrHomeAsksBeforeLeaving() throws Exception {
        CollageActivity a = open(TestPhotos.write(2), 0);
        // Only key-down is sent; it is enough to raise the confirm dialog.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.confirm_close_body), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        // The negative button keeps the collage open.
        assertFalse(a.isFinishing());

        shadowOf(a).clickMenuItem(android.R.id.home);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Home raises a new dialog rather than reusing the dismissed one; its positive button
        // finishes the activity.
        assertNotSame(ask, again);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(a.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static List<Bitmap> bitmaps(CollageActivity a, String name) throws Exception {
        // Reads a private List<Bitmap> field by name; the cast is unchecked, so a wrong element
        // type fails only when an element is used.
        Field field = CollageActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<Bitmap>) field.get(a);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void afterSixteenByNineAFingerOnTheLowerRightCellSelectsItAndAllSixToolsShow() throws Exception {
        // The phone-sized screen plus a 24 dp status bar make window coordinates differ from view
        // coordinates, which fingerTap accounts for.
        statusBar(true);
        try {
            CollageActivity a = open(TestPhotos.write(4), 0);
            a.findViewById(R.id.ratio_btn).performClick();
            a.findViewById(R.id.ratio169_btn).performClick();
            idle(100);
            int corner = -1;
            Rect r = new Rect();
            for (int i = 0; i < 4; i++) {
                cells(a).get(i).getHitRect(r);
                // The corner cell is the last one whose hit rect holds inLayout's bottom-right
                // pixel; -1 would remain if none did.
                corner = r.contains(a.inLayout.getWidth() - 1, a.inLayout.getHeight() - 1) ? i : corner;
            }
            View cell = cells(a).get(corner);
            // Two taps pass the selection gate: near the cell's lower edge, then near its top.
            for (int y : new int[]{cell.getHeight() - 2, 2}) {
                // Each pair is a clearing tap and a selecting tap; both the low point and the high
                // point must map to the corner cell.
                fingerTap(a, cell, 2, y);
                fingerTap(a, cell, 2, y);
                assertEquals(corner, a.selectedIndex);
            }
            ViewGroup tools = (ViewGroup) a.findViewById(R.id.layoutBar);
            assertEquals(View.VISIBLE, tools.getVisibility());
            assertEquals(6, tools.getChildCount());
            for (int i = 0; i < 6; i++) {
                int[] at = new int[2];
                tools.getChildAt(i).getLocationInWindow(at);
                int width = tools.getChildAt(i).getWidth();
                // Every tool has a width and lies fully inside the window's width.
                assertTrue(width > 0 && at[0] >= 0 && at[0] + width <= a.getWindow().getDecorView().getWidth());
            }
        } finally {
            statusBar(false);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aSwapShowsItsGuideOnceAndMovesPhotosBitmapsAndUrisTogether() throws Exception {
        ArrayList<String> paths = TestPhotos.write(3);
        CollageActivity a = open(paths, 0);
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        // The child count before the swap, to spot the guide added on top of the content.
        int views = content.getChildCount();
        select(a, 0);
        a.findViewById(R.id.swapBtn).performClick();
        idle(300);
        assertEquals(views + 1, content.getChildCount());
        ViewGroup guide = (ViewGroup) ((ViewGroup) content.getChildAt(views)).getChildAt(0);
        // The first swap adds the guide as one more child of content.
        assertEquals("Welcome", ((TextView) guide.getChildAt(0)).getText().toString());
        // A tap on the guide's third child closes it.
        fingerTap(a, guide.getChildAt(2), 10, 10);
        assertEquals(views, content.getChildCount());

        select(a, 2); // the swap, past the same two-tap gate
        int[] order = {2, 1, 0};
        for (int i = 0; i < 3; i++) {
            assertEquals(COLORS[order[i]], shown(a, i).getPixel(0, 0));
            assertEquals(COLORS[order[i]], bitmaps(a, "bitmaps").get(i).getPixel(0, 0));
            // Swapping cells 0 and 2 moves the shown bitmap and the entries of both private lists,
            // giving the order 2, 1, 0.
            assertEquals(COLORS[order[i]], bitmaps(a, "originalBitmaps").get(i).getPixel(0, 0));
        }
        select(a, 0);
        a.findViewById(R.id.cropBtn).performClick();
        // The crop request for cell 0 carries photo 2's path, so the paths were swapped too.
        assertEquals(paths.get(2), shadowOf(a).getNextStartedActivity().getStringExtra("image_uri"));

        a.findViewById(R.id.swapBtn).performClick();
        idle(300);
        // A second swap adds no guide: it is shown once.
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void aCropReplacesOnlyTheSelectedPhotoAndNoResultKeepsIt() throws Exception {
        ArrayList<String> paths = TestPhotos.write(2);
        CollageActivity a = open(paths, 0);
        Bitmap first = shown(a, 0), second = shown(a, 1);
        select(a, 1);
        a.findViewById(R.id.cropBtn).performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // The crop is started for a result, with the selected photo's path in image_uri.
        assertEquals(paths.get(1), request.getStringExtra("image_uri"));
        shadowOf(a).receiveResult(request, Activity.RESULT_CANCELED, null);
        // A cancelled result with no data leaves cell 1's Bitmap object in place.
        assertSame(second, shown(a, 1));

        // CropActivity is built from the same request, so it opens photo 1.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, request).setup().get();
        idle(100);
        View photo = crop.findViewById(R.id.crop_view);
        // Corners in image pixels, mapped through the crop view's image matrix into view
        // coordinates, so the drag covers image pixels (3, 4) to (23, 14) whatever the fit.
        float[] corners = {3, 4, 23, 14};
        ((ImageView) photo).getImageMatrix().mapPoints(corners);
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, corners[2], corners[3], 0));
        // The drag runs from the lower-right corner back to the upper-left, and the result below
        // shows this reverse drag still gives the rectangle.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, corners[0], corners[1], 0));
        crop.findViewById(R.id.crop_done).performClick();
        Intent result = shadowOf(crop).getResultIntent();
        // The result Uri's string is used directly as a file path.
        File file = new File(((Uri) result.getParcelableExtra("result")).toString());
        assertTrue(file.exists());

        shadowOf(a).receiveResult(request, shadowOf(crop).getResultCode(), result);
        assertEquals(20, shown(a, 1).getWidth());
        // The new bitmap is 23 - 3 = 20 wide and 14 - 4 = 10 high, the dragged rectangle in image
        // pixels.
        assertEquals(10, shown(a, 1).getHeight());
        assertSame(first, shown(a, 0));
        // Receiving the result deletes the cropped file, while cell 0 keeps its Bitmap object.
        assertFalse(file.exists());
    }
}
