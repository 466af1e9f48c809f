/*
 * Static helpers that read and write the tb_offline_task table in the database named by
 * OfflineTaskManager.getDbName(). OfflineTaskInfo objects are turned into OfflineTaskEntry rows on
 * the way in and turned back on the way out. Each method that touches the database first checks
 * for a non-empty database name and returns null or 0 when there is none. Exceptions are caught
 * and logged, so callers see 0, null or a partial result rather than a throw.
 */
package com.alibaba.android.dingtalkbase.offline.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.offline.model.OfflineTaskInfo;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.OfflineTaskManager;

/**
 * Offline task db
 */
public class OfflineTaskDB {

    /**
     * 日志Tag
     */
    public static final String logTag = "OfflineTaskDB";

    /**
     * 查询任务
     * 限制条数，时长
     * 按时间升序
     *
     * @param limit : 条数
     * @return 任务列表
     */
    public static List<OfflineTaskInfo> queryTasks(int limit, long expiredTime) {
        Log.d(logTag, "get task list");
        //按时间升序 条件:状态==running && 时间<时间窗口
        final String dbName = OfflineTaskManager.getInstance().getDbName();
        // The guard returns null, while a query that matches nothing returns an empty list, and
        // scheduleNext treats both as no work. A limit of 0 or less is refused outright.
        if (limit <= 0 || TextUtils.isEmpty(dbName)) {
            TraceUtils.trace("offline", logTag, StringUtils.concat("gu:", String.valueOf(limit), " dn:", dbName));
            return null;
        }
        Cursor cursor = null;
        OfflineTaskEntry entry = null;
        List<OfflineTaskInfo> result = new ArrayList<OfflineTaskInfo>();
        try {
            // runningWhere selects rows whose task_status equals the RUNNING value and whose time
            // is below expiredTime, ordered by time ascending and capped at limit.
            cursor = DBManager.getInstance().query(dbName, OfflineTaskEntry.class,
                    "tb_offline_task",
                    DatabaseUtils.getColumnNames(OfflineTaskEntry.class), OfflineTaskQuery.runningWhere, new String[]{String.valueOf(expiredTime)}, OfflineTaskQuery.orderByTime, String.valueOf(limit));
            if (cursor != null) {
                // One entry object is reused for every row. toInfo copies its fields into a new
                // info object before clear resets the entry for the next row.
                entry = new OfflineTaskEntry();
                while (cursor.moveToNext()) {
                    entry.fillWithCursor(cursor);
                    result.add(toInfo(entry));
                    entry.clear();
                }
            }
        } catch (Exception e) {

            // The error is swallowed here, so rows read before the failure are still returned in
            // result.
            Log.e(logTag, "getList error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询任务状态
     *
     * @param taskKey : 任务唯一标识
     * @return : 返回字典[key:任务唯一标识 val:任务状态]
     */
    public static HashMap<String, OfflineTaskInfo.TaskStatus> queryStatuses(List<String> taskKey) {

        Log.d(logTag, "get task status");

        final String dbName = OfflineTaskManager.getInstance().getDbName();
        // Input that is null or empty returns null, unlike a query with no matching rows, which
        // returns an empty map.
        if (taskKey == null || taskKey.isEmpty() || TextUtils.isEmpty(dbName)) {
            return null;
        }
        Cursor cursor = null;
        OfflineTaskEntry entry = null;
        HashMap<String, OfflineTaskInfo.TaskStatus> map = new HashMap<String, OfflineTaskInfo.TaskStatus>();

        // Builds one placeholder per key, so three keys give "key in (?, ?, ?)". The first ? is
        // written before the loop, and the loop adds the remaining n-1. The keys themselves are
        // only bound as arguments.
        DDStringBuilder builder = new DDStringBuilder();
        builder.append("key").append(" in ");
        builder.append("(").append("?");
        for (int i = 1; i < taskKey.size(); ++i) {
            builder.append(", ").append("?");
        }
        builder.append(")");

        String whereClause = builder.toString();
        String[] selectionArgs = new String[taskKey.size()];
        for (int i = 0; i < taskKey.size(); ++i) {
            selectionArgs[i] = taskKey.get(i);
        }
        try {
            // No order or limit is applied. Keys that appear more than once in the input still
            // yield one map entry.
            cursor = DBManager.getInstance().query(dbName, OfflineTaskEntry.class, "tb_offline_task", DatabaseUtils.getColumnNames(OfflineTaskEntry.class), whereClause, selectionArgs, null, null);

            if (cursor != null) {
                entry = new OfflineTaskEntry();
                while (cursor.moveToNext()) {
                    entry.fillWithCursor(cursor);

                    // If several rows share a key, the last row the cursor returns decides that
                    // key's status.
                    map.put(entry.mKey, OfflineTaskInfo.TaskStatus.fromValue(entry.mTaskStatus));
                    entry.clear();
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "get task status error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * 更新执行状态
     *
     * @param info OfflineTaskInfo 实例
     * @return 更新的行数, 失败返回 0
     */
    public static int updateStatus(OfflineTaskInfo info) {

        Log.d(logTag, "update task status");

        final String dbName = OfflineTaskManager.getInstance().getDbName();
        // This early return gives the same 0 as an update that matched no row, so callers cannot
        // tell the two cases apart.
        if (info == null || TextUtils.isEmpty(dbName)) {
            TraceUtils.trace("offline", logTag, StringUtils.concat("us info:", info == null ? "null" : String.valueOf(info.hashCode()), " dn:", dbName));
            return 0;
        }
        int updateResult = 0;
        try {
            ContentValues values = new ContentValues();
            // Only status and time are written, and retry is left as stored. A null taskStatus
            // throws inside the try and results in 0.
            values.put("task_status", info.taskStatus.getStatus());
            values.put("time", info.time);

            // keyWhere matches on key or on _id, so every row that shares either value is updated.
            // The returned count can be greater than 1.
            updateResult = DBManager.getInstance().update(dbName, OfflineTaskEntry.class, "tb_offline_task", values, OfflineTaskQuery.keyWhere, new String[]{info.key, String.valueOf(info.id)});
        } catch (Exception e) {
            TraceUtils.trace("offline", logTag, CommonUtils.getStackMsg(e)); //更新错误
            Log.e(logTag, "update status error");
        }
        return updateResult;
    }

    /**
     * 更新重试时间和次数
     *
     * @param info :任务信息
     * @return int 更新的行数, 失败返回 0
     */
    public static int updateRetry(OfflineTaskInfo info) {
        Log.d(logTag, "update retry time");
        final String dbName = OfflineTaskManager.getInstance().getDbName();
        if (info == null || TextUtils.isEmpty(dbName)) {
            TraceUtils.trace("offline", logTag, StringUtils.concat("ur info:", info == null ? "null" : String.valueOf(info.hashCode()), " dn:", dbName));
            return 0;
        }

        int updateResult = 0;
        try {
            ContentValues values = new ContentValues();
            // The mirror of updateStatus: it writes retry and time, and leaves task_status
            // untouched.
            values.put("retry", info.retry);
            values.put("time", info.time);

            updateResult = DBManager.getInstance().update(dbName, OfflineTaskEntry.class, "tb_offline_task", values, OfflineTaskQuery.keyWhere, new String[]{info.key, String.valueOf(info.id)});
        } catch (Exception e) {
            TraceUtils.trace("offline", logTag, CommonUtils.getStackMsg(e)); //更新错误
            Log.e(logTag, "update retry error");
        }
        return updateResult;
    }

    /**
     * 删除任务信息
     *
     * @param info : 任务信息
     */
    public static int deleteTask(OfflineTaskInfo info) {
        Log.d(logTag, "delete task");
        final String dbName = OfflineTaskManager.getInstance().getDbName();
        if (info == null || TextUtils.isEmpty(dbName)) {
            TraceUtils.trace("offline", logTag, StringUtils.concat("d info:", info == null ? "null" : String.valueOf(info.hashCode()), " dn:", dbName));
            return 0;
        }

        int updateResult = 0;
        try {
            // This uses the same key-or-_id condition as the updates, so a single call can delete
            // more than one row.
            updateResult = DBManager.getInstance().delete(dbName, OfflineTaskEntry.class, "tb_offline_task", OfflineTaskQuery.keyWhere, new String[]{info.key, String.valueOf(info.id)});
        } catch (Exception e) {
            TraceUtils.trace("offline", logTag, CommonUtils.getStackMsg(e)); //删除错误
            Log.e(logTag, "delete error");
        }
        return updateResult;
    }

    /**
     * 插入任务到离线数据库
     *
     * @param info : 任务信息
     * @return long 插入结果值, 大于 0 成功
     */
    public static long insertTask(OfflineTaskInfo info) {
        Log.d(logTag, "insert task");
        final String dbName = OfflineTaskManager.getInstance().getDbName();
        if (info == null || TextUtils.isEmpty(dbName)) {
            TraceUtils.trace("offline", logTag, StringUtils.concat("i info:", info == null ? "null" : String.valueOf(info.hashCode()), " dn:", dbName));
            return 0;
        }
        long insertResult = 0;
        SQLiteStatement statement = null;
        try {
            // The statement is compiled on every call and always closed in the finally block,
            // including when binding or the insert throws.
            statement = DBManager.getInstance().compileStatement(dbName, OfflineTaskEntry.class, DatabaseUtils.getInsertWithOnConflict(OfflineTaskEntry.class, "tb_offline_task", 4));
            OfflineTaskEntry entry = toEntry(info);
            // toEntry returns null only for a null info, which the guard above has already
            // excluded.
            if (entry != null) {
                entry.bindArgs(statement);
                // enqueue treats a result greater than 0 as success. A result of 0 comes from the
                // guard or from a caught exception.
                insertResult = statement.executeInsert();
                statement.clearBindings();

                entry.clear();
            }
        } catch (Exception e) {
            TraceUtils.trace("offline", logTag, CommonUtils.getStackMsg(e)); //插入错误
            Log.e(logTag, "insert error");
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return insertResult;
    }

    /**
     * 判断 key 是否为空
     *
     * @param key : 任务唯一标识
     * @return boolean true 空, false 非空
     */
    public static boolean isKeyEmpty(String key) {
        // True for both null and "".
        return TextUtils.isEmpty(key);
    }

    /**
     * 转传输任务模型
     *
     * @param entry : 存储任务模型
     * @return 任务模型
     */
    public static OfflineTaskInfo toInfo(OfflineTaskEntry entry) {
        // Returns null for a null entry. queryTasks adds that null to its list only if it passes
        // one, and it never does.
        if (entry == null) {
            return null;
        }
        OfflineTaskInfo info = new OfflineTaskInfo();
        info.key = entry.mKey;
        info.url = entry.mUrl;
        info.retry = entry.mRetry;

        info.domain = entry.mDomain;

        info.extras = entry.mExtras;
        info.headers = entry.mHeaders;
        info.storageId = entry.mStorageId;
        info.time = entry.mTime;
        // The stored integer status is turned back into the enum through fromValue.
        info.taskStatus = OfflineTaskInfo.TaskStatus.fromValue(entry.mTaskStatus);
        info.maxRetryTime = entry.mMaxRetryTime;
        // Carrying _id into info.id lets the later update and delete calls match this row by id as
        // well as by key.
        info.id = entry._id;
        return info;
    }

    /**
     * 转存储任务模型
     *
     * @param info : 传输任务模型
     * @return 存储任务模型
     */
    public static OfflineTaskEntry toEntry(OfflineTaskInfo info) {
        // Returns null only for a null info.
        if (info == null) {
            return null;
        }

        OfflineTaskEntry entry = new OfflineTaskEntry();

        entry.mStorageId = info.storageId;

        entry.mDomain = info.domain;

        entry.mHeaders = info.headers;

        entry.mTime = info.time;
        entry.mExtras = info.extras;
        entry.mKey = info.key;
        entry.mUrl = info.url;
        entry.mRetry = info.retry;
        // A null taskStatus throws here. Inside insertTask that exception is caught and the insert
        // returns 0.
        entry.mTaskStatus = info.taskStatus.getStatus();
        // _id is not copied, so an insert never takes its id from info.id.
        entry.mMaxRetryTime = info.maxRetryTime;
        return entry;
    }

    /**
     * 任务查询条件定义类
     */
    public static final class OfflineTaskQuery {

        /**
         * key 或 id 条件
         */
        public static final String keyWhere = "key=? or _id=?";

        /**
         * 时间顺序
         */
        public static final String orderByTime = "time ASC";


        /**
         * 执行中和时间条件
         */
        public static final String runningWhere = "task_status=" + OfflineTaskInfo.TaskStatus.RUNNING.getStatus() + " and time<?";
    }
}
