/*
 * Tests CollageUtils under Robolectric. computeCells must tile the canvas for every photo count
 * and pattern, apply the margin and shape masks, and agree with the layout previews. flipBitmap
 * must mirror along the right axis, and decodeBitmap must scale into bounds and apply EXIF
 * rotation. Each computeCells row is read here as left, top, gap to the right edge, gap to the
 * bottom edge, width, height, shape, and then a mask index only for SHAPE_MASK cells.
 */
package app.collage.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageUtilsTest {

    /**
     * Word prefixes of the layout resources, so count 3 with pattern 5 names three_5.
     */
    private static final String[] COUNTS = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};

    /**
     * Rebuilds a cell from left, top, width and height; the row (5, 5, 5, 5, 290, 190) gives the
     * rectangle from 5,5 to 295,195.
     */
    private static Rect rect(List<Object> row) {
        int left = (Integer) row.get(0), top = (Integer) row.get(1);
        return new Rect(left, top, left + (Integer) row.get(4), top + (Integer) row.get(5));
    }

    @Test
    public void everyPatternTilesTheCollageWithOneCellPerPhoto() {
        for (int count = 1; count <= 9; count++) {
            for (int pattern = 1; pattern <= 8; pattern++) {
                ArrayList<ArrayList<Object>> cells = CollageUtils.computeCells(640, 480, count, pattern, 0);
                assertEquals(count, cells.size());
                int area = 0;
                for (int i = 0; i < count; i++) {
                    ArrayList<Object> row = cells.get(i);
                    Rect r = rect(row);
                    assertTrue(new Rect(0, 0, 640, 480).contains(r));
                    // Left plus width plus the right gap must reach the canvas width, and likewise
                    // down the vertical axis.
                    assertEquals(640, r.right + (Integer) row.get(2));
                    assertEquals(480, r.bottom + (Integer) row.get(3));
                    area += r.width() * r.height();
                    for (int j = 0; j < i; j++) {
                        assertFalse(count + "/" + pattern, Rect.intersects(r, rect(cells.get(j))));
                    }
                    int shape = (Integer) row.get(6);
                    if (shape == CollageUtils.SHAPE_MASK) {
                        assertTrue((Integer) row.get(7) < CollageShapes.shapes.length);
                    } else {
                        assertEquals(7, row.size());
                    }
                }
                // No two cells overlap and all lie inside the canvas, so a total area equal to the
                // canvas proves the cells cover it exactly.
                assertEquals(640 * 480, area);
            }
        }
    }

    @Test
    public void theMarginInsetsEveryCell() {
        ArrayList<ArrayList<Object>> plain = CollageUtils.computeCells(600, 600, 4, 1, 0);
        ArrayList<ArrayList<Object>> spaced = CollageUtils.computeCells(600, 600, 4, 1, 10);
        for (int i = 0; i < 4; i++) {
            Rect outer = rect(plain.get(i)), inner = rect(spaced.get(i));
            // A margin of 10 must shrink each cell by 10 on every side, leaving 20 pixels between
            // neighbours and 10 at the canvas edges.
            outer.inset(10, 10);
            assertEquals(outer, inner);
        }
    }

    @Test
    public void eachLayoutPreviewIsArrangedLikeItsPattern() {
        Context context = RuntimeEnvironment.getApplication();
        int spec = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
        for (int count = 1; count <= 9; count++) {
            for (int pattern = 1; pattern <= 8; pattern++) {
                String name = COUNTS[count - 1] + "_" + pattern;
                View preview = LayoutInflater.from(context).inflate(context.getResources().getIdentifier(name, "layout", context.getPackageName()), null);
                preview.measure(spec, spec);
                preview.layout(0, 0, 900, 900);
                ArrayList<ArrayList<Object>> cells = CollageUtils.computeCells(900, 900, count, pattern, 0);
                for (int i = 1; i <= count; i++) {
                    View image = preview.findViewById(context.getResources().getIdentifier("ivimg" + i, "id", context.getPackageName()));
                    assertNotNull(name, image);
                    int[] at = {0, 0};
                    // Offsets are summed up the parent chain to get each image's position within
                    // the preview.
                    for (View v = image; v != preview; v = (View) v.getParent()) {
                        at[0] += v.getLeft();
                        at[1] += v.getTop();
                    }
                    Rect cell = rect(cells.get(i - 1));
                    // The centre of image view i must fall inside cell i-1, so previews and
                    // computed cells keep the same order.
                    assertTrue(name + " ivimg" + i, cell.contains(at[0] + image.getWidth() / 2, at[1] + image.getHeight() / 2));
                }
            }
        }
    }

    @Test
    public void shapedCellsCarryTheirMaskIndexWhereverTheyStand() {
        // With one photo, patterns 2 to 8 each give the whole inset canvas as a masked cell whose
        // mask index is the pattern minus 2.
        for (int k = 0; k < 7; k++) {
            assertEquals(Arrays.<Object>asList(5, 5, 5, 5, 290, 190, CollageUtils.SHAPE_MASK, k),
                    CollageUtils.computeCells(300, 200, 1, k + 2, 5).get(0));
        }
        ArrayList<ArrayList<Object>> three = CollageUtils.computeCells(300, 300, 3, 8, 0);
        // Three photos with pattern 8 on 300x300: the second cell is the bottom-left quarter with
        // mask 0, and the third is the bottom-right quarter with no mask.
        assertEquals(Arrays.<Object>asList(0, 150, 150, 0, 150, 150, CollageUtils.SHAPE_MASK, 0), three.get(1));
        assertEquals(Arrays.<Object>asList(150, 150, 0, 0, 150, 150, CollageUtils.SHAPE_NONE), three.get(2));
        // With four photos the fourth cell is the bottom-right quarter, masked with index 2.
        assertEquals(Arrays.<Object>asList(150, 150, 0, 0, 150, 150, CollageUtils.SHAPE_MASK, 2),
                CollageUtils.computeCells(300, 300, 4, 8, 0).get(3));
    }

    @Test
    public void flipModeOneTurnsTopToBottomAndModeTwoLeftToRight() {
        Bitmap b = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.RED);
        Bitmap vertical = CollageUtils.flipBitmap(b, 1), horizontal = CollageUtils.flipBitmap(b, 2);
        // The red pixel moves from row 0 to row 1 for mode 1, and from column 0 to column 2 for
        // mode 2.
        assertEquals(Color.RED, vertical.getPixel(0, 1));
        assertEquals(Color.TRANSPARENT, vertical.getPixel(0, 0));
        assertEquals(Color.RED, horizontal.getPixel(2, 0));
        assertEquals(Color.TRANSPARENT, horizontal.getPixel(0, 0));
        // The source keeps its pixel, since flipBitmap returns a new bitmap.
        assertEquals(Color.RED, b.getPixel(0, 0));
    }

    private static File photo(int w, int h, Bitmap.CompressFormat format) throws Exception {
        File file = File.createTempFile("photo", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        out.close();
        return file;
    }

    private static void assertSize(int w, int h, Bitmap b) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    @Test
    public void decodeBitmapFitsTheBoundsKeepingProportionsAndTurnsByExif() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File wide = photo(800, 200, Bitmap.CompressFormat.PNG);
        // 800x200 into 100x100 is scaled by 1/8 to 100x25. Into 1000x1000 it stays 800x200, so
        // nothing is enlarged.
        assertSize(100, 25, CollageUtils.decodeBitmap(context, Uri.parse(wide.getPath()), 100, 100));
        assertSize(800, 200, CollageUtils.decodeBitmap(context, Uri.parse(wide.getPath()), 1000, 1000));

        File turned = photo(400, 100, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(turned.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertEquals(90, CollageUtils.handleOrientation(context, turned.getPath()));
        // Turned by 90 degrees the photo is 100x400; halving it fits 100x200, giving 50x200.
        assertSize(50, 200, CollageUtils.decodeBitmap(context, Uri.parse(turned.getPath()), 100, 200));
        // Through a file-scheme Uri the same photo is expected at 200x50, its stored 400x100
        // halved to fit 200 wide.
        assertSize(200, 50, CollageUtils.decodeBitmap(context, Uri.fromFile(turned), 200, 100));
    }
}
