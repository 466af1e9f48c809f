/*
 * Reads the safe-area insets of a DisplayCutout, one side per method, as the platform reports them
 * in pixels. DisplayCutout exists only from API level 28, so callers must check the SDK level
 * before using INSTANCE.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.view.DisplayCutout;

@RequiresApi(28)
public final class SafeInsetsHelper {
    @NonNull
    public static final SafeInsetsHelper INSTANCE = new SafeInsetsHelper(0);

    public SafeInsetsHelper() {
    }

    public final int getLeftInset(@NonNull DisplayCutout cutout) {
        return cutout.getSafeInsetLeft();
    }

    public final int getTopInset(@NonNull DisplayCutout cutout) {
        return cutout.getSafeInsetTop();
    }

    public final int getRightInset(@NonNull DisplayCutout cutout) {
        return cutout.getSafeInsetRight();
    }

    public final int getBottomInset(@NonNull DisplayCutout cutout) {
        return cutout.getSafeInsetBottom();
    }

    public SafeInsetsHelper(int i) {
    }
}
