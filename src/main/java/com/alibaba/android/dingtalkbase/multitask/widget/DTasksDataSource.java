/*
 * Contract for delivering task cards asynchronously through a callback and for acting on one card
 * within an Activity.
 */
package com.alibaba.android.dingtalkbase.multitask.widget;

import android.app.Activity;

import java.util.List;

/**
 * 卡片信息数据源
 */
public interface DTasksDataSource {

    void loadTasks(TasksCallback callback);

    boolean openTask(Activity context, DTask task);


    interface TasksCallback {

        void onTasksLoaded(List<DTask> tasks);

    }
}
