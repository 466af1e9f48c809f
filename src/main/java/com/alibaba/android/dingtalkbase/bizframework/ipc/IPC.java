/*
 * Provides process-level logging, tracing and startup reporting for the IPC service manager. log
 * writes to logcat only in running mode 1, prefixing the message with pid and process name. trace
 * adds the thread name, records the line through TraceUtils, optionally hands it to
 * sendErrorReport, then passes it to log. initServiceManager initializes DDServiceManager, then
 * works out the process category from a stored preference or the UI flag and reports it as a rate
 * event.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.util.Log;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;

import unnamed.ServiceLocator3;

public class IPC {
    public static final String TRACE_MODULE = "ipc";
    public static final String CATEGORY_CHANNEL_PROCESS = "com.alibaba.android.rimet.CATEGORY_CHANNEL_PROCESS";
    public static final String CATEGORY_MAIN_PROCESS = "com.alibaba.android.rimet.CATEGORY_MAIN_PROCESS";
    public static final String ACTION_SERVICE_BOOT = "com.alibaba.android.rimet.ACTION_SERVICE_BOOT";

    public static void sendErrorReport(String trace) {
    }

    public static void log(String msg) {
        // In any running mode other than 1 the message is dropped.
        if (Doraemon.getRunningMode() == 1) {
            ServiceLocator3.getInstance().getApplication();
            Log.e(TRACE_MODULE, BaseCoreStringUtils.concatStrings(String.valueOf(android.os.Process.myPid()), "#", Doraemon.getCurrentProcessName(), ": ", msg));
        }
    }

    public static void trace(String msg, boolean isErrReport) {
        ServiceLocator3.getInstance().getApplication();
        // Builds "thread#pid#process: msg", for example "main#1234#proc: hello".
        String trace = BaseCoreStringUtils.concatStrings(String.valueOf(Thread.currentThread().getName()), "#", String.valueOf(android.os.Process.myPid()), "#", Doraemon.getCurrentProcessName(), ": ", msg);
        TraceUtils.trace(TRACE_MODULE, "ipc_trace_tag", trace);
        if (isErrReport) {
            sendErrorReport(trace);
        }
        // log adds its own pid#process prefix, so in mode 1 logcat shows "1234#proc:
        // main#1234#proc: hello".
        log(trace);
    }

    public static void initServiceManager() {
        // Defaults to the non-UI case.
        initServiceManager(false);
    }

    public static void initServiceManager(boolean isUiProcess) {
        log("initServiceManager: ");
        DDServiceManager.init(isUiProcess);
        // Read only after DDServiceManager.init has run.
        String processCategory = getLaunchProcessCategory(isUiProcess);
        trace(BaseCoreStringUtils.concatStrings("IPC tools process category:", processCategory), false);
        // A main category is committed as a failure of the "process_tools" rate, and a channel
        // category as a success.
        if (CATEGORY_MAIN_PROCESS.equals(processCategory)) {
            DoraemonTools.getStatistics().commitRateFail(TRACE_MODULE, "process_tools", "processMain", "processMain");
        } else {
            DoraemonTools.getStatistics().commitRateSuccess(TRACE_MODULE, "process_tools");
        }
    }

    public static String getLaunchProcessCategory(boolean isUiProcess) {
        var category = PreferenceUtils.getStringWithDefault(ServiceLocator3.getInstance().getApplication(), "pref_key_process_category", "");
        // The UI flag forces the main category. A stored main value also gives main. Anything
        // else, including the empty default or an unknown string, maps to the channel category.
        if (CATEGORY_MAIN_PROCESS.equals(category) || isUiProcess) {
            category = CATEGORY_MAIN_PROCESS;
        } else {
            category = CATEGORY_CHANNEL_PROCESS;
        }
        return category;
    }
}
