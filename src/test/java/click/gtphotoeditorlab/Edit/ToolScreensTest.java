/*
 * Robolectric tests cover the tool screens that EditActivity opens: overlay, square, blur and
 * flip. open() taps an editor button and builds the activity from the intent it starts. A 40x30
 * photo in four coloured quadrants is set up as both the current bitmap and the single history
 * entry, so save() can check that the history grew to two and that the editor reopens on the
 * result. Pixel checks use the quadrant colours to tell where each output pixel came from.
 */
package click.gtphotoeditorlab.Edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.collage.grid.GalleryData;
import click.gtphotoeditorlab.CollageActivityTest;
import click.gtphotoeditorlab.R;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    private Bitmap photo;

    /** A 40x30 photo in four quadrants: red, blue above; green, yellow below. */
    @Before
    public void editAPhoto() {
        photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Left half is x < 20 and top half is y < 15.
                photo.setPixel(x, y, y < 15 ? (x < 20 ? Color.RED : Color.BLUE) : (x < 20 ? Color.GREEN : Color.YELLOW));
            }
        }
        GalleryData.currentBitmap = photo;
        GalleryData.bitmapHistory.clear();
        GalleryData.bitmapHistory.add(photo);
    }

    /** Opens the editor, taps the tool's button and starts the screen it asks for. */
    private static <T extends Activity> T open(int button, Class<T> type) {
        // The editor is built without an intent, so it loads GalleryData.currentBitmap.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        edit.findViewById(button).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T tool = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs posted layout and startup work before the test touches the tool.
        shadowOf(Looper.getMainLooper()).idle();
        return tool;
    }

    /** Taps save: the editor opens on the result, which the history gained. */
    private static Bitmap save(Activity tool) {
        // The history entry only has to match the current bitmap pixel for pixel, but the reopened
        // editor must show the current bitmap object itself.
        tool.findViewById(R.id.imgsave).performClick();
        assertTrue(tool.isFinishing());
        Intent intent = shadowOf(tool).getNextStartedActivity();
        assertEquals(2, GalleryData.bitmapHistory.size());
        assertTrue(GalleryData.bitmapHistory.get(1).sameAs(GalleryData.currentBitmap));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertSame(GalleryData.currentBitmap, shown((ImageView) edit.findViewById(R.id.imgmain)));
        return GalleryData.currentBitmap;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void release(SeekBar bar, int progress) {
        // setProgress alone fires only the progress callback. Tools that apply their work on
        // release need onStopTrackingTouch, which a real finger lift would send.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void touch(View view, int action, float... xy) {
        // Each x, y pair becomes one pointer with ids 0, 1 and so on, so (110, 110, 150, 110) is
        // two fingers 40 px apart.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void assertNear(int expected, int actual) {
        // Compares blue, green, red and alpha byte by byte, allowing each to differ by 2 for blend
        // rounding.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals((expected >>> shift) & 255, (actual >>> shift) & 255, 2);
        }
    }

    @Test
    public void overlayLaysATextureOverThePhotoAndSavesTheBlend() {
        OverlayActivity overlay = open(R.id.imgoverlay, OverlayActivity.class);
        assertSame(photo, shown(overlay.backgroundImage));
        overlay.findViewById(R.id.i3).performClick();
        int noise = BitmapFactory.decodeResource(overlay.getResources(), R.drawable.noise_003).getPixel(0, 0);
        assertEquals(noise, shown(overlay.overlayImage).getPixel(5, 5));
        // A new texture starts at image alpha 100 of 255.
        assertEquals(100, overlay.overlayImage.getImageAlpha());

        Bitmap saved = save(overlay);
        assertEquals(overlay.saveLayout.getWidth(), saved.getWidth());
        // Pixel (3, 3) lies in the red quadrant, so each channel is noise·100/255 + photo·155/255,
        // and only red adds 255·155/255. For example, a noise red of 128 gives (12800 + 39525)/255
        // = 205.
        int blend = Color.rgb((Color.red(noise) * 100 + 255 * 155) / 255, Color.green(noise) * 100 / 255, Color.blue(noise) * 100 / 255);
        assertNear(blend, saved.getPixel(3, 3));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void anOverlaySavedFromAWidePhotoKeepsItsShapeUnderTheTexture() {
        // A 640x360 photo fitted to a 360-wide screen keeps its ratio: 360·360/640 = 202.5, which
        // is stored as 202. The overlay matching saveLayout means the texture covers exactly the
        // photo area.
        GalleryData.currentBitmap = Bitmap.createScaledBitmap(photo, 640, 360, false);
        OverlayActivity overlay = open(R.id.imgoverlay, OverlayActivity.class);
        assertEquals(overlay.saveLayout.getWidth(), overlay.overlayImage.getWidth());
        assertEquals(overlay.saveLayout.getHeight(), overlay.overlayImage.getHeight());
        Bitmap saved = save(overlay);
        assertEquals(360, saved.getWidth());
        assertEquals(202, saved.getHeight());
    }

    @Test
    public void theOverlayAlphaFollowsTheBarAndATextureButtonResetsIt() {
        OverlayActivity overlay = open(R.id.imgoverlay, OverlayActivity.class);
        assertEquals(100, overlay.overlayImage.getImageAlpha());
        // The image alpha follows the bar's progress directly, and picking any texture resets it
        // to 100.
        overlay.overlaySeekBar.setProgress(180);
        assertEquals(180, overlay.overlayImage.getImageAlpha());
        overlay.findViewById(R.id.i15).performClick();
        assertEquals(100, overlay.overlayImage.getImageAlpha());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void squareShowsTheGuideOnceDragsAndPinchesTheCircleAndSavesOnWhite() {
        SquareActivity square = open(R.id.imgsquare, SquareActivity.class);
        ViewGroup content = (ViewGroup) square.findViewById(android.R.id.content);
        // On this first open, a guide overlay is added as a second content child, and tapping its
        // third child removes it.
        assertEquals(2, content.getChildCount());
        ViewGroup guide = (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertEquals("Drag and Scale Image", ((TextView) guide.getChildAt(1)).getText().toString());
        CollageActivityTest.fingerTap(square, guide.getChildAt(2), 10, 10);
        assertEquals(1, content.getChildCount());

        View circle = square.circlesOverlay;
        // A one-finger drag from (100, 100) to (130, 110) translates the circle by exactly (30,
        // 10).
        touch(square.rootLayout, MotionEvent.ACTION_DOWN, 100, 100);
        touch(square.rootLayout, MotionEvent.ACTION_MOVE, 130, 110);
        touch(square.rootLayout, MotionEvent.ACTION_UP, 130, 110);
        assertEquals(30, circle.getTranslationX(), 0.01f);
        assertEquals(10, circle.getTranslationY(), 0.01f);
        touch(square.rootLayout, MotionEvent.ACTION_DOWN, 110, 110);
        // The second finger goes down at index 1, 40 px from the first. Both then move to 60 px
        // apart, so the circle scales by 60/40 = 1.5.
        touch(square.rootLayout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 110, 150, 110);
        touch(square.rootLayout, MotionEvent.ACTION_MOVE, 100, 110, 160, 110);
        touch(square.rootLayout, MotionEvent.ACTION_MOVE, 100, 110, 160, 110);
        assertEquals(1.5f, circle.getScaleX(), 0.01f);

        square.blurSquareButton.performClick();
        assertEquals(View.VISIBLE, square.findViewById(R.id.blur_radius).getVisibility());
        square.whiteSquareButton.performClick();
        assertEquals(View.GONE, square.findViewById(R.id.blur_radius).getVisibility());
        // The white backdrop clears the background image, sets a white background and hides the
        // radius bar that the blur backdrop shows.
        assertNull(shown(square.backgroundImage));
        assertEquals(Color.WHITE, ((ColorDrawable) square.backgroundImage.getBackground()).getColor());

        float x = circle.getWidth() / 2f + 30, y = circle.getHeight() / 2f + 10;
        // The circle's centre lies half its size plus the drag offset from its layout origin. The
        // samples at half the radius up-left and down-right land in the red and yellow quadrants,
        // while corner (1, 1) shows the white backdrop.
        float r = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        Bitmap saved = save(square);
        // The saved square takes the root layout's height as its side.
        assertEquals(square.rootLayout.getHeight(), saved.getHeight());
        assertEquals(saved.getWidth(), saved.getHeight());
        assertEquals(Color.RED, saved.getPixel((int) (x - r / 2), (int) (y - r / 2)));
        assertEquals(Color.YELLOW, saved.getPixel((int) (x + r / 2), (int) (y + r / 2)));
        assertEquals(Color.WHITE, saved.getPixel(1, 1));

        SquareActivity again = Robolectric.buildActivity(SquareActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh SquareActivity opens with one content child, so the guide appears only once.
        assertEquals(1, ((ViewGroup) again.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void theBlurredBackdropDiffersFromThePhotoAndRadiiOutsideTheRangeAreClamped() {
        SquareActivity square = open(R.id.imgsquare, SquareActivity.class);
        square.blurSquareButton.performClick();
        release((SeekBar) square.findViewById(R.id.blur_radius), 25);
        Bitmap blurred = shown(square.backgroundImage);
        assertFalse(blurred.sameAs(photo));
        // Pixel (19, 5) is red next to the blue boundary at x = 20, so after blurring it mixes
        // both colours.
        assertTrue(Color.blue(blurred.getPixel(19, 5)) > 0 && Color.red(blurred.getPixel(19, 5)) > 0);

        release((SeekBar) square.findViewById(R.id.blur_radius), 0);
        Bitmap least = SquareActivity.blurBitmap(square, photo, 0.1f);
        // Bar value 0 gives the same image as radius 0.1, and so does -3, so radii below the
        // minimum are clamped up to it. The bar's top value, 25, matches radius 40, so larger
        // radii are clamped down.
        assertTrue(least.sameAs(shown(square.backgroundImage)));
        assertTrue(least.sameAs(SquareActivity.blurBitmap(square, photo, -3)));
        assertTrue(blurred.sameAs(SquareActivity.blurBitmap(square, photo, 40)));
    }

    @Test
    public void blurBlursThePhotoByTheBarAndSavesIt() {
        BlurActivity blur = open(R.id.imgblur, BlurActivity.class);
        ImageView image = (ImageView) blur.findViewById(R.id.imgbk);
        assertSame(photo, shown(image));
        release((SeekBar) blur.findViewById(R.id.blur_radius), 8);
        Bitmap blurred = shown(image);
        // The blur screen uses the same blurBitmap as the square screen with the bar's value as
        // the radius.
        assertTrue(blurred.sameAs(SquareActivity.blurBitmap(blur, photo, 8)));
        assertFalse(blurred.sameAs(photo));
        // At radius 8, the corner (0, 0) is too far from both colour boundaries to pick up another
        // colour.
        assertEquals(Color.RED, blurred.getPixel(0, 0));
        assertSame(blurred, save(blur));
    }

    @Test
    public void flipTurnsThePhotoOverAndSavesIt() {
        FliipActivity flip = open(R.id.imgflip, FliipActivity.class);
        ImageView image = (ImageView) flip.findViewById(R.id.imgbk);
        flip.findViewById(R.id.flipHorBtn).performClick();
        // A horizontal flip brings the top-right blue to (0, 0), and a vertical flip after it
        // brings the bottom-right yellow there. Flips accumulate, so the saved photo holds the
        // original top-left red at (39, 29).
        assertEquals(Color.BLUE, shown(image).getPixel(0, 0));
        flip.findViewById(R.id.flipVerBtn).performClick();
        assertEquals(Color.YELLOW, shown(image).getPixel(0, 0));
        assertEquals(Color.RED, save(flip).getPixel(39, 29));
    }

    @Test
    public void aFlipTwiceGivesThePhotoBack() {
        FliipActivity flip = open(R.id.imgflip, FliipActivity.class);
        ImageView image = (ImageView) flip.findViewById(R.id.imgbk);
        // Each flip undoes itself: one press changes the photo and a second restores it pixel for
        // pixel.
        for (int button : new int[]{R.id.flipHorBtn, R.id.flipVerBtn}) {
            flip.findViewById(button).performClick();
            assertFalse(shown(image).sameAs(photo));
            flip.findViewById(button).performClick();
            assertTrue(shown(image).sameAs(photo));
        }
    }
}
