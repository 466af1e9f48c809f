/*
 * Decides whether cross-window blur can be used, applies it to a window, and makes a color opaque
 * when blur is unavailable.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import androidx.annotation.ColorInt;

/**
 * Helper for window background blur.
 */
public final class WindowBlurHelper {
    @NonNull
    public static final WindowBlurHelper INSTANCE = new WindowBlurHelper();
    public static final int BLUR_RADIUS = 20;

    public WindowBlurHelper() {
    }

    /**
     * Always false below API 31; from API 31, it needs a WindowManager with cross-window blur
     * enabled.
     */
    public final boolean isBlurSupported(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WindowManager wm = context.getSystemService(WindowManager.class);
            return wm != null && wm.isCrossWindowBlurEnabled();
        }
        return false;
    }

    public final void applyBlurBehind(@Nullable Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= 4;
            // Matches BLUR_RADIUS; setAttributes is needed for the changed params to take effect.
            params.setBlurBehindRadius(20);
            window.setAttributes(params);
        }
    }

    @ColorInt
    public final int adjustAlpha(@NonNull Context context, @ColorInt int colorWithAlpha) {
        // Without blur support the alpha is forced to 255, so 0x80FFFFFF becomes 0xFFFFFFFF; with
        // support the color is returned as given.
        return isBlurSupported(context) ? colorWithAlpha : androidx.core.graphics.ColorUtils.setAlphaComponent(colorWithAlpha, 255);
    }
}
