/*
 * Writes count solid-colour PNGs into a fresh temporary folder and returns their paths in creation
 * order. Photo i is filled with COLORS[i] and is 40 + i pixels wide, so both its colour and its
 * width tell it apart.
 */
package click.gtphotoeditorlab;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Photo files for the tests: each a solid colour, so a test can tell them apart. */
public class TestPhotos {

    /**
     * Ten colours, so write() accepts at most 10; a higher count throws
     * ArrayIndexOutOfBoundsException at COLORS[10].
     */
    public static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
            Color.MAGENTA, Color.BLACK, Color.GRAY, Color.WHITE, Color.DKGRAY};

    public static ArrayList<String> write(int count) throws IOException {
        ArrayList<String> paths = new ArrayList<String>();
        // createTempFile reserves a unique name, and deleting it and creating a folder under that
        // name gives each call its own directory.
        File dir = File.createTempFile("photos", "");
        dir.delete();
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            File file = new File(dir, "photo" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths.add(file.getPath());
        }
        return paths;
    }
}
