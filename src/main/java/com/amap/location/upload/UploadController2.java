/*
 * Runs a repeating collect-and-upload loop on an AmapHandler created by start on the supplied
 * looper. Message 101 calls tryStartCollect, which checks the strategy, screen and network, asks
 * the strategy for a batch, runs a CollectTask on a worker thread and arms a 20-second timeout.
 * The task uploads through the strategy and passes the outcome to dispatchResult, which posts a
 * success, failure or rate-limit message back to the handler thread. Each outcome either starts
 * the next batch or schedules the next attempt. The read-write lock guards the handler reference,
 * which start sets and stop clears.
 */
package com.amap.location.upload;

import com.amap.location.support.AmapContext;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.ExceptionHelper3;
import unnamed.UploadResult;

public class UploadController2 {

    private static final String TAG = "UploadController";

    /**
     * dispatchMessage also handles the literal 101 (collect trigger, whose arg1 of 1 resets
     * uploadCount) and 102 (the upload timeout armed when a task starts).
     */
    private static final int MSG_END_READ = 103;
    private static final int MSG_END_FAIL = 104;
    private static final int MSG_START_LOOP = 105;
    private static final int MSG_STOP_LOOP = 106;
    private static final int MSG_RATE_LIMIT = 107;


    /**
     * start acts only from STAT_INITIALIZED and stop only from STAT_STARTED, so a stopped
     * controller cannot be restarted.
     */
    private static final int STAT_INITIALIZED = 0;
    private static final int STAT_STARTED = 1;
    private static final int STAT_DESTROYED = 2;

    public int state = STAT_INITIALIZED;
    /**
     * start and stop take the write lock to set or clear handler; the other paths read handler
     * under the read lock, so a worker thread does not post while stop is clearing it.
     */
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public UploadStrategy strategy;
    public AmapHandler handler;

    /**
     * Non-null while an upload is in flight; tryStartCollect will not begin another, and result
     * messages naming any other task object are ignored.
     */
    public CollectTask currentTask;
    public long lastCollectTime;
    public boolean paused;

    /**
     * Counts failed and timed-out uploads but not successes; scheduleNext stops re-arming once it
     * reaches getMaxCount.
     */
    public int uploadCount;
    /**
     * Each flag is only ever set to true, so its UpTunnel counter is added at most once per
     * controller.
     */
    public boolean limitLogged;
    public boolean limitReached;

    /**
     * Marks the in-flight task cancelled so its run drops any result, and releases the strategy;
     * stop reaches this on the handler thread, directly or through MSG_STOP_LOOP.
     */
    public final void cancelCurrentTask() {
        if (currentTask != null) {
            currentTask.cancel();
        }
        strategy = null;
        currentTask = null;
    }

    public void start(UploadStrategy strat, AmapLooper looper) {
        if (strat == null || looper == null) {
            ExceptionHelper3.fail("params not be null!");
            return;
        }

        try {
            lock.writeLock().lock();

            if (state == STAT_INITIALIZED) {
                strategy = strat;
                // Any exception while handling a message falls back to scheduleNext, so the
                // polling loop is re-armed rather than lost.
                handler = AmapContext.getHandlerThreadManager().createHandler(looper, new OnHandleMessage() {
                    @Override
                    public void handleMessage(int what, int arg1, int arg2, Object o) {
                        try {
                            dispatchMessage(what, arg1, arg2, o);
                        } catch (Exception e) {
                            scheduleNext();
                        }
                    }
                });
                // MSG_START_LOOP does nothing when handled; it is posted only when start runs on a
                // thread other than the looper's.
                if (AmapContext.getHandlerThreadManager().getMyLooperObject() != looper.getAndroidLooperObject()) {
                    handler.sendMessage(MSG_START_LOOP);
                }

                state = STAT_STARTED;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final boolean dispatchMessage(int what, int arg1, int arg2, Object o) {
        switch (what) {
            case 101: {
                // Only scheduleDelayed posts arg1 of 1, so resume and rate-limit waits reset the
                // failure count while the periodic scheduleNext path does not.
                if (arg1 == 1) {
                    uploadCount = 0;
                }
                tryStartCollect();
                break;
            }
            case 102: {
                // Upload did not report back in time
                strategy.recordUpload(currentTask.networkType, currentTask.data);
                // Cancelling makes a late result from the worker be discarded; the timeout counts
                // as a failure toward getMaxCount.
                currentTask.cancel();
                currentTask = null;
                uploadCount++;
                scheduleNext();
                break;
            }
            case MSG_END_READ: {
                ALLog.i(TAG, "collection upload success");
                CollectTask task = (CollectTask) o;
                // Results from a task that already timed out or was replaced are dropped;
                // identity, not equality, is compared.
                if (o != currentTask) {
                    break;
                }
                currentTask = null;
                try {
                    // Cancels the pending 20-second timeout for this task.
                    lock.readLock().lock();
                    AmapHandler h = handler;
                    if (h != null) {
                        h.removeMessages(102);
                    }
                } finally {
                    lock.readLock().unlock();
                }
                strategy.recordUpload(task.networkType, task.data);

                strategy.onDataConsumed(task.data);

                // After a success the next batch is tried at once instead of after the periodic
                // interval, so a backlog drains back to back; uploadCount is unchanged.
                tryStartCollect();
                break;
            }
            case MSG_END_FAIL: {
                ALLog.i(TAG, "collection upload fail");
                CollectTask task = (CollectTask) o;
                if (o != currentTask) {
                    break;
                }
                strategy.recordUpload(task.networkType, task.data);
                currentTask = null;
                try {
                    lock.readLock().lock();
                    AmapHandler h = handler;
                    if (h != null) {
                        h.removeMessages(102);
                    }
                } finally {
                    lock.readLock().unlock();
                }

                // A failure counts toward getMaxCount and waits the normal 300000 ms plus backoff.
                uploadCount++;
                scheduleNext();
                break;
            }
            case MSG_START_LOOP: {
                break;
            }
            case MSG_STOP_LOOP: {
                cancelCurrentTask();
                break;
            }
            case MSG_RATE_LIMIT: {
                ALLog.i(TAG, "collection upload limit\uff1a" + arg1 + "," + arg2);
                if (o != currentTask) {
                    break;
                }
                currentTask = null;
                try {
                    lock.readLock().lock();
                    AmapHandler h = handler;
                    if (h != null) {
                        h.removeMessages(102);
                    }
                } finally {
                    lock.readLock().unlock();
                }
                // arg2 is the wait already capped at one hour by dispatchResult; for example 5000
                // gives a 6000 ms delay. The rescheduled 101 carries arg1 of 1, so the failure
                // count resets; a wait of -1000 or less schedules nothing.
                int delay = 1000 + arg2;

                if (delay > 0) {
                    scheduleDelayed(delay);
                }
                break;
            }
        }
        return true;
    }

    public void stop() {
        try {
            lock.writeLock().lock();

            if (state == STAT_STARTED) {
                state = STAT_DESTROYED;
                // Queued messages, including the timeout and collect trigger, are removed first;
                // from a foreign thread the stop message is then posted so cancellation runs on
                // the handler thread. Clearing handler afterwards makes dispatchResult drop late
                // worker results.
                handler.removeCallbacksAndMessages(null);
                if (AmapContext.getHandlerThreadManager().getMyLooperObject() == handler.getLooper().getAndroidLooperObject()) {
                    cancelCurrentTask();
                } else {
                    handler.sendMessage(MSG_STOP_LOOP);
                }
                handler = null;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Only the queued collect trigger is removed; an upload already in flight still completes and
     * its result is processed.
     */
    public void pause() {
        paused = true;
        try {
            lock.readLock().lock();
            AmapHandler h = handler;
            if (h != null) {
                h.removeMessages(101);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public void resume() {
        paused = false;
        // Goes through scheduleDelayed, so after 20 ms a collect is attempted with the failure
        // count reset.
        scheduleDelayed(20);
    }

    /**
     * Runs on the handler thread. Each guard that fails re-arms the periodic trigger through
     * scheduleNext instead of stopping the loop.
     */
    public final void tryStartCollect() {
        if (currentTask != null || paused) {
            return;
        }
        if (strategy.isDisabled()) {
            scheduleNext();
            return;
        }
        if (strategy.requiresScreenOff() && !AmapContext.getSignalManager().getPhoneStat().isScreenOn()) {
            scheduleNext();
            return;
        }
        int coarseNetwork = AmapContext.getSignalManager().getTelephony().getNetworkCoarseType();
        if (coarseNetwork == 0) {
            scheduleNext();
            return;
        }
        if (!strategy.isNetworkAllowed(coarseNetwork)) {
            scheduleNext();
            return;
        }
        long minInterval = strategy.getMinInterval(coarseNetwork);
        // A non-positive minimum interval blocks uploads on this network type and is reported
        // once.
        if (minInterval <= 0) {
            scheduleNext();
            if (!limitLogged) {
                limitLogged = true;
                UpTunnel.addCount(100803);
            }
            return;
        }
        long pending = strategy.getPendingSize();
        if (pending <= 0) {
            scheduleNext();
            return;
        }

        // The batch cap is the smaller of getMaxWait and getMinInterval. Example: min 50000 and
        // max 100000 give 50000; with 20000 pending and the last collect 2 minutes ago the round
        // is skipped, but after 300000 ms (5 minutes) the partial 20000 is sent.
        long maxWait = strategy.getMaxWait(coarseNetwork);
        if (minInterval < maxWait) {
            maxWait = minInterval;
        }
        if (pending < maxWait) {

            long interval = AmapContext.getPlatformStatus().getElapsedRealtime() - lastCollectTime;

            if (interval < 300000L) {
                scheduleNext();
                return;
            }
        }
        Object data = strategy.prepareData(maxWait);
        if (data == null) {
            scheduleNext();
            return;
        }
        // Stamped before the network recheck, so a batch abandoned on a network change still
        // delays the next partial batch.
        lastCollectTime = AmapContext.getPlatformStatus().getElapsedRealtime();
        // If the coarse network changed while data was prepared, nothing is uploaded and
        // onDataConsumed is not called for that data.
        if (coarseNetwork != AmapContext.getSignalManager().getTelephony().getNetworkCoarseType()) {
            scheduleNext();
            return;
        }
        try {
            lock.readLock().lock();
            // handler is null after stop, so no task starts then. The 102 message sent 20000 ms
            // later is the timeout handled in dispatchMessage.
            if (handler != null) {
                ALLog.i(TAG, "begin collect:" + maxWait);
                currentTask = new CollectTask(this, strategy, data, coarseNetwork);
                ThreadUtils.execute(currentTask);
                handler.sendEmptyMessageDelayed(102, 20000L);
            }
        } catch (Throwable e) {
            ALLog.e(TAG, e);
        } finally {
            lock.readLock().unlock();
        }
    }

    public final void scheduleNext() {
        try {
            lock.readLock().lock();
            // Posts 101 after 300000 ms plus backoff only if none is queued and uploadCount is
            // below getMaxCount (0 or less means no limit). Once the limit is hit nothing is
            // posted and the loop restarts only through scheduleDelayed.
            if (handler != null && (strategy.getMaxCount() <= 0 || uploadCount < strategy.getMaxCount())) {
                if (!handler.hasMessages(101)) {
                    handler.sendMessageDelayed(101, 0, 0, null, 300000L + strategy.getBackoffMillis());
                }
            }
            if (handler != null && !limitReached && strategy.getMaxCount() > 0 && uploadCount >= strategy.getMaxCount()) {
                limitReached = true;
                UpTunnel.addCount(100804);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Replaces any queued trigger with one whose arg1 is 1, which resets uploadCount when handled.
     */
    public void scheduleDelayed(long delay) {
        try {
            lock.readLock().lock();
            AmapHandler h = handler;
            if (h != null) {
                h.removeMessages(101);
                h.sendMessageDelayed(101, 1, 0, null, delay);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Called from the worker thread. Code 1 maps to success, 0 to failure and -1 to a rate-limit
     * wait capped at 3600000 ms so it fits in an int; any other code or a null result posts
     * nothing, leaving the 20-second timeout to end the task.
     */
    public final void dispatchResult(CollectTask task, UploadResult result) {
        try {
            lock.readLock().lock();
            if (handler == null) {
                return;
            }
            if (result == null) {
                return;
            }
            if (result.code == 1) {
                handler.sendMessage(MSG_END_READ, task);
            } else if (result.code == 0) {
                handler.sendMessage(MSG_END_FAIL, task);
            } else if (result.code == -1) {
                long wait = (result.delayMillis > 3600000L) ? 3600000 : result.delayMillis;
                handler.sendMessage(MSG_RATE_LIMIT, result.code, (int) wait, task);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * tryStartCollect consults these each round, the worker uploads through upload, and each
     * finished, failed or timed-out batch is passed to recordUpload.
     */
    public interface UploadStrategy {
        boolean isDisabled();

        boolean requiresScreenOff();

        boolean isNetworkAllowed(int type);

        long getMinInterval(int type);

        long getMaxWait(int type);

        long getBackoffMillis();

        int getRetryCount();

        int getMaxCount();

        long getTotalSize();

        void clear();


        long getPendingSize();

        Object prepareData(long size);

        void onDataConsumed(Object data);

        UploadResult upload(Object data);

        void recordUpload(int type, Object data);

        void onFinish();

        void onNetworkChanged(int networkType);
    }

    /**
     * Weak references keep a queued task from holding the controller and strategy alive; if either
     * has been collected the task ends without reporting.
     */
    public static class CollectTask implements Runnable {
        public final int networkType;
        public WeakReference<UploadController2> controllerRef;
        public WeakReference<UploadStrategy> strategyRef;
        /**
         * Set on the handler thread and read on the worker thread, hence volatile.
         */
        public volatile boolean cancelled;

        public Object data;

        public CollectTask(UploadController2 controller, UploadStrategy strategy, Object d, int type) {
            controllerRef = new WeakReference<>(controller);
            strategyRef = new WeakReference<>(strategy);
            data = d;
            networkType = type;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            UploadController2 controller = controllerRef.get();
            UploadStrategy strat = strategyRef.get();
            if (controller == null || strat == null) {
                return;
            }
            // If the coarse network type is now lower than when the batch was prepared, the upload
            // is skipped and reported as UploadResult.NONE.
            if (AmapContext.getSignalManager().getTelephony().getNetworkCoarseType() < networkType) {
                controller.dispatchResult(this, UploadResult.NONE);
                return;
            }
            UploadResult result = UploadResult.NONE;
            // An exception from upload leaves the result as NONE.
            try {
                result = strat.upload(data);
            } catch (Throwable e) {
                ALLog.e(TAG, e);
            }
            // A task cancelled during the upload by the timeout or stop reports nothing.
            if (cancelled) {
                return;
            }
            controller.dispatchResult(this, result);
        }
    }
}
