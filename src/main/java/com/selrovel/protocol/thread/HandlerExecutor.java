/*
 * Runs tasks on an Android HandlerThread by posting them to a Handler that is built once the
 * thread's looper is ready. Until onLooperPrepared creates that handler, execute and schedule park
 * tasks in pendingTasks under the object lock, and the looper callback replays them. During
 * startup, every access to handler, pendingTasks and quitRequested therefore goes through
 * synchronized(this). Delayed tasks are wrapped in DelayedTask, kept in a priority queue ordered
 * by wall-clock due time, and posted with the original task as message token, so remove and
 * flushDelayedTasks can cancel them by that token. execute and schedule restart the thread if it
 * is not alive.
 */
package com.selrovel.protocol.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.selrovel.protocol.android.log.TraceLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public class HandlerExecutor extends IOExecutor {
    public Handler handler;
    /**
     * Tasks queued while handler is still null; onLooperPrepared posts them and then clears the
     * list.
     */
    public List<Runnable> pendingTasks;
    public HandlerThread thread;
    public String threadName;
    /**
     * Set when shutdown comes before the looper is ready, so onLooperPrepared quits instead of
     * creating a handler.
     */
    public boolean quitRequested = false;
    /**
     * Delayed tasks not yet run, ordered by due time and created lazily by schedule;
     * flushDelayedTasks walks it to re-post them against the current clock.
     */
    public PriorityBlockingQueue<DelayedTask> delayedTasks;

    public HandlerExecutor() {
        this("ioWorker");
    }

    public HandlerExecutor(String name) {
        this.threadName = name;
        startThread(name);
    }

    @Override
    public void remove(Runnable task) {
        // The whole body depends on delayedTasks existing, so nothing is removed when schedule was
        // never called.
        if (delayedTasks != null) {
            try {
                for (DelayedTask t : delayedTasks) {
                    // Matches by identity; each wrapper of a task scheduled several times is
                    // dropped.
                    if (t.task == task) {
                        delayedTasks.remove(t);
                        if (handler == null && pendingTasks != null) {
                            synchronized (this) {
                                pendingTasks.remove(t);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (handler != null) {
                // schedule used the original task as the postAtTime token, so this drops every
                // scheduled post carrying it.
                handler.removeCallbacksAndMessages(task);
            } else {
                synchronized (this) {    // otherwise handler is still being initialized
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(task);
                    } else if (pendingTasks == null) {
                        pendingTasks = new ArrayList<Runnable>();
                    }
                    pendingTasks.remove(task);
                }
            }
        }
    }

    @Override
    public void shutdown() {
        synchronized (this) {
            if (handler != null) {
                // Quitting the looper discards the messages still queued, delayed ones included.
                handler.getLooper().quit();
            } else {
                quitRequested = true;
            }
        }
    }

    @Override
    public void execute(Runnable task) {
        // Starts a new worker thread if the current one was never started or is no longer alive.
        startThread(threadName);

        // The unlocked read comes first, and the recheck under the lock closes the race with
        // onLooperPrepared, which sets handler and drains pendingTasks while holding the same
        // lock.
        if (handler != null) {        // normal path
            handler.post(task);
        } else {                    // handler may not be created yet
            synchronized (this) {
                if (handler != null) {
                    handler.post(task);
                } else {                // queue until the looper is prepared
                    if (pendingTasks == null) {
                        pendingTasks = new ArrayList<Runnable>();
                    }
                    pendingTasks.add(task);
                }
            }
        }
    }

    @Override
    public void schedule(Runnable task, long delay) {
        startThread(threadName);
        if (delayedTasks == null) {
            synchronized (this) {
                if (delayedTasks == null) {
                    Comparator<DelayedTask> comparator = new Comparator<DelayedTask>() {
                        public int compare(DelayedTask c1, DelayedTask c2) {
                            // Earliest wall-clock due time comes first.
                            return (int) (c1.runAt - c2.runAt);
                        }
                    };
                    delayedTasks = new PriorityBlockingQueue<DelayedTask>(10, comparator);
                }
            }
        }
        // The class name is used for the log line in flushDelayedTasks.
        DelayedTask delayedTask = new DelayedTask(task, delay, task.getClass().getName());
        delayedTasks.add(delayedTask);
        if (handler != null) {
            // The post is timed in uptime, which is the Handler's clock, while runAt keeps
            // wall-clock time for the queue.
            handler.postAtTime(delayedTask, task, SystemClock.uptimeMillis() + delay);
        } else {                    // handler may not be created yet
            synchronized (this) {
                if (handler != null) {
                    handler.postAtTime(delayedTask, task, SystemClock.uptimeMillis() + delay);
                } else {
                    if (pendingTasks == null) {
                        pendingTasks = new ArrayList<Runnable>();
                    }
                    // The wrapper, not the raw task, is queued so onLooperPrepared can recompute
                    // its remaining delay from runAt.
                    pendingTasks.add(delayedTask);
                }
            }
        }
    }

    @Override
    public void shutdownAll() {
        shutdown();
    }

    /**
     * Synchronized so concurrent callers create at most one new thread; a live thread is reused.
     */
    public final synchronized void startThread(String name) {
        if (thread != null && thread.isAlive()) {
            return;
        }
        try {
            if (thread != null) {
                // Asks the old thread's looper to finish; any failure is ignored because a new
                // thread replaces it.
                thread.quitSafely();
            }
        } catch (Throwable ignore) {

        }
        // Cleared so callers queue into pendingTasks until the new looper's handler exists.
        handler = null;
        thread = new HandlerThread(name) {
            @Override
            public void onLooperPrepared() {
                super.onLooperPrepared();
                synchronized (HandlerExecutor.this) {
                    if (!quitRequested) {
                        handler = new Handler(getLooper());
                    } else {
                        getLooper().quit();
                        return;
                    }

                    if (pendingTasks != null) {
                        for (Runnable task : pendingTasks) {
                            if (task instanceof DelayedTask) {
                                // The remaining delay is runAt minus the current wall-clock time,
                                // added to uptime. A task due 5000 ms from now posts at uptime +
                                // 5000, and an overdue task gets a past time and runs at once.
                                handler.postAtTime(task, ((DelayedTask) task).task,
                                        SystemClock.uptimeMillis() + ((DelayedTask) task).runAt - System.currentTimeMillis());
                            } else {
                                handler.post(task);
                            }
                        }
                        pendingTasks.clear();
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Re-posts delayed tasks after the wall clock may have shifted. Overdue entries at the head of
     * the queue are polled and posted to run now, then each remaining entry is re-posted at uptime
     * plus its remaining wall-clock delay. Returns early when nothing was scheduled or the handler
     * is not ready.
     */
    public void flushDelayedTasks() {
        while (true) {
            if (delayedTasks == null || handler == null) {
                return;
            }
            DelayedTask task = delayedTasks.peek();
            if (task == null) {
                return;
            }
            if (task.runAt > System.currentTimeMillis()) {
                break;
            }

            // run immediately
            TraceLogger.infoFormatted("(%s) task has correct to run (%d) now (%d)", task.getTaskName(), task.runAt, System.currentTimeMillis());
            // Polling takes the head off the queue, and the cancel-then-post leaves a single
            // immediate post for that token.
            delayedTasks.poll();
            handler.removeCallbacksAndMessages(task.task);
            handler.postAtTime(task, task.task, SystemClock.uptimeMillis());
        }

        // we need correct every delayed task
        DelayedTask[] array = new DelayedTask[delayedTasks.size()];
        array = delayedTasks.toArray(array);

        for (DelayedTask t : array) {
            if (t != null) {
                handler.removeCallbacksAndMessages(t.task);
                handler.postAtTime(t, t.task, SystemClock.uptimeMillis() + t.runAt - System.currentTimeMillis());
            }
        }
    }

    public class DelayedTask implements Runnable {
        public long runAt;
        public Runnable task;
        public String taskName;
        /**
         * Keeps the task from running twice when one wrapper is posted more than once.
         */
        public boolean ran = false;

        public DelayedTask(Runnable task, long delay, String taskName) {
            this.runAt = System.currentTimeMillis() + delay;
            this.task = task;
            this.taskName = taskName;
        }

        public String getTaskName() {
            return taskName;
        }

        @Override
        public void run() {
            try {
                delayedTasks.remove(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!ran) {
                ran = true;
                if (task != null) {
                    task.run();
                }
            }
        }
    }
}
