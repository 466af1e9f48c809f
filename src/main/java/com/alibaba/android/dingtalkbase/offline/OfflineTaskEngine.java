/*
 * A static entry point for offline tasks that forwards each call to OfflineTaskManager,
 * OfflineTaskExecutor or OfflineTaskDB. start binds the manager to a user and then starts the
 * executor. stop clears that binding and then stops the executor. release stops the manager
 * itself.
 */
package com.alibaba.android.dingtalkbase.offline;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.offline.db.OfflineTaskDB;
import com.alibaba.android.dingtalkbase.offline.model.OfflineTaskInfo;
import com.alibaba.doraemon.Doraemon;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.ErrorLogger;
import unnamed.OfflineTaskManager;

/**
 * 离线任务引擎
 */
public class OfflineTaskEngine {

    /**
     * 日志TAG
     */
    public static final String logTag = "OfflineTaskEngine";

    /**
     * 释放
     */
    public static void release() {
        OfflineTaskManager.getInstance().stop();
    }

    /**
     * 获取任务状态
     * @param taskKey  : 任务唯一标识数组
     * @return 任务状态字典， 返回的字典key 为任务唯一标识， value 为任务状态
     */
    public static HashMap<String, OfflineTaskInfo.TaskStatus> getTaskStatuses(List<String> taskKey) {
        // Returns null for a null or empty key list, or when no database name is set. Otherwise it
        // returns a map that holds only the keys found in the table.
        return OfflineTaskDB.queryStatuses(taskKey);
    }

    /**
     * 设置任务执行线程池
     *
     * @param executor : 任务执行线程池
     */
    public static void setExecutor(Executor executor) {
        OfflineTaskManager.getInstance().setExecutor(executor);
    }

    /**
     * 开始执行任务
     */
    public static void start(String uid) {
        Log.d(logTag, "start " + uid);

        // The manager is bound before the check below, so a start that is rejected still leaves
        // the manager bound to the empty uid.
        OfflineTaskManager.getInstance().initForUser(uid);

        // An empty uid aborts only when the running mode is 1. With any other mode the executor
        // starts even with an empty uid.
        if (TextUtils.isEmpty(uid) && Doraemon.getRunningMode() == 1) {
            ErrorLogger.log("OfflineTaskEngine start error, invalid group");
            return;
        }

        OfflineTaskExecutor.getInstance().start();
    }

    /**
     * 停止任务
     */
    public static void stop() {
        Log.d(logTag, "stop");

        // Passing null clears the user binding before the executor stops, so no later query has a
        // database name to use.
        OfflineTaskManager.getInstance().initForUser(null);

        OfflineTaskExecutor.getInstance().stop();
    }
}
