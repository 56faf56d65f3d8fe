/*
 * Robolectric tests check FilterActivity by comparing every displayed pixel with a formula applied
 * to the matching source pixel, and check that saving hands the result back to the editor through
 * GalleryData. photo() builds 16x16 inputs, tap() clicks a filter button and returns what
 * effectimg shows, and assertPixels walks all 256 pixels in row order. The history is cleared
 * before each test because GalleryData is static.
 */
package click.gtphotoeditorlab.Edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.collage.grid.GalleryData;
import click.gtphotoeditorlab.R;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    /** Colour of the filter texture placeholder (res/drawable/filter_texture.png). */
    private static final int TEXTURE = 0xFFC08040;

    /**
     * Maps a source pixel's red, green and blue to the expected channels before clamping.
     */
    private interface Expect {
        float[] of(float r, float g, float b);
    }

    /** A 16x16 photo: all solid, or with solid 0 a spread of colours over the whole range. */
    private static Bitmap photo(int solid) {
        // In the spread, red rises from 0 to 255, blue falls and green jumps by 7 mod 256, so the
        // channels vary independently. For example, i = 37 gives (37, 3, 218).
        int[] colors = new int[256];
        for (int i = 0; i < 256; i++) {
            // Because 0 selects the spread, a solid colour of 0 cannot be requested.
            colors[i] = solid != 0 ? solid : Color.rgb(i, i * 7 % 256, 255 - i);
        }
        return Bitmap.createBitmap(colors, 16, 16, Bitmap.Config.ARGB_8888);
    }

    private static FilterActivity open(Bitmap photo) {
        GalleryData.currentBitmap = photo;
        return Robolectric.buildActivity(FilterActivity.class).setup().get();
    }

    private static Bitmap tap(FilterActivity activity, int id) {
        activity.findViewById(id).performClick();
        ImageView shown = (ImageView) activity.findViewById(R.id.effectimg);
        // Null when the filter left effectimg without a drawable.
        return shown.getDrawable() == null ? null : ((BitmapDrawable) shown.getDrawable()).getBitmap();
    }

    private static void assertPixels(String name, Bitmap source, Bitmap shown, Expect expect) {
        for (int i = 0; i < 256; i++) {
            int s = source.getPixel(i % 16, i / 16), a = shown.getPixel(i % 16, i / 16);
            float[] e = expect.of(Color.red(s), Color.green(s), Color.blue(s));
            int[] got = {Color.red(a), Color.green(a), Color.blue(a)};
            for (int k = 0; k < 3; k++) {
                // Expected values are clamped to 0–255 first. Exposure turns red 230 into 529,
                // which must read 255, and each channel may differ by 1 for rounding.
                assertEquals(name + " pixel " + i + " channel " + k, Math.max(0, Math.min(255, e[k])), got[k], 1);
            }
            assertEquals(255, Color.alpha(a));
        }
    }

    @Before
    public void clearHistory() {
        GalleryData.bitmapHistory.clear();
    }

    @Test
    public void filterFromTheEditorThenSaveHandsTheResultBack() {
        GalleryData.currentBitmap = photo(0);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        // The editor reaches the filter screen through a started intent, which is replayed to
        // build FilterActivity as the app would.
        editor.findViewById(R.id.imgfilter).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        Bitmap shown = tap(activity, R.id.Filter1);
        // Filter1 multiplies every channel by 2.3, for example 100 becomes 230.
        assertPixels("exposure", GalleryData.currentBitmap, shown, (r, g, b) -> new float[]{r * 2.3f, g * 2.3f, b * 2.3f});
        activity.findViewById(R.id.btn_save).performClick();

        // Saving stores the exact shown bitmap as the current bitmap and appends it as the only
        // history entry, then reopens the editor and finishes.
        assertSame(shown, GalleryData.currentBitmap);
        assertEquals(1, GalleryData.bitmapHistory.size());
        assertSame(shown, GalleryData.bitmapHistory.get(0));
        assertEquals(EditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tintSaturationTextureAndCurveEachMapEveryPixelFromTheSource() {
        Bitmap source = photo(0);
        FilterActivity activity = open(source);
        // d and t are blend fractions. Tint moves red and green toward 0 and blue toward 255 by d,
        // so r = 200 becomes about 121.6. Texture moves each channel toward TEXTURE by t.
        float d = 100 / 255f, t = 200 / 255f;
        assertPixels("tint", source, tap(activity, R.id.Filter12),
                (r, g, b) -> new float[]{r - r * d, g - g * d, b + (255 - b) * d});
        assertPixels("saturation", source, tap(activity, R.id.Filter4), (r, g, b) -> {
            // Saturation measures each pixel's luma with the 0.299/0.587/0.114 weights and pushes
            // each channel 1.2 times as far from it.
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            return new float[]{grey + (r - grey) * 1.2f, grey + (g - grey) * 1.2f, grey + (b - grey) * 1.2f};
        });
        assertPixels("texture", source, tap(activity, R.id.Filter15), (r, g, b) -> new float[]{
                r + (Color.red(TEXTURE) - r) * t, g + (Color.green(TEXTURE) - g) * t, b + (Color.blue(TEXTURE) - b) * t});
        assertPixels("curve", source, tap(activity, R.id.Filter16), (r, g, b) -> new float[]{c(r), c(g), c(b)});
        // Filter0 after four other filters restores the source exactly, so each filter starts from
        // the source rather than from the last result.
        assertPixels("original", source, tap(activity, R.id.Filter0), (r, g, b) -> new float[]{r, g, b});
    }

    /** Filter16's curve: (0,0) to (100,159) to (255,255), straight between. */
    private static float c(float v) {
        // For example, c(50) = 79.5, c(100) = 159 and c(255) = 159 + 155·96/155 = 255.
        return v <= 100 ? v * 159 / 100 : 159 + (v - 100) * 96 / 155;
    }

    @Test
    public void grainAddsTheSameNoiseToEachChannelWithinItsStrength() {
        Bitmap source = photo(Color.rgb(100, 120, 140));
        Bitmap shown = tap(open(source), R.id.Filter5);
        int min = 0, max = 0;
        for (int i = 0; i < 256; i++) {
            // Grain adds one offset n per pixel to all three channels alike.
            int p = shown.getPixel(i % 16, i / 16), n = Color.red(p) - 100;
            assertEquals(n, Color.green(p) - 120);
            assertEquals(n, Color.blue(p) - 140);
            min = Math.min(min, n);
            max = Math.max(max, n);
        }
        // Every offset stays within ±30, and the extremes pass ±20, so the noise uses most of its
        // strength on both sides.
        assertTrue(min >= -30 && min < -20 && max <= 30 && max > 20);
    }

    @Test
    public void withNoPhotoATapAsksForOne() {
        FilterActivity activity = open(null);
        // Without a photo, a tap shows nothing and only asks for an image.
        assertNull(tap(activity, R.id.Filter7));
        assertEquals("Choose image first..", ShadowToast.getTextOfLatestToast());
    }
}
