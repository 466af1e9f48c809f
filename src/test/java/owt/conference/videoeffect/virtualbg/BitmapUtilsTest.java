/*
 * Copies a fresh 64 by 48 ARGB bitmap into an immutable one and scales it to its own size. The
 * returned bitmap must not be recycled and must still measure 64 by 48.
 */
package owt.conference.videoeffect.virtualbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void scalingAnImmutableBitmapToItsOwnSizeReturnsAUsableBitmap() {
        // copy with false as the second argument yields an immutable bitmap.
        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);

        Bitmap scaled = BitmapUtils.scaleBitmap(image, 64, 48);

        assertFalse(scaled.isRecycled());
        assertEquals(64, scaled.getWidth());
        assertEquals(48, scaled.getHeight());
    }
}
