/*
 * Keeps one file logger per trace category and builds each one the first time a category is asked
 * for. The active map is chosen on every call by DoraemonSwitch.traceLockOpt(). One map is locked
 * on each access; the other is a ConcurrentHashMap that uses double-checked creation. Every
 * traceLog call restarts a two-minute timer on the wrapper's Handler. When the timer fires, the
 * wrapper is taken out of the cache and its logger is closed, so the next request for that
 * category builds a new wrapper. cloneAllLog flushes every cached wrapper on a worker thread, then
 * copies the date-named log files that fall in the requested range into the caller's stream, and
 * it blocks the caller until the copy finishes.
 */
package com.alibaba.doraemon.impl.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.log.FLHandlerThread;
import com.alibaba.doraemon.log.FileLogger;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.ByteArrayPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class FileLoggerWrapper {
    /**
     * 3 MB cap per log file; it is applied only when the file-limit switch is on.
     */
    private static final int MAX_LOG_FILE_SIZE = 1024 * 1024 * 3;

    /**
     * Cache used when traceLockOpt is off; every read and write synchronizes on this map itself.
     */
    private static final Map<String, FileLoggerWrapper> sFLCache = new HashMap<String, FileLoggerWrapper>();

    /**
     * Cache used when traceLockOpt is on; reads need no lock, and creation is serialized in
     * getFileLoggerV2.
     */
    private static final Map<String, FileLoggerWrapper> sFLCacheV2 = new ConcurrentHashMap<String, FileLoggerWrapper>();

    private static final String TAG = "FileLoggerWrapper";

    /**
     * Idle time in milliseconds before the logger is closed: 2 × 60 × 1000 = 120000, or two
     * minutes.
     */
    private static final int TIME_CLOSE_DELAY = 2 * 60 * 1000;

    private String mCategory;

    /**
     * Removes this wrapper from whichever cache the switch selects at run time, then closes the
     * logger, so later lookups cannot return a closed wrapper. The null check matters because
     * ConcurrentHashMap rejects null keys.
     */
    private Runnable mCloseRunnable = new Runnable() {
        @Override
        public void run() {
            if (DoraemonSwitch.traceLockOpt()) {
                if (null != mCategory) {
                    sFLCacheV2.remove(mCategory);
                }
            } else {
                synchronized (sFLCache) {
                    sFLCache.remove(mCategory);
                }
            }
            mFileLogger.close();
        }
    };

    private FileLogger mFileLogger;

    private Handler mHandler;

    /**
     * With the file-limit switch on, files are named by date, each file is capped in size, and the
     * limit check runs. Both branches then share the same buffer pool, serial-close setup and
     * Handler.
     */
    private FileLoggerWrapper(Context context, String rootDirPath, String category) {
        mCategory = category;
        if (DoraemonSwitch.isTraceFileLimit()) {
            FileLogger.LogFileNameFromDate logFileNamer = new FileLogger.LogFileNameFromDate() {
                private final SimpleDateFormat mFileNameSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                @Override
                public boolean containsFile(Date startDate, Date endDate, String name) {
                    Date fileDate = parseDateFromName(name);
                    if (null == fileDate) {
                        return false;
                    }
                    // 起始日期前移一天
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    startDate = calendar.getTime();

                    return !fileDate.before(startDate) && !fileDate.after(endDate);
                }

                @Override
                public String getNameFromDate(Date date) {
                    if (null == date) {
                        return "";
                    }
                    return mFileNameSdf.format(date) + ".log";
                }

                @Override
                public Date parseDateFromName(String name) {
                    if (null == name) {
                        return null;
                    }
                    try {
                        // 取文件名第一个点之前的日期部分
                        int index = name.indexOf(".");
                        if (-1 != index) {
                            name = name.substring(0, index);
                        }
                        return mFileNameSdf.parse(name);
                    } catch (Exception e) {
                        Log.e("FileLogger", "parse time error");
                        return null;
                    }
                }
            };

            // Keeps only the last path segment of the category. With a '/' separator, "trace/chat"
            // becomes "chat". That segment is used as the folder name and as the statistics label.
            String fileDir = category;
            if (null != fileDir) {
                int index = fileDir.lastIndexOf(File.separator);
                if (-1 != index) {
                    fileDir = fileDir.substring(index + 1);
                }
            }

            mFileLogger = new FileLogger(new FLExecutor(mCategory), rootDirPath, mCategory, context, logFileNamer,
                    fileDir);
            mFileLogger.setMaxLogFileSize(MAX_LOG_FILE_SIZE);

            trackReachLimit(fileDir);
        } else {
            mFileLogger = new FileLogger(new FLExecutor(mCategory), rootDirPath, mCategory, context);
        }

        mFileLogger.setCachedNumInSDDir(10);
        mFileLogger.setBytePool(new FileLogger.BytePool() {
            @Override
            public byte[] getBuf(int size) {
                return ByteArrayPool.getBuf(size);
            }

            @Override
            public void returnBuf(byte[] buf) {
                ByteArrayPool.returnBuf(buf);
            }
        });
        mFileLogger.closeSeriallySupport();
        initHandler();
    }

    /**
     * The "cloneThread" group has a concurrency of 1, so clone jobs started through it do not run
     * side by side.
     */
    private static com.alibaba.doraemon.threadpool.Thread getCloneAllThread() {
        com.alibaba.doraemon.threadpool.Thread cloneThread//
        = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        cloneThread.addThread2Group("cloneThread");
        cloneThread.setGroupConcurrents(1);
        cloneThread.setPriority(Priority.NORMAL);

        return cloneThread;
    }

    /**
     * The category is mapped before the lookup, so categories that map to the same key share one
     * wrapper. An empty category is stored under "_default".
     */
    public static FileLoggerWrapper getFileLogger(Context context, String rootDirPath, String category) {
        category = mapCategory(category);

        if (DoraemonSwitch.traceLockOpt()) {
            return getFileLoggerV2(context, rootDirPath,  category);
        } else {

            FileLoggerWrapper fltt;

            if (TextUtils.isEmpty(category)) {
                category = "_default";
            }

            synchronized (sFLCache) {
                fltt = sFLCache.get(category);
                if (null == fltt) {
                    fltt = new FileLoggerWrapper(context, rootDirPath, category);
                    sFLCache.put(category, fltt);
                }
            }

            return fltt;
        }

    }

    private static FileLoggerWrapper getFileLoggerV2(Context context, String rootDirPath, String category) {
        FileLoggerWrapper fltt;

        if (TextUtils.isEmpty(category)) {
            category = "_default";
        }

        // Fast path without a lock. The second get inside the lock stops two racing threads from
        // each creating a wrapper for the same category.
        fltt = sFLCacheV2.get(category);
        if (null == fltt) {
            synchronized (sFLCacheV2) {
                fltt = sFLCacheV2.get(category);
                if (null == fltt) {
                    fltt = new FileLoggerWrapper(context, rootDirPath, category);
                    sFLCacheV2.put(category, fltt);
                }
            }
        }
        return fltt;
    }

    /**
     * Restarts the close timer: it removes any pending close and schedules a new one 120 s later.
     * With the opt switch on, this happens directly on the calling thread; otherwise a task is
     * posted that reschedules from the Handler's own thread.
     */
    private void delayClose() {
        boolean isOpt = DoraemonSwitch.isFLDelayCloseOptEnable();

        if (isOpt) {
            if (null != mHandler) {
                mHandler.removeCallbacks(mCloseRunnable);
                mHandler.postDelayed(mCloseRunnable, TIME_CLOSE_DELAY);
            }
        } else {
            if (null != mHandler) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (null != mHandler) {
                                mHandler.removeCallbacks(mCloseRunnable);
                                mHandler.postDelayed(mCloseRunnable, TIME_CLOSE_DELAY);
                            }
                            return;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Any Throwable is swallowed, so the limit check can never make the constructor or the
     * background job fail.
     */
    private void doTrackReachLimit(String fileDir) {
        try {
            if (mFileLogger.isReachLimit()) {
                Log.w(TAG, "Trace File reach limit " + fileDir);

                Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                if (null != statistics) {
                    statistics.commitCountEvent("Trace", "limit", fileDir, 1.0);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Picks the thread that runs mCloseRunnable. The FLHandlerThread looper is used when the
     * switch is on and that looper exists; otherwise the main looper is used.
     */
    private void initHandler() {
        if (DoraemonSwitch.isEnableTraceFLHandleThread()) {
            Looper looper = FLHandlerThread.getInstance().getLooper();
            if (null != looper) {
                mHandler = new Handler(looper);
            } else {
                mHandler = new Handler(Looper.getMainLooper());
            }
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * With mapping enabled, only the first letter of the part after the first separator is kept,
     * in lower case. For example, "trace/Chat" becomes "trace/c", and "a/b/c" becomes "a/b". The
     * category is returned unchanged if the separator is first, last or missing, or if either
     * trimmed half is empty.
     */
    private static String mapCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return category;
        }

        if (!DoraemonSwitch.isEnableMapCategory()) {
            return category;
        }

        // 分隔符后的部分只保留首字母（小写）
        char c = File.separatorChar;
        int idx = category.indexOf(c);
        if (idx > 0 && idx != (category.length() - 1)) {
            String before = category.substring(0, idx).trim();
            String after = category.substring(idx + 1).trim();
            if (!TextUtils.isEmpty(before) && !TextUtils.isEmpty(after)) {
                category = before + c + after.substring(0, 1).toLowerCase();
            }
        }

        return category;
    }

    /**
     * Walks the directory tree depth-first. listFiles returns null for a path that is not a
     * directory, and the method then returns at once.
     */
    private void readLogFormDir(File dir, Date start, Date end, int appType, OutputStream os) {
        File[] files = dir.listFiles();
        if (null == files) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                readLogFormDir(f, start, end, appType, os);
            } else {
                // 2048-byte pooled buffer, handed back in finally even when the copy fails. An
                // error on one file is printed and the loop moves on to the next file.
                byte[] buf = ByteArrayPool.getBuf(2048);
                try {
                    String fileName = f.getName();
                    FileLogger.LogFileNameFromDate logFileNamer = mFileLogger.getLogFileNamer();
                    // Only files whose date-based names fall inside [start − 1 day, end] are
                    // copied. If no namer is set, nothing is copied.
                    if (null != logFileNamer && logFileNamer.containsFile(start, end, fileName)) {
                        FileInputStream is = new FileInputStream(f);
                        try {
                            int bytesRead = 0;
                            while (-1 != (bytesRead = is.read(buf))) {
                                os.write(buf, 0, bytesRead);
                            }
                        } finally {
                            is.close();
                        }

                        os.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ByteArrayPool.returnBuf(buf);
                }
            }
        }
    }

    /**
     * When the async switch is on, the check runs on the "trackReachLimit" group with a
     * concurrency of 1. Otherwise it runs inline inside the constructor.
     */
    private void trackReachLimit(final String fileDir) {
        if (DoraemonSwitch.isCheckFileLimitAsyc()) {
            com.alibaba.doraemon.threadpool.Thread thread =
                    (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            thread.addThread2Group("trackReachLimit");
            thread.setGroupConcurrents(1);
            thread.start("trackReachLimit", new Runnable() {
                @Override
                public void run() {
                    doTrackReachLimit(fileDir);
                }
            });
        } else {
            doTrackReachLimit(fileDir);
        }
    }

    /**
     * Returns at once for an empty dir, a null date or a start later than the end. Otherwise the
     * calling thread waits until the worker finishes.
     */
    public void cloneAllLog(final String dir, final Date start, final Date end, final int appType,
            final OutputStream os) {
        if (TextUtils.isEmpty(dir) || null == start || null == end || start.after(end)) {
            return;
        }

        // A one-element array, so the anonymous Runnable can set a flag that the waiting loop
        // reads.
        final boolean[] done = new boolean[1];
        // Starts the worker while holding the TAG monitor. TAG.wait() then releases that monitor,
        // which lets the worker enter its own synchronized (TAG) block to signal.
        synchronized (TAG) {
            com.alibaba.doraemon.threadpool.Thread cloneThread = getCloneAllThread();
            cloneThread.start(new Runnable() {
                public void run() {
                    // Copies the cache into a snapshot, so each flush runs without holding the
                    // sFLCache lock.
                    HashMap<String, FileLoggerWrapper> snap = new HashMap<String, FileLoggerWrapper>();
                    if (DoraemonSwitch.traceLockOpt()) {
                        if (sFLCacheV2.size() > 0) {
                            snap.putAll(sFLCacheV2);
                        }
                    } else {
                        synchronized (sFLCache) {
                            if (sFLCache.size() > 0) {
                                snap.putAll(sFLCache);
                            }
                        }
                    }


                    if (!snap.isEmpty()) {
                        for (Map.Entry<String, FileLoggerWrapper> entry : snap.entrySet()) {
                            entry.getValue().syncforceFlush();
                        }
                    }

                    // The relative dir is resolved against this wrapper's own root directory.
                    File f = new File(mFileLogger.getRootDir(), dir);
                    readLogFormDir(f, start, end, appType, os);

                    synchronized (TAG) {
                        done[0] = true;
                        TAG.notifyAll();
                    }
                }
            });

            try {
                // The loop re-checks the flag, so a wake-up without the flag set goes back to
                // waiting.
                while (!done[0]) {
                    TAG.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void cloneLog(Date start, Date end, int appType, OutputStream os) {
        mFileLogger.cloneLog(start, end, os);
    }

    public void setCachedNumInAppDir(int numInAppDir) {
        if (null != mFileLogger) {
            mFileLogger.setCachedNumInAppDir(numInAppDir);
        }
    }

    public void setCachedNumInSDDir(int numInSDDir) {
        if (null != mFileLogger) {
            mFileLogger.setCachedNumInSDDir(numInSDDir);
        }
    }

    public void setMaxTotalSizeLimit(long totalSizeLimit) {
        if (null != mFileLogger) {
            mFileLogger.setMaxTotalFileSize(totalSizeLimit);
        }
    }

    /**
     * Synchronized on the wrapper, so concurrent flushes of one wrapper run one at a time.
     */
    public synchronized void syncforceFlush() {
        mFileLogger.syncforceFlush();
    }

    /**
     * The close timer restarts before every write. Any FLClosedException thrown by log reaches the
     * caller.
     */
    public void traceLog(byte[] data, int appType) throws FileLogger.FLClosedException {
        delayClose();

        mFileLogger.log(data, appType);
    }

    /**
     * Runs the FileLogger's tasks on a thread-pool group. With the multiple-executor switch on,
     * each category gets its own group; otherwise all categories share "FLExecutor". The
     * constructor sets the group's concurrency to 1.
     */
    public static class FLExecutor implements Executor {
        private final static String GROUP_NAME = "FLExecutor";

        String mCategory = GROUP_NAME;

        public FLExecutor(String category) {
            if (DoraemonSwitch.isTraceFLExecutorMultipleEnable()) {
                mCategory = category;
            } else {
                mCategory = GROUP_NAME;
            }
            com.alibaba.doraemon.threadpool.Thread thread =
                    (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            thread.addThread2Group(mCategory);
            thread.setGroupConcurrents(1);
        }

        @Override
        public void execute(Runnable command) {
            com.alibaba.doraemon.threadpool.Thread thread =
                    (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            // The group name is set again before every start call on the artifact that getArtifact
            // returns.
            thread.addThread2Group(mCategory);
            thread.start(command);
        }
    }

}
