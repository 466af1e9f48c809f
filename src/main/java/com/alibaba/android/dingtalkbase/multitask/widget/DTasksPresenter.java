/*
 * Sits between the entry widget and the shared data source. A widget refresh reaches onRemove,
 * which reloads cards and pushes a copy into the view; the close action goes through canShow to
 * the data source; onHide drops the view so later load results are kept but not shown on a
 * detached widget.
 */
package com.alibaba.android.dingtalkbase.multitask.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片悬浮挂件presenter
 */
public class DTasksPresenter implements MultitaskWidgetContract.TaskActionListener {

    /**
     * 当前可见的卡片布局(本质上是MultiDTasksEntryWidget)
     */
    public MultitaskWidgetContract.WidgetController view;
    /**
     * The shared DTasksDataSourceImpl singleton, so every presenter reads the same manager state.
     */
    public final DTasksDataSource dataSource;
    public List<DTask> tasks;

    public DTasksPresenter(MultitaskWidgetContract.WidgetController view) {
        this.view = view;
        dataSource = DTasksDataSourceImpl.getInstance();
    }

    @Override
    public void onHide() {
        this.view = null;
    }

    @Override
    public boolean canShow(Activity context, DTask task) {
        // Returns the data source's openTask result, which removes the card's entry from the
        // manager.
        if (dataSource != null) {
           return dataSource.openTask(context, task);
        }
        return false;
    }

    @Override
    public void onRemove() {

        // Replaces the stored list with a fresh copy; a null result becomes an empty list, which
        // the view treats as nothing to show.
        dataSource.loadTasks(new DTasksDataSource.TasksCallback() {
            @Override
            public void onTasksLoaded(List<DTask> tasks) {
                DTasksPresenter.this.tasks = new ArrayList<>();
                if (tasks != null) {
                    DTasksPresenter.this.tasks.addAll(tasks);
                }
                // Null once onHide ran, for example after the widget left the window.
                if (view == null) {
                    return;
                }
                view.setTasks(DTasksPresenter.this.tasks);
            }
        });
    }
}
