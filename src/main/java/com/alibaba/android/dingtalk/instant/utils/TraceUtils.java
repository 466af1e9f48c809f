package com.alibaba.android.dingtalk.instant.utils;

/**
 * The instant-patch module's trace: the parts one after another, written through the common
 * trace (com.alibaba.android.dingtalk.common.util.TraceUtils.trace2) under the tag "InstantPatch"
 * (GUESS: the tag).
 */
public final class TraceUtils {
    private static final String TAG = "InstantPatch";

    private TraceUtils() {
    }

    public static void trace(String... parts) {
        com.alibaba.android.dingtalk.common.util.TraceUtils.trace2(TAG, parts);
    }
}
