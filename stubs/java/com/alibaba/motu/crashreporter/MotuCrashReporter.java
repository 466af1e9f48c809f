/*
 * Stand-in for the Motu crash-reporting SDK's MotuCrashReporter (the maker's crash reporter, whose upload server
 * this build cannot reach). Installs an uncaught-exception handler that tells the listeners of each crash\n * (nothing is uploaded) and hands the crash on to the handler that was there before.
 */
package com.alibaba.motu.crashreporter;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private final CopyOnWriteArrayList<ICrashReportSendListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile boolean mEnabled;
    private volatile String mUserNick;
    private volatile String mHost;
    private volatile ReporterConfigure mConfigure;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean enable(Context context, String appId, String appKey, String appVersion,
                                       String channel, String userNick, ReporterConfigure configure) {
        if (context == null) {
            return false;
        }
        mUserNick = userNick;
        mConfigure = configure == null ? new ReporterConfigure() : configure;
        if (!mEnabled) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                report(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
            mEnabled = true;
        }
        return true;
    }

    private void report(Thread thread, Throwable throwable) {
        CrashReport report = new CrashReport(thread, throwable, System.currentTimeMillis());
        for (ICrashReportSendListener listener : mListeners) {
            listener.beforeSend(report);
        }
        for (ICrashReportSendListener listener : mListeners) {
            // Always false: this stub sends nothing, where the library passes true after a report
            // is delivered.
            listener.afterSend(false, report);
        }
    }

    /**
     * Empty in this stub, while the library registers activity lifecycle callbacks on the app
     * here.
     */
    public void registerLifeCallbacks(Context context) {
    }

    public void addCrashReportSendListener(ICrashReportSendListener listener) {
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    public void setUserNick(String userNick) {
        mUserNick = userNick;
    }

    public void changeHost(String host) {
        mHost = host;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
