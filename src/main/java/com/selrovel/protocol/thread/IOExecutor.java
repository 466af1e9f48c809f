/*
 * Defines the task-running contract shared by the thread-based and Handler-based executors.
 * Subclasses supply immediate and delayed submission, removal and shutdown, and this class builds
 * one-shot, repeating and run-then-stop submission on top of them. Task2 carries a name, a start
 * delay, a repeat interval and a cancel flag, which runTask and the repeating loop check. Two
 * factories choose which subclass to create.
 */
package com.selrovel.protocol.thread;

import android.annotation.TargetApi;
import android.os.Handler;

import com.selrovel.protocol.android.log.TraceLogger;

import java.util.ArrayList;
import java.util.List;

@TargetApi(8)
public abstract class IOExecutor {
    /**
     * Handlers whose loopers quit2 quits before it shuts the executor down.
     */
    public List<Handler> loopers = new ArrayList<>();
    public volatile boolean stopped;

    public IOExecutor() {
    }

    /**
     * Skips cancelled tasks and logs an Exception instead of propagating it, so one failing run
     * does not end a repeat loop.
     */
    public final void runTask(Task2 task) {
        if (task.isCancelled())
            return;
        try {
            task.run();
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("" + task.name + " error", e);
        }
    }

    public abstract void shutdown();

    public abstract void execute(Runnable task);

    public abstract void schedule(Runnable task, long delay);


    public boolean isShutdown() {
        return stopped;
    }


    /**
     * With a positive interval, the same wrapper is re-scheduled after each run, reading
     * task.interval each time so a changed interval takes effect from the next run. With zero or
     * less, it re-executes immediately in a loop until cancel is called. The first run waits one
     * interval, not task.delay.
     */
    public void scheduleRepeating(final Task2 task) {

        long interval = task.interval;
        if (interval > 0) {
            schedule(new Runnable() {
                public void run() {
                    runTask(task);
                    if (task.isCancelled())
                        return;
                    schedule(this, task.interval);
                }
            }, interval);
        } else {
            execute(new Runnable() {
                public void run() {
                    runTask(task);
                    if (task.isCancelled())
                        return;
                    execute(this);
                }
            });
        }
    }

    public void submitTask(final Task2 task) {
        long delay = task.getDelay();
        if (delay > 0) {
            // The Task2 itself is submitted, so the cancel flag and runTask's catch do not apply
            // on this path.
            schedule(task, delay);
        } else {
            execute(task);
        }
    }

    public void submitAndStop(final Task2 task) {

        Runnable r = new Runnable() {
            public void run() {
                try {
                    task.run();
                    // Shutdown follows only a normal return; any Throwable from the task is
                    // swallowed and leaves the executor running.
                    shutdown();
                } catch (Throwable ignore) {
                }
            }
        };
        long delay = task.getDelay();
        if (delay > 0) {
            schedule(r, delay);
        } else {
            execute(r);
        }

    }

    public abstract void remove(Runnable task);

    public void quit2() {
        // Set first so isShutdown reports true in subclasses that do not override it.
        stopped = true;
        for (Handler looper : loopers) {
            looper.getLooper().quit();
        }
        shutdownAll();
    }

    public abstract void shutdownAll();

    public static abstract class Task2 implements Runnable {
        public String name;
        public long delay;
        public long interval;
        public boolean cancelled = false;


        public Task2(String name) {
            this.name = name;
        }

        public Task2(String name, long delay) {
            // Uses the delay as the interval too, so Task2(name, 500) starts after 500 ms and,
            // when scheduled repeating, repeats every 500 ms.
            this(name, delay, delay);
        }

        public Task2(String name, long delay, long stop) {
            this.name = name;
            this.delay = delay;
            this.interval = stop;

        }

        public long getDelay() {
            return delay;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public String toString() {
            return "Task{" +
                    "name='" + name + '\'' +
                    ", delay=" + delay +
                    ", stop=" + cancelled +
                    '}';
        }
    }

    public static IOExecutor createDefault() {
        return new DefaultExecutor();
    }

    public static IOExecutor createHandlerBased(String name) {
        return new HandlerExecutor(name);
    }

}
