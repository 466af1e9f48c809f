/*
 * Holds main-thread Runnables back until the app reports that launch has finished. Callers post
 * through the singleton. Before onLaunchFinish runs, tasks are stored as PendingTask entries
 * stamped with SystemClock.elapsedRealtime; after it, they go straight to a main-looper Handler.
 * onLaunchFinish takes the same lock the post methods use, flips the flag, posts each stored task
 * with what is left of its delay, empties the list and unregisters from EventBus2.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.dingtalk.startup.lifecycle.v2.LaunchStatusListenerV2Adapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchDelayedTaskRunner extends LaunchStatusListenerV2Adapter {

    /**
     * volatile so the unlocked first check in getInstance never sees a half-built instance.
     */
    public static volatile LaunchDelayedTaskRunner INSTANCE;
    public final List<LaunchDelayedTaskRunner.PendingTask> pendingTasks = new ArrayList();
    /**
     * Read without the lock as a fast path but set only under the lock, so the re-check inside the
     * lock decides whether a task is stored or posted.
     */
    public final AtomicBoolean launchFinished = new AtomicBoolean(false);

    public final Object lock = new Object();
    public final Handler mainHandler;

    public LaunchDelayedTaskRunner() {
        // Bound to the main looper, so every task runs on the main thread whichever thread posted
        // it.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static LaunchDelayedTaskRunner getInstance() {
        if (INSTANCE == null) {
            synchronized (LaunchDelayedTaskRunner.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LaunchDelayedTaskRunner();
                }
            }
        }

        return INSTANCE;
    }

    public void unregisterLaunchListener() {
        // Registers this runner with EventBus2; onLaunchFinish unregisters it again.
        EventBus2.getInstance().register(this);
    }

    public void postToMain(Runnable task) {
        this.mainHandler.post(task);
    }

    public void postToMainDelayed(Runnable task, long delayMillis) {
        this.mainHandler.postDelayed(task, delayMillis);
    }

    public void postWhenLaunchedDelayed(Runnable task, long delayMs) {
        if (this.launchFinished.get()) {
            this.mainHandler.postDelayed(task, delayMs);
        } else {
            LaunchDelayedTaskRunner.PendingTask pendingTask;
            synchronized (this.lock) {
                if (!this.launchFinished.get()) {
                    // The delay counts from enqueue time, not from launch. Posted at 1000 ms with
                    // a 3000 ms delay, a task is posted with 1500 ms left if launch ends at 2500
                    // ms, and runs at once if launch ends at 5000 ms.
                    pendingTask = new LaunchDelayedTaskRunner.PendingTask(task, SystemClock.elapsedRealtime(), delayMs);
                    this.pendingTasks.add(pendingTask);
                } else {
                    this.mainHandler.postDelayed(task, delayMs);
                }
            }
        }

    }

    public void postWhenLaunched(Runnable task) {
        if (this.launchFinished.get()) {
            this.mainHandler.post(task);
        } else {
            LaunchDelayedTaskRunner.PendingTask pendingTask;
            synchronized (this.lock) {
                if (!this.launchFinished.get()) {
                    pendingTask = new LaunchDelayedTaskRunner.PendingTask(task, SystemClock.elapsedRealtime(), 0L);
                    this.pendingTasks.add(pendingTask);
                } else {
                    this.mainHandler.post(task);
                }
            }
        }

    }

    @Override
    public void onLaunchFinish() {
        synchronized (this.lock) {
            // Set inside the lock so no post call can add to the list after the drain below.
            this.launchFinished.set(true);

            Iterator<LaunchDelayedTaskRunner.PendingTask> taskIterator = this.pendingTasks.iterator();
            while (taskIterator.hasNext()) {
                LaunchDelayedTaskRunner.PendingTask task = taskIterator.next();
                if (task != null && task.task != null) {
                    long remaining = task.remainingDelay();
                    if (remaining <= 0L) {
                        this.mainHandler.post(task.task);
                    } else {
                        this.mainHandler.postDelayed(task.task, remaining);
                    }
                }
            }
            this.pendingTasks.clear();

        }
        EventBus2.getInstance().unregister(this);
    }

    public static class PendingTask {
        public Runnable task;
        public long enqueueTime;
        public long delayMillis;

        public PendingTask(Runnable task, long enqueueTime, long delayMillis) {
            this.task = task;
            this.enqueueTime = enqueueTime;
            this.delayMillis = delayMillis;
        }

        public long remainingDelay() {
            long targetTime = this.enqueueTime + this.delayMillis;
            // The difference goes negative once the target time has passed, so it is clamped to 0.
            return Math.max(targetTime - SystemClock.elapsedRealtime(), 0L);
        }
    }
}
