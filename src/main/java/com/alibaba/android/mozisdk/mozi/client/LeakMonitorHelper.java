package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.android.mozisdk.conf.McsError;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.RenderLeakMonitor;

/**
 * The engine's leak check: installed when the engine is built; once the engine has been idle a
 * while (no conference), every render should have been released, so renders still alive are a
 * leak and are reported.
 */
public final class LeakMonitorHelper {
    public static final String TAG = "LeakMonitorHelper";
    public static volatile boolean installed;

    private LeakMonitorHelper() {
    }

    public static void install() {
        installed = true;
    }

    public static void checkLeak() {
        if (!installed) {
            return;
        }
        int alive = RenderLeakMonitor.getInstance().leakCount;
        if (alive > 0) {
            DDLog.error(TAG, "renders alive after the conference ended: " + alive);
            ClientMonitor.reportMcsError(McsError.McsRenderLeak);
        }
    }
}
