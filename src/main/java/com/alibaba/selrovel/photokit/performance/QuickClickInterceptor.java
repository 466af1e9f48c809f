/*
 * Guards a view against repeated taps. It disables the view at once and posts a delayed task on
 * the main thread handler that enables it again. intercept always uses the fixed 500 ms interval.
 */
package com.alibaba.selrovel.photokit.performance;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.laiwang.photokit.utils.PKLog;

import unnamed.MainThreadHandler;

public class QuickClickInterceptor {
    public static final String TAG = "QuickClickInterceptor";
    public static final int CLICK_INTERVAL = 500; //ms

    public static void intercept(View v) {
        disableForDelay(v, CLICK_INTERVAL);
    }

    public static void disableForDelay(final View view, long delayMS) {
        // A null view is only logged; nothing is disabled or posted.
        if(null == view) {
            PKLog.traceInfo(TAG, "view is null");
            return;
        }

        view.setEnabled(false);
        PKLog.traceInfo(TAG, "set view enable false" + view.hashCode());

        MainThreadHandler.getInstance().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The view is re-enabled only when its context is an Activity that AndTools
                // reports as active. A view whose context is not an Activity, or whose Activity is
                // no longer active, stays disabled.
                if((view.getContext() instanceof Activity) && AndTools.isActivityActive((Activity)view.getContext())) {
                    view.setEnabled(true);
                    PKLog.traceInfo(TAG, "set view enable true" + view.hashCode());
                } else {
                    PKLog.traceInfo(TAG, "QuickClick: context not active." + view.hashCode());
                }
            }
        }, delayMS);
    }
}
