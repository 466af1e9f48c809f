/*
 * Records timing for one launch run. onStart stamps the start and lists the pending task names.
 * recordTaskStart, recordTaskEnd and recordTaskCost fill per-task TaskSummary records, and onEnd
 * computes the total cost and the tasks that never got a record. The task_cost_statistic switch,
 * read on every call, decides whether those records are read from the map (on) or from the list
 * (off). merge folds several summaries into a new one.
 */
package com.alibaba.dingtalk.startup;

import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LaunchTask;

public class LaunchSummary {

    public final String name;

    /**
     * Times come from SystemClock.elapsedRealtime in milliseconds, so only differences between
     * them carry meaning.
     */
    public long startTime;
    public long endTime;
    public long costTime;
    // 并行过程中会加入数据(线程安全)
    public final List<TaskSummary> taskSummaries = new CopyOnWriteArrayList<TaskSummary>();
    /**
     * recordTaskStart always fills this map in either mode, so the lookups by name in
     * recordTaskEnd and recordTaskCost work whatever the switch says. A repeated name replaces the
     * earlier record.
     */
    public final Map<String, TaskSummary> taskSummaryMap = new ConcurrentHashMap<>();
    public final List<String> pendingTasks = new CopyOnWriteArrayList<>();
    /**
     * Stays true until onStart sees at least one task name; onEnd then recomputes it.
     */
    public boolean finished = true;
    /**
     * Set only when onEnd finds unfinished tasks, as names each prefixed by a dash, for example
     * -b-c.
     */
    public String pendingTaskNames = "";

    public LaunchSummary(String name) {
        this.name = name;
    }

    public static LaunchSummary merge(String name, @NonNull LaunchSummary... summaries) {
        final LaunchSummary mergedSummary = new LaunchSummary(name);
        // An empty argument list gives a blank summary with zero times and finished true.
        if (summaries.length <= 0) {
            return mergedSummary;
        }
        long costTime = 0;
        // Sentinels for the min and max below. If every entry is null, they stay as Long.MAX_VALUE
        // and -Long.MAX_VALUE.
        long startTime = Long.MAX_VALUE, endTime = -Long.MAX_VALUE;
        boolean finished = true;
        final StringBuilder pendingNames = new StringBuilder();
        for (LaunchSummary summary : summaries) {
            if (summary == null) {
                continue;
            }
            // Costs are summed rather than taken from the span. Inputs (start 100, end 300, cost
            // 200) and (start 150, end 400, cost 250) merge to start 100, end 400 and cost 450.
            costTime += summary.costTime;
            startTime = Math.min(summary.startTime, startTime);
            endTime = Math.max(summary.endTime, endTime);
            if (GrayUtils.isTaskCostStatisticEnabled()) {
                // Later summaries overwrite earlier map entries that share a task name.
                mergedSummary.taskSummaryMap.putAll(summary.taskSummaryMap);
            } else {
                mergedSummary.taskSummaries.addAll(summary.getTaskSummaries());
            }
            if (!summary.isFinished()) {
                finished = false;
                // Pending strings are concatenated as they are, so -a and -b become -a-b.
                pendingNames.append(summary.getPendingNames());
            }
        }
        mergedSummary.costTime = costTime;
        mergedSummary.startTime = startTime;
        mergedSummary.endTime = endTime;
        mergedSummary.finished = finished;
        mergedSummary.pendingTaskNames = pendingNames.toString();
        return mergedSummary;
    }

    public void onStart(@Nullable List<LaunchTask> tasks) {
        // The start is stamped even when tasks is null.
        this.startTime = SystemClock.elapsedRealtime();
        if (tasks == null) {
            return;
        }
        for (LaunchTask task : tasks) {
            if (task == null) {
                continue;
            }
            pendingTasks.add(task.getName());
        }
        if (!pendingTasks.isEmpty()) {
            finished = false;
        }
    }

    public void onEnd() {
        this.endTime = SystemClock.elapsedRealtime();
        this.costTime = endTime - startTime;
        List<String> finished = new ArrayList<>();
        // A task counts as finished once recordTaskStart ran for it, whether or not a cost was
        // recorded.
        if (GrayUtils.isTaskCostStatisticEnabled()) {
            for (TaskSummary summary : this.taskSummaryMap.values()) {
                if (summary != null) {
                    finished.add(summary.name);
                }
            }
        } else {
            for (TaskSummary summary : this.taskSummaries) {
                if (summary != null) {
                    finished.add(summary.name);
                }
            }
        }
        // Example: pending [a, b, c] with records for a and c leaves [b], so finished is false and
        // pendingTaskNames becomes -b.
        this.pendingTasks.removeAll(finished);
        this.finished = this.pendingTasks.isEmpty();
        if (!this.finished) {
            final StringBuilder builder = new StringBuilder();
            for (String name : this.pendingTasks) {
                builder.append("-").append(name);
            }
            this.pendingTaskNames = builder.toString();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public long getCostTime() {
        return costTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPendingNames() {
        return pendingTaskNames;
    }

    public String getName() {
        return name;
    }
    @NonNull
    public List<TaskSummary> getTaskSummaries() {
        if (GrayUtils.isTaskCostStatisticEnabled()) {
            // Returns a fresh copy of the map values, while the other branch returns the live
            // list.
            return new ArrayList<TaskSummary>(taskSummaryMap.values());
        } else {
            return taskSummaries;
        }
    }

    public @NonNull
    Map<String, Long> getTaskCosts() {
        // Tasks never given a cost map to 0. In list mode, a later record with the same name
        // overwrites the earlier one.
        final Map<String, Long> taskCosts = new HashMap<>();
        if (GrayUtils.isTaskCostStatisticEnabled()) {
            for (TaskSummary summary : this.taskSummaryMap.values()) {
                if (summary != null) {
                    taskCosts.put(summary.name, summary.cost);
                }
            }
        } else {
            for (TaskSummary summary : this.taskSummaries) {
                if (summary != null) {
                    taskCosts.put(summary.name, summary.cost);
                }
            }
        }
        return taskCosts;
    }

    public boolean isFinished() {
        return finished;
    }

    public void recordTaskStart(LaunchTask task, String launchName) {
        if (task != null) {
            final Thread thread = Thread.currentThread();
            final TaskSummary summary = new TaskSummary();
            summary.name = task.getName();
            summary.startTime = SystemClock.elapsedRealtime();
            summary.mainThread = task.isMainThread();
            summary.launchName = launchName;
            summary.threadName = thread.getName();
            summary.threadPriority = thread.getPriority();
            taskSummaryMap.put(task.getName(), summary);
            if (!GrayUtils.isTaskCostStatisticEnabled()) {
                // The list gets records only while the switch is off. If the switch turns on
                // before onEnd, the map is read instead.
                taskSummaries.add(summary);
            }
        }
    }

    public void recordTaskEnd(String taskName) {
        final TaskSummary summary = taskSummaryMap.get(taskName);
        if (summary == null) {
            return;
        }
        // Cost is the time elapsed since recordTaskStart; an unknown name is ignored.
        summary.cost = SystemClock.elapsedRealtime() - summary.startTime;
    }

    public void recordTaskCost(String taskName, long cost) {
        final TaskSummary summary = taskSummaryMap.get(taskName);
        if (summary == null) {
            return;
        }
        // Overwrites any cost with the value measured by the caller.
        summary.cost = cost;
    }

    /**
     * Mutable per-task record. A task's cost stays 0 until recordTaskEnd or recordTaskCost sets
     * it.
     */
    public static class TaskSummary {
        // 任务名称
        public String name;
        // 任务的启动的时间点
        public long startTime;
        // 任务的执行时长
        public long cost;
        // 是否为主线程的任务
        public boolean mainThread;
        // 任务所在的进程名称
        public String launchName;
        // 任务执行的线程名称
        public String threadName;
        // 任务执行的线程优先级
        public int threadPriority;
    }
}
