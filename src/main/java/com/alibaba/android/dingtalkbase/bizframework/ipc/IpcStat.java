/*
 * Thin wrappers that send IPC statistics under the "ipc" module. registerMonitor registers the two
 * measures, and commitIpcTime commits one of them. Failures are recorded as a plain count. IPC
 * durations are sampled. The "sp" stage gets a success and failure rate with a stage label.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Random;

public class IpcStat {
    public static final String MEAS_IPC_TIME = "measure_ipc_time";
    public static final String MEAS_CONN_TIME = "measure_connect_time";

    public static final String UT_EVENT_IPC_TIME = "ipc_time";
    public static final String UT_EVENT_CONN_TIME = "connectTime";

    private static final Random sSampleRateGenerator = new Random();

    public static void registerMonitor() {
        DoraemonTools.getStatistics().registerMeasure(IPC.TRACE_MODULE, UT_EVENT_IPC_TIME, MEAS_IPC_TIME);
        DoraemonTools.getStatistics().registerMeasure(IPC.TRACE_MODULE, UT_EVENT_CONN_TIME, MEAS_CONN_TIME);
    }

    public static void commitRpcFail(String method, Exception e) {
        // Adds 1 to the failure count for each call; the method name and exception are not
        // recorded.
        DoraemonTools.getStatistics().commitCountEvent(IPC.TRACE_MODULE, "ipc_failed_count", 1.0d);
    }

    public static void commitRpcSuccess() {
    }

    public static boolean commitSample() {
        // nextInt(200) gives 0 to 199, so this is true with probability 1/200.
        return sSampleRateGenerator.nextInt(200) == 1;
    }

    public static void commitIpcTime(long startTime) {
        long delta = System.currentTimeMillis() - startTime;
        // Both conditions must hold: the 1-in-200 draw and a delta over 100 ms. For example, a
        // start of 1000 and now 1150 gives a delta of 150, which is committed only when sampled.
        if (commitSample() && delta > 100) {
            MeasureValueSet valueSet = MeasureValueSet.create();
            valueSet.setValue(MEAS_IPC_TIME, delta);
            // Committed with no dimension values.
            DoraemonTools.getStatistics().commit(IPC.TRACE_MODULE, UT_EVENT_IPC_TIME, null, valueSet);
        }
    }

    public static void commitIpcSpFail(String failStage) {
        DoraemonTools.getStatistics().commitRateFail(IPC.TRACE_MODULE, "ipc_sp_success_rate", "ipc_sp_fail", failStage);
    }

    public static void commitIpcSpSuccess() {
        DoraemonTools.getStatistics().commitRateSuccess(IPC.TRACE_MODULE, "ipc_sp_success_rate");
    }
}
