/*
 * Computes a size from the gap between screen height and screen width, scaled and capped at
 * MAX_SIZE, or returns null when charts are not shown or the inputs rule a size out.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class SizeCalculator {
    public static final int MAX_SIZE = 272;
    public static final int MIN_MARGIN = 24;
    public static final int PADDING = 12;
    @NonNull
    public static final SizeCalculator INSTANCE = new SizeCalculator(0);

    public SizeCalculator() {
    }

    @Nullable
    public final Integer computeSize(int drawerWidth, boolean showEcharts, int screenWidth, int screenHeight, float scaleWidth) {
        // Returns null when charts are hidden, when scaleWidth is zero or negative, or when
        // drawerWidth is under 600.
        if (!showEcharts || scaleWidth <= 0.0f || drawerWidth < 600) {
            return null;
        }
        // The int difference is divided as a float, floored, reduced by 36 and capped at 272:
        // height 2000, width 1080 and scale 2.0 give 460 - 36 = 424, capped to 272.
        int computeWidth = Math.min(MAX_SIZE, (int) (float) Math.floor((screenHeight - screenWidth) / scaleWidth) - 36);
        // A width larger than the height makes the value negative, so it is clamped to 0.
        if (computeWidth < 0) {
            computeWidth = 0;
        }
        return computeWidth;
    }

    public SizeCalculator(int i) {
    }
}
