/*
 * Decorates a ThreadImpl so that Runnable starts are routed through ThreadRunnableDispatcher
 * according to a launch-friendly type. Callable and ProgressCallable starts, and all group,
 * priority and status calls, go straight to the wrapped object. A Runnable start builds a
 * ThreadRunnableEntity and dispatches it; when that entity is run, it calls the wrapped object's
 * named start, so submission to the task runner is deferred. Cancellation is tracked in a local
 * volatile flag as well as forwarded, since a dispatched entity may not yet have reached the
 * runner.
 */
package com.alibaba.doraemon.impl.threadpool;

import android.os.Handler;

import com.alibaba.dingtalk.startup.launchFriendly.LaunchFriendlyType;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.threadpool.ProgressCallable;

import java.util.concurrent.Callable;

import unnamed.NamedRunnable;
import android.annotation.NonNull;
import unnamed.ThreadRunnableDispatcher;

/**
 * Description: 暂只负责对startUp依赖下沉部分做包装，其余函数调用原有对象
 */
public class ThreadImplWrapper implements com.alibaba.doraemon.threadpool.Thread {
    @NonNull
    private final ThreadImpl mOriginThreadImpl;
    /**
     * Defaults to LAUNCH_FRIENDLY until setLaunchFriendlyType changes it, and affects only
     * Runnable starts.
     */
    private LaunchFriendlyType mLaunchFriendlyType = LaunchFriendlyType.LAUNCH_FRIENDLY;
    /**
     * The most recently dispatched entity, kept so that cancel can remove it from the dispatcher;
     * it is null until a Runnable start.
     */
    private ThreadRunnableEntity mThreadRunnableEntity;
    private volatile boolean mEntityCancelled;

    public ThreadImplWrapper(@NonNull ThreadImpl current) {
        mOriginThreadImpl = current;
    }

    @Override
    public void addThread2Group(String group) {
        mOriginThreadImpl.addThread2Group(group);
    }

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        // Cancelling the wrapped object covers a task already submitted. The entity is also
        // removed from the dispatcher and the flag is set, so isCancelled reports true even if the
        // entity never ran.
        mOriginThreadImpl.cancel(mayInterruptIfRunning);
        if (mThreadRunnableEntity != null) {
            mEntityCancelled = true;
            ThreadRunnableDispatcher.getInstance().remove(mThreadRunnableEntity);
        }
    }

    @Override
    public void cancelGroupThread(boolean mayInterruptIfRunning) {
        mOriginThreadImpl.cancelGroupThread(mayInterruptIfRunning);
        // The group is cancelled in both places: the task runner and the dispatcher.
        ThreadRunnableDispatcher.getInstance().cancelGroup(getGroupName());
    }

    @Override
    public String dumpThreadStatus() {
        return mOriginThreadImpl.dumpThreadStatus();
    }

    @Override
    public String getGroupName() {
        return mOriginThreadImpl.getGroupName();
    }


    @Override
    public Priority getPriority() {
        return mOriginThreadImpl.getPriority();
    }

    @Override
    public int groupWaitingSize(String groupName) {
        return mOriginThreadImpl.groupWaitingSize(groupName);
    }

    @Override
    public boolean isCancelled() {
        // True if this wrapper cancelled a dispatched entity, or if the runner reports the wrapped
        // object's callable as cancelled.
        return mEntityCancelled || mOriginThreadImpl.isCancelled();
    }

    @Override
    public void pauseGroupThread() {
        mOriginThreadImpl.pauseGroupThread();
    }

    @Override
    public void removeThreadFromGroup(String group) {
        mOriginThreadImpl.removeThreadFromGroup(group);
    }

    @Override
    public void resumeGroupThread() {
        mOriginThreadImpl.resumeGroupThread();
    }

    @Override
    public void setGroupCancelOpt(boolean cancelOpt) {
        mOriginThreadImpl.setGroupCancelOpt(cancelOpt);
    }

    @Override
    public void setGroupConcurrents(int concurrents) {
        mOriginThreadImpl.setGroupConcurrents(concurrents);
    }

    @Override
    public void setLaunchFriendlyType(ThreadLaunchFriendlyType launchFriendlyType) {
        // A null type is ignored, so the previous setting stays in effect.
        if (launchFriendlyType == null) return;
        this.mLaunchFriendlyType = convertToLaunchFriendlyTypeForStartup(launchFriendlyType);
    }

    @Override
    public void setPriority(Priority priority) {
        mOriginThreadImpl.setPriority(priority);
    }

    @Override
    public void start(Runnable runnable) {
        // Each start clears the cancelled flag, and a Runnable start replaces the stored entity;
        // reuse of the wrapped ThreadImpl is detected only when an entity runs, not here.
        mEntityCancelled = false;
        // The name comes from the wrapped object's public getName: the runnable's class name, or
        // empty if the runnable is null.
        mThreadRunnableEntity = new ThreadRunnableEntity(mOriginThreadImpl, mOriginThreadImpl.getName(runnable), runnable);
        // 按启动友好类型交给调度器分发
        ThreadRunnableDispatcher.getInstance().dispatch(mThreadRunnableEntity, mLaunchFriendlyType);
    }

    @Override
    public void start(String name, Runnable runnable) {
        mEntityCancelled = false;
        mThreadRunnableEntity = new ThreadRunnableEntity(mOriginThreadImpl, name, runnable);
        // 按启动友好类型交给调度器分发
        ThreadRunnableDispatcher.getInstance().dispatch(mThreadRunnableEntity, mLaunchFriendlyType);
    }

    @Override
    public void start(Callable<?> callable, Handler.Callback callback) {
        mEntityCancelled = false;
        // Callable starts bypass the dispatcher, so the launch-friendly type has no effect on
        // them.
        mOriginThreadImpl.start(callable, callback);
    }

    @Override
    public void start(String name, Callable<?> callable, Handler.Callback callback) {
        mEntityCancelled = false;
        mOriginThreadImpl.start(name, callable, callback);
    }

    @Override
    public void start(ProgressCallable<?> progressCallable) {
        mEntityCancelled = false;
        mOriginThreadImpl.start(progressCallable);
    }

    private LaunchFriendlyType convertToLaunchFriendlyTypeForStartup(@NonNull ThreadLaunchFriendlyType threadLaunchFriendlyType) {
        LaunchFriendlyType launchFriendlyType = LaunchFriendlyType.LAUNCH_FRIENDLY;
        // APPLICATION_FRIENDLY and NONE map to their namesakes; every other value falls through to
        // the LAUNCH_FRIENDLY default.
        switch (threadLaunchFriendlyType) {
            case APPLICATION_FRIENDLY:
                launchFriendlyType = LaunchFriendlyType.APPLICATION_FRIENDLY;
                break;
            case NONE:
                launchFriendlyType = LaunchFriendlyType.NONE;
                break;
            default:
                break;
        }
        return launchFriendlyType;
    }

    /**
     * Dispatchable unit holding the wrapped ThreadImpl, a name and the runnable; running it
     * submits the runnable to the task runner rather than executing it directly.
     */
    public static class ThreadRunnableEntity implements NamedRunnable {
        @NonNull
        private final ThreadImpl mOriginThreadImpl;
        private final String mName;
        private final Runnable mRunnable;

        public ThreadRunnableEntity(@NonNull ThreadImpl originThreadImpl, String name, Runnable runnable) {
            mOriginThreadImpl = originThreadImpl;
            mName = name;
            mRunnable = runnable;
        }

        @Override
        public String groupName() {
            // Read at call time, so a group set on the wrapped object before the entity runs is
            // the one reported.
            return mOriginThreadImpl.getGroupName();
        }

        @Override
        public String name() {
            return mName;
        }

        @Override
        public void run() {
            // Goes through the wrapped object's single-use check, so running a second entity from
            // the same wrapper ends in warnReuseThread instead of a second submission.
            mOriginThreadImpl.start(mName, mRunnable);
        }
    }
}
