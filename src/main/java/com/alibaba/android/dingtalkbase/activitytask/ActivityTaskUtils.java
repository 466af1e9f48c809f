/*
 * Brings one of the app's tasks to the front by its task id. findAppTaskById walks the app's own
 * AppTask list and returns the first task whose info id matches, or null. moveTaskToFront and
 * moveTaskToFrontStartActivity build on it and return whether they acted, logging rather than
 * rethrowing any Throwable. moveTaskToFrontFor4x uses the running-task list instead and picks a
 * task by package, not by id.
 */
package com.alibaba.android.dingtalkbase.activitytask;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.List;

import unnamed.ListUtils3;
import unnamed.ServiceLocator3;
import unnamed.TraceLog2;
import androidx.annotation.RequiresApi;

public class ActivityTaskUtils {
    public static final String TAG = "ActivityTaskUtils";

    public ActivityTaskUtils() {
    }

    /**
     * Needs API 21, where getAppTasks and AppTask first exist. A negative id or a missing
     * ActivityManager gives null without a lookup.
     */
    @RequiresApi(
            api = 21
    )
    public static ActivityManager.AppTask findAppTaskById(int taskId) {
        if (taskId < 0) {
            return null;
        } else {
            ActivityManager activityManager = (ActivityManager) ServiceLocator3.getInstance().getApplication().getSystemService("activity");
            if (activityManager == null) {
                return null;
            } else {
                Iterator<ActivityManager.AppTask> iterator = activityManager.getAppTasks().iterator();

                ActivityManager.AppTask appTask;
                ActivityManager.RecentTaskInfo info;
                // The inner loop skips null tasks and returns null once the list runs out; the
                // outer loop skips tasks with null info or another id, so it exits only on a
                // match.
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return null;
                        }

                        appTask = iterator.next();
                    } while (appTask == null);

                    info = appTask.getTaskInfo();
                } while (info == null || info.id != taskId);

                return appTask;
            }
        }
    }

    /**
     * Returns false when no task matches or when the lookup or moveToFront throws.
     */
    public static boolean moveTaskToFront(int taskId) {
        TraceLog2.trace("ActivityTaskUtils", "moveTaskToFront taskId:" + taskId);
        try {
            ActivityManager.AppTask appTask = findAppTaskById(taskId);
            if (appTask != null) {
                TraceLog2.trace("ActivityTaskUtils", "moveTaskToFront");
                appTask.moveToFront();
                return true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            TraceLog2.trace("ActivityTaskUtils", "moveTaskToFront exception:" + throwable.getMessage());
        }

        return false;
    }

    public static boolean moveTaskToFrontStartActivity(Activity activity, int taskId, Class<?> activityClass) {
        TraceLog2.traceFormat("ActivityTaskUtils", "moveTaskToFront activity:", activity, ", taskId:", taskId, ", activityClass:", activityClass);
        // A null activity or class, or a negative id, is rejected before any lookup.
        if (activity != null && taskId >= 0 && activityClass != null) {
            try {
                ActivityManager.AppTask appTask = findAppTaskById(taskId);
                if (appTask != null) {
                    TraceLog2.trace("ActivityTaskUtils", "moveTaskToFront");
                    Intent intent = new Intent(activity, activityClass);
                    // SINGLE_TOP keeps a second copy from being created when the target activity
                    // is already on top of the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Starting the activity through the found AppTask places it in that task.
                    appTask.startActivity(activity, intent, null);
                    return true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                TraceLog2.trace("ActivityTaskUtils", "moveTaskToFront exception:" + throwable.getMessage());
            }

            return false;
        } else {
            TraceLog2.trace("ActivityTaskUtils", "moveTaskToFront params error");
            return false;
        }
    }

    /**
     * The id is checked only for sign; the task moved is the first running task whose top activity
     * belongs to this app's package, whatever its id.
     */
    public static boolean moveTaskToFrontFor4x(int taskId) {
        TraceLog2.traceFormat("ActivityTaskUtils", "moveTaskToFrontFor_4_X, taskId:", taskId);
        if (taskId < 0) {
            return false;
        } else {
            Context context = ServiceLocator3.getInstance().getApplication();
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager == null) {
                TraceLog2.trace("ActivityTaskUtils", "activityManager is null");
                return false;
            } else {
                // Integer.MAX_VALUE asks for every running task the system will report.
                List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                TraceLog2.trace("ActivityTaskUtils", "getRunningTasks:" + (ListUtils3.isEmpty(taskInfoList) ? "0" : Integer.valueOf(taskInfoList.size())));
                boolean moveResult = false;
                Iterator<ActivityManager.RunningTaskInfo> iterator = taskInfoList.iterator();

                while (iterator.hasNext()) {
                    ActivityManager.RunningTaskInfo info = iterator.next();
                    if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                        TraceLog2.trace("ActivityTaskUtils", "moveTaskToFront 4.x");
                        activityManager.moveTaskToFront(info.id, 1);
                        moveResult = true;
                        break;
                    }
                }

                return moveResult;
            }
        }
    }
}
