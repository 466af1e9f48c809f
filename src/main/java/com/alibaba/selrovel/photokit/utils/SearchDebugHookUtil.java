package com.alibaba.selrovel.photokit.utils;

import android.content.Context;

import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;

/**
 * The smart album search page's debug hook: with the album's debug mode on, each searched keyword
 * is written to the album's trace log with the scan task's state (GUESS: what the hook records;
 * nothing in the tree shows more).
 */
public final class SearchDebugHookUtil {

    public static final String TAG = "SearchDebugHook";

    private SearchDebugHookUtil() {
    }

    public static void hookSearchKeyword(Context context, String keyword) {
        if (!PhotoGrayUtils.isSmartAlbumDebugModeEnabled()) {
            return;
        }
        AlbumTraceUtils.traceLog(TAG, true, "search keyword=", keyword, ", scan=", SmartAlbumStatisticsUtil.collectStatusMap());
    }
}
