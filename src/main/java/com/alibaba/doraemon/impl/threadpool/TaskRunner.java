/*
 * Runs callables on a shared scheduled thread pool, grouping them by name so each group can have a
 * concurrency limit, be paused and resumed, or be cancelled as a whole. runTask wraps each
 * callable in a Task and CallableWrapper, keys it by the caller's callable in mAllTasks, and
 * either submits it or queues it in its group's priority queue. When a wrapper finishes, it posts
 * itself to the main-thread Handler. handleMessage then delivers the caller's callback, removes
 * the task from mAllTasks and its group, and starts waiting tasks wherever a slot is free. Shared
 * maps and group lists are changed while holding the instance lock. Registered ThreadMonitorTask
 * listeners are told when a task starts, begins executing, finishes or is cancelled.
 */
package com.alibaba.doraemon.impl.threadpool;

import android.annotation.TargetApi;
import android.os.Build;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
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

/**
 * 任务执行器（线程池封装，分组）
 */
public class TaskRunner implements Handler.Callback, BaseTaskRunner {

    /**
     * Key used for tasks with an empty group name. runTask submits these at once with no limit
     * check, and handleMessage drains this group's waiting queue without checking mConcurrents.
     */
    private static final String DEFAULT_GROUP = "NonGroup";
    /**
     * Marks a message that carries a worker's Throwable. Completion messages from CallableWrapper
     * use the default what of 0, so handleMessage tests for this value first.
     */
    private static final int CMD_CRASH_NOTIFY = 2101555;
    // 任务启动线程监控
    private static final int EVENT_START = 1;
    // 任务之前线程监控
    private static final int EVENT_BEFORE = 2;
    // 任务之后线程监控
    private static final int EVENT_AFTER = 3;
    // 任务取消线程监控
    private static final int EVENT_CANCEL = 4;

    /**
     * Separates a task name from its status text in dumpThreadInfo, e.g.
     * "load:isCancelled=falsemStats=2;".
     */
    private static final char LOG_ITEM_SEPARATOR = ':';
    private static final String LOG_TAG = "TaskRunner";

    /**
     * Created lazily by getInstance. The constructor is public, so other instances can still be
     * built, each with its own pool and groups.
     */
    private static TaskRunner sTaskHolder = null;

    /**
     * 获取实例
     */
    public static synchronized TaskRunner getInstance() {
        // The method is static synchronized, so racing first calls create just one instance and
        // later calls return it.
        TaskRunner holder = sTaskHolder;
        if (holder == null) {
            holder = new TaskRunner();
            sTaskHolder = holder;
        }
        return holder;
    }

    /**
     * 任务
     */
    public class Task {
        /**
         * Used as the Trace section name while the task runs, and as the label in logs and dumps.
         */
        public String mName;
        // 任务实体
        private CallableWrapper mCallable;
        // 回调
        private Handler.Callback mCallback;
        // future
        private Future<?> mFuture;
        // group
        private String mGroupName;
        // 线程池优先级
        private Priority mPriority;
        // 降级的序号
        private int mPrioritySequence;
        // 是否取消
        private boolean isCancelled;
        // 状态: 1 构造 2 启动 3 完成
        private int mStats;
        /**
         * Set from elapsedRealtime in runTask; mBeforeTime is set when a worker starts the call.
         * Both go to monitors in ThreadTaskInfo on EVENT_AFTER, so their difference is the time
         * the task spent queued.
         */
        private long mStartTime;
        private long mBeforeTime;
    }

    /**
     * 组信息
     */
    public class GroupInfo {
        /**
         * Integer.MAX_VALUE means no limit until setGroupConcurrents lowers it.
         */
        public int mConcurrents = Integer.MAX_VALUE;
        /**
         * While true, runTask queues new tasks of this group and handleMessage starts none of
         * them; tasks already running are left alone.
         */
        public boolean mPaused = false;
        // 等待的任务
        public Queue<Task> mWaitingTasks = new PriorityQueue<Task>(5, new TaskComparator());
        // 运行中的任务
        public List<Task> mRunningTasks = new ArrayList<Task>();
        // 自增
        public AtomicInteger mFactorIncAtom = new AtomicInteger(1);
    }

    // 组管理
    private LruCache<String, GroupInfo> mGroupConcurrents = new LruCache<String, GroupInfo>(1000);
    /**
     * Replaced with a fresh snapshot() after every put or remove on mGroupConcurrents in this
     * class. handleMessage iterates this map, not the cache, to find groups with waiting tasks.
     */
    private Map<String, GroupInfo> mGroupSnapshot = mGroupConcurrents.snapshot();
    // 任务管理
    private Map<Callable<?>, Task> mAllTasks;
    // 线程池
    private ScheduledExecutorService mThreadPool;
    // Handler
    private Handler mMainHandler;

    /**
     * Copy-on-write, so notifyThreadMonitor can remove cancelled monitors by index on worker
     * threads while runTask adds new ones.
     */
    private List<ThreadMonitorTask> mThreadMonitor = new CopyOnWriteArrayList<ThreadMonitorTask>();

    /**
     * 构造函数
     */
    public TaskRunner() {
        super();
        // 所有任务
        if (DoraemonSwitch.isTaskRunnerSafeThreadEnabled()) {
            // Keyed by the caller's original callable, not the wrapper. Reads and writes of its
            // entries happen while holding the instance lock. A callable passed to runTask a
            // second time replaces the earlier Task under the same key.
            mAllTasks = new ConcurrentHashMap<Callable<?>, Task>();
        } else {
            mAllTasks = new HashMap<Callable<?>, Task>();
        }

        // 线程池，按照处理器个数扩展线程池数量
        int coreCount = CPUUtil.getNumCores();
        final int core;
        // Falls back to 2 cores when the count is unknown. The pool gets 3 threads per core, e.g.
        // 4 cores give 12 threads, shared by grouped tasks and the schedule methods.
        if (coreCount <= 0) {
            core = 2;
        } else {
            core = coreCount;
        }
        mThreadPool = Executors.newScheduledThreadPool(3 * core, new ThreadFactory() {
            private AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                Thread t = new Thread(runnable, "task-runner-count");
                try {
                    // Threads are numbered in creation order as Doraemon-Thread-1,
                    // Doraemon-Thread-2 and so on. NoSuchMethodError from setName is caught, so
                    // the thread keeps its constructor name.
                    t.setName("Doraemon-Thread-" + mCount.getAndIncrement());
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                }

                return t;
            }
        });
        // Handler
        mMainHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * 触发当前实例的线程线程池状态改变
     */
    private void notifyThreadMonitor(Callable<?> callable, String groupName, int event) {
        // Start and before times only matter for EVENT_AFTER, so other events pass zero.
        notifyThreadMonitor(callable, groupName, event, 0L, 0L);
    }

    private void notifyThreadMonitor(Callable<?> callable, String groupName, int event, long stime, long btime) {
        // Walks backwards so that remove(i) of a cancelled monitor does not shift entries not yet
        // visited. Cancelled monitors are dropped lazily on the next event. For a RunnableAdapter,
        // the monitor gets the wrapped Runnable, not the adapter.
        for (int i = mThreadMonitor.size() - 1; i >= 0; i--) {
            ThreadMonitorTask item = mThreadMonitor.get(i);
            if (item.isCancel()) {
                mThreadMonitor.remove(i);
            } else if (event == EVENT_BEFORE) {
                if (callable instanceof RunnableAdapter) {
                    item.onBeforeThreadExecute(((RunnableAdapter) callable).getRunnable(), groupName);
                } else {
                    item.onBeforeThreadExecute(callable, groupName);
                }
            } else if (event == EVENT_AFTER) {
                if (callable instanceof RunnableAdapter) {
                    item.onAfterThreadExecute(((RunnableAdapter) callable).getRunnable(), groupName);
                    // After-execution events make two calls per monitor. The ThreadTaskInfo form
                    // gets the callable as passed in, unwrapped, together with the two timestamps.
                    item.onAfterThreadExecute(new ThreadTaskInfo(callable, groupName, stime, btime));
                } else {
                    item.onAfterThreadExecute(callable, groupName);
                    item.onAfterThreadExecute(new ThreadTaskInfo(callable, groupName, stime, btime));
                }
            } else if (event == EVENT_START) {
                if (callable instanceof RunnableAdapter) {
                    item.onThreadStart(((RunnableAdapter) callable).getRunnable(), groupName);
                } else {
                    item.onThreadStart(callable, groupName);
                }
            } else if (event == EVENT_CANCEL) {
                if (callable instanceof RunnableAdapter) {
                    item.onThreadCanceled(((RunnableAdapter) callable).getRunnable(), groupName);
                } else {
                    item.onThreadCanceled(callable, groupName);
                }
            }
        }
    }

    /**
     * 包装为Callable
     */
    public class CallableWrapper implements Callable<Object> {
        /**
         * The caller's callable; it is also the key of this task in mAllTasks.
         */
        private Callable<?> mRealCallable;

        public CallableWrapper(Callable<?> callable) {
            mRealCallable = callable;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public Object call() throws Exception {
            if (mRealCallable == null) {
                return null;
            }

            Task task;
            // The lookup finds nothing when the callable was taken out of mAllTasks before this
            // worker started, e.g. by a cancel whose Future.cancel succeeded too late to stop the
            // submission. Running mode 4 returns null quietly; other modes report through
            // ExceptionHelper.fail.
            synchronized (TaskRunner.this) {
                task = mAllTasks.get(mRealCallable);
            }
            if (task == null) {
                if (Doraemon.getRunningMode() == 4) {
                    return null;
                } else {
                    ExceptionHelper.fail("call with null task, mAllTasks=" + mAllTasks.getClass().getName());
                    return null;
                }
            }

            try {
                // The timestamp is taken before the EVENT_BEFORE notification, so monitor time
                // counts as execution. mStats 2 marks the task as started.
                task.mBeforeTime = SystemClock.elapsedRealtime();
                notifyThreadMonitor(mRealCallable, task.mGroupName, EVENT_BEFORE);
                task.mStats = 2;

                // 执行
                Object ret;
                try {
                    // beginSection and endSection are paired in a finally block, so a throwing
                    // callable still closes its trace section.
                    Trace.beginSection(task.mName);
                    ret = mRealCallable.call();
                } finally {
                    Trace.endSection();
                }
                return ret;
            } catch (Throwable e) {
                // Any Throwable gives a null result. In running modes 1 and 2 it is also posted to
                // the main thread, where handleMessage rethrows it wrapped in a RuntimeException.
                int mode = Doraemon.getRunningMode();
                if (1 == mode || 2 == mode) {
                    Message msg = Message.obtain();
                    msg.what = CMD_CRASH_NOTIFY;
                    msg.obj = e;
                    mMainHandler.sendMessage(msg);
                }

                // 异常时结果为null
                return null;
            } finally {
                // Posted on success and failure alike, so handleMessage always frees the group
                // slot and starts waiting tasks. The message is sent before call returns, so when
                // the main thread reaches mFuture.get() it may wait briefly for this worker to
                // finish.
                Message msg = Message.obtain();
                msg.obj = this;
                mMainHandler.sendMessage(msg);
                task.mStats = 3;
                notifyThreadMonitor(mRealCallable, task.mGroupName, EVENT_AFTER, task.mStartTime, task.mBeforeTime);
            }
        }
    }

    /**
     * 回调包装器
     */
    public class CallbackWrapper implements Handler.Callback {
        private Handler.Callback mCallback;

        public CallbackWrapper(Handler.Callback cb) {
            mCallback = cb;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // handleMessage builds this wrapper only when task.mCallback is non-null, so the
            // delegate is set.
            return mCallback.handleMessage(msg);
        }
    }

    /**
     * 比较（降级与优先级）
     */
    public class TaskComparator implements Comparator<Task> {

        @Override
        public int compare(Task l, Task r) {
            // Ordering used by each group's waiting queue: tasks with no priority come before any
            // with one. When both priorities are equal or both null, the lower mPrioritySequence
            // wins, i.e. the task queued earlier.
            if (l.mPriority == null && r.mPriority == null) {
                // 都是null
                return l.mPrioritySequence - r.mPrioritySequence;
            } else if (l.mPriority == null) {
                return -1;
            } else if (r.mPriority == null) {
                return 1;
            } else {
                // l 优先级 - r 优先级
                int nRet = (l.mPriority.compareTo(r.mPriority)) * (-1);
                if (nRet == 0) {
                    // 优先级一致，比较降级的序号（之前降级的优先）
                    return l.mPrioritySequence - r.mPrioritySequence;
                }
                return nRet;
            }
        }
    }

    @Override
    public void runTask(String name, Callable<?> callable, Handler.Callback cb, String groupName, Priority priority) {
        synchronized (this) {
            // A ThreadMonitorTask passed here is registered as a listener rather than run. One
            // already cancelled is ignored.
            if (callable instanceof ThreadMonitorTask) {
                ThreadMonitorTask task = (ThreadMonitorTask) callable;
                if (!task.isCancel()) {
                    mThreadMonitor.add(task);
                }
                return;
            }

            if (callable == null) {
                return;
            }

            // The start time and EVENT_START come before the Task exists, so monitors hear of the
            // task even before it is queued or submitted.
            long startTime = SystemClock.elapsedRealtime();
            notifyThreadMonitor(callable, groupName, EVENT_START);

            Task t = new Task();
            t.mName = name;
            t.mCallable = new CallableWrapper(callable);
            t.mCallback = cb;
            t.mGroupName = groupName;
            t.mPriority = priority;
            t.isCancelled = false;
            t.mStats = 1;
            t.mStartTime = startTime;

            // Registered before submission, so CallableWrapper.call, which also takes this lock,
            // always finds its Task unless a cancel removed it.
            mAllTasks.put(callable, t);
            // Ungrouped tasks skip limits and pauses and go straight to the pool. Their shared
            // GroupInfo exists only to track them as running.
            if (TextUtils.isEmpty(t.mGroupName)) {
                GroupInfo nonGroup = mGroupConcurrents.get(DEFAULT_GROUP);
                if (nonGroup == null) {
                    nonGroup = new GroupInfo();
                    mGroupConcurrents.put(DEFAULT_GROUP, nonGroup);

                    mGroupSnapshot = mGroupConcurrents.snapshot();
                }

                nonGroup.mRunningTasks.add(t);
                // 立刻执行吧
                t.mFuture = mThreadPool.submit(t.mCallable);
            } else {
                // The first task of an unknown group creates it with no limit and not paused.
                GroupInfo group = mGroupConcurrents.get(t.mGroupName);
                if (group == null) {
                    group = new GroupInfo();
                    mGroupConcurrents.put(t.mGroupName, group);
                    mGroupSnapshot = mGroupConcurrents.snapshot();
                }

                // (1) 某组正在运行的并发数 达到其 设置的并发数 (2) 此组被暂停运行
                // 那么加入此组的任务队列，不执行
                if (group.mRunningTasks.size() >= group.mConcurrents || group.mPaused) {
                    // The task waits when the group is at its limit or paused. In running mode 1,
                    // a task held back by a pause is logged to the debug file.
                    if (1 == Doraemon.getRunningMode() && group.mPaused) {
                        CommonUtils.printDebugLogToFile("Warnning: add to waiting task name=" + t.mName
                            + " groupName=" + t.mGroupName + " mConcurrents=" + group.mConcurrents + " waitings="
                            + group.mWaitingTasks.size() + " isPause=" + group.mPaused + "\n");
                    }

                    // 进行降级
                    t.mPrioritySequence = group.mFactorIncAtom.incrementAndGet();
                    group.mWaitingTasks.add(t);
                } else {
                    // Added to the running list under the lock before submit, so the slot is
                    // counted even if the task finishes at once.
                    group.mRunningTasks.add(t);
                    // 立刻执行吧
                    t.mFuture = mThreadPool.submit(t.mCallable);
                }
            }
        }
    }

    @Override
    public void cancelTask(Callable<?> callable, boolean interrupt) {
        synchronized (this) {
            if (callable == null) {
                return;
            }

            // Unknown callables, or ones already finished and removed, are ignored.
            Task task = mAllTasks.get(callable);
            if (task == null) {
                return;
            }

            // EVENT_CANCEL fires before the cancel is tried, so monitors hear of it even when
            // Future.cancel later fails.
            notifyThreadMonitor(callable, task.mGroupName, EVENT_CANCEL);

            // 两种可能性
            // 1. 在mWaitingTasks中（没有Future）：直接从等待队列移除
            // 2. 已经绑定了Future: 先进行取消，取消成功后从运行队列移除
            task.isCancelled = true;
            // A null Future means the task is still waiting. cancel returns false when the task
            // has already completed; the Task then stays in the running list and in mAllTasks, and
            // handleMessage clears it later without calling back, since isCancelled is now true.
            if (task.mFuture == null || task.mFuture.cancel(interrupt)) {
                if (!TextUtils.isEmpty(task.mGroupName)) {
                    GroupInfo group = mGroupConcurrents.get(task.mGroupName);
                    if (group != null) {
                        if (task.mFuture != null) {
                            // 在运行中
                            group.mRunningTasks.remove(task);
                            // Frees a slot of a limited group. The message has a null obj, so
                            // handleMessage skips the per-task step and only starts waiting tasks.
                            mMainHandler.sendEmptyMessage(0);
                        } else {
                            // 没有运行
                            group.mWaitingTasks.remove(task);
                        }
                    }
                } else {
                    GroupInfo nonGroup = mGroupConcurrents.get(DEFAULT_GROUP);
                    if (nonGroup != null) {
                        if (task.mFuture != null) {
                            // 在运行中
                            nonGroup.mRunningTasks.remove(task);
                        } else {
                            // 没有运行
                            nonGroup.mWaitingTasks.remove(task);
                        }
                    }
                }

                // Removed only when cancellation took effect. A task cancelled mid-run still posts
                // a completion, and handleMessage then logs it as a removed task.
                mAllTasks.remove(callable);
            }
        }
    }

    @Override
    public boolean isTaskCancelled(Callable<?> callable) {
        if (callable == null) {
            return false;
        }

        // Reads under the lock. Unknown, null or already-removed callables all give false.
        Task task;
        synchronized (this) {
            task = mAllTasks.get(callable);
        }
        if (task != null) {
            return task.isCancelled;
        }

        return false;
    }

    @Override
    public void cancelGroup(String groupName, boolean interrupt) {
        // Cancels every waiting task of the group and each running one whose Future can still be
        // cancelled. Monitors get no EVENT_CANCEL from this path.
        synchronized (this) {
            if (TextUtils.isEmpty(groupName)) {
                return;
            }

            GroupInfo group = mGroupConcurrents.get(groupName);
            if (group == null) {
                return;
            }

            // 清空waitingTask
            while (group.mWaitingTasks.size() > 0) {
                Task wTask = group.mWaitingTasks.poll();

                wTask.isCancelled = true;

                // Waiting tasks were never submitted, so removing them from the queue and from
                // mAllTasks is enough.
                mAllTasks.remove(wTask.mCallable.mRealCallable);
            }

            // 取消runningTask
            Iterator<Task> it = group.mRunningTasks.iterator();
            while (it.hasNext()) {
                Task rTask = it.next();

                rTask.isCancelled = true;
                // Running tasks here are cancelled with the caller's interrupt flag. A task whose cancel
                // fails stays in the running list.
                if (rTask.mFuture == null || rTask.mFuture.cancel(interrupt)) {
                    it.remove();

                    mAllTasks.remove(rTask.mCallable.mRealCallable);
                }
            }

            // The group entry is dropped only when no running task is left. Its limit and pause
            // flag go with it, so a later runTask under the same name starts with an unlimited,
            // unpaused group.
            if (group.mRunningTasks.isEmpty()) {
                // 移除此group
                mGroupConcurrents.remove(groupName);
                mGroupSnapshot = mGroupConcurrents.snapshot();
            }

        }
    }

    @Override
    public void setGroupConcurrents(String groupName, int concurrents) {
        synchronized (this) {
            if (TextUtils.isEmpty(groupName)) {
                return;
            }

            GroupInfo group = mGroupConcurrents.get(groupName);
            if (group != null) {
                // A new limit applies from the next scheduling pass. Lowering it does not stop
                // running tasks, and raising it starts waiting ones only on the next handleMessage
                // or resumeGroup. With 0 or less, every new task of the group waits and none is
                // started.
                group.mConcurrents = concurrents;
            } else {
                // 先记录此group
                group = new GroupInfo();
                group.mConcurrents = concurrents;
                mGroupConcurrents.put(groupName, group);
                mGroupSnapshot = mGroupConcurrents.snapshot();
            }
        }
    }

    @Override
    public void setGroupCancelOpt(String groupName, boolean isEnabled) {
        // 不做任何处理
    }

    @Override
    public int groupWaitingSize(String groupName) {
        synchronized (this) {
            // Returns 0 for an empty name or an unknown group, so ungrouped tasks cannot be
            // counted here.
            if (!TextUtils.isEmpty(groupName)) {
                GroupInfo group = mGroupConcurrents.get(groupName);
                if (group != null) {
                    return group.mWaitingTasks.size();
                }
            }

            return 0;
        }
    }

    @Override
    public void pauseGroup(String groupName) {
        synchronized (this) {
            if (TextUtils.isEmpty(groupName)) {
                return;
            }

            GroupInfo group = mGroupConcurrents.get(groupName);
            if (group != null) {
                // Running tasks keep going; only new and waiting tasks are held.
                group.mPaused = true;
            } else {
                // 先记录此group
                group = new GroupInfo();
                // Pausing a group before its first task records the flag, so that task is queued.
                group.mPaused = true;
                mGroupConcurrents.put(groupName, group);
                mGroupSnapshot = mGroupConcurrents.snapshot();
            }
        }
    }

    @Override
    public void resumeGroup(String groupName) {
        synchronized (this) {
            if (TextUtils.isEmpty(groupName)) {
                return;
            }

            GroupInfo group = mGroupConcurrents.get(groupName);
            if (group == null) {
                return;
            }

            // Unknown groups are ignored. Resuming starts waiting tasks right away, in queue
            // order, up to the limit; e.g. with a limit of 2, one running and three waiting, one
            // task starts.
            group.mPaused = false;
            // 检查是否有运行的余量
            while (group.mRunningTasks.size() < group.mConcurrents && group.mWaitingTasks.size() > 0) {
                // 出队列
                Task task = group.mWaitingTasks.poll();

                // 建立Future
                task.mFuture = mThreadPool.submit(task.mCallable);
                group.mRunningTasks.add(task);
            }
        }
    }

    @Override
    public Future<?> schedule(Runnable command, long delay, TimeUnit unit) {
        // Scheduled work goes straight to the shared pool. It is not tracked in mAllTasks or any
        // group, has no callback or monitor events, and is not affected by pauseGroup or
        // cancelGroup.
        return mThreadPool.schedule(command, delay, unit);
    }

    @Override
    public <V> Future<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return mThreadPool.schedule(callable, delay, unit);
    }

    @Override
    public Future<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return mThreadPool.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override
    public Future<?> scheduleWithFixedDelay(Runnable command,
                                            long initialDelay,
                                            long delay,
                                            TimeUnit unit) {
        return mThreadPool.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public synchronized String dumpThreadInfo() {
        // Reads group lists under the lock. runningSize and waitingSize are only present for
        // non-empty lists.
        Set<Entry<String, GroupInfo>> set = mGroupConcurrents.snapshot().entrySet();

        // Each group becomes one JSON object holding its name and limit. The runningTasks and
        // waitingTasks strings are present even when empty.
        JSONArray jsonArray = new JSONArray();
        if (set != null && set.size() > 0) {
            Iterator<Entry<String, GroupInfo>> it = set.iterator();
            while (it.hasNext()) {
                Entry<String, GroupInfo> entry = it.next();
                String groupName = entry.getKey();
                GroupInfo groupInfo = entry.getValue();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("groupname", groupName);
                    jsonObject.put("concurrents", groupInfo.mConcurrents);
                    StringBuilder temp = new StringBuilder();
                    // 获取正在运行的task的信息
                    if (groupInfo.mRunningTasks.size() > 0) {
                        jsonObject.put("runningSize", groupInfo.mRunningTasks.size());
                        for (Task task : groupInfo.mRunningTasks) {
                            // Each task adds "name:isCancelled=<flag>mStats=<state>;", with no
                            // separator between the flag and mStats.
                            temp.append(task.mName).append(LOG_ITEM_SEPARATOR);
                            temp.append("isCancelled=").append(task.isCancelled).append("mStats=").append(task.mStats)
                                .append(";");
                        }
                    }
                    jsonObject.put("runningTasks", temp.toString());

                    // The builder is cleared so the waiting list does not repeat the running
                    // entries.
                    temp.setLength(0);

                    // 获取等待运行的Task信息
                    if (groupInfo.mWaitingTasks.size() > 0) {
                        jsonObject.put("waitingSize", groupInfo.mWaitingTasks.size());
                        for (Task task : groupInfo.mWaitingTasks) {
                            temp.append(task.mName).append(LOG_ITEM_SEPARATOR);
                            temp.append("isCancelled=").append(task.isCancelled).append("mStats=").append(task.mStats)
                                .append(";");
                        }
                    }
                    jsonObject.put("waitingTasks", temp.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.put(jsonObject);
            }
        }

        // Stack traces and file writes run on their own thread, so the caller gets the JSON
        // without waiting on disk I/O. The array is built before the thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String all = CommonUtils.getAllStackMsg();
                Log.e(LOG_TAG, all);
                CommonUtils.printDebugLogToFile(all);
                CommonUtils
                    .printDebugLogToFile("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");

                CommonUtils.printDebugLogToFile(jsonArray.toString() + "\n");
                CommonUtils
                    .printDebugLogToFile("=================================================================================================================");

                CommonUtils.flushDebugLogToFile();
            }
        }, "doraemon-dump-thread").start();
        return jsonArray.toString();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the main looper, for completion messages, crash messages and the empty
        // reschedule message from cancelTask.
        if (msg == null) {
            return true;
        }

        synchronized (this) {
            // In running modes 1 and 2, the worker's Throwable is rethrown on the main thread as
            // the cause of a RuntimeException.
            if (msg.what == CMD_CRASH_NOTIFY) {
                int mode = Doraemon.getRunningMode();
                if (1 == mode || 2 == mode) {
                    throw new RuntimeException("Doraemon Thread Crash !!!", (Throwable) msg.obj);
                }
            }

            // obj is null for the empty message sent by cancelTask, and then only the scheduling
            // pass below runs.
            CallableWrapper callable = (CallableWrapper) msg.obj;
            if (callable != null) {
                // A null result means cancelTask or cancelGroup already removed this callable
                // after cancelling it.
                Task task = mAllTasks.get(callable.mRealCallable);
                if (1 == Doraemon.getRunningMode()) {
                    if (task != null) {
                        CommonUtils.printDebugLogToFile("TaskRunner handleMessage " + callable.mRealCallable.hashCode()
                            + " name " + task.mName + " groupName=" + task.mGroupName + "\n");
                    } else {
                        CommonUtils.printDebugLogToFile("TaskRunner handleMessage name=" + callable.mRealCallable.hashCode()
                            + " task is null !\n");
                    }
                }

                if (task != null) {
                    // Cancelled tasks and tasks without a callback skip delivery but are still
                    // cleaned up below.
                    if (!task.isCancelled && task.mCallback != null) {
                        Message m = Message.obtain();
                        try {
                            // mFuture is set under this lock before the task can reach here. get
                            // may wait until the worker returns from call. A Throwable result is
                            // replaced by null, and a failed get leaves the message obj null.
                            Object result = task.mFuture.get();
                            // 如果结果是 Exception
                            if (result instanceof Throwable) {
                                result = null;
                            }

                            m.obj = result;
                        } catch (InterruptedException e) {
                            DoraemonLog.w(LOG_TAG, "future get result failed:" + e.getMessage());
                        } catch (ExecutionException e) {
                            DoraemonLog.w(LOG_TAG, "future get result failed:" + e.getMessage());
                        }
                        // 兼容,执行完，主线程执行 Callback
                        new Handler(Looper.getMainLooper(), new CallbackWrapper(task.mCallback)).sendMessage(m);
                    }

                    // 移除已完成的任务
                    mAllTasks.remove(callable.mRealCallable);
                    GroupInfo group;
                    if (!TextUtils.isEmpty(task.mGroupName)) {
                        group = mGroupConcurrents.get(task.mGroupName);
                    } else {
                        group = mGroupConcurrents.get(DEFAULT_GROUP);
                    }
                    if (group != null) {
                        // If the task is not in its group's running list, running mode 1 logs it
                        // and shows a Toast; otherwise the miss is silent.
                        if (!group.mRunningTasks.remove(task)) {
                            if (1 == Doraemon.getRunningMode()) {
                                CommonUtils.printDebugLogToFile("Warnning: add a finished task name=" + task.mName
                                    + " groupName=" + task.mGroupName + "\n");
                                Toast.makeText(Doraemon.getContext(), "Warnning: add a finished task name=" + task.mName
                                    + " groupName=" + task.mGroupName, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    DoraemonLog.i(LOG_TAG, "An removed task has finished !");

                    if (1 == Doraemon.getRunningMode()) {
                        CommonUtils.printDebugLogToFile("An removed task has finished !\n");
                    }
                }
            }

            // 调度各组中等待的任务
            Map<String, GroupInfo> snapshot = mGroupSnapshot;
            Set<Entry<String, GroupInfo>> set = snapshot.entrySet();
            if (set != null && set.size() > 0) {
                Iterator<Entry<String, GroupInfo>> it = set.iterator();
                while (it.hasNext()) {
                    Entry<String, GroupInfo> entry = it.next();
                    if (entry == null) {
                        continue;
                    }

                    String groupName = entry.getKey();
                    GroupInfo group = entry.getValue();
                    // 检查是否有运行的余量
                    if (!group.mWaitingTasks.isEmpty() && group.mRunningTasks.size() < group.mConcurrents
                        && !group.mPaused) {
                        try {
                            Iterator<Task> iterator = group.mWaitingTasks.iterator();
                            // The ungrouped group starts all of its waiting tasks at once, without
                            // checking the limit inside the loop.
                            if (DEFAULT_GROUP.equals(groupName)) {
                                while (iterator.hasNext()) {
                                    Task task = iterator.next();
                                    // 建立Future
                                    task.mFuture = mThreadPool.submit(task.mCallable);

                                    iterator.remove();
                                    group.mWaitingTasks.remove(task);
                                    group.mRunningTasks.add(task);
                                }
                            } else {
                                // Named groups start tasks only until the limit is reached or the
                                // group is paused.
                                while (iterator.hasNext() && group.mRunningTasks.size() < group.mConcurrents
                                    && !group.mPaused) {
                                    Task task = iterator.next();
                                    // 建立Future
                                    task.mFuture = mThreadPool.submit(task.mCallable);

                                    iterator.remove();
                                    group.mWaitingTasks.remove(task);
                                    group.mRunningTasks.add(task);
                                }
                            }
                        } catch (Exception e) {
                            CommonUtils
                                .printDebugLogToFile("schedule waiting task failed! " + CommonUtils.getStackMsg(e));
                        }
                    }
                }
            }
        }
        // Every message counts as handled, including null ones.
        return true;
    }

}
