// Stand-in for the device's RenderScript: a Gaussian blur of the set radius, computed in Java,
// with the device's range check on the radius.
package app.collage.grid.shadows;

import android.renderscript.Allocation;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {

    @RealObject
    private ScriptIntrinsicBlur real;
    private float radius = 5;

    @Implementation
    protected void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    /** Blurs the input's pixels into out: a horizontal then a vertical pass, edges clamped. */
    @Implementation
    protected void forEach(Allocation out) {
        Allocation in = ReflectionHelpers.getField(real, "mInput");
        int w = in.getType().getX(), h = in.getType().getY(), r = (int) Math.ceil(radius);
        float sigma = radius * 0.4f + 0.6f, sum = 0;
        float[] k = new float[2 * r + 1];
        for (int i = -r; i <= r; i++) {
            sum += k[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
        }
        for (int i = 0; i < k.length; i++) {
            k[i] /= sum;
        }
        int[] rows = pass(((ShadowAllocation) Shadow.extract(in)).pixels(), w, h, k, 1, w);
        ((ShadowAllocation) Shadow.extract(out)).pixels = pass(rows, h, w, k, w, 1);
    }

    /** Runs the kernel along lines of n pixels step apart; lines start next apart. */
    private static int[] pass(int[] src, int n, int lines, float[] k, int step, int next) {
        int[] dst = new int[src.length];
        int r = k.length / 2;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < n; i++) {
                float[] c = new float[4];
                for (int j = -r; j <= r; j++) {
                    int p = src[line * next + Math.min(n - 1, Math.max(0, i + j)) * step];
                    for (int s = 0; s < 4; s++) {
                        c[s] += k[j + r] * ((p >>> (8 * s)) & 0xFF);
                    }
                }
                int out = 0;
                for (int s = 0; s < 4; s++) {
                    out |= Math.min(255, Math.round(c[s])) << (8 * s);
                }
                dst[line * next + i * step] = out;
            }
        }
        return dst;
    }
}
