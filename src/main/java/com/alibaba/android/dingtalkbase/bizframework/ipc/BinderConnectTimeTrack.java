/*
 * Reports how long binder connections take to a Statistics artifact, under module "serviceManager"
 * and point "connectTime". The static block registers the dimensions and measures first. It then
 * reads an on/off switch (default on) and a threshold from the Gaea general config. commit sends a
 * sample only when tracking is enabled, the position is non-empty and the time reaches the
 * threshold.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class BinderConnectTimeTrack {
    private static final int DEFAULT_THRESHOLD = 20;
    private static final String KEY = "binder_connect_time_threshold_android";
    private static final String LOCAL_SERVICE_SIZE = "localServiceSize";
    private static final String MAIN_THREAD = "mainThread";
    private static final String MODULE = "serviceManager";
    private static final String MODULE_POINT = "connectTime";
    private static final String POSITION = "position";
    private static final String RT = "rt";
    private static final String SERVICE_NAME = "serviceName";
    private static final String SWITCH_KEY = "binder_connect_time_enable_android";
    private static boolean sEnable;
    /**
     * Compared directly with the j passed to commit, so it shares that value's unit. The config
     * string replaces 20 only if it parses to a positive int: "50" gives 50, while "0", "-5" or
     * "abc" leave 20.
     */
    private static int sThreshold = 20;

    static {
        // Registration is skipped when no STATISTICS artifact exists yet, and any Throwable it
        // raises is swallowed. The config reads below still run either way.
        register();
        String thresholdValue = GaeaConfigInterface.Companion.getInstance().getStringValue(Module.GENERAL.getValue(), KEY, "");
        sEnable = GaeaConfigInterface.Companion.getInstance().getBooleanValue(Module.GENERAL.getValue(), SWITCH_KEY, true);
        if (!TextUtils.isEmpty(thresholdValue)) {
            try {
                int parseInt = Integer.parseInt(thresholdValue);
                if (parseInt > 0) {
                    sThreshold = parseInt;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public static void commit(String str, String str2, long j, int i) {
        // With threshold 20, j = 15 is dropped and j = 20 is reported. An empty position drops the
        // sample, but an empty service name does not.
        if (sEnable && !TextUtils.isEmpty(str) && j >= ((long) sThreshold)) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                DimensionValueSet create = DimensionValueSet.create();
                create.setValue(POSITION, str);
                create.setValue(SERVICE_NAME, str2);
                // Recorded as the string "true" or "false", since dimension values here are
                // strings.
                create.setValue(MAIN_THREAD, String.valueOf(isMainThread()));
                MeasureValueSet create2 = MeasureValueSet.create();
                create2.setValue(RT, (double) j);
                create2.setValue(LOCAL_SERVICE_SIZE, (double) i);
                statistics.commit(MODULE, MODULE_POINT, create, create2);
            }
        }
    }

    public static boolean isMainThread() {
        // Compares the current thread's id with the main Looper's thread id.
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            try {
                MeasureSet create = MeasureSet.create();
                create.addMeasure(RT);
                create.addMeasure(LOCAL_SERVICE_SIZE);
                DimensionSet create2 = DimensionSet.create();
                create2.addDimension(MAIN_THREAD);
                create2.addDimension(SERVICE_NAME);
                create2.addDimension(POSITION);
                statistics.register(MODULE, MODULE_POINT, create2, create);
            } catch (Throwable unused) {
            }
        }
    }
}
