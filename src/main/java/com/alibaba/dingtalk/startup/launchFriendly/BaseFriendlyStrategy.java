/*
 * Holds tasks until a launch milestone. submit runs a task inline once launched is set, and
 * otherwise queues it. runPendingTasks sets the flag, runs the queue in order under lock, clears
 * it and unregisters from EventBus2.
 */
package com.alibaba.dingtalk.startup.launchFriendly;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.dingtalk.startup.lifecycle.v2.LaunchStatusListenerV2Adapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.EventBus2;
import unnamed.NamedRunnable;

public abstract class BaseFriendlyStrategy extends LaunchStatusListenerV2Adapter {

    /**
     * Nothing here resets it, so after launch every submit runs inline.
     */
    public volatile boolean launched;
    public final List<NamedRunnable> pendingTasks = new ArrayList<>();
    public final Object lock = new Object();


    public BaseFriendlyStrategy() {
        EventBus2.getInstance().register(this);
    }

    public void removeTask(@NonNull NamedRunnable runnable) {
        synchronized (lock) {
            Iterator<NamedRunnable> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                NamedRunnable task = iterator.next();
                if (task == null) {
                    continue;
                }

                // Identity match: every occurrence of this instance is removed, while equal copies
                // stay.
                if (task == runnable) {
                    iterator.remove();
                }
            }
        }
    }

    public void removeTasksByGroup(String groupName) {
        synchronized (lock) {
            Iterator<NamedRunnable> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                NamedRunnable task = iterator.next();
                if (task == null) {
                    continue;
                }

                // TextUtils.equals counts two nulls as equal, so a null groupName also removes
                // tasks whose group is null.
                if (TextUtils.equals(task.groupName(), groupName)) {
                    iterator.remove();
                }
            }
        }
    }

    public void runPendingTasks() {
        synchronized (lock) {
            // Set first, so a task that calls submit runs inline rather than growing the list
            // mid-iteration.
            launched = true;

            for (NamedRunnable task : pendingTasks) {
                if (task == null) {
                    continue;
                }

                task.run();
            }

            pendingTasks.clear();
        }

        EventBus2.getInstance().unregister(this);
    }

    /**
     * 已启动则直接执行，否则加入待执行队列
     */
    public void submit(@NonNull NamedRunnable runnable) {
        if (launched) {
            runnable.run();
            return;
        }

        synchronized (lock) {
            // Re-checked under the lock because the list may have been drained since the unlocked
            // read, and adding now would leave the task unrun.
            if (launched) {
                runnable.run();
            } else {
                pendingTasks.add(runnable);
            }
        }
    }

}
