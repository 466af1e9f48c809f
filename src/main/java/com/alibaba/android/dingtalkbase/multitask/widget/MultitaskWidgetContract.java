/*
 * Declares the callbacks between a multitask widget and its owner: TaskActionListener receives
 * hide and remove events and is asked, per Activity and DTask, whether to show, while
 * WidgetController takes the task list, the state flags and the show and refresh requests.
 */
package com.alibaba.android.dingtalkbase.multitask.widget;

import android.app.Activity;

import java.util.List;

import javax.annotation.Nullable;

public interface MultitaskWidgetContract {

    interface TaskActionListener {
        void onHide();

        /**
         * 显示小窗口
         * @return true 允许显示；false 不允许显示
         */
        boolean canShow(Activity activity, DTask task);

        void onRemove();
    }

    interface  WidgetController {
        void setCollapsed(boolean isCollapsed);
        void show();
        void setTasks(@Nullable List<DTask> dTasks);
        void setExpanded(boolean isResumed);
        void setMinimized(boolean isEnterMinimized);
        void setDragging(boolean dragging);
        void refresh();

        /**
         * 设置是否真实显示widget
         * @param realVisibility true 显示，false 不显示
         */
        void setRealVisibility(boolean realVisibility);
    }

}
