/*
 * Guards a View against rapid repeated taps by disabling it at once and posting a delayed
 * re-enable on the main-thread handler, which runs only while the View's Context is still active.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.view.View;

import com.alibaba.android.dingtalkbase.tools.AndTools;

import unnamed.MainThreadHandler;

public class QuickClickInterceptor {

    public static final String TAG = "QuickClickInterceptor";

    public static final int DEFAULT_CLICK_DELAY_MS = 500;

    public static void disableBriefly(View view) {
        disableForDelay(view, DEFAULT_CLICK_DELAY_MS);
    }

    public static void disableForDelay(final View view, long delay) {
        if (view == null) {
            TraceUtils.trace("dingtalkbase", TAG, "view null");
            return;
        }
        view.setEnabled(false);
        // Each call posts its own task, so after a 500 ms call and a second call 200 ms later, the
        // first task re-enables the view at 500 ms.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 页面消失后，不再进行View enabled
                if(AndTools.isContextActive(view.getContext())){
                    view.setEnabled(true);
                } else {
                    TraceUtils.trace("dingtalkbase", TAG, "QuickClick: context not active.");
                }
            }
        }, delay);
    }

}
