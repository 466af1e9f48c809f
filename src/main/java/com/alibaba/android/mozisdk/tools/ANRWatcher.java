/*
 * Detects a stalled main thread and writes stack traces to a file. A Timer fires checkForAnr every
 * TIMEOUT_MS. Each tick either stamps blockStartTime and posts resetRunnable to the main handler,
 * or finds the previous stamp still set because the main thread never ran that reset. In that
 * second case it logs the stall, dumps threads and stops. setDumpDir must be called before a stall
 * happens, or dumpThreads writes nothing.
 */
package com.alibaba.android.mozisdk.tools;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.IOUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.doraemon.utils.FileUtils;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ANRWatcher {

    public static final String TAG = "AnrWatchDog";
    /**
     * Used as both the first delay and the period, so a stall is reported only after the posted
     * reset has waited a full 3000 ms without running.
     */
    public static final long TIMEOUT_MS = 3000L;
    public static final long NO_TIME = 0;

    public static final String DUMP_FILE_NAME = "anr_dump.log";
    /**
     * Zero (NO_TIME) means the last posted reset has run; volatile because the timer thread sets
     * it and the main thread clears it.
     */
    public volatile long blockStartTime;
    public Timer timer;
    public File dumpFile;
    /**
     * Filled in on the main thread by the runnable posted in startWatching; only used when
     * dumpAllThreads is false, and may still be null if that runnable has not run yet.
     */
    public Thread mainThread;
    public boolean dumpAllThreads = true;

    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            blockStartTime = NO_TIME;
        }
    };

    public void setDumpAllThreads(boolean dumpAllThreads) {
        this.dumpAllThreads = dumpAllThreads;
    }

    public void setDumpDir(File dir) {
        dumpFile = new File(dir, DUMP_FILE_NAME);
    }

    /**
     * Cancels any earlier timer first, so calling this twice leaves one checker running; the first
     * check comes one full period after the call.
     */
    public void startWatching() {
        DDLog.info(TAG, "start watching anr");
        if (mainThread == null) {
            ThreadExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mainThread = Thread.currentThread();
                }
            });
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkForAnr();
            }
        }, TIMEOUT_MS, TIMEOUT_MS);
    }

    public void stopWatching() {
        DDLog.info(TAG, "stop watching anr");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Example: the tick at 3000 ms stamps blockStartTime and posts the reset; if the main thread
     * stays busy past the tick at 6000 ms, that tick finds the stamp still set and reports about
     * 3000 ms or more.
     */
    public final void checkForAnr() {
        // still set means the main thread has not run resetRunnable since the previous check
        if (blockStartTime > NO_TIME) {
            DDLog.error(TAG, "anr detected, not responding duration : " + (SystemClock.elapsedRealtime() - blockStartTime));
            dumpThreads();
            // Stopping here means one stall yields one dump; startWatching must be called again to
            // resume checks.
            stopWatching();
        } else {
            blockStartTime = SystemClock.elapsedRealtime();
            ThreadExecutor.getMainHandler().post(resetRunnable);
        }
    }

    public final void dumpThreads() {
        DDLog.info(TAG, "start dumping thread");
        if (dumpFile == null) {
            DDLog.info(TAG, "no dump file");
            return;
        }
        if (dumpAllThreads) {
            StringBuilder sb = new StringBuilder("dump all threads");
            Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
            for (Map.Entry<Thread, StackTraceElement[]> entry: traces.entrySet()) {
                sb.append("\n");
                appendThreadInfo(sb, entry.getKey(), entry.getValue());
            }
            IOUtil.writeString(dumpFile, sb.toString());
        } else {
            if (mainThread == null) {
                DDLog.info(TAG, "no main thread");
                return;
            }
            StringBuilder sb = new StringBuilder("dump main thread");
            appendThreadInfo(sb, mainThread, mainThread.getStackTrace());
            IOUtil.writeString(dumpFile, sb.toString());
        }
    }

    public final void appendThreadInfo(StringBuilder sb, Thread thread, StackTraceElement[] stackTraceElements) {
        sb.append("Thread Name: ")
                .append(thread.getName())
                .append(", Tid = ")
                .append(thread.getId())
                .append(", State = ")
                .append(thread.getState())
                .append("\n");
        for (StackTraceElement stack: stackTraceElements) {
            sb.append(stack)
                    .append("\n");
        }
    }

    public static boolean hasDumpFile(File dir) {
        return FileUtils.isExist(new File(dir, DUMP_FILE_NAME).getAbsolutePath());
    }
}
