/*
 * Subscribes one remote conference stream through a ConferenceSubscriber and records its state in
 * the stream's subscribe info. subscribe takes one of three paths: it reports the running
 * processor when the params are unchanged, updates the video in place when only the resolution
 * differs, or stops any processor and starts a new subscription with a fresh id. That id comes
 * from a counter shared by all sessions and is stored both here and on the stream record. As a
 * result, cancel and late callbacks act only while the record still carries their own attempt.
 */
package unnamed;

import android.annotation.NonNull;
import owt.conference.MediaProcessor;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.utils.StringUtils;
import owt.conference.api.ISubscription;
import owt.conference.api.SubscriptionParams;
import owt.conference.subscribe.MoziSubscribeHelper;

public class StreamSubscribeSession {
    /**
     * Shared by every session; incrementAndGet runs before the first use, so ids start at 2 and
     * stay unique across threads.
     */
    public static AtomicLong idCounter = new AtomicLong(1);
    public static final String TAG = "SubscribeSession";
    public ConferenceSubscriber manager;
    public OwtSessionConfig config;
    /**
     * Set only on the full subscribe path; cancel compares it with the id on the stream record.
     */
    public long subscriptionId;
    public owt.conference.OwtRemoteStream stream;
    public Executor executor;

    public StreamSubscribeSession(@NonNull ConferenceSubscriber manager, @NonNull OwtSessionConfig config, @NonNull owt.conference.OwtRemoteStream stream, Executor executor) {
        this.manager = manager;
        this.config = config;
        this.stream = stream;
        this.executor = executor;
    }

    public static long nextId() {
        return idCounter.incrementAndGet();
    }

    public void cancel() {
        owt.conference.OwtRemoteStream streamCache = stream;
        // Acts only if the record still holds this session's id, so a newer attempt that replaced
        // the id is left alone.
        if (streamCache != null && subscriptionId == streamCache.getSubscribeInfo().getSubscriptionId()) {
            OwtLog.i(TAG, "cancel stream internal " + stream.describe());
            manager.unsubscribe(stream);
            stream.getSubscribeInfo().reset();
        }
    }

    public void subscribe(final String tid, final SubscriptionParams params, int id, final ActionCallback<MediaProcessor> callback) {
        // Fails fast, before the stream record is read or changed.
        if (params == null) {
            ActionCallbackUtil.onFail(callback, new OwtError("stream and params can't be null"));
            return;
        }

        final MediaProcessor existProcessor = stream.getSubscribeInfo().getStreamSource();
        // A missing or paused processor skips both reuse paths and goes straight to a full
        // subscribe.
        if (existProcessor != null && !existProcessor.isPaused()) {
            SubscriptionParams origin = stream.getSubscribeInfo().getParams();
            SubscriptionParams.CompareResult compareResult = SubscriptionParams.compare(origin, params);
            // nothing changed, so success
            if (compareResult == SubscriptionParams.CompareResult.Equal) {
                OwtLog.i(TAG, StringUtils.getAppendString("subscribe stream skipped because of subscription already ", stream.describe(), ", tid:", tid));
                ActionCallbackUtil.onSuccess(callback, existProcessor);
                return;
            }

            // only the resolution changed: update the running video
            if (compareResult == SubscriptionParams.CompareResult.ResolutionNotEqual && params.videoEnabled) {
                OwtLog.i(TAG, StringUtils.getAppendString("subscribe stream resolution change, ", stream.describe(), ", pre: ", String.valueOf(origin), ", now: ", String.valueOf(params), ", tid: ", tid));
                ISubscription.VideoUpdateOptions options = new ISubscription.VideoUpdateOptions();
                options.width = params.width;
                options.height = params.height;
                // Without this gray key, only width and height are sent in the update.
                if (config.getProperty(OwtSessionConfig.GrayKey.FIX_SUBSCRIBE_UPDATE)) {
                    options.bitrate = params.bitrate;
                    options.frameRate = params.frameRate;
                    options.keyFrameInterval = params.keyFrameInterval;
                }
                // The stream record is told of the new params before the update, then again on
                // success (setParams) or failure (notifyStreamAdded).
                stream.getSubscribeInfo().notifyStreamRemoved(params);
                existProcessor.updateVideo(options, new ActionCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        DebugLogger.log(new StringBuilder("update stream resolution success ").append(getStream(StreamSubscribeSession.this).describe()).append(", tid:"), tid, TAG);
                        stream.getSubscribeInfo().setParams(params);
                        ActionCallbackUtil.onSuccess(callback, existProcessor);
                    }

                    @Override
                    public void onFailure(OwtError error) {
                        OwtLog.w(TAG, StringUtils.getAppendString("update stream resolution failed:", error.errorMessage, ",", getStream(StreamSubscribeSession.this).describe(), ", tid:", tid));
                        stream.getSubscribeInfo().notifyStreamAdded(params);
                        ActionCallbackUtil.onFail(callback, error);
                    }
                });

                // Returns at once; the caller hears back from the update callback, and no new
                // subscription starts in the meantime.
                return;
            }
        }

        OwtLog.i(TAG, StringUtils.getAppendString("subscribe stream internal start ", stream.describe(), "; params: ", params.toString(), ", tid:", tid));
        // Any remaining processor, whether paused or running with different params, is stopped and
        // its record reset before the new attempt.
        if (existProcessor != null) {
            existProcessor.stop();
            stream.getSubscribeInfo().reset();
        }
        subscriptionId = nextId();
        // Captured as a final copy because the callbacks may run after a later subscribe has
        // changed subscriptionId.
        final long attemptId = subscriptionId;
        // Marking the record before the request lets cancel and the callbacks match this attempt's
        // id.
        stream.getSubscribeInfo().setSubscribed(params, subscriptionId);

        // time out after 100 s
        this.manager.subscribe(stream,
                MoziSubscribeHelper.toSubscribeOptions(params),
                new TimedActionCallback<MediaProcessor>(100 * 1000L, executor) {
                    @Override
                    public void handleError(OwtError error) {
                        OwtLog.w(TAG, "subscribe stream internal fail " + getStream(StreamSubscribeSession.this).describe() + ", " + error + ", tid:" + tid);
                        // Only the attempt still on record rolls back and unsubscribes; a
                        // superseded attempt just fails its caller.
                        if (attemptId == stream.getSubscribeInfo().getSubscriptionId()) {
                            stream.getSubscribeInfo().notifyStop(params);
                            manager.unsubscribe(stream);
                        }

                        ActionCallbackUtil.onFail(callback, error);
                    }

                    @Override
                    public void handleResult(MediaProcessor mediaProcessor) {
                        DebugLogger.log(new StringBuilder("subscribe stream internal success ").append(getStream(StreamSubscribeSession.this).describe()).append(", tid:"), tid, TAG);
                        // A superseded attempt does not install its processor, yet its caller is
                        // still told of success with that processor.
                        if (attemptId == stream.getSubscribeInfo().getSubscriptionId()) {
                            stream.getSubscribeInfo().updateSource(params, mediaProcessor);
                        }
                        ActionCallbackUtil.onSuccess(callback, mediaProcessor);
                    }
                });
    }

    public void unsubscribe(String tid) {
        OwtLog.i(TAG, "unsubscribe stream internal " + stream.describe() + ", tid:" + tid);

        // Runs notifyStart() before unsubscribing, and only under this gray key.
        if (config.getProperty(OwtSessionConfig.GrayKey.OPT_SCREEN_SMALL_WINDOW)) {
            stream.getSubscribeInfo().notifyStart();
        }

        // Unlike cancel, this unsubscribes and resets without checking which attempt owns the
        // record.
        manager.unsubscribe(stream);
        stream.getSubscribeInfo().reset();
    }

    /**
     * Static accessor the anonymous callbacks use to reach this session's stream.
     */
    public static owt.conference.OwtRemoteStream getStream(StreamSubscribeSession session) {
        return session.stream;
    }

    public static long getSubscriptionId(StreamSubscribeSession session) {
        return session.subscriptionId;
    }

    public static ConferenceSubscriber getManager(StreamSubscribeSession session) {
        return session.manager;
    }
}
