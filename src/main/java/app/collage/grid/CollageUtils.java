package app.collage.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Collage geometry and the bitmap helpers the collage screen uses.
 */
public class CollageUtils {

    /** Shape code of a plain rectangular cell. */
    public static final int SHAPE_NONE = 0;
    /** Shape code of a cell masked by CollageShapes.shapes[index]. */
    public static final int SHAPE_MASK = 4;

    /**
     * Eight patterns for each photo count from 1 to 9, in the order of the layouts one_1 to
     * nine_8. "[...]" lays its parts side by side, "(...)" stacks them, "c" is a cell and "sN" a
     * cell masked by shape N. A digit before a part is its weight (1 when missing). Cells are
     * numbered in reading order, as ivimg1 to ivimgN in the layouts.
     */
    static final String[][] PATTERNS = {
            {"c", "s0", "s1", "s2", "s3", "s4", "s5", "s6"},
            {"[cc]", "(cc)", "[2cc]", "[c2c]", "(2cc)", "(c2c)", "[cs0]", "(cs1)"},
            {"[ccc]", "(ccc)", "[c(cc)]", "[(cc)c]", "(c[cc])", "([cc]c)", "[2c(cc)]", "(c[s0c])"},
            {"([cc][cc])", "[c(ccc)]", "(c[ccc])", "[cccc]", "(cccc)", "[(ccc)c]", "([ccc]c)", "([cc][cs2])"},
            {"([cc][ccc])", "([ccc][cc])", "[(cc)(ccc)]", "[(ccc)(cc)]", "[c(cccc)]", "(c[cccc])", "[(cc)c(cc)]", "([cc]c[cc])"},
            {"([ccc][ccc])", "[(ccc)(ccc)]", "([cc][cc][cc])", "[(cc)(cc)(cc)]", "(2[c(cc)][ccc])", "[c(ccccc)]", "(c[ccccc])", "([cc][c(cc)]c)"},
            {"([ccc]c[ccc])", "[(ccc)c(ccc)]", "([cc][ccc][cc])", "[(cc)(ccc)(cc)]", "([cccc][ccc])", "[(cccc)(ccc)]", "(2c[ccc][ccc])", "[2c(ccc)(ccc)]"},
            {"([cccc][cccc])", "[(cccc)(cccc)]", "([ccc][cc][ccc])", "[(ccc)(cc)(ccc)]", "([cc][cc][cc][cc])", "[(cc)(cc)(cc)(cc)]", "(2c[ccc][cccc])", "[2c(ccc)(cccc)]"},
            {"([ccc][ccc][ccc])", "[(ccc)(ccc)(ccc)]", "([cccc]c[cccc])", "[(cccc)c(cccc)]", "([cc][ccc][cccc])", "[(cc)(ccc)(cccc)]", "([ccc][c3cc][ccc])", "[(ccc)(c3cc)(ccc)]"}};

    /**
     * Cells of pattern (1 to 8) for count photos in a width x height collage. Each row is
     * [leftMargin, topMargin, rightMargin, bottomMargin, width, height, shape] with the shape
     * index appended when shape is SHAPE_MASK. The cells tile the collage; margin then insets each
     * cell on every side.
     */
    public static ArrayList<ArrayList<Object>> computeCells(int width, int height, int count, int pattern, int margin) {
        ArrayList<ArrayList<Object>> cells = new ArrayList<ArrayList<Object>>();
        String spec = PATTERNS[count - 1][pattern - 1];
        parse(spec, new int[]{0}, 0, 0, width, height, margin, width, height, cells);
        return cells;
    }

    /**
     * Lays out the part of spec that starts at pos[0] inside the given box and moves pos[0] past
     * it.
     */
    private static void parse(String spec, int[] pos, int left, int top, int w, int h, int margin,
                              int width, int height, ArrayList<ArrayList<Object>> cells) {
        char c = spec.charAt(pos[0]++);
        if (c == 'c' || c == 's') {
            int l = left + margin, t = top + margin;
            int cw = Math.max(1, w - 2 * margin), ch = Math.max(1, h - 2 * margin);
            ArrayList<Object> row = new ArrayList<Object>(Arrays.<Object>asList(l, t, width - l - cw, height - t - ch, cw, ch));
            if (c == 's') {
                row.add(SHAPE_MASK);
                row.add(spec.charAt(pos[0]++) - '0');
            } else {
                row.add(SHAPE_NONE);
            }
            cells.add(row);
            return;
        }
        boolean across = c == '[';
        char close = across ? ']' : ')';
        ArrayList<Integer> starts = new ArrayList<Integer>();
        ArrayList<Integer> weights = new ArrayList<Integer>();
        int total = 0;
        for (int p = pos[0]; spec.charAt(p) != close; p = skip(spec, p)) {
            int weight = Character.isDigit(spec.charAt(p)) ? spec.charAt(p++) - '0' : 1;
            starts.add(p);
            weights.add(weight);
            total += weight;
        }
        int length = across ? w : h, done = 0, from = 0;
        for (int i = 0; i < starts.size(); i++) {
            done += weights.get(i);
            int to = length * done / total;
            pos[0] = starts.get(i);
            if (across) {
                parse(spec, pos, left + from, top, to - from, h, margin, width, height, cells);
            } else {
                parse(spec, pos, left, top + from, w, to - from, margin, width, height, cells);
            }
            from = to;
        }
        pos[0]++;
    }

    /** Index just past the part (with its weight) that starts at p. */
    private static int skip(String spec, int p) {
        if (Character.isDigit(spec.charAt(p))) p++;
        char c = spec.charAt(p++);
        if (c == 's') return p + 1;
        if (c == 'c') return p;
        int depth = 1;
        while (depth > 0) {
            char d = spec.charAt(p++);
            if (d == '[' || d == '(') depth++;
            if (d == ']' || d == ')') depth--;
        }
        return p;
    }

    /**
     * A mirrored copy of bitmap: mode 1 flips it top to bottom, mode 2 left to right.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, int mode) {
        Matrix matrix = new Matrix();
        if (mode == 1) {
            matrix.preScale(1, -1);
        } else if (mode == 2) {
            matrix.preScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Rotation in degrees that the EXIF orientation of the file at path asks for; 0 when it has
     * none or cannot be read.
     */
    public static int handleOrientation(Context context, String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Decodes the image that uri names (a file path, or a content or file Uri) no larger than
     * maxWidth x maxHeight, keeping its proportions, and turned as its EXIF orientation says.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        int turn = uri.getScheme() == null ? handleOrientation(context, uri.toString()) : 0;
        if (turn % 180 != 0) {
            // The bounds apply to the turned image.
            int t = maxWidth;
            maxWidth = maxHeight;
            maxHeight = t;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = open(context, uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth || options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = open(context, uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        matrix.postScale(scale, scale);
        matrix.postRotate(turn);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.toString());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    /**
     * Lays out and redraws view and everything inside it.
     */
    public static void refreshView(View view) {
        LayoutUtils.updateViewTree(view, true);
    }
}
