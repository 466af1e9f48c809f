/*
 * A queued subscribe task for one stream that runs one StreamSubscribeSession per attempt and
 * reports each outcome through a RetryCallback tagged with the attempt number. It takes timeouts,
 * client, config and executor from the owning ScheduledSubscriber, and it reports -1 priority
 * while another task for the same stream is running.
 */
package unnamed;

import owt.conference.MediaProcessor;

import owt.base.ActionCallback;
import owt.base.log.OwtLog;
import owt.base.utils.StringUtils;
import owt.conference.api.SubscriptionParams;

public class RetrySubscription extends ScheduledSubscriber.SubscribeTask {

    public StreamSubscribeSession currentAttempt;
    public final ScheduledSubscriber scheduler;
    public final owt.conference.OwtRemoteStream targetStream;
    public final String tid;
    public final SubscriptionParams params;
    public final ActionCallback<MediaProcessor> callback;

    public RetrySubscription(ScheduledSubscriber scheduler, owt.conference.OwtRemoteStream stream, owt.conference.OwtRemoteStream targetStream, String tid, SubscriptionParams params, ActionCallback<MediaProcessor> callback) {
        super(stream);
        this.scheduler = scheduler;
        this.targetStream = targetStream;
        this.tid = tid;
        this.params = params;
        this.callback = callback;
    }

    // -1 while a task for the same stream is still running
    @Override
    public int getPriority() {
        // The running task is found through StreamFilter, which matches streams by reference.
        if (this.scheduler.subscriber.findRunningTask(new ScheduledSubscriber.StreamFilter(getStream())) != null) {
            return -1;
        }
        return 0;
    }

    @Override
    public void doCancel() {
        // currentAttempt is null until doStart runs, and only the latest session is cancelled.
        if (currentAttempt != null) {
            currentAttempt.cancel();
        }
    }

    @Override
    public void doStart() {
        int attempt = getAttemptCount();
        if (attempt > 0) {
            OwtLog.i(ScheduledSubscriber.TAG, StringUtils.getAppendString("subscribe stream retry ", targetStream.id(), ", tid:", tid));
        }
        currentAttempt = new StreamSubscribeSession(scheduler.client, scheduler.config, targetStream, scheduler.executor);
        int[] intervals = scheduler.retryIntervals;
        // Attempts past the table reuse its last entry: with 8000, 15000 and 30000, attempt 1 gets
        // 15000 and attempt 5 gets 30000.
        int timeoutMs = attempt < intervals.length ? intervals[attempt] : intervals[intervals.length - 1];
        currentAttempt.subscribe(tid, params, timeoutMs, new RetryCallback(this, attempt));
    }
}
