/*
 * A singleton scheduler that moves persisted offline tasks onto the main thread one at a time.
 * enqueue writes a task to OfflineTaskDB first and only then adds it to the in-memory pendingTasks
 * queue. scheduleNext hands work to the manager's executor. There it takes the next queued task,
 * or refills the queue from a database batch, and posts that task to mainHandler. The shared
 * static status moves STOPPED to RUNNING through start, RUNNING to PAUSED through pause or a lost
 * connection, PAUSED to RUNNING through resume, and any state to STOPPED through stop.
 */
package com.alibaba.android.dingtalkbase.offline;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.offline.db.OfflineTaskDB;
import com.alibaba.android.dingtalkbase.offline.model.OfflineTaskInfo;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.OfflineTask;
import unnamed.OfflineTaskManager;

/**
 * Offline task executor
 */
public class OfflineTaskExecutor {

    /**
     * TAG
     */
    public static final String logTag = "OfflineTaskExecutor";
    /**
     * 待执行队列
     */
    public static final BlockingQueue<OfflineTask> pendingTasks = new LinkedBlockingQueue<OfflineTask>();
    /**
     * 单批任务数
     */
    public static int batchSize = 50;
    /**
     * 重试窗口
     */
    public static long retryWindowMillis = 10000;
    /**
     * 主线程
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 单例对象
     */
    public static OfflineTaskExecutor instance;
    /**
     * 任务状态
     */
    public static volatile Status status = Status.STOPPED;

    public OfflineTaskExecutor() {
    }

    /**
     * 任务队列
     *
     * @return : Queue 队列对象
     */
    public static BlockingQueue getPendingTasks() {
        // Hands out the live shared queue, so callers can add or remove tasks directly.
        return pendingTasks;
    }

    /**
     * 批任务数限制
     *
     * @return : int 限制个数
     */
    public static int getBatchSize() {
        return batchSize;
    }

    /**
     * 重试窗口
     *
     * @return : long 重试窗口时长
     */
    public static long getRetryWindowMillis() {
        return retryWindowMillis;
    }

    /**
     * 主线程 handler
     *
     * @return : Handler 对象
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 引擎单例
     *
     * @return : 引擎单例
     */
    public static OfflineTaskExecutor getInstance() {
        // The instance is created lazily. The lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (OfflineTaskExecutor.class) {
                if (instance == null) {
                    instance = new OfflineTaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 任务进队管理
     */
    public boolean enqueue(OfflineTask task) {
        Log.d(logTag, "enqueue task");

        // Null tasks and tasks that report themselves invalid are rejected before any database
        // write.
        if (task == null || task.isInvalid()) {
            Log.d(logTag, "task is invalid");
            return false;
        }
        // insertTask returns 0 when there is no database name or when the insert throws. In those
        // cases the task is never queued and false is returned.
        if (OfflineTaskDB.insertTask(task.info) > 0) { // 插入DB成功后才放到pending队列中
            TraceUtils.trace("offline", logTag, "add task " + task.info.key
                    + " isConnected " + OfflineTaskManager.getInstance().isConnected() + " status " + status);
            pendingTasks.offer(task);

            return true;
        }

        return false;
    }

    /**
     * 调度任务
     */
    public void scheduleNext() {
        Log.d(logTag, "next task");

        // In STOPPED or PAUSED state this does nothing. Each call dispatches at most one task.
        if (status != Status.RUNNING) {
            Log.d(logTag, "task not running");
            return;
        }
        // A lost connection switches the executor to PAUSED rather than STOPPED. Only resume can
        // continue it, because start acts only on STOPPED.
        if (!OfflineTaskManager.getInstance().isConnected()) {
            status = Status.PAUSED;
            return;
        }
        // The queue and database work runs on the manager's executor, while the task itself is
        // posted to the main looper.
        OfflineTaskManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Tasks already in memory are served before the database is queried.
                OfflineTask task = pendingTasks.poll();
                // 本地内存缓存处理
                if (task != null) {
                    mainHandler.post(task);
                    return;
                }

                // Fetches at most batchSize RUNNING rows whose time is older than the retry
                // window, oldest first. With the defaults, if currentTime returns 100000, only
                // rows with time below 90000 are read, at most 50 of them. Rows touched within the
                // last 10000 are left for a later round.
                List<OfflineTaskInfo> taskInfos = OfflineTaskDB.queryTasks(batchSize, OfflineTask.currentTime() - retryWindowMillis);
                // 数据库操作
                if (taskInfos == null || taskInfos.isEmpty()) {
                    Log.d(logTag, "no more task");
                    // A null result also covers the guards in queryTasks (limit <= 0 or no
                    // database name). stop sets STOPPED and clears the queue.
                    stop();
                    return;
                }

                for (OfflineTaskInfo info : taskInfos) {
                    // Rows with no key, or whose key is in progress or blocked, are skipped. A
                    // whole batch can therefore yield nothing to queue.
                    if (info != null
                            && !TextUtils.isEmpty(info.key)
                            && !OfflineTask.isInProgress(info.key)
                            && !OfflineTask.isBlocked(info.key)) {
                        // 放入任务队列
                        pendingTasks.offer(new OfflineTask(info));
                    }
                }

                task = pendingTasks.poll();
                // If every fetched row was filtered out, the executor stops even though those rows
                // are still stored.
                if (task == null) {
                    Log.d(logTag, "no more task");

                    stop();
                    return;
                }

                mainHandler.post(task);
            }
        });
    }

    /**
     * 暂停任务
     */
    public void pause() {
        Log.d(logTag, "pause task");

        // The lock keeps the check and the set together against start, resume and stop.
        // scheduleNext reads status without this lock and relies on the volatile field.
        synchronized (this) {
            if (status == Status.RUNNING) {
                status = Status.PAUSED;
            }
        }
    }

    /**
     * 继续任务
     */
    public void resume() {
        Log.d(logTag, "resume task");

        synchronized (this) {
            if (status == Status.PAUSED) {
                status = Status.RUNNING;

                // scheduleNext is called while the lock is held. It only submits the runnable, and
                // the polling happens when the executor runs it.
                scheduleNext();
            }
        }
    }

    /**
     * 开始任务
     */
    public void start() {
        Log.d(logTag, "start task");

        synchronized (this) {
            // Only a STOPPED executor can be started. Calling start while RUNNING or PAUSED just
            // logs the state.
            if (status == Status.STOPPED) {
                status = Status.RUNNING;

                scheduleNext();
            } else {
                Log.d(logTag, "task status " + status.name());
            }
        }
    }

    /**
     * 停止任务
     */
    public void stop() {
        Log.d(logTag, "stop task");

        synchronized (this) {
            // This applies from any state. It drops the in-memory queue only, and the stored rows
            // stay in the database for the next start.
            status = Status.STOPPED;

            pendingTasks.clear();
        }
    }

    /**
     * 任务执行状态
     */
    public enum Status {
        /**
         * 停止
         */
        STOPPED,
        /**
         * 运行中
         */
        RUNNING,
        /**
         * 暂停状态
         */
        PAUSED
    }
}
