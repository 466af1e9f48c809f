/*
 * Schedules subscribe and unsubscribe requests for remote streams. subscribe and unsubscribe only
 * log and hand the work to the executor, where a request is either queued at once as a
 * RetrySubscription in the TaskScheduler or held first as a PendingSubscription timer. Timers fire
 * on the ThreadHelper scheduler and then hop back to the executor, so the delayed work runs where
 * the requests are handled. Before acting, each request drops pending timers and waiting tasks for
 * the same stream instance, but running tasks are cancelled only for unsubscribes. After destroy,
 * timers that were already set skip their action.
 */
package unnamed;

import owt.conference.MediaProcessor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.thread.ThreadHelper;
import owt.base.utils.CastUtil;
import owt.base.utils.CollectionUtils;
import owt.base.utils.Filter;
import owt.conference.api.SubscriptionParams;
import owt.conference.subscribe.Task;
import owt.conference.subscribe.TaskScheduler;

/**
 * Every change reaches executor, and a newer request for a stream cancels any pending one.
 * Subscribes wait params.sampleRate ms and unsubscribes 500 ms unless immediate.
 */
public class ScheduledSubscriber implements ISubscriberV2 {
    /**
     * Used to build a fresh StreamSubscribeSession for every subscribe attempt and every
     * unsubscribe.
     */
    public ConferenceSubscriber client;
    /**
     * Set once by destroy and never cleared. Timer bodies check it, and queued unsubscribes read
     * it to skip their 500 ms delay.
     */
    public boolean destroyed;
    public Executor executor;
    public OwtSessionConfig config;
    public TaskScheduler subscriber;
    /**
     * Timers that have not fired, for both subscribes and unsubscribes; an entry is removed by its
     * own timer or by cancelPendingFor.
     */
    public List<PendingSubscription> pendingSubscriptions;
    /**
     * Used both as per-attempt timeouts in RetrySubscription and, through its length, as the retry
     * bound for error code 10408 in RetryCallback; maxRetries bounds the other kind of failure.
     */
    public int[] retryIntervals;
    public int maxRetries;

    public ScheduledSubscriber(ConferenceSubscriber client, Executor executor, OwtSessionConfig config, int maxConcurrentSubscriptions){
        this.retryIntervals = new int[]{8000, 15000, 30000};
        this.maxRetries = 3;
        this.pendingSubscriptions = new LinkedList<>();
        this.client=client;
        this.executor=executor;
        this.config=config;
        this.subscriber = new TaskScheduler(executor,
                maxConcurrentSubscriptions,
                2);
    }

    @Override
    public void subscribe(String tid, owt.conference.OwtRemoteStream stream, SubscriptionParams params, ActionCallback<MediaProcessor> callback) {
        final String finalTid = tid;
        final owt.conference.OwtRemoteStream finalStream = stream;
        final SubscriptionParams finalParams = params;
        final ActionCallback<MediaProcessor> finalCallback = callback;
        // A null stream is logged as null here; the null check and the callback failure happen
        // later, in subscribeWithDelay.
        DebugLogger.log(new StringBuilder("will subscribe ").
                append(stream == null ? null : stream.describe()).append(
                ", param: ").append(params).append(", tid: "), tid,
                "ScheduledSubscriberV2");
        // The arguments are captured as finals because the work runs later on executor, not on the
        // caller's thread.
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                subscribeWithDelay(finalTid,
                        finalStream,
                        finalParams,
                        finalCallback);
            }
        });
    }

    @Override
    public void unsubscribe(String tid, owt.conference.OwtRemoteStream stream, boolean immediately) {
        final String finalTid = tid;
        final owt.conference.OwtRemoteStream finalStream = stream;
        final boolean finalImmediately = immediately;
        // Unlike subscribe, this dereferences stream before queuing, so stream must be non-null.
        DebugLogger.log(new StringBuilder("will unsubscribe ").
                append(stream.describe()).append(
                ", immediately: ").append(immediately).append(", tid:"),
                tid, "ScheduledSubscriberV2");
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                // destroyed is read when the task runs, so an unsubscribe queued before destroy
                // but run after it is done at once.
                unsubscribeOrSchedule(finalTid,
                        finalStream,
                        (finalImmediately || destroyed));
            }
        });
    }

    @Override
    public void destroy() {
        // Only the first call cancels tasks; pending timers still fire and then skip their work
        // because destroyed is set.
        if (!this.destroyed) {
            this.destroyed = true;
            this.subscriber.cancelAll();
        }
    }

    public final Executor getExecutor() {
        return this.executor;
    }

    public final ScheduledFuture scheduleDelayed(Runnable runnable, long delay) {
        // The timer thread only hands the runnable to executor, so the delayed work runs on the
        // same executor as all other request handling; delay is in milliseconds.
        return ThreadHelper.getScheduler().schedule(new Runnable() {
            @Override
            public void run() {
                executor.execute(runnable);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Streams are matched by reference. cancel(false) does not stop a timer body that has already
     * started, and the cancelled flag covers a timer that has fired but whose executor task has
     * not yet run.
     */
    public final void cancelPendingFor(owt.conference.OwtRemoteStream stream) {
        if (stream != null) {
            if (!(CollectionUtils.isEmpty(this.pendingSubscriptions))) {
                for (java.util.Iterator< PendingSubscription > iterator = this.pendingSubscriptions
                        .iterator(); iterator.hasNext(); ) {
                    ScheduledSubscriber.PendingSubscription pending = iterator.next();
                    if (pending != null) {
                        if (pending.stream == stream) {
                            pending.cancel();
                            iterator.remove();
                        }

                    }
                }

            }
        }
    }

    public final void subscribeNow(String tid, owt.conference.OwtRemoteStream stream, SubscriptionParams params, ActionCallback<MediaProcessor> callback) {
        // The same stream serves as the task's own stream, which StreamFilter and getPriority
        // match on, and as the target to subscribe.
        this.subscriber.enqueue(new RetrySubscription(this,stream,
                stream,
                tid,
                params,
                callback));
    }

    public final void subscribeWithDelay(String tid, owt.conference.OwtRemoteStream stream, SubscriptionParams params, ActionCallback<MediaProcessor> callback) {
        if ((stream != null) && (params != null)) {
            // Dropping pending timers and waiting tasks first leaves only the newest request for a
            // stream. It also cancels a pending delayed unsubscribe, so resubscribing within 500
            // ms keeps the stream. A running task is not cancelled; the new task's getPriority
            // returns -1 until that task ends.
            cancelPendingFor(stream);
            this.subscriber
                    .cancelWaitingTasks(new StreamFilter(stream));
            final int sampleRate = params.sampleRate;
            // For example, sampleRate 200 queues the task after 200 ms, while 0 or less queues it
            // at once.
            if (sampleRate > 0) {
                final PendingSubscription pending =
                        new PendingSubscription();
                pending.stream = stream;
                pending.timeoutFuture = scheduleDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The timer first removes its own entry, so fired timers never stay in the
                        // list, then does nothing if it was cancelled or the subscriber is
                        // destroyed.
                        pendingSubscriptions.remove(pending);
                        if (!pending.isCancelled()) {
                            if (!destroyed) {
                                subscribeNow(tid,
                                        stream,
                                        params,
                                        callback);
                            }
                        }

                    }
                }, (long) sampleRate);
                this.pendingSubscriptions.add(pending);
            } else {
                subscribeNow(tid, stream, params, callback);
            }
        } else {
            // If either argument is null the callback fails and pending state is left untouched.
            ActionCallbackUtil.onFail(callback, new OwtError(
                    "stream and params can't be null"));
        }
    }

    public final void unsubscribeOrSchedule(String tid, owt.conference.OwtRemoteStream stream, boolean
            immediately) {
        if (stream == null) {
            return;
        } else {
            // Pending timers and waiting tasks for the stream are dropped in both modes; running
            // tasks are cancelled only just before the unsubscribe is sent.
            cancelPendingFor(stream);
            final ScheduledSubscriber.StreamFilter filter = new StreamFilter(stream);
            this.subscriber.cancelWaitingTasks(filter);
            // Immediate mode cancels running tasks for the stream and sends the unsubscribe
            // through a new session, not the one a subscribe task used.
            if (immediately) {
                this.subscriber.cancelRunningTasks(filter);
                (new StreamSubscribeSession(this.client, this.config, stream, this.executor))
                        .unsubscribe(tid);
            } else {
                final PendingSubscription pending = new PendingSubscription();
                pending.stream = stream;
                // A subscribe for the same stream within these 500 ms cancels this timer through
                // cancelPendingFor, and the new subscribe task is queued.
                pending.timeoutFuture = scheduleDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pendingSubscriptions.remove(pending);
                        if (!pending.isCancelled()) {
                            if (!destroyed) {
                                subscriber.cancelRunningTasks(filter);
                                (new StreamSubscribeSession(client,
                                        config,
                                        stream,
                                        executor))
                                        .unsubscribe(tid);
                            }
                        }

                    }
                }, (long) 500);
                this.pendingSubscriptions.add(pending);
            }
        }
    }

    public abstract static class SubscribeTask extends Task {
        public owt.conference.OwtRemoteStream stream;

        public SubscribeTask(owt.conference.OwtRemoteStream stream){
            this.stream=stream;
        }

        public owt.conference.OwtRemoteStream getStream() {
            return stream;
        }
    }

    public static class StreamFilter implements Filter<Task>{
        public owt.conference.OwtRemoteStream stream;

        public StreamFilter(owt.conference.OwtRemoteStream stream){
            this.stream=stream;
        }

        @Override
        public boolean filter(Task task) {
            // Matches only SubscribeTasks whose stream is the same instance; a task for which the
            // cast gives null never matches.
            SubscribeTask s = CastUtil.cast(task, SubscribeTask.class);
            if (s!=null && s.getStream()==stream){
                return true;
            }
            return false;
        }
    }

    public static final long UNSUBSCRIBE_DELAY_MS = 500L;
    public static final String TAG = "ScheduledSubscriberV2";

    /**
     * A delayed request of either kind: cancel stops the timer if it has not started and sets the
     * flag that the timer body checks.
     */
    public static class PendingSubscription {
        public ScheduledFuture timeoutFuture;
        public owt.conference.OwtRemoteStream stream;
        public boolean cancelled;

        public PendingSubscription(){

        }

        public void cancel(){
            if (timeoutFuture!=null){
                timeoutFuture.cancel(false);
            }
            cancelled=true;
        }

        public boolean isCancelled(){
            return cancelled;
        }
    }
}
