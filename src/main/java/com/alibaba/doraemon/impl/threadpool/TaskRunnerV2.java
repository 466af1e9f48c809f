/*
 * Runs callables on a shared scheduled thread pool while limiting, pausing, prioritising and
 * cancelling them per named group. Public calls such as runTask, cancelTask and pauseGroup only
 * enqueue work on a single-thread process executor, so all group and task bookkeeping is changed
 * on that one thread, in the order the calls were made. Each task is wrapped in a CallableWrapper
 * whose completion posts an EVENT_TASK_NEXT message back to that executor. There handleNextTask
 * delivers the result to the caller's callback on the main looper, frees the group slot and starts
 * waiting tasks. Registered ThreadMonitorTask objects are told when tasks are queued, begin, end
 * or are cancelled.
 */
package com.alibaba.doraemon.impl.threadpool;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.threadpool.BaseTaskRunner;
import com.alibaba.doraemon.threadpool.ThreadMonitorTask;
import com.alibaba.doraemon.threadpool.ThreadTaskInfo;
import com.alibaba.doraemon.utils.CPUUtil;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.LruCache;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExceptionHelper;
import unnamed.ExceptionUtils;

/**
 * Usable through the shared getInstance() object or built directly; each instance owns its own
 * pools and group state.
 */
public class TaskRunnerV2 implements Handler.Callback, BaseTaskRunner {

    /**
     * Sizes the pool from the CPU core count: a non-positive count becomes 2, the main process
     * triples it, and the result is raised to at least 3. For example 4 cores give 12 threads in
     * the main process and 4 elsewhere, while 1 core outside the main process gives 3.
     */
    public TaskRunnerV2() {
        int coreNum = CPUUtil.getNumCores();

        if (coreNum <= 0) { coreNum = DEFAULT_MIN_CORE_NUM; }

        if (Doraemon.isMainProcess()) { coreNum = coreNum * DEFAULT_THREAD_TO_CORE_TIMES; }

        int maxThreadNum = coreNum < DEFAULT_MIN_THREAD_NUM ? DEFAULT_MIN_THREAD_NUM : coreNum;

        mThreadPool = Executors.newScheduledThreadPool(maxThreadNum, new ThreadFactory() {
            private AtomicInteger mCount = new AtomicInteger(1);
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "task-runnerv2-count");
                try {
                    // Threads are numbered from 1 in creation order, e.g. Doraemon-Thread-1; if
                    // setName is missing at runtime the error is printed and the constructor name
                    // stays.
                    t.setName("Doraemon-Thread-" + mCount.getAndIncrement());
                }
                catch (NoSuchMethodError e) {
                    e.printStackTrace();
                }
                return t;
            }
        });

        // Result callbacks and debug toasts are posted through this main-looper handler; messages
        // the class sends itself go to the process executor instead.
        mMainHandler = new Handler(Looper.getMainLooper(), this);

        // This one thread runs every handle* method, so GroupInfo lists, waiting queues and the
        // snapshot are changed by a single thread, in the order requests arrived.
        mProcessExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                return new Thread(r, "Doraemon-Processor-Executor");
            }
        });
    }

    /**
     * Lazily creates the shared instance with double-checked locking; the volatile field makes a
     * fully built instance visible to threads that skip the lock.
     */
    public static TaskRunnerV2 getInstance() {
        if (sTaskHolder == null) {
            synchronized (TaskRunnerV2.class) {
                if (sTaskHolder == null) {
                    sTaskHolder = new TaskRunnerV2();
                }
            }
        }
        return sTaskHolder;
    }

    @Override
    public void cancelGroup(final String groupName, final boolean immediately) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        sendToProcessQueue(new Runnable() {
            @Override
            public void run() {
                handleGroupCancel(groupName, immediately);
            }
        });
    }

    @Override
    public void cancelTask(final Callable<?> task, final boolean immediately) {
        if (task == null) {
            return;
        }
        sendToProcessQueue(new Runnable() {
            @Override
            public void run() {
                handleTaskCancel(task, immediately);
            }
        });
    }

    @TargetApi(12)
    @Override
    public String dumpThreadInfo() {
        Map<String, TaskRunnerV2.GroupInfo> mapGroup = mGroupConcurrents.snapshot();
        Set<Map.Entry<String, TaskRunnerV2.GroupInfo>> groupSet = mapGroup.entrySet();
        final JSONArray jsonArray = new JSONArray();
        if (groupSet != null && groupSet.size() > 0) {
            for (Map.Entry<String, TaskRunnerV2.GroupInfo> g : groupSet) {
                String groupName = g.getKey();
                TaskRunnerV2.GroupInfo groupInfo = g.getValue();
                JSONObject jo = new JSONObject();
                try {
                    jo.put("groupname", groupName);
                    jo.put("concurrents", groupInfo.mConcurrents);
                    StringBuilder sb = new StringBuilder();
                    // runningSize is only put when tasks are running, but runningTasks is always
                    // put, as an empty string when there are none; the waiting fields follow the
                    // same rule.
                    if (groupInfo.mRunningTasks.size() > 0) {
                        jo.put("runningSize", groupInfo.mRunningTasks.size());
                        for (TaskRunnerV2.Task task : groupInfo.mRunningTasks) {
                            sb.append(task.mName);
                            sb.append(':');
                            sb.append("isCancelled=");
                            sb.append(task.isCancelled);
                            sb.append("mStats=");
                            sb.append(task.mStats);
                            sb.append(";");
                        }
                    }
                    jo.put("runningTasks", sb.toString());
                    sb.setLength(0);
                    if (groupInfo.mWaitingTasks.size() > 0) {
                        jo.put("waitingSize", groupInfo.mWaitingTasks.size());
                        for (TaskRunnerV2.Task task : groupInfo.mWaitingTasks) {
                            sb.append(task.mName);
                            sb.append(':');
                            sb.append("isCancelled=");
                            sb.append(task.isCancelled);
                            sb.append("mStats=");
                            sb.append(task.mStats);
                            sb.append(";");
                        }
                    }
                    jo.put("waitingTasks", sb.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jo);
            }
        }

        // Writing happens off the calling thread, so the returned string does not wait for the
        // file output.
        Thread dumpThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String stackString = CommonUtils.getAllStackMsg();
                Log.e(LOG_TAG, stackString);
                CommonUtils.printDebugLogToFile(stackString);
                CommonUtils.printDebugLogToFile("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                CommonUtils.printDebugLogToFile(jsonArray.toString() + "\n");
                CommonUtils.printDebugLogToFile("=================================================================================================================");
                CommonUtils.flushDebugLogToFile();
            }
        }, "doraemon-dump-thread");
        dumpThread.start();

        return jsonArray.toString();
    }

    /**
     * Runs on the process executor when a wrapped task threw. In running modes 1 and 2 the
     * throwable goes to ExceptionUtils.throwAsRuntime; otherwise it is logged and reported through
     * DoraemonSwitch.sendRiskToEmas, or only a fixed message is logged when msg.obj is not a
     * Throwable.
     */
    private void handleCrashNotify(Message msg) {
        int runningMode = Doraemon.getRunningMode();
        if (1 == runningMode || 2 == runningMode) {
            ExceptionUtils.throwAsRuntime("Doraemon Thread Crash !!!", (Throwable) msg.obj);
        } else {
            if (msg != null && msg.obj != null && msg.obj instanceof Throwable) {
                DoraemonLog.outLogError("Doraemon Thread Crash !!!", Log.getStackTraceString((Throwable) msg.obj));
                DoraemonSwitch.sendRiskToEmas("doraemon_thread", (Throwable) msg.obj);
            } else {
                DoraemonLog.outLogError("Doraemon Thread Crash !!!", "Doraemon Thread Crash");
            }
        }
    }

    /**
     * Empties the waiting queue first, flagging each task and dropping it from mAllTasks so its
     * wrapper can no longer find it. Running tasks are flagged too, so handleNextTask skips their
     * callback when they end.
     */
    private void handleGroupCancel(String groupName, boolean immediately) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        GroupInfo groupInfo = mGroupConcurrents.get(groupName);
        if (groupInfo == null) {
            return;
        }

        while (groupInfo.mWaitingTasks.size() > 0) {
            Task t = groupInfo.mWaitingTasks.poll();
            t.isCancelled = true;
            mAllTasks.remove(t.mCallable.mRealCallable);
        }

        Iterator<Task> iter = groupInfo.mRunningTasks.iterator();
        while (iter.hasNext()) {
            Task t = iter.next();
            t.isCancelled = true;
            //TODO: NEED CHECK A MORE ELEGANT WAY
            if (t.mFuture != null && !t.mFuture.cancel(immediately)) {
                continue;
            }
            iter.remove();
            mAllTasks.remove(t.mCallable.mRealCallable);
        }

        // The entry, with its limit, pause flag and cancel option, is discarded only once nothing
        // is left running; a later runTask with this name starts a fresh GroupInfo with no limit.
        if (groupInfo.mRunningTasks.isEmpty()) {
            mGroupConcurrents.remove(groupName);
            // handleNextTask walks mGroupSnapshot rather than the cache, so the snapshot is
            // refreshed whenever an entry is added or removed.
            mGroupSnapshot = mGroupConcurrents.snapshot();
        }
    }

    /**
     * Creates the group entry if needed so the option applies to tasks added later; an existing
     * entry is changed in place without a snapshot refresh.
     */
    private void handleGroupCancelOptSetting(String groupName, boolean cancelAfterRunning) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }

        GroupInfo groupInfo = mGroupConcurrents.get(groupName);
        if (groupInfo != null) {
            groupInfo.mCancelOpt = cancelAfterRunning;
            return;
        }
        groupInfo = new GroupInfo();
        groupInfo.mCancelOpt = cancelAfterRunning;
        mGroupConcurrents.put(groupName, groupInfo);
        mGroupSnapshot = mGroupConcurrents.snapshot();
    }

    /**
     * Only stores the limit and never starts or stops tasks itself. Lowering it below the running
     * count lets running tasks finish; raising it takes effect at the next scheduling pass in
     * handleNextTask or at a resume. A limit of 0 or less sends every later task of the group to
     * the waiting queue.
     */
    private void handleGroupConcurrentsSetting(String groupName, int concurrents) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }

        GroupInfo groupInfo = mGroupConcurrents.get(groupName);
        if (groupInfo != null) {
            groupInfo.mConcurrents = concurrents;
            return;
        }
        groupInfo = new GroupInfo();
        groupInfo.mConcurrents = concurrents;
        mGroupConcurrents.put(groupName, groupInfo);
        mGroupSnapshot = mGroupConcurrents.snapshot();
    }

    /**
     * Running tasks are not interrupted; the flag only holds new and waiting tasks back. Pausing
     * an unknown group creates it already paused, so tasks added to it later wait until
     * resumeGroup.
     */
    private void handleGroupPause(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }

        GroupInfo groupInfo = mGroupConcurrents.get(groupName);
        if (groupInfo != null) {
            groupInfo.mPaused = true;
            return;
        }
        groupInfo = new GroupInfo();
        groupInfo.mPaused = true;
        mGroupConcurrents.put(groupName, groupInfo);
        mGroupSnapshot = mGroupConcurrents.snapshot();
    }

    /**
     * Does nothing for an unknown group. Otherwise clears the pause and polls waiting tasks in
     * comparator order, submitting each, until the running count reaches the limit or the queue is
     * empty.
     */
    private void handleGroupResume(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }

        GroupInfo groupInfo = mGroupConcurrents.get(groupName);
        if (groupInfo != null) {
            groupInfo.mPaused = false;
            try {
                Task t = null;
                Iterator<Task> iter = groupInfo.mWaitingTasks.iterator();
                while (iter.hasNext() && groupInfo.mRunningTasks.size() < groupInfo.mConcurrents && groupInfo.mWaitingTasks.size() > 0) {
                    t = groupInfo.mWaitingTasks.poll();
                    t.mFuture = mThreadPool.submit(t.mCallable);
                    groupInfo.mRunningTasks.add(t);
                    // poll() changes the queue, so the iterator is fetched anew each round and is
                    // only used for hasNext().
                    iter = groupInfo.mWaitingTasks.iterator();
                }
            } catch (Exception e) {
                // A submit failure is written to the debug log and ends this resume pass.
                CommonUtils.printDebugLogToFile("schedule resume task failed: " + CommonUtils.getStackMsg(e));
            }
            return;
        }
    }

    /**
     * Called with the wrapper of a finished task, or with null just to run the scheduling pass. It
     * clears the finished task's bookkeeping, then walks every group in the snapshot and submits
     * waiting tasks while the group is not paused and under its limit.
     */
    private void handleNextTask(CallableWrapper task) {
        if (task != null) {
            Task finishedTask = mAllTasks.get(task.mRealCallable);
            if (1 == Doraemon.getRunningMode()) {
                if (finishedTask != null) {
                    CommonUtils.printDebugLogToFile("TaskRunner handleMessage " + task.mRealCallable.hashCode() + " name " + finishedTask.mName +
                            " groupName=" + finishedTask.mGroupName + "\n");
                } else {
                    CommonUtils.printDebugLogToFile("TaskRunner handleMessage name=" + task.mRealCallable.hashCode() + " task is null !" + "\n");
                }
            }

            if (finishedTask != null) {
                if (!finishedTask.isCancelled && finishedTask.mCallback != null) {
                    final Message message = Message.obtain();
                    try {
                        // The wrapper queues this message from its finally block before call()
                        // returns, so get() may briefly block this thread until the pool thread
                        // finishes. Because the wrapper catches every Throwable, a task that threw
                        // yields null here rather than an ExecutionException.
                        message.obj = finishedTask.mFuture.get();
                        // A Throwable returned as the result value is not passed on; the callback
                        // gets null instead.
                        if (message.obj instanceof Throwable) {
                            message.obj = null;
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        DoraemonLog.w(LOG_TAG, "future get result failed:" + e.getMessage());
                    }
                    final Handler.Callback callback = finishedTask.mCallback;
                    // The callback runs on the main thread with the result in message.obj; a
                    // flagged task gets no callback at all.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.handleMessage(message);
                            }
                        }
                    });
                }

                mAllTasks.remove(task.mRealCallable);

                // Tasks without a group name live in the DEFAULT_GROUP entry.
                GroupInfo groupInfo = null;
                if (!TextUtils.isEmpty(finishedTask.mGroupName)) {
                    groupInfo = mGroupConcurrents.get(finishedTask.mGroupName);
                } else {
                    groupInfo = mGroupConcurrents.get(DEFAULT_GROUP);
                }

                // In mode 1 a finished task not found in its group's running list is logged and
                // shown as a toast on the main thread.
                if(groupInfo != null && !groupInfo.mRunningTasks.remove(finishedTask)) {
                    if (1 == Doraemon.getRunningMode()) {
                        CommonUtils.printDebugLogToFile("Warnning: add a finished task name=" + finishedTask.mName + " groupName=" + finishedTask.mGroupName + "\n");
                        final String warning = "Warnning: add a finished task name=" + finishedTask.mName + " groupName=" +
                                finishedTask.mGroupName;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Doraemon.getContext(), warning, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            } else {
                // No Task is left for this callable, as happens when a cancel removed it while it
                // was running.
                DoraemonLog.i(LOG_TAG, "An removed task has finished !");
                if (1 == Doraemon.getRunningMode()) {
                    CommonUtils.printDebugLogToFile("An removed task has finished !" + "\n");
                }
            }
        }

        // Iterates the snapshot, so a group only takes part here once it has been added to the
        // cache and the snapshot refreshed.
        Set<Map.Entry<String, GroupInfo>> groupSet = mGroupSnapshot.entrySet();

        if (groupSet != null && groupSet.size() > 0) {
            for (Map.Entry<String, GroupInfo> g : groupSet) {
                if (g == null) {
                    continue;
                }
                String groupName = g.getKey();
                GroupInfo groupInfo = g.getValue();
                if (groupInfo.mWaitingTasks.isEmpty() || groupInfo.mRunningTasks.size() >= groupInfo.mConcurrents || groupInfo.mPaused) { //达到并发限制、已暂停或者没有等待任务的时候直接跳过
                    continue;
                }

                try {
                    Task t = null;
                    Iterator<Task> iter = groupInfo.mWaitingTasks.iterator();

                    // This branch also applies when a caller passed DEFAULT_GROUP explicitly, so
                    // that entry's waiting tasks are all submitted regardless of its limit.
                    if (DEFAULT_GROUP.equals(groupName)) { //NonGroup任务默认全部执行
                        while (iter.hasNext()) {
                            t = iter.next();
                            t.mFuture = mThreadPool.submit(t.mCallable);
                            iter.remove();
                            groupInfo.mRunningTasks.add(t);
                        }
                    } else {
                        // Named groups fill free slots only; e.g. with a limit of 3, 2 running and
                        // 4 waiting, one task is submitted and 3 keep waiting.
                        while (iter.hasNext() && groupInfo.mRunningTasks.size() < groupInfo.mConcurrents && !groupInfo.mPaused) {
                            t = iter.next();
                            t.mFuture = mThreadPool.submit(t.mCallable);
                            iter.remove();
                            groupInfo.mRunningTasks.add(t);
                        }
                    }
                } catch (Exception e) {
                    CommonUtils.printDebugLogToFile("schedule waiting task failed! " + CommonUtils.getStackMsg(e));
                }
            }
        }
    }

    /**
     * Flags the task and notifies monitors before trying to stop it, so even when the cancel
     * returns early the flag suppresses its callback. A Future marks a submitted task; one without
     * it is still in its waiting queue and is simply removed.
     */
    private void handleTaskCancel(Callable<?> task, boolean immediately) {
        if (task == null) {
            return;
        }

        Task realTask = mAllTasks.get(task);
        if (realTask != null) {
            notifyThreadMonitor(task, realTask.mGroupName, EVENT_CANCEL);
            realTask.isCancelled = true;

            if (realTask.mFuture != null) {
                GroupInfo groupInfo = TextUtils.isEmpty(realTask.mGroupName) ? null : mGroupConcurrents.get(realTask.mGroupName);

                // When cancelRes ends up false the task stays in mAllTasks and its running list
                // with isCancelled set, so its completion removes it and skips the callback; a
                // running task of a group with the cancel option on always takes this path.
                boolean groupNameMatched = groupInfo != null ? groupInfo.mCancelOpt : false;
                // 开启 cancelOpt 时，正在运行的任务不做取消
                boolean cancelRes = !groupNameMatched ? realTask.mFuture.cancel(immediately) : !(!TextUtils.isEmpty(realTask.mGroupName) && groupInfo != null &&
                        groupInfo.mRunningTasks.contains(realTask)) && realTask.mFuture.cancel(immediately);

                //TODO: NOT A PERFECT WAY TO SOLVE PROBLEM
                if (!cancelRes) {
                    return;
                }
            }

            if (!TextUtils.isEmpty(realTask.mGroupName)) {
                GroupInfo groupInfo = mGroupConcurrents.get(realTask.mGroupName);
                if (groupInfo != null) {
                    // Freeing a slot in a named group runs a scheduling pass at once, since a
                    // Future cancelled before it started never produces a completion message to
                    // trigger one.
                    if (realTask.mFuture != null) {
                        groupInfo.mRunningTasks.remove(realTask);
                        handleNextTask(null);
                    } else {
                        groupInfo.mWaitingTasks.remove(realTask);
                    }
                }
            } else {
                // Default-group tasks have no limit, so no scheduling pass follows their removal.
                GroupInfo groupInfo = mGroupConcurrents.get(DEFAULT_GROUP);
                if (groupInfo != null) {
                    if (realTask.mFuture != null) {
                        groupInfo.mRunningTasks.remove(realTask);
                    } else {
                        groupInfo.mWaitingTasks.remove(realTask);
                    }
                }
            }
            // From here isTaskCancelled reports false for the callable, because the entry holding
            // the flag is gone.
            mAllTasks.remove(task);
        }
    }

    /**
     * A ThreadMonitorTask passed as the task is registered as a monitor instead of being run,
     * unless it is already cancelled. Other tasks are recorded in mAllTasks under the caller's
     * callable, then submitted at once or queued.
     */
    private void handleTaskRun(String name, Callable<?> task, Handler.Callback callback, String groupName, Priority priority) {
        if (task instanceof ThreadMonitorTask) {
            ThreadMonitorTask monitor = (ThreadMonitorTask) task;
            if (!monitor.isCancel()) {
                mThreadMonitor.add(monitor);
            }
            return;
        }

        if (task == null) {
            return;
        }

        // Queue time, later handed to monitors as startTime in the task's ThreadTaskInfo.
        long startTime = SystemClock.elapsedRealtime();

        notifyThreadMonitor(task, groupName, EVENT_START);

        Task realTask = new Task();
        realTask.mName = name;
        realTask.mCallable = new CallableWrapper(task);
        realTask.mCallback = callback;
        realTask.mGroupName = groupName;
        realTask.mPriority = priority;
        realTask.isCancelled = false;
        realTask.mStats = EVENT_START;
        realTask.mStartTime = startTime;

        // Keyed by the caller's own Callable, so submitting the same instance again while the
        // first is pending replaces its Task entry; the wrapper and cancel calls look tasks up
        // through this key.
        mAllTasks.put(task, realTask);

        try {
            // Tasks without a group skip all limits and pause flags and are submitted immediately.
            if (TextUtils.isEmpty(realTask.mGroupName)) {
                GroupInfo groupInfo = mGroupConcurrents.get(DEFAULT_GROUP);
                if (groupInfo == null) {
                    groupInfo = new GroupInfo();
                    mGroupConcurrents.put(DEFAULT_GROUP, groupInfo);
                    mGroupSnapshot = mGroupConcurrents.snapshot();
                }
                groupInfo.mRunningTasks.add(realTask);
                realTask.mFuture = mThreadPool.submit(realTask.mCallable);
            } else {
                GroupInfo groupInfo = mGroupConcurrents.get(realTask.mGroupName);
                if (groupInfo == null) {
                    groupInfo = new GroupInfo();
                    mGroupConcurrents.put(realTask.mGroupName, groupInfo);
                    mGroupSnapshot = mGroupConcurrents.snapshot();
                }

                if (groupInfo.mRunningTasks.size() >= groupInfo.mConcurrents || groupInfo.mPaused) { //达到并发限制或已暂停时放入等待队列
                    if (1 == Doraemon.getRunningMode() && groupInfo.mPaused) {
                        CommonUtils.printDebugLogToFile("Warnning: add to waiting task name=" + realTask.mName + " groupName=" + realTask.mGroupName +
                                " mConcurrents=" + groupInfo.mConcurrents + " waitings=" + groupInfo.mWaitingTasks.size() + " isPause=" + groupInfo
                                .mPaused + "\n");
                    }
                    // Sequence numbers start at 2 in each group and break priority ties first-in
                    // first-out.
                    realTask.mPrioritySequence = groupInfo.mFactorIncAtom.incrementAndGet();
                    groupInfo.mWaitingTasks.add(realTask);
                } else {
                    groupInfo.mRunningTasks.add(realTask);
                    realTask.mFuture = mThreadPool.submit(realTask.mCallable);
                }
            }
        } catch (Exception e) {
            // Submit failures are written to the debug log and not rethrown to the caller.
            CommonUtils.printDebugLogToFile("schedule run task failed: " + CommonUtils.getStackMsg(e));
        }
    }

    /**
     * Called from the process thread for start and cancel events and from pool threads for before
     * and after events, which is why the monitor list is a CopyOnWriteArrayList. Walks it
     * backwards so removing a cancelled monitor by index does not skip the next one.
     */
    private void notifyThreadMonitor(Callable task, String groupName, int status, long startTime, long time) {
        for (int i = mThreadMonitor.size() - 1; i >= 0; i--) {
            ThreadMonitorTask monitor = mThreadMonitor.get(i);
            if (monitor.isCancel()) {
                mThreadMonitor.remove(i);
            } else if (status == EVENT_BEFORE) {
                // Monitors receive the Runnable inside a RunnableAdapter rather than the adapter.
                if (task instanceof RunnableAdapter) {
                    monitor.onBeforeThreadExecute(((RunnableAdapter) task).getRunnable(), groupName);
                } else {
                    monitor.onBeforeThreadExecute(task, groupName);
                }
            } else if (status == EVENT_AFTER) {
                if (task instanceof RunnableAdapter) {
                    monitor.onAfterThreadExecute(((RunnableAdapter) task).getRunnable(), groupName);
                    // After-events go out twice: as task and group, and as a ThreadTaskInfo
                    // holding the adapter itself with startTime and time, which CallableWrapper
                    // fills with the queue time and the execution start time.
                    monitor.onAfterThreadExecute(new ThreadTaskInfo(task, groupName, startTime, time));
                } else {
                    monitor.onAfterThreadExecute(task, groupName);
                    monitor.onAfterThreadExecute(new ThreadTaskInfo(task, groupName, startTime, time));
                }
            } else if (status == EVENT_START) {
                if (task instanceof RunnableAdapter) {
                    monitor.onThreadStart(((RunnableAdapter) task).getRunnable(), groupName);
                } else {
                    monitor.onThreadStart(task, groupName);
                }
            } else if (status == EVENT_CANCEL) {
                if (task instanceof RunnableAdapter) {
                    monitor.onThreadCanceled(((RunnableAdapter) task).getRunnable(), groupName);
                } else {
                    monitor.onThreadCanceled(task, groupName);
                }
            }
        }
    }

    /**
     * Used for events without timing; both times are passed as 0.
     */
    private void notifyThreadMonitor(Callable task, String groupName, int status) {
        notifyThreadMonitor(task, groupName, status, 0, 0);
    }

    /**
     * Runnables run one at a time in submission order on the process thread.
     */
    private void sendToProcessQueue(final Runnable runnable) {
        if (mProcessExecutor != null) {
            mProcessExecutor.execute(runnable);
        }
    }

    /**
     * Runs handleMessage on the process thread rather than the main looper, so completion and
     * crash messages are serialized with all other bookkeeping.
     */
    private void sendToProcessQueue(final Message msg) {
        if (mProcessExecutor != null) {
            mProcessExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    handleMessage(msg);
                }
            });
        }
    }

    @Override
    public int groupWaitingSize(String groupName) {
        if (!TextUtils.isEmpty(groupName)) {
            GroupInfo groupInfo = mGroupConcurrents.get(groupName);
            if (groupInfo != null) {
                return groupInfo.mWaitingTasks.size();
            }
        }
        return 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return true;
        }
        switch (msg.what) {
            case EVENT_TASK_NEXT: {
                handleNextTask((CallableWrapper) msg.obj);
                break;
            }
            case CMD_CRASH_NOTIFY: {
                handleCrashNotify(msg);
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }

    @Override
    public boolean isTaskCancelled(Callable<?> task) {
        if (task == null) {
            return false;
        }
        Task realTask = mAllTasks.get(task);
        return realTask != null ? realTask.isCancelled : false;
    }

    @Override
    public void pauseGroup(final String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        sendToProcessQueue(new Runnable() {
            @Override
            public void run() {
                handleGroupPause(groupName);
            }
        });
    }

    @Override
    public void resumeGroup(final String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        sendToProcessQueue(new Runnable() {
            @Override
            public void run() {
                handleGroupResume(groupName);
            }
        });
    }

    @Override
    public void runTask(final String name, final Callable<?> task, final Handler.Callback callback, final String groupName, final Priority priority) {
        sendToProcessQueue(new Runnable() {
            @Override
            public void run() {
                handleTaskRun(name, task, callback, groupName, priority);
            }
        });
    }

    @Override
    public Future<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return mThreadPool.schedule(runnable, delay, unit);
    }

    /**
     * Creates and executes a periodic action that becomes enabled first
     * after the given initial delay, and subsequently with the
     * given period; that is executions will commence after
     * <tt>initialDelay</tt> then <tt>initialDelay+period</tt>, then
     * <tt>initialDelay + 2 * period</tt>, and so on.
     * If any execution of the task
     * encounters an exception, subsequent executions are suppressed.
     * Otherwise, the task will only terminate via cancellation or
     * termination of the executor.
     *
     * @param command      the task to execute
     * @param initialDelay the time to delay first execution
     * @param period       the period between successive executions
     * @param unit         the time unit of the initialDelay and period parameters
     *
     * @return a Future representing pending completion of
     * the task, and whose <tt>get()</tt> method will throw an
     * exception upon cancellation
     *
     * @throws RejectedExecutionException if the task cannot be
     *                                    scheduled for execution
     * @throws NullPointerException       if command is null
     * @throws IllegalArgumentException   if period less than or equal to zero
     */
    @Override
    public Future<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Like schedule, this bypasses groups, callbacks and monitors.
        return mThreadPool.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    /**
     * Creates and executes a periodic action that becomes enabled first
     * after the given initial delay, and subsequently with the
     * given delay between the termination of one execution and the
     * commencement of the next.  If any execution of the task
     * encounters an exception, subsequent executions are suppressed.
     * Otherwise, the task will only terminate via cancellation or
     * termination of the executor.
     *
     * @param command      the task to execute
     * @param initialDelay the time to delay first execution
     * @param delay        the delay between the termination of one
     *                     execution and the commencement of the next
     * @param unit         the time unit of the initialDelay and delay parameters
     *
     * @return a Future representing pending completion of
     * the task, and whose <tt>get()</tt> method will throw an
     * exception upon cancellation
     *
     * @throws RejectedExecutionException if the task cannot be
     *                                    scheduled for execution
     * @throws NullPointerException       if command is null
     * @throws IllegalArgumentException   if delay less than or equal to zero
     */
    @Override
    public Future<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return mThreadPool.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    @Override
    public void setGroupCancelOpt(final String groupName, final boolean cancelAfterRunning) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        sendToProcessQueue(new Runnable() {
            @Override
            public void run() {
                handleGroupCancelOptSetting(groupName, cancelAfterRunning);
            }
        });
    }

    @Override
    public void setGroupConcurrents(final String groupName, final int concurrents) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        sendToProcessQueue(new Runnable() {
            @Override
            public void run() {
                handleGroupConcurrentsSetting(groupName, concurrents);
            }
        });
    }

    @Override
    public <V> Future<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return mThreadPool.schedule(callable, delay, unit);
    }

    /**
     * Submitted to the pool in place of the caller's Callable so each run is traced, timed,
     * reported to monitors and followed by a completion message. It finds its Task through
     * mAllTasks on every call.
     */
    public class CallableWrapper implements Callable<Object> {
        private Callable<?> mRealCallable;

        public CallableWrapper(Callable<?> task) {
            mRealCallable = task;
        }

        @TargetApi(14)
        @Override
        public Object call() throws Exception {
            if (mRealCallable == null) {
                return null;
            }

            Object ret = null;

            Task innerTask = mAllTasks.get(mRealCallable);
            if (innerTask == null) {
                if (Doraemon.getRunningMode() == 4) {
                    return null;
                }
                ExceptionHelper.fail("call with null task, mAllTasks=" + mAllTasks.getClass().getName());
                return null;
            }

            try {
                innerTask.mBeforeTime = SystemClock.elapsedRealtime();
                notifyThreadMonitor(mRealCallable, innerTask.mGroupName, EVENT_BEFORE);
                innerTask.mStats = EVENT_BEFORE;

                try {
                    String taskName = innerTask.mName;
                    // Android trace section names are limited to 127 characters, so longer names
                    // keep their last 127; e.g. a 200-character name keeps characters 73 to 199.
                    if (taskName != null && taskName.length() > 127) {
                        int length = taskName.length();
                        taskName = taskName.substring(length - 127, length);
                    }
                    Trace.beginSection(taskName == null ? "doraemon_unknown_name" : taskName);
                    ret = mRealCallable.call();
                }
                finally {
                    // endSection sits in its own finally so the section closes even when the task
                    // throws.
                    Trace.endSection();
                }
            }
            catch (Throwable e) {
                // 任务异常不向外抛出，按运行模式决定是否通知崩溃
                int runningMode = Doraemon.getRunningMode();
                // Crashes are reported only in modes 1 and 2 or when release reporting is switched
                // on; otherwise the Throwable is dropped and the result stays null.
                if (1 == runningMode || 2 == runningMode || DoraemonSwitch.enableReleaseCrashNotify()) {
                    Message crashMessage = Message.obtain();
                    crashMessage.what = CMD_CRASH_NOTIFY;
                    crashMessage.obj = e;
                    sendToProcessQueue(crashMessage);
                }
            }
            finally {
                // Queued before the after-event and before call() returns, so handleNextTask may
                // already be waiting in Future.get() on the process thread.
                Message message = Message.obtain();
                message.what = EVENT_TASK_NEXT;
                message.obj = CallableWrapper.this;
                sendToProcessQueue(message);
                innerTask.mStats = EVENT_AFTER;
                // The last argument is mBeforeTime, when execution began, while mStartTime is when
                // the task was queued.
                notifyThreadMonitor(mRealCallable, innerTask.mGroupName, EVENT_AFTER, innerTask.mStartTime, innerTask.mBeforeTime);
            }
            return ret;
        }
    }

    /**
     * Per-run record kept in mAllTasks and in its group's lists. mFuture stays null while the task
     * waits, which the cancel code uses to tell waiting from submitted; mStats holds EVENT_START,
     * EVENT_BEFORE or EVENT_AFTER; mPrioritySequence is set only for queued tasks.
     */
    public class Task {
        public String mName;
        private CallableWrapper mCallable;
        private Handler.Callback mCallback;
        private String mGroupName;
        private Future<?> mFuture;
        private boolean isCancelled;
        private Priority mPriority;
        private int mPrioritySequence;
        private int mStats;
        private long mStartTime;
        private long mBeforeTime;
    }

    /**
     * Orders the waiting queue: tasks with no Priority come first, then the Priority that compares
     * greater, and ties go to the lower sequence number. E.g. equal Priority with sequences 2 and
     * 3 gives 2 - 3 = -1, so the earlier one is polled first.
     */
    public class TaskComparator implements Comparator<Task> {
        @Override
        public int compare(Task task1, Task task2) {
            if (task1.mPriority == null && task2.mPriority == null) {
                return task1.mPrioritySequence - task2.mPrioritySequence;
            } else if (task1.mPriority == null && task2.mPriority != null) {
                return -1;
            } else if (task1.mPriority != null && task2.mPriority == null) {
                return 1;
            } else {
                int compareRes = task1.mPriority.compareTo(task2.mPriority);

                if (compareRes != 0) {
                    return -1 * compareRes;
                }

                return task1.mPrioritySequence - task2.mPrioritySequence;
            }
        }
    }

    /**
     * Per-group state changed on the process thread; mConcurrents defaults to Integer.MAX_VALUE,
     * so a group with no limit set runs every task at once.
     */
    public class GroupInfo {
        private boolean mCancelOpt;
        public int mConcurrents = Integer.MAX_VALUE;
        public boolean mPaused = false;
        public Queue<Task> mWaitingTasks = new PriorityQueue<>(5, new TaskComparator());
        public List<Task> mRunningTasks = new ArrayList<>();
        /**
         * Hands out waiting-task sequence numbers; the first incrementAndGet returns 2.
         */
        public AtomicInteger mFactorIncAtom = new AtomicInteger(1);
    }

    private static final String LOG_TAG = "TaskRunner";

    private static final char LOG_ITEM_SEPARATOR = ':';

    /**
     * Key of the entry for tasks with no group name; a caller using this name explicitly shares
     * the entry.
     */
    private static final String DEFAULT_GROUP = "NonGroup";

    private static final int DEFAULT_THREAD_TO_CORE_TIMES = 3;

    private static final int DEFAULT_MIN_THREAD_NUM = 3;

    private static final int DEFAULT_MIN_CORE_NUM = 2;

    /**
     * The what code of completion messages, dispatched by handleMessage to handleNextTask.
     */
    private static final int EVENT_TASK_NEXT = 105;

    /**
     * These four values are both monitor event codes and the stages stored in Task.mStats.
     */
    private static final int EVENT_START = 1;

    private static final int EVENT_BEFORE = 2;

    private static final int EVENT_AFTER = 3;

    private static final int EVENT_CANCEL = 4;

    private static final int CMD_CRASH_NOTIFY = 2101555;

    private static volatile TaskRunnerV2 sTaskHolder;

    private Handler mMainHandler;

    private ScheduledExecutorService mThreadPool;

    /**
     * Groups by name, created with a capacity of 1000 entries; entries are added and removed only
     * on the process thread.
     */
    private LruCache<String, GroupInfo> mGroupConcurrents = new LruCache<>(1000);

    /**
     * Map taken from mGroupConcurrents.snapshot() and iterated by the scheduling pass; replaced
     * each time a group is added or removed.
     */
    private Map<String, GroupInfo> mGroupSnapshot = mGroupConcurrents.snapshot();

    private List<ThreadMonitorTask> mThreadMonitor = new CopyOnWriteArrayList<>();

    /**
     * Pending and running tasks keyed by the caller's Callable; a concurrent map because pool
     * threads and callers read it while the process thread writes it.
     */
    private Map<Callable<?>, Task> mAllTasks = new ConcurrentHashMap<>();

    private Executor mProcessExecutor;
}
