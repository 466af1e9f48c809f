/*
 * Maps animation progress to the scan line's y: progress 0 is the top of a centered square 0.7
 * times the shorter side, and 1 is its bottom; e.g. 1080x1920 spans 582 to 1338.
 */
package com.obtaren.qwnote.webview.scan;

import kotlin.ranges.RangesKt;

public final class QNScanViewKt {
    public static final float QN_SCAN_FRAME_FRACTION = 0.7f;
    public static final float QN_SCAN_LINE_VERTICAL_FRACTION = 0.61098397f;

    public static final float scanLineY(int width, int height, float progress) {
        float frameSize = Math.min(width, height) * QN_SCAN_FRAME_FRACTION;
        return ((height - frameSize) / 2.0f) + (RangesKt.coerceIn(progress, 0.0f, 1.0f) * frameSize);
    }
}
