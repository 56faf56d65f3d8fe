// Stand-in for the device's RenderScript: an Allocation holds the pixels a script wrote to it, and
// copyTo writes them into a bitmap.
package app.collage.grid.shadows;

import android.graphics.Bitmap;
import android.renderscript.Allocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(Allocation.class)
public class ShadowAllocation {

    @RealObject
    private Allocation real;
    int[] pixels;

    /** The pixels a script wrote, else those of the bitmap this allocation was made from. */
    int[] pixels() {
        if (pixels == null) {
            Bitmap bitmap = ReflectionHelpers.getField(real, "mBitmap");
            pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return pixels;
    }

    @Implementation
    protected void copyTo(Bitmap b) {
        b.setPixels(pixels(), 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
    }
}
