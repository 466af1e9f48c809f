package unnamed;

import androidx.annotation.RequiresApi;
import android.view.DisplayCutout;

/**
 * DisplayCutout and its safe-inset getters exist from API 28, so every call here needs API 28 or
 * later. The returned insets are in pixels.
 */
@RequiresApi(28)
public final class SafeInsetsHelper {
    @NonNull3
    public static final SafeInsetsHelper INSTANCE = new SafeInsetsHelper(0);

    public SafeInsetsHelper() {
    }

    public final int getLeftInset(@NonNull3 DisplayCutout cutout) {
        return cutout.getSafeInsetLeft();
    }

    public final int getTopInset(@NonNull3 DisplayCutout cutout) {
        return cutout.getSafeInsetTop();
    }

    public final int getRightInset(@NonNull3 DisplayCutout cutout) {
        return cutout.getSafeInsetRight();
    }

    public final int getBottomInset(@NonNull3 DisplayCutout cutout) {
        return cutout.getSafeInsetBottom();
    }

    public SafeInsetsHelper(int i) {
    }
}
