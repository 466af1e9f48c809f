/*
 * Caps how many tasks run at once and starts the rest by priority. startNextTask moves a task from
 * waitingTasks, or after a retry request from retainedTasks, into runningTasks. Listener callbacks
 * or a cancel take it out again, and each removal starts another task. The public methods post
 * their work to the executor, where the plain waitingTasks and retainedTasks lists are changed.
 * Only runningTasks is a synchronized list, and findRunningTask reads it from the caller's thread
 * under its lock.
 */
package owt.conference.subscribe;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

import owt.base.utils.CollectionUtils;
import owt.base.utils.Filter;

import android.annotation.NonNull;

public class TaskScheduler {
    public List<Task> runningTasks;
    public List<Task> waitingTasks;
    public List<Task> retainedTasks;
    /**
     * maxRunning limits runningTasks, and maxRetained limits retainedTasks, which drops its oldest
     * entries first.
     */
    public int maxRunning;
    public int maxRetained;
    public Executor executor;

    public TaskScheduler(@NonNull Executor executor, int maxRunning, int maxRetained) {
        this.runningTasks = Collections.synchronizedList(new LinkedList<>());
        this.waitingTasks = new LinkedList<>();
        this.retainedTasks = new LinkedList<>();
        this.executor = executor;
        this.maxRunning = maxRunning;
        this.maxRetained = maxRetained;
    }

    public void enqueue(Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                waitingTasks.add(task);
                // The start time is taken when the task is queued, not when it begins running.
                task.recordStartTime();
                startNextTask();
            }
        });
    }

    public void cancelWaitingTasks(final Filter<Task> filter) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cancelMatchingTasks(waitingTasks, filter);
                cancelMatchingTasks(retainedTasks, filter);
            }
        });
    }

    /**
     * Also drops matching retained tasks but leaves waiting ones, the reverse of
     * cancelWaitingTasks.
     */
    public void cancelRunningTasks(final Filter<Task> filter) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cancelMatchingTasks(retainedTasks, filter);
                cancelMatchingTasks(runningTasks, filter);
            }
        });
    }

    public final void cancelMatchingTasks(List<Task> list, Filter<Task> filter) {
        if (list == null || filter == null) {
            return;
        }
        int removedRunningTasks = 0;
        // Walking the synchronized runningTasks by hand needs its monitor held, so this block is
        // applied to every list passed in.
        synchronized (list) {
            Iterator<Task> it = list.iterator();
            while (it.hasNext()) {
                Task task = it.next();
                if (filter.filter(task)) {
                    task.cancel();
                    it.remove();
                    // Only removals from runningTasks free a slot, so only they call
                    // startNextTask, after the lock is released.
                    if (list == runningTasks) {
                        removedRunningTasks++;
                    }
                }
            }
        }
        if (removedRunningTasks > 0) {
            startNextTask();
        }
    }

    /**
     * Cancels and clears all three lists on the executor, and starts no task because every list is
     * then empty.
     */
    public void cancelAll() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (runningTasks) {
                    for (Task task : runningTasks) {
                        task.cancel();
                    }
                    runningTasks.clear();
                }

                for (Task task : waitingTasks) {
                    task.cancel();
                }
                waitingTasks.clear();

                for (Task task : retainedTasks) {
                    task.cancel();
                }
                retainedTasks.clear();
            }
        });
    }

    public Task findRunningTask(Filter<Task> filter) {
        synchronized (runningTasks) {
            return CollectionUtils.filter(runningTasks, filter);
        }
    }

    /**
     * Fills at most one slot per call. With maxRunning 2 and one task running, one task is polled;
     * further slots fill only on later enqueue calls or finished tasks.
     */
    public final void startNextTask() {
        if (runningTasks.size() >= maxRunning) {
            return;
        }
        Task task = pollNextTask();
        if (task == null) {
            return;
        }

        runningTasks.add(task);
        // The listener is set before start, so a task that reports from inside doStart still finds
        // it, and its report is queued on the executor.
        task.setListener(new SchedulerListener(this, task));
        task.start();
    }

    // retained tasks has a lower priority than waiting tasks
    public final Task pollNextTask() {
        Task task = pollHighestPriority(waitingTasks);
        if (task != null) {
            return task;
        }
        return pollHighestPriority(retainedTasks);
    }

    /**
     * Ties keep the earlier task, so priorities [0, 2, 2] take the second entry. A negative
     * maximum returns null and the list is left unchanged.
     */
    public final Task pollHighestPriority(List<Task> list) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        int p = Integer.MIN_VALUE;
        Task maxPriorityTask = null;
        for (Task t : list) {
            int tp = t.getPriority();
            if (tp > p) {
                p = tp;
                maxPriorityTask = t;
            }
        }
        if (p < 0 || maxPriorityTask == null) {
            return null;
        }
        list.remove(maxPriorityTask);
        return maxPriorityTask;
    }

    public final void retainTask(Task task) {
        // Evicts from the head, oldest first, without cancelling. With maxRetained 0 the list is
        // emptied and the new task is still added, leaving one entry.
        while (!retainedTasks.isEmpty() && retainedTasks.size() >= maxRetained) {
            retainedTasks.remove(0);
        }
        retainedTasks.add(task);
    }
}
