/*
 * Sends performance alarms to an alarm committer off the caller's thread. onEvent queues a commit
 * on the executor. commit sends either a success or a failure alarm, then tells a second listener
 * whether that send worked. The no-argument constructor uses one shared single-thread executor, so
 * alarms from all default instances are committed one at a time in the order they were queued.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.appmonitor;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.ResultKt;

import unnamed.ChatClientBridgeCompanion;
import unnamed.ErrorListener;
import unnamed.EventListener4;
import unnamed.FailureReporter;
import android.annotation.NonNull;
import unnamed.PerformanceAlarm;
import kotlin.Unit;
/**
 * Commits performance alarms through an alarm committer on a background executor.
 */
public final class AppMonitorPerformanceReporter implements EventListener4 {

    @NonNull
    public static final String LOG_TAG = "DalriNiaAppMonitor";

    @NonNull
    public static final Companion Companion = new Companion();

    @NonNull
    public final ChatClientBridgeCompanion alarmCommitter;
    @NonNull
    public final ErrorListener fallbackCommitter;
    @NonNull
    public final Executor executor;

    /**
     * Shared by every instance built with the no-argument constructor. Its one worker thread is a
     * daemon, so it does not keep the JVM running.
     */
    @NonNull
    public static final Executor commitDispatcher;

    static {
        commitDispatcher = Executors.newSingleThreadExecutor(CommitThreadFactory.INSTANCE);
    }

    public AppMonitorPerformanceReporter(
        @NonNull ChatClientBridgeCompanion alarmCommitter,
        @NonNull ErrorListener fallbackCommitter,
        @NonNull Executor executor
    ) {
        this.alarmCommitter = alarmCommitter;
        this.fallbackCommitter = fallbackCommitter;
        this.executor = executor;
    }

    public AppMonitorPerformanceReporter() {
        this(new RealAppMonitorAlarmCommitter(), FailureReporter.INSTANCE, commitDispatcher);
    }

    /**
     * If the executor refuses the task, for example by throwing a rejected-execution error, the
     * alarm is logged and dropped, and the caller never sees an exception from here.
     */
    @Override
    public void onEvent(@NonNull PerformanceAlarm event) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    commit(event);
                }
            });
        } catch (Throwable unused) {
            Log.w(LOG_TAG, "app monitor alarm enqueue failed; dropping diagnostic");
        }
    }

    /**
     * Runs on the executor thread. A null error code or message becomes an empty string before
     * commitFailure, because the committer takes non-null strings. If the committer throws, the
     * second listener gets onError with the monitor point instead of onEvent with the event.
     */
    public final void commit(PerformanceAlarm event) {
        boolean committed;
        try {
            if (event.success) {
                alarmCommitter.commitSuccess(event.module, event.monitorPoint);
            } else {
                String monitorPoint = event.monitorPoint;
                String errorCode = event.errorCode;
                if (errorCode == null) {
                    errorCode = "";
                }
                String errorMessage = event.errorMsg;
                if (errorMessage == null) {
                    errorMessage = "";
                }
                alarmCommitter.commitFailure(event.module, monitorPoint, errorCode, errorMessage);
            }
            committed = true;
        } catch (Throwable cause) {
            committed = false;
        }
        // A throw from the second listener is caught here too, so no exception escapes onto the
        // worker thread.
        try {
            if (committed) {
                fallbackCommitter.onEvent(event);
            } else {
                fallbackCommitter.onError(event.monitorPoint);
            }
        } catch (Throwable cause) {
            ResultKt.createFailure(cause);
        }
    }

    public static final class Companion {
    }
}
