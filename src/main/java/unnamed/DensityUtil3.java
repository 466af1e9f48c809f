/*
 * Reads the densityDpi value from the current configuration of the given Resources.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.res.Resources;

public final class DensityUtil3 {
    public static final int getDensityDpi(@NonNull Resources resources) {
        return resources.getConfiguration().densityDpi;
    }
}
