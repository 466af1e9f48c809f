/*
 * Adapts the entries held by MultiTaskManager into DTask cards and relays the manager's change
 * events to the global bottom bar. The constructor registers the instance as a TaskListener, so
 * the singleton created by getInstance starts listening on first use. loadTasks converts the
 * current entries on the calling thread, stores the list in the static tasks field and hands it to
 * the callback on the main thread. The listener methods each post a GlobalBottomBarManager update
 * to the main thread.
 */
package com.alibaba.android.dingtalkbase.multitask.widget;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalBottomBarManager;
import unnamed.MultiTaskManager;
import android.annotation.NonNull;
import unnamed.TaskListener;

/**
 * 卡片数据源Impl
 */
public class DTasksDataSourceImpl implements DTasksDataSource, TaskListener {

    public static final String TAG = "DTasksDataSourceImpl";

    /**
     * Created lazily by getInstance; every constructed instance also adds itself as a manager
     * listener.
     */
    public static DTasksDataSourceImpl instance;
    /**
     * Assigned at the start of each loadTasks call and filled afterwards; it is the same list
     * object passed to the callback.
     */
    public static List<DTask> tasks;

    public DTasksDataSourceImpl() {
        MultiTaskManager.getInstance().addListener(this);
    }

    public static List getTasks() {
        return tasks;
    }

    public static DTasksDataSourceImpl getInstance() {
        if (instance == null) {
            instance = new DTasksDataSourceImpl();
        }
        return instance;
    }

    @Override
    public void loadTasks(TasksCallback callback) {
        // A null result from the manager gives an empty list, and null entries are skipped:
        // entries [A, null, B] yield two cards.
        List<MultiTaskDataProtocol> groupEntities = MultiTaskManager.getInstance().getTasks();
        final List<DTask> loaded = new ArrayList<>();
        tasks = loaded;
        TraceUtils.trace("MultiTask", TAG,
            "getDTasks size=" + (groupEntities == null ? 0 : groupEntities.size()));
        if (groupEntities != null) {
            for (MultiTaskDataProtocol entity : groupEntities) {
                if (entity == null) {continue;}
                loaded.add(convertToTask(entity));
            }
        }
        // The callback goes through CallbackUtils.runOnMainThread rather than being called here; a null callback
        // is ignored.
        CallbackUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTasksLoaded(loaded);
                }
            }
        });

    }

    @Override
    public boolean openTask(Activity context, DTask task) {
        return MultiTaskManager.getInstance().removeTaskById(
            context,
            task.getCategoryId(),
            task.getActivityId(),
            task.getUuid()
        );

    }

    /**
     * 转换为task
     */
    public final DTask convertToTask(@NonNull MultiTaskDataProtocol protocol) {
        // Copies each field one to one and keeps the protocol itself; a null protocol would throw
        // at toString, which loadTasks avoids by skipping nulls.
        TraceUtils.trace("MultiTask", TAG, "convert2Task : " + protocol.toString());
        DTask task = new DTask();
        task.setTitle(protocol.title);
        task.setActivityId(protocol.activityId);
        task.setIconFont(protocol.iconFont);
        task.setMediaId(protocol.mediaId);
        task.setUuid(protocol.uuid);
        task.setCategoryId(protocol.categoryId);
        task.setIconResId(protocol.iconResId);
        task.setProtocol(protocol);
        task.setUnreadMessageCount(protocol.unreadMessageCount);
        return task;
    }

    /**
     * Added, removed and listener-changed events map to onTaskAdd, onTaskClose and onTaskChange,
     * each run through runOnMainThread so the bar update happens on the main thread.
     */
    @Override
    public void onProtocolAdded(MultiTaskDataProtocol dataProtocol) {
        CallbackUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GlobalBottomBarManager.SingletonHolder.INSTANCE.onTaskAdd();
            }
        });
    }

    @Override
    public void onProtocolRemoved(MultiTaskDataProtocol dataProtocol) {
        CallbackUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GlobalBottomBarManager.SingletonHolder.INSTANCE.onTaskClose();
            }
        });
    }

    @Override
    public void onListenersChanged() {
        CallbackUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GlobalBottomBarManager.SingletonHolder.INSTANCE.onTaskChange();
            }
        });
    }

    /**
     * Reopening an entry needs no bottom-bar update.
     */
    @Override
    public void onProtocolReopened(MultiTaskDataProtocol dataProtocol) {

    }

    @Override
    public void onListenersCleared() {
        CallbackUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // nothing to refresh on the bottom bar
            }
        });
    }
}
