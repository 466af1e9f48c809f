/*
 * Process-wide singleton that caps how many lite web pages can be open at once. It shares one
 * LiteWebViewPageTracker across all callers. It recomputes the cap from the Context's current
 * configuration on every tryReserve, so a configuration change can alter the limit between calls.
 */
package com.obtaren.qwnote.webview;

import android.content.Context;
import android.content.res.Configuration;

import android.annotation.NonNull;

public final class LiteWebViewOpenLimiter {
    @NonNull
    private static final String FEATURE_HINGE_ANGLE_SENSOR = "android.hardware.sensor.hinge_angle";
    private static final int LARGE_SCREEN_MIN_WIDTH_DP = 600;
    @NonNull
    private static final LiteWebViewPageTracker tracker;
    @NonNull
    public static final LiteWebViewOpenLimiter INSTANCE;

    private LiteWebViewOpenLimiter() {
    }

    static {
        INSTANCE = new LiteWebViewOpenLimiter();
        tracker = new LiteWebViewPageTracker();
    }

    public final boolean tryReserve(@NonNull Context context,
                                    @NonNull String pageId) {
        context.getClass();
        pageId.getClass();
        return tracker.tryReserve(pageId, this.maxPageCount(context));
    }

    public final void release(@NonNull String pageId) {
        pageId.getClass();
        tracker.release(pageId);
    }

    private final int maxPageCount(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Large screen: wide enough or at least a "large" screen layout size.
        boolean isLargeScreen = configuration.smallestScreenWidthDp >= LARGE_SCREEN_MIN_WIDTH_DP
                || (configuration.screenLayout & 15) >= 3;
        return LiteWebViewNavigatorKt.openLinkMaxPageCount(isLargeScreen,
                context.getPackageManager().hasSystemFeature(FEATURE_HINGE_ANGLE_SENSOR));
    }

    public final void registerRestored(@NonNull String pageId) {
        pageId.getClass();
        // Adds the id without a limit check, so the tracked count can exceed the cap.
        tracker.registerRestored(pageId);
    }
}
