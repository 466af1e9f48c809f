package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/**
 * Static helper only; it holds no state.
 */
public final class BitmapColorSpaceUtil {

    /**
     * Set the preferred output {@link ColorSpace} of the decoded bitmap.
     * @param options BitmapFactory.Options to update.
     * @param colorSpace ColorSpace to use.
     */
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        // This field exists from API 26, so callers must run on API 26 or later.
        options.inPreferredColorSpace = colorSpace;
    }
}
