/*
 * Subscribes to the audio-only MCU forward stream through the client's subscription controller and
 * reports the outcome to a caller's callback. bind builds the subscribe options and marks the
 * strategy subscribed, unsubscribe clears that mark, and close records a timestamp. shouldRetry
 * reads all three of these to decide whether a failed subscribe is passed on. setActive,
 * isConnected and isPaused read or change audio on the client's local stream, and the last two
 * answer from the audioEnabled flag and the stream state rather than from the subscription.
 */
package unnamed;

import android.annotation.NonNull;
import android.os.SystemClock;

import com.alibaba.android.mozisdk.conf.McsCodeAndroid;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import org.webrtc.mozi.McsEvent;

public class AudioSubscribeMcuStrategy extends ForwardSubscription {
    public static final String TAG = "AudioSubscribeMCUStrategy";
    /**
     * Minimum span, in elapsed-realtime milliseconds, between a subscribe attempt starting and
     * close being called for a failure after close to still be reported.
     */
    public static final long RETRY_WINDOW_MS = 5000L;
    /**
     * Sole stream layer requested when the client is capturing audio; otherwise the client's
     * configured layers are used.
     */
    public static final int DEFAULT_MCU_OPTION = 40000;

    public MoziClient2 client;
    /**
     * Set by bind and cleared by unsubscribe; while it is false, shouldRetry rejects every
     * failure.
     */
    public boolean subscribed;
    /**
     * Despite its name, only close writes it, using the elapsed-realtime clock; shouldRetry
     * compares it against the attempt's start time.
     */
    public long subscribeStartTime;
    /**
     * Starts true; only setActive changes it, and isConnected returns it directly.
     */
    public boolean audioEnabled = true;

    public AudioSubscribeMcuStrategy(@NonNull MoziClient2 client) {
        super(ForwardMode.MCU);
        this.client = client;
    }

    @Override
    public void close() {
        this.closed = true;
        // Uses the same monotonic clock as bind's start time, so shouldRetry can subtract the two.
        this.subscribeStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setActive(boolean active) {
        DDLog.info(TAG, "enable mcu audio track " + active);
        this.audioEnabled = active;
        // With no local stream the flag is still stored, but nothing else changes.
        RemoteStream2 flow = client.getLocalStream();
        if (flow != null) {
            flow.setAudioEnabled(active);
        }
    }

    @Override
    public boolean isConnected() {
        return audioEnabled;
    }

    @Override
    public boolean isPaused() {
        RemoteStream2 flow = client.getLocalStream();
        // Paused means the local stream exists and its b() value is a non-empty string.
        return flow != null && !StringUtil.isEmptyString(flow.b());
    }

    @Override
    public void bind(ResultCallback6 callback) {
        DDLog.info(TAG, "subscribe mcu audio");
        // A closed strategy fails at once with an unknown-kind error, never reaches the controller
        // and never sets subscribed.
        if (isClosed()) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("client destroyed already"));
            return;
        }
        // Set before the request, so a failure that arrives later passes the subscribed check in
        // shouldRetry.
        this.subscribed = true;
        SubscribeOption opt = new SubscribeOption();
        opt.subscribeAudio = true;
        opt.subscribeVideo = false;
        if (client.isAudioCapturing()) {
            opt.streamLayers = new int[]{DEFAULT_MCU_OPTION};
        } else {
            opt.streamLayers = client.getOptions().streamLayers;
        }

        CallRecord record = ClientMonitor.createTaggedLog(client.getRoomId(), "mcs_subscribe_mcu");
        // Captured per call and held by the callback below, so each attempt is judged against its
        // own start.
        long start = SystemClock.elapsedRealtime();
        client.getSubscriptionController().subscribe(client.getLocalStream(), opt, new ResultCallback6() {
            @Override
            public void onSuccess(Object result) {
                DDLog.info(TAG, "subscribe mcu success");
                ClientMonitor.submitLog(record);
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onFail(ApiError e) {
                // When shouldRetry is false the failure stops here: nothing is logged, reported or
                // sent to the caller. Example: start at 10000 ms and close at 14000 ms gives 4000,
                // under RETRY_WINDOW_MS, so a failure after close goes no further; a close at
                // 16000 ms gives 6000 and the failure is passed on.
                if (!shouldRetry(e, start)) {
                    return;
                }
                ClientMonitor.report(record, e);
                client.fireMcsEvent(new McsEvent("stream", McsEvent.McsEventLevel.kMcsEventError.getCode(),
                        McsCodeAndroid.kMcsStreamSubscribeMcuFailed.getCode(),
                        McsCodeAndroid.kMcsStreamSubscribeMcuFailed.getMsg(),
                        ApiError.Companion.describe(e)));
                String errStr = ApiError.Companion.describe(e);
                DDLog.info(TAG, "subscribe mcu failed ".concat(errStr));
                // Reached only after the monitor report and the MCS error event have been sent.
                CallbackUtil.dispatchFailure(callback, e);
            }
        });
    }

    @Override
    public void unsubscribe() {
        DDLog.info(TAG, "unsubscribe mcu audio");
        // Clearing this makes shouldRetry reject failures from any bind attempt still in flight.
        this.subscribed = false;
        RemoteStream2 flow = client.getLocalStream();
        if (flow == null) {
            return;
        }
        client.getSubscriptionController().setStreamEnabled(flow, true);
    }

    public final boolean shouldRetry(ApiError e, long index) {
        // Passes when subscribed is set, the error is non-null, and either the strategy is not
        // closed or the close time is at least RETRY_WINDOW_MS after the start.
        return subscribed && e != null && (!isClosed() || subscribeStartTime - index >= RETRY_WINDOW_MS);
    }

    /**
     * Static forwarder to shouldRetry for callers that hold the strategy as a parameter.
     */
    public static boolean checkRetryable(AudioSubscribeMcuStrategy s, ApiError e, long index) {
        return s.shouldRetry(e, index);
    }

    /**
     * Static accessor that returns the client field unchanged.
     */
    public static MoziClient2 getClient(AudioSubscribeMcuStrategy s) {
        return s.client;
    }
}
