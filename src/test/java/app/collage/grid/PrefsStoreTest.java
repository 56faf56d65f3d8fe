/*
 * Checks on Robolectric's application context that an int written by one PrefsStore is read by a
 * separate instance, so the value lives outside the object, that an unwritten key reads 0, and
 * that a null key throws NullPointerException.
 */
package app.collage.grid;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void intWrittenIsReadBackAndMissingKeyReadsZero() {
        Context context = RuntimeEnvironment.getApplication();
        new PrefsStore(context).writeInt("guide", 7);
        PrefsStore other = new PrefsStore(context);
        assertEquals(7, other.readInt("guide"));
        assertEquals(0, other.readInt("never written"));
    }

    @Test(expected = NullPointerException.class)
    public void nullKeyIsRefused() {
        new PrefsStore(RuntimeEnvironment.getApplication()).writeInt(null, 1);
    }
}
