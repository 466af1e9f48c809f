package com.alibaba.android.dingtalkbase.unexp;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;

/**
 * Follows the page the user is on, so that an unexpected exit (a crash or a kill) can be traced
 * back to the last page entered: each page entry is kept and written to the trace.
 */
public final class UnExpDetect {
    public static volatile String lastPageName;
    public static volatile String lastActivityName;

    private UnExpDetect() {
    }

    public static void onPageEnter(Activity activity, String pageName) {
        lastPageName = pageName;
        lastActivityName = activity != null ? activity.getClass().getSimpleName() : null;
        TraceUtils.trace("dingtalkbase", "UnExpDetect", "page enter " + pageName + " in " + lastActivityName);
    }
}
