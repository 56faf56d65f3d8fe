/*
 * Robolectric tests drive EditActivity through its views and check the results against the static
 * GalleryData state. That state is the bitmap history and current bitmap that open() seeds, the
 * saved bitmap and path a save leaves, and the stickers added to the relMain canvas. Each test
 * seeds the history, builds the activity, clicks buttons or dispatches synthetic touches on the
 * canvas, and idles the main looper before it reads pixels or child views. The save tests also
 * follow the hand-off to Fullview_Activity and check the media-scanner broadcast.
 */
package click.gtphotoeditorlab.Edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.collage.grid.GalleryData;
import app.collage.grid.StickerView;
import click.gtphotoeditorlab.CollageActivity;
import click.gtphotoeditorlab.CollageActivityTest;
import click.gtphotoeditorlab.R;
import click.gtphotoeditorlab.Splesh.Fullview_Activity;
import click.gtphotoeditorlab.TestPhotos;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Before
    public void setUp() {
        // Running each AsyncTask runnable directly on the calling thread means work a click starts
        // has finished when the click returns, so the assertions that follow see its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // GalleryData's fields are static and outlive each activity, so one test's history and
        // saved bitmap would otherwise leak into the next.
        GalleryData.bitmapHistory.clear();
        GalleryData.savedBitmap = null;
    }

    /** Opens the editor as a collage save, then tool saves, leave GalleryData. */
    private static EditActivity open(int... colors) {
        // Each colour becomes a solid 200x150 entry, appended in order: open(GREEN, BLUE, WHITE)
        // gives the history green, blue, white, with white at index 2. At least one colour is
        // required, or the get below throws.
        for (int color : colors) {
            Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
            b.eraseColor(color);
            GalleryData.bitmapHistory.add(b);
        }
        // The current bitmap is a copy of the last entry, not the entry itself, so an assertSame
        // after undo or redo shows that the editor switched to the history object.
        GalleryData.currentBitmap = GalleryData.bitmapHistory.get(colors.length - 1).copy(Bitmap.Config.ARGB_8888, false);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Idling lets layout and posted work run, so the canvas has its size before any pixel is
        // read.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RelativeLayout canvas(EditActivity activity) {
        return (RelativeLayout) activity.findViewById(R.id.relMain);
    }

    private static int pixel(View view, int x, int y) {
        // Renders the whole view, children included, through EditActivity.captureView, so a sample
        // reflects what is drawn, such as stickers and their handles, rather than the source
        // bitmap.
        return EditActivity.captureView(view).getPixel(x, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Single-pointer event with equal down and event times and no meta keys.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The single move carries the whole displacement in one event, and the final idle flushes
     * anything the up event posted.
     */
    private static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    private static Bitmap shown(EditActivity activity) {
        // Assumes imgmain holds a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgmain)).getDrawable()).getBitmap();
    }

    private static StickerView addSticker(EditActivity activity, int position) {
        // Opening the emoji strip and picking an item adds a sticker as the canvas's last child.
        // Before any sticker, the canvas holds one child, as the child counts in the tests below
        // show.
        activity.findViewById(R.id.imgemogy).performClick();
        ((Gallery) activity.findViewById(R.id.gview)).performItemClick(null, position, position);
        idle();
        RelativeLayout canvas = canvas(activity);
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    @Test
    public void theRedBarTintsThePhotoAndUndoRedoWalkTheHistory() {
        EditActivity activity = open(Color.GREEN, Color.BLUE, Color.WHITE);
        ImageView main = (ImageView) activity.findViewById(R.id.imgmain);
        activity.findViewById(R.id.imgadj).performClick();
        SeekBar red = (SeekBar) activity.findViewById(R.id.redbar);
        assertEquals(View.VISIBLE, red.getVisibility());
        red.setProgress(128);
        int tinted = pixel(main, main.getWidth() / 2, main.getHeight() / 2);
        assertEquals(128, Color.red(tinted), 1);
        assertEquals(255, Color.green(tinted));
        assertEquals(255, Color.blue(tinted));

        // The tint was never pushed to the history: the first undo only drops it and shows entry 2
        // again, and the second undo steps back to entry 1.
        activity.findViewById(R.id.imgundo).performClick();
        assertSame(GalleryData.bitmapHistory.get(2), shown(activity));
        activity.findViewById(R.id.imgundo).performClick();
        assertSame(GalleryData.bitmapHistory.get(1), GalleryData.currentBitmap);
        assertSame(GalleryData.bitmapHistory.get(1), shown(activity));
        activity.findViewById(R.id.imgredo).performClick();
        assertSame(GalleryData.bitmapHistory.get(2), GalleryData.currentBitmap);
        assertSame(GalleryData.bitmapHistory.get(2), shown(activity));
    }

    @Test
    public void undoStopsAtTheFirstEntryAndRedoAtTheLast() {
        EditActivity activity = open(Color.WHITE, Color.GREEN, Color.BLUE);
        // Five undos on a three-entry history clamp at index 0 instead of running past the start.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.imgundo).performClick();
        }
        assertSame(GalleryData.bitmapHistory.get(0), GalleryData.currentBitmap);
        activity.findViewById(R.id.imgredo).performClick();
        assertSame(GalleryData.bitmapHistory.get(1), shown(activity));
        // Likewise, redo clamps at the last index, 2.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.imgredo).performClick();
        }
        assertSame(GalleryData.bitmapHistory.get(2), GalleryData.currentBitmap);
        assertSame(GalleryData.bitmapHistory.get(2), shown(activity));
    }

    @Test
    public void aStickerFromTheStripIsMovedScaledAndRotated() {
        EditActivity activity = open(Color.WHITE);
        RelativeLayout canvas = canvas(activity);
        Gallery strip = (Gallery) activity.findViewById(R.id.gview);
        StickerView sticker = addSticker(activity, 1);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(GalleryData.stickerResources.length, strip.getAdapter().getCount());
        Rect start = sticker.getContentRect();
        // The colour expected at the sticker's centre is the artwork of strip position 1.
        assertEquals(0xFFE53935, pixel(canvas, start.centerX(), start.centerY()));

        // A drag that starts inside the sticker translates its content rect by exactly the finger
        // offset, here (30, 20).
        drag(canvas, start.centerX(), start.centerY(), start.centerX() + 30, start.centerY() + 20);
        Rect moved = sticker.getContentRect();
        assertEquals(new Rect(start.left + 30, start.top + 20, start.right + 30, start.bottom + 20), moved);
        assertEquals(0xFFE53935, pixel(canvas, moved.centerX(), moved.centerY()));

        // The rotate handle dragged from the bottom-right corner to twice as far, a quarter turn on.
        int cx = moved.centerX(), cy = moved.centerY(), half = moved.width() / 2;
        // The handle sits at offset (half, half) from the centre. Dragging it to (-2·half, 2·half)
        // doubles its distance from the centre and turns it 90°, so the width goes from 2·half to
        // 4·half and the centre stays put.
        assertTrue(sticker.isInRotateArea(moved.right, moved.bottom));
        drag(canvas, moved.right, moved.bottom, cx - 2 * half, cy + 2 * half);
        Rect turned = sticker.getContentRect();
        assertEquals(4 * half, turned.width(), 2);
        assertEquals(cx, turned.centerX(), 1);
        // The delete handle starts at the top-left, offset (-half, -half). A 90° turn maps (x, y)
        // to (-y, x), giving (half, -half), and the doubling gives (2·half, -2·half), which is the
        // top-right corner checked here. The old top-left position is no longer a handle.
        assertTrue(sticker.isInDeleteArea(cx + 2 * half, cy - 2 * half));
        assertFalse(sticker.isInDeleteArea(cx - 2 * half, cy - 2 * half));

        // A tap on the sticker clicks it, which closes the strip.
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx, cy);
        // The tap closes the strip, and the canvas still holds its base child plus this one
        // sticker.
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(2, canvas.getChildCount());
    }

    @Test
    public void theDeleteHandleRemovesAStickerAndDeselectedStickersAreSavedWithoutHandles() {
        EditActivity activity = open(Color.WHITE);
        RelativeLayout canvas = canvas(activity);
        StickerView first = addSticker(activity, 0);
        Rect r = first.getContentRect();
        // The top-left corner shows the delete handle's drawing, not the sticker's artwork.
        assertEquals(0xFF212121, pixel(canvas, r.left, r.top));
        touch(canvas, MotionEvent.ACTION_DOWN, r.left, r.top);
        // An ACTION_DOWN on the delete handle alone removes the sticker; no up event is needed.
        assertEquals(1, canvas.getChildCount());

        StickerView second = addSticker(activity, 3);
        r = second.getContentRect();
        activity.findViewById(R.id.ivsave).performClick();
        Bitmap saved = GalleryData.savedBitmap;
        // The saved bitmap shows the sticker's centre but plain white at both content-rect
        // corners, so saving deselects the sticker and draws it without handles.
        assertEquals(0xFF1E88E5, saved.getPixel(r.centerX(), r.centerY()));
        assertEquals(Color.WHITE, saved.getPixel(r.left, r.top));
        assertEquals(Color.WHITE, saved.getPixel(r.right - 1, r.bottom - 1));
        // Without handles, the delete corner no longer deletes.
        touch(canvas, MotionEvent.ACTION_DOWN, r.left, r.top);
        touch(canvas, MotionEvent.ACTION_UP, r.left, r.top);
        assertEquals(2, canvas.getChildCount());
    }

    @Test
    public void theTextDialogAddsTheTextInThePickedColourAndFont() {
        EditActivity activity = open(Color.WHITE);
        activity.findViewById(R.id.imgtext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView fonts = (GridView) dialog.findViewById(R.id.list);
        // The font grid offers 15 typefaces.
        assertEquals(15, fonts.getAdapter().getCount());

        dialog.findViewById(R.id.bcolor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) picker.findViewById(R.id.picker_red)).setProgress(255);
        ((SeekBar) picker.findViewById(R.id.picker_blue)).setProgress(0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        EditText text = (EditText) dialog.findViewById(R.id.edtText);
        assertEquals(Color.RED, text.getCurrentTextColor());

        text.setText("Hill");
        // Picking a font with text entered closes the dialog and adds the text as a sticker.
        fonts.performItemClick(null, 4, 4);
        assertFalse(dialog.isShowing());
        assertEquals(2, canvas(activity).getChildCount());
        // stickerImage is static, so this reads the image of the most recently created sticker.
        Bitmap sticker = ((BitmapDrawable) StickerView.stickerImage.getDrawable()).getBitmap();
        Paint paint = new Paint();
        paint.setTextSize(100);
        float plain = paint.measureText("Hill");
        paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), "b.ttf"));
        // The sticker bitmap's width is the text width at size 100 in b.ttf, rounded half up. The
        // check that it differs from the default-typeface width shows that the picked font was
        // used.
        assertEquals((int) (paint.measureText("Hill") + 0.5f), sticker.getWidth());
        assertNotEquals((int) (plain + 0.5f), sticker.getWidth());
        int[] pixels = new int[sticker.getWidth() * sticker.getHeight()];
        sticker.getPixels(pixels, 0, sticker.getWidth(), 0, 0, sticker.getWidth(), sticker.getHeight());
        int red = 0;
        // Anti-aliased edge pixels may be partly transparent, but none may carry any green. Over
        // 100 fully red pixels show that the glyphs were drawn in the picked colour.
        for (int p : pixels) {
            red += p == Color.RED ? 1 : 0;
            assertEquals(0, Color.green(p));
        }
        assertTrue(red > 100);
    }

    @Test
    public void emptyTextShowsAddTextAndAddsNothing() {
        EditActivity activity = open(Color.WHITE);
        activity.findViewById(R.id.imgtext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((GridView) dialog.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(1, canvas(activity).getChildCount());
    }

    @Test
    public void saveWritesThePngScansItAndShowsItInFullView() throws Exception {
        // Builds a real collage from two test photos and follows its save intent into the editor,
        // so this save covers the full collage-to-editor path.
        CollageActivity collage = CollageActivityTest.open(TestPhotos.write(2), 0);
        shadowOf(collage).clickMenuItem(R.id.save_img);
        Intent toEditor = shadowOf(collage).getNextStartedActivity();
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, toEditor).setup().get();
        idle();
        RelativeLayout canvas = canvas(activity);
        activity.findViewById(R.id.ivsave).performClick();

        File file = new File(GalleryData.savedPath);
        // The file is written directly inside folderName under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), GalleryData.folderName), file.getParentFile());
        assertTrue(file.isFile());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The scan request is the most recent broadcast, and its Uri is exactly the saved file.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());

        Intent toFullView = shadowOf(activity).getNextStartedActivity();
        assertEquals(Fullview_Activity.class.getName(), toFullView.getComponent().getClassName());
        Fullview_Activity full = Robolectric.buildActivity(Fullview_Activity.class, toFullView).setup().get();
        // While savedBitmap is kept, the full view shows that exact object instead of decoding the
        // file.
        assertSame(GalleryData.savedBitmap, ((BitmapDrawable) ((ImageView) full.findViewById(R.id.imgfull)).getDrawable()).getBitmap());

        // Without the kept bitmap the full view reads the file: a PNG of the canvas size.
        GalleryData.savedBitmap = null;
        full = Robolectric.buildActivity(Fullview_Activity.class, toFullView).setup().get();
        Bitmap read = ((BitmapDrawable) ((ImageView) full.findViewById(R.id.imgfull)).getDrawable()).getBitmap();
        assertEquals(canvas.getWidth(), read.getWidth());
        assertEquals(canvas.getHeight(), read.getHeight());
        // At a quarter of the width, the decoded file shows the first test photo's colour, so the
        // collage layout survives the round trip through PNG.
        assertEquals(TestPhotos.COLORS[0], read.getPixel(canvas.getWidth() / 4, canvas.getHeight() / 2));
    }

    @Test
    public void aSaveThatCannotWriteTheFileScansNothingAndOpensNoFullView() throws Exception {
        EditActivity activity = open(Color.WHITE);
        // A file where the folder should be makes the write fail.
        File folder = new File(Environment.getExternalStorageDirectory(), GalleryData.folderName);
        // The parent is created so that createNewFile can succeed. Its assertTrue also proves that
        // no folder was left there by an earlier test.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        activity.findViewById(R.id.ivsave).performClick();

        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // A failed write sends no scan broadcast and starts no activity; the user only sees
            // the toast.
            assertNotEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.getAction());
        }
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
