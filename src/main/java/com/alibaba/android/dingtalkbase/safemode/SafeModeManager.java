/*
 * Counts crashes that happen early in a launch while the app is visible to the user, and once
 * enough have piled up, wipes the app's local data on the next start. initSafeMode runs once per
 * main process: it resumes a wipe that a marker file shows was interrupted, or wipes when the
 * stored launch crash count has reached the limit. It then records the launch start time, chains a
 * default uncaught-exception handler and posts a check 30 s later. Java crashes inside that 30 s
 * window raise the count kept in a private preferences file, and surviving the window resets it to
 * zero. A separate native-crash check reads the system's exit history instead, using the time of
 * the last wipe as a cutoff.
 */
package com.alibaba.android.dingtalkbase.safemode;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.ProcessUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ResultCallback15;
import unnamed.StringFetcher;
import unnamed.Task2;

/**
 * 安全模式，监测App是否在闪退，并给予修复能力
 * 劫持system crash调用，调用checkSafeMode时，一旦发现闪退超过阀值则会返回true
 */

public class SafeModeManager {
    public static final String TAG = "SafeMode";
    /**
     * Flipped once by initSafeMode through compareAndSet, so every later call in the same process
     * returns false without doing anything.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Off by default; only when set does shouldEnterSafeMode also read the system exit history.
     */
    public static        boolean  checkNativeCrash = false;
    /**
     * Holds the result of the latest checkNativeCrashHistory call and stays 0 until one has run in
     * this process; initSafeMode also compares it with CRASH_COUNT_LIMIT.
     */
    public static        int nativeCrashCount = 0;

    /**
     * The doing marker exists in the files dir only while clearCache runs, so finding it at
     * startup means the last wipe was cut short; the last-deleted file's modification time records
     * when the latest wipe began.
     */
    public static final String DELETE_DOING_FILE = "delete_doing";
    public static final String LAST_DELETED_FILE = "safe_mode_last_deleted";

    /* 存在忽略清空设置的目录、文件 */
    public static final String IGNORE_FILE = "safe_mode_ignore";

    /* 安全模式配置存在的sharedPreferences列表 */
    public static final String PREFS_NAME = "safe_mode_sp";

    public static final String LAUNCH_CRASH_COUNT_KEY = "launch_crash_count";
    /**
     * A stored count of exactly 2 makes shouldEnterSafeMode report true; at 3 or more,
     * initSafeMode wipes data on the next launch instead.
     */
    public static final int CRASH_COUNT_MIN = 2;
    public static final int CRASH_COUNT_LIMIT = 3;

    /**
     * A crash counts toward the launch count only if it happens within this delay of
     * launchStartTime; CRASH_WINDOW_MS bounds the gap between counted native crashes and widens
     * the post-wipe test in scheduleLaunchCheck.
     */
    public static final long LAUNCH_CHECK_DELAY_MS = 30000;
    public static final long       CRASH_WINDOW_MS    = 60000; // unit: ms
    /**
     * Set from elapsedRealtime() in initSafeMode; while it is still 0, onFoundCrash measures alive
     * time from the clock's origin.
     */
    public static       long       launchStartTime;

    /**
     * Stays true once clearCache has run in this process, and scheduleLaunchCheck reads it as
     * proof that a wipe happened during this launch.
     */
    public static volatile boolean clearing = false;

    @SuppressWarnings({"WeakerAccess"})
    public static boolean isClearing() {
        return clearing;
    }

    @SuppressWarnings("WeakerAccess")
    public static void saveCrashCount(Context context, String key, int value) {
        putCrashCount(context, key, value);
    }

    @SuppressWarnings({"UnusedReturnValue"})
    public static boolean deleteFile(Context context, File file, List<String> ignoreFiles) {
        if (file == null || !file.exists()) {
            // 空操作，不管异常还是不处理结果一样
            return true;
        }

        boolean deleteFailed = false;
        if (ignoreFiles != null && ignoreFiles.size() > 0) {
            String fileName = file.getName();
            for (String ignore : ignoreFiles) {
                if (TextUtils.equals(fileName, ignore)) {
                    Log.d("SafeModeManager", file.getAbsolutePath() + " delete ignore");
                    return deleteFailed;
                }
            }
        }

        if (file.isFile()) {
            try {
                // A preferences XML is first cleared through SharedPreferences, so this process's
                // in-memory copy is emptied too. The name loses its 4-character .xml suffix,
                // turning name.xml into name.
                if (file.getName().endsWith(".xml") && "shared_prefs".equals(file.getParentFile().getName())) {
                    String fileName = file.getName();
                    clearSharedPrefs(context, fileName.substring(0, fileName.length() - 4));
                }

                if (!file.delete()) {
                    Log.d("SafeModeManager", file.getAbsolutePath() + " delete fail");
                    return false;
                }
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }

        if (file.isDirectory()) {
            File[] files = null;
            try {
                files = file.listFiles();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (files != null && files.length > 0) {
                for (File child : files) {
                    // Each child is still tried after a failure, so as much as possible is
                    // removed, but a single failed or ignored child marks the directory as not
                    // deletable.
                    if (!deleteFile(context, child, ignoreFiles) || deleteFailed) {
                        deleteFailed = true;
                    }
                }
            }

            if (!deleteFailed) {
                try {
                    if (!file.delete()) {
                        Log.d("SafeModeManager", file.getAbsolutePath() + " delete fail");
                        return false;
                    }
                    return true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        // Reached for a directory with a failed or ignored child, or for a path that is neither a
        // file nor a directory.
        return false;
    }

    public static void clearCache(final Context context) {
        if (context == null) {
            return;
        }

        // Set before any file work so that scheduleLaunchCheck treats this launch as one that
        // followed a wipe.
        clearing = true;

        // mark
        File files = context.getFilesDir();
        if (null != files) {
            // The doing marker is written before anything is deleted, so a crash mid-wipe leaves
            // it behind and the next initSafeMode resumes the wipe; the last-deleted file's
            // timestamp is then refreshed to record when the wipe began.
            File markFile = new File(files, DELETE_DOING_FILE);
            if (!markFile.exists()) {
                try {
                    markFile.createNewFile();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            markFile = new File(files, LAST_DELETED_FILE);
            try {
                if (markFile.exists()) {
                    markFile.setLastModified(System.currentTimeMillis());
                } else {
                    markFile.createNewFile();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (context.getCacheDir() != null) {
            ArrayList<String> cacheIgnoreFiles = new ArrayList<String>();
            cacheIgnoreFiles.add(DELETE_DOING_FILE);
            cacheIgnoreFiles.add(IGNORE_FILE);
            cacheIgnoreFiles.add(LAST_DELETED_FILE);
            // The cache dir's parent is the app's private data directory, so everything under it
            // goes except entries named like the three markers, which keeps the wipe state. The
            // external cache's parent is wiped with no exceptions.
            deleteFile(context, context.getCacheDir().getParentFile(), cacheIgnoreFiles);
        }

        if (context.getExternalCacheDir() != null) {
            deleteFile(context, context.getExternalCacheDir().getParentFile(), null);
        }

        // remove mark
        if (null != files) {
            // The marker is removed only after both deletions return, so only a wipe that got this
            // far counts as finished.
            File markFile = new File(files, DELETE_DOING_FILE);
            if (markFile.exists()) {
                try {
                    markFile.delete();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns 0 for an empty key, a null context or a missing entry, so an absent count reads as
     * no crashes.
     */
    public static int getPreferenceInt(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        SharedPreferences pref = getSafeModePrefs(context);
        if (pref != null) {
            return pref.getInt(key, 0);
        } else {
            return 0;
        }
    }

    /**
     * File.lastModified returns 0 for a missing file, so when no wipe has ever run, every crash
     * timestamp is newer than the result.
     */
    public static long readLastDeletedTime(Context context) {
        if (context == null) {
            return 0;
        }

        File files = context.getFilesDir();
        if (null == files) {
            return 0;
        }

        long result = 0;
        try {
            File last = new File(files, LAST_DELETED_FILE);
            result = last.lastModified();
        } catch (Exception e) {
        }

        return result;
    }

    public static SharedPreferences getSafeModePrefs(Context context) {
        if (context == null) {
            return null;
        }

        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("WeakerAccess")
    public static long getLastDeletedTime(Context context) {
        return readLastDeletedTime(context);
    }

    /**
     * The fallback clock has a different origin, so launchStartTime and later readings compare
     * correctly only when both come from the same clock.
     */
    public static long elapsedRealtime() {
        try {
            return SystemClock.elapsedRealtime();
        } catch (Throwable e) {
            return System.currentTimeMillis();
        }
    }

    public static void registerExceptionHandler(final Context context) {
        // The handler present at registration is kept and called after the crash is recorded;
        // putCrashCount commits synchronously, so the count is on disk before that handler runs.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handleCrash(context, "java");

                if (previousHandler != null) { // hand away crash
                    previousHandler.uncaughtException(t, e);
                }
            }
        });
    }

    public static void scheduleLaunchCheck(final Context context, final Task2 task) {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                long lastDeletedTime = getLastDeletedTime(context);
                // The task runs when the last wipe lies within 90 s of now (60 s window plus 30 s
                // delay) or clearCache ran in this process, meaning this launch lasted 30 s after
                // a wipe.
                if (Math.abs(System.currentTimeMillis() - lastDeletedTime) < CRASH_WINDOW_MS + LAUNCH_CHECK_DELAY_MS
                        || clearing) {
                    TraceUtils.trace(TAG, TAG, "launchSuccess after safe mode's delete file");
                    if (task != null) {
                        task.execute();
                    }
                }

                // Staying alive for 30 s resets the count, so only launches that crash early one
                // after another add up.
                putCrashCount(context, LAUNCH_CRASH_COUNT_KEY, 0);
            }
        }, LAUNCH_CHECK_DELAY_MS);
    }

    public static boolean hasDeleteDoingMarker(Context context) {
        if (context == null) {
            return false;
        }
        if (context.getFilesDir() != null) {
            File deleteFile = new File(context.getFilesDir(), DELETE_DOING_FILE);
            return deleteFile.exists();
        }
        return false;
    }

    public static boolean shouldEnterSafeMode(Context context) {
        // The stored Java count is consulted first; the exit history is read only when
        // checkNativeCrash was enabled.
        if (isCrashCountTriggered(context)) {
            return true;
        }
        if (checkNativeCrash) {
            return checkNativeCrashHistory(context);
        }

        return false;
    }

    public static boolean isCrashCountTriggered(Context context) {
        int crashCount = getPreferenceInt(context, LAUNCH_CRASH_COUNT_KEY);
        // True only for a count of exactly 2, given MIN 2 and LIMIT 3; at 3, the next initSafeMode
        // resets the count to 0 and wipes.
        return crashCount >= CRASH_COUNT_MIN
                && crashCount < CRASH_COUNT_LIMIT;
    }

    public static boolean checkNativeCrashHistory(Context context) {
        // ApplicationExitInfo needs API 30 (R), so on older systems this always reports no native
        // crash.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }

        boolean result = false;
        long currentTime = SystemClock.uptimeMillis();
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            long lastDeletedTime = readLastDeletedTime(context);
            final String packageName = context.getPackageName();
            // Reads up to 20 recent exit records for this package, which the platform returns
            // newest first; the loop relies on that order to stop at the first gap longer than 60
            // s.
            List<ApplicationExitInfo> applicationExitInfo = activityManager.getHistoricalProcessExitReasons(packageName,
                    0, 20);
            long recentCrashTime = 0;
            nativeCrashCount = 0;
            if (applicationExitInfo != null && applicationExitInfo.size() > 0) {
                for (ApplicationExitInfo info : applicationExitInfo) {
                    // Only native crashes of the main process count, and only those newer than the
                    // last wipe that happened while the process was foreground or visible.
                    if (info != null
                            && info.getProcessName().equals(packageName)
                            && info.getReason() == ApplicationExitInfo.REASON_CRASH_NATIVE) {
                        long crashTime = info.getTimestamp();
                        if (crashTime > lastDeletedTime && isUserPerceivedImportance(info.getImportance())) {
                            // The first qualifying crash only sets the reference time, and each
                            // later one adds 1 if it is within 60 s of the previous one. Example:
                            // crashes at t, t-20s and t-50s give 2, which triggers. The static
                            // count is reset at the start of each call.
                            if (recentCrashTime > 0) {
                                if (Math.abs(recentCrashTime - crashTime) > CRASH_WINDOW_MS) {
                                    break;
                                }
                                nativeCrashCount += 1;
                            }
                            recentCrashTime = crashTime;
                        }
                    }
                }
            }

            // nativeCrashCount is static and holds the count from the latest call.
            result = nativeCrashCount >= CRASH_COUNT_MIN && nativeCrashCount < CRASH_COUNT_LIMIT;
        } catch (Exception e) {

        } finally {
            Log.e(TAG, "isNativeIcuMode cost:" + (SystemClock.uptimeMillis() - currentTime)
                    + ", perceivedNativeCrashCount:" + nativeCrashCount);
        }

        return result;
    }

    /**
     * Foreground or visible means the user could see the process; any lower importance, such as a
     * background service or cached process, does not count.
     */
    public static boolean isUserPerceivedImportance(int appProcImpo) {
        return appProcImpo == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                appProcImpo == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    public static boolean isUserPerceived(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> lstPros = activityManager.getRunningAppProcesses();
            if (lstPros == null) {
                return false;
            }
            // Finds this process by pid in the running list; if it is missing, the crash is
            // treated as not seen by the user.
            for (ActivityManager.RunningAppProcessInfo appProInfo : lstPros) {
                if (appProInfo.pid == android.os.Process.myPid()) {
                    int importance = appProInfo.importance;
                    Log.e(TAG, "isUserPerceived importance:" + importance);
                    return isUserPerceivedImportance(importance);
                }
            }
        }

        return false;
    }

    /**
     * Counts the crash only when it happened 0 to 30 s after launchStartTime while the process was
     * visible, and returns the new stored count, or 0 when it was not counted. Example: a visible
     * crash 5 s after launch with a stored 1 writes 2 and returns 2. A negative alive time, from
     * mixed clocks, is not counted.
     */
    public static int onFoundCrash(Context context, String crashType) {
        long crashTime = (elapsedRealtime() - launchStartTime);
        boolean isUserPerceived = isUserPerceived(context);
        Log.e(TAG, "onFoundCrash, type " + crashType + ", aliveTime:" + crashTime + " userPerceived:" + isUserPerceived);
        if (crashTime >= 0 && crashTime < LAUNCH_CHECK_DELAY_MS && isUserPerceived) {
            int crashCount = getPreferenceInt(context, LAUNCH_CRASH_COUNT_KEY) + 1;
            Log.e(TAG, "updateCrashCount:" + crashCount);
            putCrashCount(context, LAUNCH_CRASH_COUNT_KEY, crashCount);
            return crashCount;
        } else {
            return 0;
        }
    }

    public static int handleCrash(Context context, String crashType) {
        return onFoundCrash(context, crashType);
    }

    /**
     * 初始化安全模式，一般放在Application的实例化函数调用
     *
     * @return 如果最近使用安全模式清理了缓存则返回true
     */
    @SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
    public static boolean checkSafeMode(Context context) {
        return initSafeMode(context, null, null);
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean initSafeMode(Context context, Task2 task, StringFetcher fetcher) {
        if (context == null) {
            return false;
        }
        if (!ProcessUtils.isMainProcess(context)) {
            return false;
        }
        // Only the first call in a process gets past here; the rest return false and register
        // nothing.
        if (!initialized.compareAndSet(false, true)) {
            return false;
        }

        boolean didClearCache = false;
        if (hasDeleteDoingMarker(context)) { // 清理过程中闪退了，安全起见继续清理，不等待异步请求
            clearCache(context);
            didClearCache = true;
        } else if (getPreferenceInt(context, LAUNCH_CRASH_COUNT_KEY) >= CRASH_COUNT_LIMIT || nativeCrashCount >= CRASH_COUNT_LIMIT) {
            putCrashCount(context, LAUNCH_CRASH_COUNT_KEY, 0);
            if (fetcher == null) {
                clearCache(context);
            } else {
                // With a fetcher, the wipe waits up to 20 s for its callback on the calling
                // thread; either way this method returns only after clearCache has finished.
                waitAndClear(context, fetcher);
            }
            didClearCache = true;
        }

        // The launch clock starts after any wipe, so wipe time does not use up the 30 s window;
        // the handler and the check are set up on every first main-process call, whether or not a
        // wipe ran.
        launchStartTime = elapsedRealtime();
        registerExceptionHandler(context);
        scheduleLaunchCheck(context, task);
        return didClearCache;
    }

    public static void clearSharedPrefs(Context context, String preferenceName) {
        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                // commit writes synchronously, so the cleared contents are on disk before
                // deleteFile removes the XML.
                editor.clear().commit();
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static void setCheckNativeCrash(boolean check) {
        checkNativeCrash = check;
    }

    /**
     * An empty key or a null context writes nothing; commit is synchronous, which matters when
     * this is called from the crash handler just before the process ends.
     */
    public static void putCrashCount(Context context, String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences pref = getSafeModePrefs(context);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            if (editor != null) {
                editor.putInt(key, value);
                editor.commit();
            }
        }
    }

    /**
     * Blocks the caller until the fetcher reports success or an error, or until 20 s pass, then
     * wipes whatever the outcome; an interrupt also ends the wait and the wipe still runs. The
     * fetched string and error details are not used.
     */
    public static void waitAndClear(final Context context, final StringFetcher stringFetcher) {
        final CountDownLatch latch = new CountDownLatch(1);
        stringFetcher.fetch(new ResultCallback15<String>() {
            @Override
            public void onProgress(String progress, int position) {
            }

            @Override
            public void onSuccess(String result) {
                latch.countDown();
            }

            @Override
            public void onException(String code, String msg) {
                latch.countDown();
            }
        });

        try {
            // await returns false on timeout, so the logged value is true when the 20 s ran out.
            Log.e(TAG, "waitBeforeClearAction timeout:" + !latch.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            Log.e(TAG, "waitBeforeClearAction e:" + e.getLocalizedMessage(), e);
        }
        clearCache(context);
    }
}
