/*
 * Computes inset values for the web page: a JavaScript snippet that sets a CSS custom property to
 * the top inset in dp, and the bottom inset the web content should reserve.
 */
package com.obtaren.qwnote.webview;

import kotlin.math.MathKt;

import android.annotation.NonNull;

public final class LiteWebPageFragmentKt {

    @NonNull
    public static final String buildNativeSafeAreaTopScript(int topInsetPx, float density) {
        int topInsetDp;
        if (density > 0.0f) {
            int safeTopPx = topInsetPx;
            if (safeTopPx < 0) {
                safeTopPx = 0;
            }
            // Example: 84 px at density 2.625 gives 32, producing the value "32px"; a density that
            // is zero, negative or NaN yields 0.
            topInsetDp = MathKt.roundToInt(((float) safeTopPx) / density);
        } else {
            topInsetDp = 0;
        }
        return "document.documentElement.style.setProperty(\"--native-safe-area-top\", \"" + topInsetDp + "px\");";
    }

    // Negative insets are clamped to zero.
    public static final int resolvePanelWebContentBottomInset(boolean isPanel,
                                                              boolean isOverlaidDisplay,
                                                              int pageDockInsetBottom,
                                                              int visibleDockBottom) {

        final int bottomInset;
        // Panels use only the page dock inset, and none at all when the display is overlaid; other
        // pages take the larger of both insets. Example: 48 and 120 give 120 outside a panel, and
        // 48 in a non-overlaid panel.
        if (isPanel) {
            if (isOverlaidDisplay) {
                bottomInset = 0;
            } else if (pageDockInsetBottom < 0) {
                bottomInset = 0;
            } else {
                bottomInset = pageDockInsetBottom;
            }
        } else {
            int max = Math.max(pageDockInsetBottom, visibleDockBottom);
                bottomInset = max < 0 ? 0 : max;
        }

        return bottomInset;
    }
}
