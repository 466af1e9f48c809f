/*
 * Routes trace messages either to a manager registered in ServiceLocator or to Doraemon trace
 * artifacts. Without a manager, a message goes to logcat when Doraemon's running mode is 1, and,
 * for a non-empty module, is written as an error to the TRACE artifact under a userId/module path.
 * When the TraceState service is enabled, it is written again to the TRACE2 artifact with
 * "_new_trace" appended to its names. Each trace is started and ended around a single write.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.trace.Trace;

import java.io.File;

import unnamed.DestroyListener;
import unnamed.ServiceLocator;
import unnamed.AppManager;

public class TraceUtils {
    private static final String DEFAULT_MODULE = "default";
    public static final String MODULE_BAXIA = "baxia";
    public static final String MODULE_RPC = "rpc";

    /**
     * Returns null when the new-trace flag is off, and a missing user id becomes "0". E.g. module
     * "rpc" and trace "login" start trace "login_new_trace" under userId, File.separator,
     * "rpc_new_trace"; null names become "new_trace".
     */
    private static Trace getNewTrace(String module, String traceName) {
        if (!isNewTraceOpen()) {
            return null;
        }
        String currentUserId = DoraemonUT.getCurrentUserId();
        if (TextUtils.isEmpty(currentUserId)) {
            currentUserId = "0";
        }
        Trace trace = (Trace) Doraemon.getArtifact("TRACE2");
        if (trace != null) {
            if (module != null) {
                module = module.concat("_new_trace");
            } else {
                module = "new_trace";
            }
            if (traceName != null) {
                traceName = traceName.concat("_new_trace");
            } else {
                traceName = "new_trace";
            }
            trace.startTrace(traceName, BaseCoreStringUtils.concatStrings(currentUserId, File.separator, module));
        }
        return trace;
    }

    /**
     * Starts a trace under the fixed "default" module; the caller must end the returned artifact,
     * which may be null.
     */
    @Deprecated
    public static Trace getTrace(String traceName) {
        Trace trace = (Trace) Doraemon.getArtifact("TRACE");
        String currentUserId = DoraemonUT.getCurrentUserId();
        if (TextUtils.isEmpty(currentUserId)) {
            currentUserId = "0";
        }
        if (trace != null) {
            trace.startTrace(traceName, BaseCoreStringUtils.concatStrings(currentUserId, File.separator, DEFAULT_MODULE));
        }
        return trace;
    }

    /**
     * False when no TraceState service is registered.
     */
    private static boolean isNewTraceOpen() {
        TraceState traceState = ServiceLocator.getInstance().getService(TraceState.class);
        if (traceState != null && traceState.isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no TraceState service is registered.
     */
    public static void newTraceOpen(boolean enabled) {
        TraceState traceState = ServiceLocator.getInstance().getService(TraceState.class);
        if (traceState != null) {
            traceState.setEnabled(enabled);
        }
    }

    /**
     * Mutable on/off flag for the second trace path, reset to off when destroyed.
     */
    public static class TraceState implements DestroyListener {
        public boolean enabled;

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void onDestroy() {
            this.enabled = false;
        }
    }

    public static void trace(String module, String traceName, String message) {
        // A registered trace manager takes over all tracing
        AppManager manager = ServiceLocator.getInstance().getManager();
        if (manager != null) {
            manager.trace(module, traceName, message);
            return;
        }
        // Logcat output under the module tag comes in addition to the trace writes below.
        if (Doraemon.getRunningMode() == 1) {
            Log.i(module, message);
        }
        // An empty module skips both trace artifacts.
        if (!TextUtils.isEmpty(module)) {
            Trace trace = null;
            // endTrace in finally runs even if error() throws, so a started trace is not left
            // open.
            try {
                trace = getTrace(module, traceName);
                if (trace != null) {
                    if (!TextUtils.isEmpty(message)) {
                        trace.error(message);
                    }
                }
            } finally {
                if (trace != null) {
                    trace.endTrace();
                }
            }
            // getNewTrace checks the flag again and returns null when off; this outer check just
            // skips the block early.
            if (isNewTraceOpen()) {
                Trace newTrace = null;
                try {
                    newTrace = getNewTrace(module, traceName);
                    if (newTrace != null) {
                        if (!TextUtils.isEmpty(message)) {
                            newTrace.error(message);
                        }
                    }
                } finally {
                    if (newTrace != null) {
                        newTrace.endTrace();
                    }
                }
            }
        }
    }

    /**
     * Unlike the deprecated overload, the module becomes part of the trace path; startTrace is
     * skipped if the artifact is missing, and the caller must end the trace.
     */
    public static Trace getTrace(String module, String traceName) {
        Trace trace = (Trace) Doraemon.getArtifact("TRACE");
        String currentUserId = DoraemonUT.getCurrentUserId();
        if (TextUtils.isEmpty(currentUserId)) {
            currentUserId = "0";
        }
        if (trace != null) {
            trace.startTrace(traceName, BaseCoreStringUtils.concatStrings(currentUserId, File.separator, module));
        }
        return trace;
    }

    /**
     * Same flow as the three-argument trace, with the tag used as both module and trace name.
     */
    @Deprecated
    public static void trace(String tag, String message) {
        AppManager manager = ServiceLocator.getInstance().getManager();
        if (manager != null) {
            manager.trace(tag, tag, message);
            return;
        }
        if (Doraemon.getRunningMode() == 1) {
            Log.i(tag, message);
        }
        if (!TextUtils.isEmpty(tag)) {
            Trace trace = null;
            try {
                trace = getTrace(tag, tag);
                if (trace != null) {
                    if (!TextUtils.isEmpty(message)) {
                        trace.error(message);
                    }
                }
            } finally {
                if (trace != null) {
                    trace.endTrace();
                }
            }
            if (isNewTraceOpen()) {
                Trace newTrace = null;
                try {
                    newTrace = getNewTrace(tag, tag);
                    if (newTrace != null) {
                        if (!TextUtils.isEmpty(message)) {
                            newTrace.error(message);
                        }
                    }
                } finally {
                    if (newTrace != null) {
                        newTrace.endTrace();
                    }
                }
            }
        }
    }
}
