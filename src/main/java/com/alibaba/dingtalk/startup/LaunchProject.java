/*
 * Holds the registered launch tasks twice, in a name-keyed map and an insertion-ordered list, and
 * runs them through an executor from LaunchConfig's factory. launch wraps the caller's
 * TrackingSink in a tracker that first writes timing into this project's summary and then forwards
 * each event to the sink when it is not null. Only the onError path ends the summary and reports
 * it. When there are no tasks, that path is taken right away, so a summary is reported even for an
 * empty run.
 */
package com.alibaba.dingtalk.startup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LaunchTask;
import unnamed.ProcessUtils2;
import unnamed.TaskExecutor;
import unnamed.TrackingSink;

/**
 * App启动Flow的定义类
 */
public class LaunchProject{

    public static final String PROJECT_NAME = "dingtalk_launch_project";
    /**
     * Task的名字 --> {@code LaunchTask}，该结构中存储所有的Flow中的所有的Task的映射
     * */
    public final Map<String, LaunchTask> tasks = new HashMap<>();

    /**
     * Task在集合中的添加先后顺序
     */
    public final List<LaunchTask> taskList = new ArrayList<>();

    /**
     * 启动耗时统计凭证
     */
    public final LaunchSummary summary = new LaunchSummary(PROJECT_NAME);

    public static LaunchSummary getSummary(LaunchProject project) {
        return project.summary;
    }

    public void launch(@NonNull LaunchContext context, TrackingSink sink){
        // Stamped onto every task record so summaries show which process ran the task.
        final String processName = ProcessUtils2.getProcessType(context.getContext()).getName();
        final List<LaunchTask> tasks = getTaskList();
        final TrackingSink tracker = new TrackingSink() {

            @Override
            public void onStart(String projectName) {
                summary.onStart(tasks);
                if(sink != null) {
                    sink.onStart(projectName);
                }
            }

            @Override
            public void onStop(String projectName) {
                // The string is used as a task name. getTask resolves it, and an unknown name
                // yields null, which recordTaskStart ignores.
                final LaunchTask task = getTask(projectName);
                summary.recordTaskStart(task, processName);
                if(sink != null) {
                    sink.onStop(projectName);
                }
            }

            @Override
            public void onError(String error) {
                // onEnd computes the cost and the pending task names before the summary is handed
                // to the reporter.
                summary.onEnd();
                reportSummary(summary);
                if(sink != null) {
                    sink.onError(error);
                }
            }

            @Override
            public void onProgress(String name, long cost) {
                // Only updates a record that onStop already created; a cost for an unrecorded name
                // is dropped.
                summary.recordTaskCost(name, cost);
                if(sink != null) {
                    sink.onProgress(name, cost);
                }
            }
        };
        // The executor is built before the empty check, so the factory is called even when there
        // are no tasks.
        final TaskExecutor executor = LaunchConfig.getTaskExecutorFactory().createTask(this, context, tasks);
        // With no tasks, onStart leaves finished true, so the reported summary shows a completed
        // run with cost near zero. PROJECT_NAME is passed as the error string.
        if(tasks.isEmpty()){
            tracker.onStart(PROJECT_NAME);
            tracker.onError(PROJECT_NAME);
            return;
        }
        executor.start(tracker);
    }

    /**
     * 返回当前Project结构中的所有的Task
     * */
    public final List<LaunchTask> getTaskList() {
        // Returns the live list, not a copy, so changes made through it affect what launch runs.
        return taskList;
    }

    public LaunchTask getTask(String taskName) {
        return this.tasks.get(taskName);
    }

    /**
     * 是否UI主线程阻塞执行
     * */
    public boolean isMainThreadOnly() {
        return false;
    }

    /**
     * 是否延迟执行
     * */
    public boolean isDelayed() {
        return false;
    }

    /**
     * Project的名字
     * */
    public String getProjectName() {
        return PROJECT_NAME;
    }

    /**
     * 添加一个“扁平化”的Task结构
     * */
    public void addTask(LaunchTask task){
        // A null task or a null name is dropped without any error.
        if(task == null || task.getName() == null){
            return;
        }
        // The duplicate check runs outside the lock. The put and the add inside the lock keep the
        // map and the list in step.
        if(this.tasks.get(task.getName()) != null){
            return;
        }
        synchronized (tasks){
            this.tasks.put(task.getName(), task);
            this.taskList.add(task);
        }
    }

    public void addTaskByClass(String name, Class<? extends LaunchTask> taskClass) {
        if(name == null || taskClass == null){
            return;
        }
        if(this.tasks.get(name) != null){
            return;
        }
        synchronized (tasks){
            try {
                // Needs an accessible no-argument constructor. Any failure is rethrown as
                // IllegalArgumentException with the cause's message. The map key is the given
                // name, while LaunchSummary records use task.getName().
                final LaunchTask task = taskClass.newInstance();
                this.tasks.put(name, task);
                this.taskList.add(task);
            } catch (Exception e) {
                throw new IllegalArgumentException("task[" + name +"] new instance error" + e.getMessage());
            }
        }
    }

    public void reportSummary(LaunchSummary summary) {
        LaunchConfig.getSummaryReporter().report(summary);
    }
}
