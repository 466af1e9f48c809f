/*
 * Deletes day-old .jpg and .png files from two external-storage image folders, at most about once
 * a day, when the app moves to the background. The constructor registers the object with the
 * lifecycle monitor. onEnterBackground then queues a task on a single-concurrency, low-priority
 * thread group. The task checks the in-memory mWorked/mLastWorkTimeStamp pair and the timestamp
 * persisted in the "cache_manager" preferences, and verifies storage or media permissions. It then
 * deletes expired files and records the new run time in both places.
 */
package com.alibaba.doraemon.impl.request;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.IPermissionChecker;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.File;

class CacheManager implements APPStateListener {

    private static final String TAG = "CacheManager";

    private static final String LAST_WORK_TIMESTAMP = "last_work_timestamp";

    /**
     * 24 hours in milliseconds, 1000 * 60 * 60 * 24 = 86,400,000; it serves both as the file age
     * limit and as the minimum gap between cleanup runs.
     */
    private final static long DAY_DURING_MS = 1000 * 60 * 60 * 24;


    public CacheManager() {
        LifecycleMonitor lifycycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (lifycycleMonitor != null) {
            lifycycleMonitor.registerAppStateListener(this);
        }
    }


    /**
     * Only regular files directly inside the directory whose names end exactly in .jpg or .png are
     * touched, and subdirectories are not entered; a failed delete is ignored.
     */
    private void deleteExpiredFiles(File myDir) {
        if (myDir == null) {
            return;
        }

        if (!myDir.isDirectory() || !myDir.exists()) {
            return;
        }

        // listFiles returns null when the directory cannot be read, and that is handled like an
        // empty folder.
        File[] fileList = myDir.listFiles();
        if (fileList == null || fileList.length <= 0) {
            return;
        }

        for (File myFile : fileList) {
            if (myFile == null) {
                continue;
            }

            if (!myFile.isFile()) {
                continue;
            }

            if (!myFile.getName().endsWith(".jpg") && !myFile.getName().endsWith(".png")) {
                continue;
            }

            if (needDoClearWork(myFile.lastModified())) {
                myFile.delete();
            }

        }
    }


    private File getActionImageDir(Context context) {

        return new File(context.getExternalCacheDir(), "ActionImage");
    }


    /**
     * Any Throwable from the storage lookup becomes null, which deleteExpiredFiles treats as
     * nothing to do.
     */
    private File getBabylonDir() {
        try {
            File myDir = new File(Environment.getExternalStorageDirectory(), ".babylon");
            return myDir;
        } catch (Throwable e) {
            return null;
        }
    }


    /**
     * Returns 0 when no run was ever recorded or preferences are unavailable; since 0 is far more
     * than a day in the past, that forces a cleanup.
     */
    private long getLastWorkTimeStamp() {
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            try {
                return sp.getLong(LAST_WORK_TIMESTAMP, 0);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }


    private static SharedPreferences getSharedPreferences() {
        Context appContext = Doraemon.getContext();
        if (appContext != null) {
            return appContext.getSharedPreferences("cache_manager", Context.MODE_PRIVATE);
        }

        return null;
    }


    private com.alibaba.doraemon.threadpool.Thread getThread() {
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("CacheManager");
        // Concurrency 1 on the group stops cleanup tasks from running in parallel with each other.
        thread.setGroupConcurrents(1);
        thread.setPriority(Priority.LOW);

        return thread;
    }


    /**
     * True only when more than a full day has passed; a timestamp exactly 86,400,000 ms old does
     * not count as expired yet.
     */
    private boolean needDoClearWork(long lastModified) {
        long duringSpan = System.currentTimeMillis() - lastModified;
        return duringSpan > DAY_DURING_MS;
    }

    /**
     * mWorked and mLastWorkTimeStamp remember the last outcome so that repeated background events
     * within a day skip both scheduling and preference reads; they are volatile because the fast
     * path reads them outside the lock.
     */
    private volatile boolean mWorked;

    private volatile long mLastWorkTimeStamp;

    @Override
    public void onEnterBackground() {
        // Fast path without the lock; the same test is repeated under the lock because several
        // tasks may be queued before the first one sets mWorked.
        if (mWorked && !needDoClearWork(mLastWorkTimeStamp)) {
            return;
        }

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (CacheManager.this) {
                    if (mWorked && !needDoClearWork(mLastWorkTimeStamp)) {
                        return;
                    }

                    Context context = Doraemon.getContext();
                    IPermissionChecker checker = Doraemon.getPermissionChecker();
                    if (context == null || checker == null) {
                        return;
                    }

                    // The persisted timestamp keeps the once-a-day limit across process restarts.
                    long lastTimestamp = getLastWorkTimeStamp();
                    if (needDoClearWork(lastTimestamp)) {
                        boolean bfailed = false;

                        // For contexts that CommonUtils.needCompatTarget33 flags, both media read
                        // permissions are required; otherwise both external-storage permissions
                        // are. Either one missing skips the run.
                        if (CommonUtils.needCompatTarget33(Doraemon.getContext())) {
                            if (checker.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                                    || checker.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                                bfailed = true;
                            }
                        } else {
                            if (checker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    || checker.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                bfailed = true;
                            }
                        }

                        // When a permission is missing nothing is recorded, so the next background
                        // event tries again.
                        if (!bfailed) {

                            try {
                                deleteExpiredFiles(getBabylonDir());
                                deleteExpiredFiles(getActionImageDir(context));
                                DoraemonLog.outLogDebug(TAG, "do deleteExpiredFiles");
                            } catch (Throwable e) {
                                DoraemonLog.e(TAG, "deleteExpiredFiles Error:" + Log.getStackTraceString(e));
                            } finally {
                                mWorked = true;
                                mLastWorkTimeStamp = System.currentTimeMillis();
                                try {
                                    SharedPreferences sp = getSharedPreferences();
                                    if (sp != null) {
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putLong(LAST_WORK_TIMESTAMP, mLastWorkTimeStamp);
                                        editor.commit();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    } else {
                        // A run already happened within the last day, in an earlier process;
                        // adopting its timestamp sends later background events through the fast
                        // path until it expires.
                        mWorked = true;
                        mLastWorkTimeStamp = lastTimestamp;
                    }
                }
            }
        };

        getThread().start(task);
    }

    @Override
    public void onEnterForeground() {
        // do nothing
    }

}
