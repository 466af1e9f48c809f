/*
 * Single-use handle that submits one task to the runner from TaskRunnerFactory, carrying a group
 * name and priority set beforehand. Each start variant stores the task as mCallable, hands it to
 * runTask and marks the object started; a second start on the same object only triggers
 * warnReuseThread. Cancel and status queries go to the runner using the stored callable, and group
 * operations use the stored group name.
 */
package com.alibaba.doraemon.impl.threadpool;

import android.os.Handler;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.threadpool.BaseTaskRunner;
import com.alibaba.doraemon.threadpool.ProgressCallable;

import java.util.concurrent.Callable;

import unnamed.ExceptionHelper3;

public class ThreadImpl implements com.alibaba.doraemon.threadpool.Thread {
    private static final String TRACE = "Trace";
    private Callable<?> mCallable;
    private Priority mPriority = Priority.NORMAL;
    private String mGroupName = null;
    private boolean mStarted = false;
    private boolean mCancelOpt;

    /**
     * 同一个Thread对象被重复start时报错
     */
    private void warnReuseThread() {
        // In running mode 4 reuse is silently ignored; otherwise the message is passed to
        // ExceptionHelper3.fail.
        if (4 == Doraemon.getRunningMode()) return;
        ExceptionHelper3.fail("Doraemon thread is reused error !!!");
    }

    /**
     * Callable starts without an explicit name resolve to this overload and get an empty name,
     * unlike the Runnable overload, which uses the class name.
     */
    private String getName(Callable<?> runnable) {
        return "";
    }

    @Override
    public void addThread2Group(String group) {
        // Group membership can change only before start, because by then the group name has
        // already been handed to the runner.
        if (mStarted) return;
        mGroupName = group;
    }

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        TaskRunnerFactory.getRunner().cancelTask(mCallable, mayInterruptIfRunning);
    }

    @Override
    public void cancelGroupThread(boolean mayInterruptIfRunning) {
        // Acts on mGroupName; with no group set, null is passed to the runner.
        TaskRunnerFactory.getRunner().cancelGroup(mGroupName, mayInterruptIfRunning);
    }

    @Override
    public String dumpThreadStatus() {
        return TaskRunnerFactory.getRunner().dumpThreadInfo();
    }

    @Override
    public String getGroupName() {
        return mGroupName;
    }

    public String getName(Runnable runnable) {
        if (runnable != null && runnable.getClass() != null) {
            return runnable.getClass().getName();
        }
        return "";
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    public int groupWaitingSize(String groupName) {
        return TaskRunnerFactory.getRunner().groupWaitingSize(groupName);
    }

    @Override
    public boolean isCancelled() {
        // Looks up the stored callable, which stays null until a start call has submitted a task.
        return TaskRunnerFactory.getRunner().isTaskCancelled(mCallable);
    }

    @Override
    public void pauseGroupThread() {
        TaskRunnerFactory.getRunner().pauseGroup(mGroupName);
    }

    @Override
    public void removeThreadFromGroup(String group) {
        if (mStarted) return;
        mGroupName = null;
    }

    @Override
    public void resumeGroupThread() {
        TaskRunnerFactory.getRunner().resumeGroup(mGroupName);
    }

    @Override
    public void setGroupCancelOpt(boolean cancelOpt) {
        TaskRunnerFactory.getRunner().setGroupCancelOpt(mGroupName, cancelOpt);
    }

    @Override
    public void setGroupConcurrents(int concurrents) {
        TaskRunnerFactory.getRunner().setGroupConcurrents(mGroupName, concurrents);
    }

    @Override
    public void setLaunchFriendlyType(ThreadLaunchFriendlyType launchFriendlyType) {
        // do nothing in origin thread impl
    }

    @Override
    public void setPriority(Priority priority) {
        mPriority = priority;
    }

    @Override
    public void start(Runnable runnable) {
        if (!mStarted) {
            // The runnable is adapted to a Callable with a null result so that every variant can
            // share runTask; no callback is passed.
            mCallable = new BaseTaskRunner.RunnableAdapter<Object>(runnable, null);
            TaskRunnerFactory.getRunner().runTask(getName(runnable), mCallable, null, mGroupName, mPriority);
            // mStarted is set only after runTask returns, so an exception thrown during submission
            // leaves the object startable.
            mStarted = true;
        } else {
            warnReuseThread();
        }
    }

    @Override
    public void start(String name, Runnable runnable) {
        if (!mStarted) {
            mCallable = new BaseTaskRunner.RunnableAdapter<Object>(runnable, null);
            TaskRunnerFactory.getRunner().runTask(name, mCallable, null, mGroupName, mPriority);
            mStarted = true;
        } else {
            warnReuseThread();
        }
    }

    @Override
    public void start(Callable<?> callable, Handler.Callback callback) {
        if (!mStarted) {
            mCallable = callable;
            TaskRunnerFactory.getRunner().runTask(getName(callable), mCallable, callback, mGroupName, mPriority);
            mStarted = true;
        } else {
            warnReuseThread();
        }
    }

    @Override
    public void start(String name, Callable<?> callable, Handler.Callback callback) {
        if (!mStarted) {
            mCallable = callable;
            TaskRunnerFactory.getRunner().runTask(name, mCallable, callback, mGroupName, mPriority);
            mStarted = true;
        } else {
            warnReuseThread();
        }
    }

    @Override
    public void start(ProgressCallable<?> progressCallable) {
        if (!mStarted) {
            mCallable = progressCallable;
            // The progress callable is also passed as the callback argument, and its class name
            // becomes the task name; a null argument throws before mStarted is set.
            TaskRunnerFactory.getRunner().runTask(progressCallable.getClass().getName(), mCallable, progressCallable, mGroupName, mPriority);
            mStarted = true;
        } else {
            warnReuseThread();
        }
    }
}
