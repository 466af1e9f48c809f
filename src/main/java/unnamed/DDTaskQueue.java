/*
 * Schedules keyed background tasks with a cap on how many run at once, and merges requests whose
 * params produce the same key into one task. Insertion, flag removal, clear-all and completion
 * each start a new low-priority worker thread that runs under this queue's own monitor, so these
 * steps never interleave. An inserted request either joins the existing task for its key, gaining
 * its callback and a flag, or gets a new task that is registered in taskMap and placed at the
 * front or back of waitingQueue. beginTask then moves at most one waiting task into runningQueue
 * and starts it. A finished task calls back into completeTask, which frees its slot and calls
 * beginTask again.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.queue.DDTaskGenerator;
import com.alibaba.android.dingtalkbase.queue.DDTaskParam;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("ALL")
public class DDTaskQueue implements TaskCallback {

    /**
     * TAG
     */
    public static final String TAG = "DDTaskQueue";

    /**
     * default flag if none set
     */
    public static final String DEFAULT_FLAG = "TASK_DEFAULT_FLAG";

    /**
     * max number of running count
     */
    public static final int MAX_RUN_LIMIT = 16;

    /**
     * queue name
     */
    @NonNull
    public final String queueName;
    /**
     * task generator
     */
    @NonNull
    public final DDTaskGenerator taskGenerator;
    /**
     * max run count of task
     */
    public final int maxRunCount;
    /**
     * list of waiting task
     */
    public final LinkedList<BaseTask> waitingQueue = new LinkedList<BaseTask>();
    /**
     * list of running task
     */
    public final LinkedList<BaseTask> runningQueue = new LinkedList<BaseTask>();
    /**
     * map of all task, key -> task
     */
    public final Map<String, BaseTask> taskMap = new ConcurrentHashMap<String, BaseTask>();

    /**
     * The requested count is clamped to 1..MAX_RUN_LIMIT: 0 gives 1, 20 gives 16, and 5 stays 5.
     */
    public DDTaskQueue(@NonNull final String name, final int count, @NonNull final DDTaskGenerator generator) {
        this.queueName = name;
        if (count < 1) {
            maxRunCount = 1;
        } else if (count > MAX_RUN_LIMIT) {
            maxRunCount = MAX_RUN_LIMIT;
        } else {
            maxRunCount = count;
        }

        taskGenerator = generator;
    }

    /**
     * execute a param
     *
     * @param param    params
     * @param callback callback of task
     */
    @Override
    public void execute(DDTaskParam param, AnalyticsLogger callback) {
        // A null flag means the task is tagged with DEFAULT_FLAG, so a later removal without a
        // flag can undo this request.
        this.executeWithTag(param, null, callback);
    }

    /**
     * cancel the task of a param with the default flag
     *
     * @param param    param of the task
     */
    @Override
    public void onSuccess(Object param) {
        // Removes only the DEFAULT_FLAG from the task for this param; the task is canceled only if
        // that leaves it with no flags.
        this.onError(param, null);
    }

    /**
     * execute a param with a tag
     *
     * @param param    params
     * @param flag     flag of callback, use for cancel
     * @param callback callback
     */
    @Override
    public void executeWithTag(final DDTaskParam param, final String flag, final AnalyticsLogger callback) {
        createWorkerThread().start(new Runnable() {
            @Override
            public void run() {
                // Holding the queue monitor across lookup, registration and beginTask keeps a
                // concurrent removal or completion from slipping between finding a task and
                // queuing it.
                synchronized(DDTaskQueue.this){
                    DDStringBuilder logBuilder = DDStringBuilderProxy.getDDStringBuilder();
                
                    logBuilder.append("DDTaskQueue.insertNewTask");
                    appendQueueState(logBuilder);
                
                    // With a null param or null data nothing is queued, and the callback gets an
                    // error with an empty key and the text "null param".
                    if (param == null || param.data == null) {
                        logBuilder.append(", null param. ERROR!");
                        TraceUtils.trace("ddQueue", TAG, logBuilder.toString());
                        notifyCallback(callback, "", null, "", "null param");
                        return;
                    }
                
                    Object param_ = param.data;
                    appendTaskInfo(logBuilder, param_);
                
                    // The generator's key decides merging: two params that yield equal keys share
                    // one task and one run.
                    String key = taskGenerator.generateKey(param_);
                    if (TextUtils.isEmpty(key)) {
                        logBuilder.append(", null key. ERROR!");
                        TraceUtils.trace("ddQueue", TAG, logBuilder.toString());
                        notifyCallback(callback, key, param_, "", "null key");
                        return;
                    }
                
                    logBuilder.append(", key: ").append(key);
                    BaseTask task = findTask(key);
                    // The task already exists, so no new work is created. The added flag means a
                    // later removal must also take this flag off before the task is canceled.
                    if (task != null) {
                        task.addListener(callback);
                        logBuilder.append(", just add callback");
                        if (TextUtils.isEmpty(flag)) {
                            task.addTag(DEFAULT_FLAG);
                        } else {
                            task.addTag(flag);
                        }
                        if (task.isProcessing()) {
                            logBuilder.append(", task is running");
                        } else {
                            logBuilder.append(", task is waiting");
                        }
                
                    } else {
                        task = taskGenerator.generateTask(param_);
                        logBuilder.append(", new task created");
                        task.addListener(callback);
                        // This listener is the only route from a finished task back to the queue;
                        // without it the task would stay in runningQueue and its slot would never
                        // be reused.
                        task.setListener(new BaseTask.TaskFinishListener() {
                            @Override
                            public void onFinished(BaseTask innerTask) {
                                completeTask(innerTask);
                            }
                        });
                        if (!TextUtils.isEmpty(flag)) {
                            task.addTag(flag);
                        } else {
                            task.addTag(DDTaskQueue.DEFAULT_FLAG);
                        }
                        // The task is registered under its key before it is queued, so a request
                        // that arrives later joins it instead of creating a duplicate.
                        registerTask(key, task);
                
                        // insertFirst puts the task ahead of every waiting task, so it is the next
                        // one started; tasks that are already running are not affected.
                        if (param.insertFirst) {
                            offerFirstToWaiting(task);
                            logBuilder.append(", offer first");
                        } else {
                            offerLastToWaiting(task);
                            logBuilder.append(", offer last");
                        }
                
                    }
                
                    TraceUtils.trace("ddQueue", TAG, logBuilder.toString());
                
                    // This runs for merged requests too; it starts a waiting task only if a
                    // running slot is free.
                    beginTask();
                }
            }
        });
    }

    @Override
    public void onError(final Object param, final String flag) {
        createWorkerThread().start(new Runnable() {
            @Override
            public void run() {
              synchronized (DDTaskQueue.this) {
                DDStringBuilder logBuilder = DDStringBuilderProxy.getDDStringBuilder();

                logBuilder.append("DDTaskQueue.cancelTask");
                appendQueueState(logBuilder);
                appendTaskInfo(logBuilder, param);

                // The key is built from the object passed in directly, whereas insertion uses
                // param.data, so callers must pass the data object itself.
                String key = taskGenerator.generateKey(param);
                if (TextUtils.isEmpty(key)) {
                    logBuilder.append(", null key. ERROR!");
                    TraceUtils.trace("ddQueue", TAG, logBuilder.toString());
                    return;
                }


                logBuilder.append(", key: ").append(key);
                BaseTask task = findTask(key);
                if (task == null) {
                    logBuilder.append(", task not found, return");
                    TraceUtils.trace("ddQueue", TAG, logBuilder.toString());
                    return;
                }

                // If the task has no flags at all, isAllRemoved stays true and the task is
                // canceled outright.
                boolean isAllRemoved = true;
                Set<String> flagSet = task.getTags();
                if (flagSet != null && !flagSet.isEmpty()) {
                    String flag_ = flag;
                    if (TextUtils.isEmpty(flag_)) {
                        flag_ = DEFAULT_FLAG;
                    }
                    logBuilder.append(", flag: ").append(flag_);
                    // For example, with flags {"A", DEFAULT_FLAG}, a removal with "A" leaves
                    // {DEFAULT_FLAG} and the task survives; a later removal with a null flag
                    // empties the set and cancels it.
                    flagSet.remove(flag_);
                    isAllRemoved = flagSet.isEmpty();
                }

                if (isAllRemoved) {
                    // The task is unregistered first, so a new request with the same key creates a
                    // fresh task instead of joining the canceled one.
                    unregisterTask(key);
                    task.cancel(true);
                    logBuilder.append(", set task canceled");
                    // A running task stays in runningQueue until it reports finished; completeTask
                    // then frees its slot.
                    if (task.isProcessing()) {
                        logBuilder.append(", task is running");
                    } else {
                        removeFromWaiting(task);
                        logBuilder.append(", task is waiting, remove it");
                    }
                }

                TraceUtils.trace("ddQueue", TAG, logBuilder.toString());
              }
            }
        });
    }

    @Override
    public void onCancel() {
        createWorkerThread().start(new Runnable() {
            @Override
            public void run() {
              synchronized (DDTaskQueue.this) {
                // Clears the map, the waiting list and the running list in that order. Running
                // tasks get cancel(false), whereas per-key removal passes true. No beginTask
                // follows, so the queue stays idle until the next insert.
                taskMap.clear();

                clearWaitingQueue();

                synchronized (runningQueue) {
                    for (BaseTask task : runningQueue) {
                        if (task == null) {
                            continue;
                        }
                        task.cancel(false);
                    }
                    runningQueue.clear();
                }
              }
            }
        });
    }

    /**
     * Starts at most one task per call. It is called after every insert and every completion, so
     * free slots fill one event at a time.
     */
    public final synchronized void beginTask() {
        boolean isRunningQueueFull = getRunningCount() >= maxRunCount;
        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.beginTask: isRunningQueueFull=", String.valueOf(isRunningQueueFull)));
        if (isRunningQueueFull) {
            return;
        }

        BaseTask nextTask = null;
        // Polls until it gets a non-null task or the waiting list is empty.
        while (nextTask == null && getWaitingCount() > 0) {
            nextTask = pollFirstFromWaiting();
        }

        boolean hasFoundNextTask = nextTask != null;
        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.beginTask: hasFoundNextTask=", String.valueOf(hasFoundNextTask)));
        if (hasFoundNextTask) {
            offerToRunning(nextTask);
            nextTask.start();
        }

    }

    /**
     * check whether a task of the param exists
     */
    public boolean hasTask(Object param) {
        if (taskGenerator == null || taskMap == null) {
            return false;
        }

        // This check does not take the queue monitor; it reads the concurrent map directly, so it
        // can miss an insert or removal still pending on a worker thread.
        String key = taskGenerator.generateKey(param);

        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return taskMap.containsKey(key);
    }

    /**
     * find task of key
     *
     * @param key key
     * @return task
     */
    public final BaseTask findTask(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return taskMap.get(key);
    }

    public final void appendTaskInfo(DDStringBuilder builder, Object param_) {
        if (builder == null) {
            return;
        }

        // The description from describeKey is used only in trace output.
        builder.append(", taskInfo: ").append(taskGenerator.describeKey(param_));
    }

    public final void appendQueueState(DDStringBuilder builder) {
        if (builder == null) {
            return;
        }

        builder.append(", queueName=").append(queueName);
        builder.append(", maxRunCnt=").append(String.valueOf(maxRunCount));
        builder.append(", runCnt=").append(String.valueOf(getRunningCount()));
        builder.append(", waitCnt=").append(String.valueOf(getWaitingCount()));
        builder.append(", taskCnt=").append(String.valueOf(taskMap.size()));
    }


    public final void notifyCallback(final AnalyticsLogger callback, final String param_, final Object param, final String tagName,
                                final String desc) {
        if (callback == null) {
            return;
        }

        // The callback runs later through MainHandler, not inside the worker's synchronized block,
        // so the queue lock is not held while it runs.
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                callback.logError(param_, param, tagName, desc);
            }
        });
    }

    public final com.alibaba.doraemon.threadpool.Thread createWorkerThread() {
        // Each operation gets its own worker thread from AndTools at LOW priority.
        return AndTools.createThread("DDTaskQueueThread", 1, Priority.LOW);
    }

    public final void offerFirstToWaiting(BaseTask task) {
        if (task == null) {
            return;
        }

        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.offerFirstIntoWaitingQueue:  key=", task.getKey()));
        // The waiting and running lists have their own locks besides the queue monitor, so the
        // count getters used by appendQueueState can read them safely.
        synchronized (waitingQueue) {
            waitingQueue.offerFirst(task);
        }
    }

    public final void offerLastToWaiting(BaseTask task) {
        if (task == null) {
            return;
        }

        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.offerLastIntoWaitingQueue:  key=", task.getKey()));
        synchronized (waitingQueue) {
            waitingQueue.offerLast(task);
        }
    }

    public final BaseTask pollFirstFromWaiting() {
        synchronized (waitingQueue) {
            BaseTask task = waitingQueue.pollFirst();

            TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.pollFirstFromWaitingQueue:  key=", task != null? task.getKey() : ""));
            return task;
        }
    }

    public final void registerTask(String key, BaseTask task) {
        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.registerTask: key=", key));

        // The trace line above logs the key even when registration is skipped here for an empty
        // key or a null task.
        if (TextUtils.isEmpty(key) || task == null) {
            return;
        }

        taskMap.put(key, task);
    }

    public final void clearWaitingQueue() {
        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.clearWaitingQueue: name=", queueName));

        synchronized (waitingQueue) {
            waitingQueue.clear();
        }
    }

    public final void completeTask(final BaseTask task) {
        boolean isTaskNull = task == null;
        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.completeTask: isTaskNull=", String.valueOf(isTaskNull)));

        if (isTaskNull) {
            return;
        }

        createWorkerThread().start(new Runnable() {
            @Override
            public void run() {
              synchronized (DDTaskQueue.this) {
                String key = task.getKey();
                // The identity check matters because a canceled task may already have been
                // replaced under the same key by a newer request. Only the same instance is
                // unregistered, so the newer task stays findable.
                if (findTask(key) == task) {
                    unregisterTask(key);
                }
                removeFromRunning(task);
                // Removal frees a running slot, and this beginTask call fills it with the next
                // waiting task.
                beginTask();
              }
            }
        });
    }

    public final int getTaskCount() {
        return taskMap.size();
    }

    public final int getWaitingCount() {
        synchronized (waitingQueue) {
            return waitingQueue.size();
        }
    }

    public final int getRunningCount() {
        synchronized (runningQueue) {
            return runningQueue.size();
        }
    }

    public final void offerToRunning(BaseTask task) {
        if (task == null) {
            return;
        }

        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.offerIntoRunningQueue:  key=", task.getKey()));
        synchronized (runningQueue) {
            runningQueue.offer(task);
        }
    }

    public final BaseTask unregisterTask(String key) {
        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.unregisterTask: key=", key));

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // Returns the removed task, or null if none was registered under the key.
        return taskMap.remove(key);
    }

    public final void removeFromWaiting(BaseTask task) {
        if (task == null) {
            return;
        }

        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.removeFromWaitingQueue:  key=", task.getKey()));
        synchronized (waitingQueue) {
            // The waiting list is walked in order; a task that was already started is simply not
            // found.
            waitingQueue.remove(task);
        }
    }

    public final void removeFromRunning(BaseTask task) {
        if (task == null) {
            return;
        }

        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("Task.removeFromRunningQueue:  key=", task.getKey()));
        synchronized (runningQueue) {
            runningQueue.remove(task);
        }
    }

}
