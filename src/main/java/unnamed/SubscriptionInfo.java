package unnamed;

import owt.base.ActionCallback;
import owt.conference.MediaProcessor;
import owt.conference.OwtRemoteStream;
import owt.conference.SubscribeOptions;

/**
 * A subscribe or unsubscribe of a remote stream waiting in the one-PC client's subscription
 * queue: a subscribe has the stream, its options and a subscribe callback; an unsubscribe has the
 * stream (or only its id) and an unsubscribe callback.
 */
public class SubscriptionInfo {
    private final OwtRemoteStream stream;
    private final String streamId;
    private final SubscribeOptions options;
    private final ActionCallback<MediaProcessor> subscribeCallback;
    private final ActionCallback<Void> unsubscribeCallback;
    /** An update of a queued subscription's options (no caller queues one yet: null). */
    private SubscribeOptions updateOptions;
    private ActionCallback<Void> updateCallback;

    public SubscriptionInfo(OwtRemoteStream stream, SubscribeOptions options,
            ActionCallback<MediaProcessor> subscribeCallback, ActionCallback<Void> unsubscribeCallback) {
        this(stream, stream == null ? null : stream.id(), options, subscribeCallback, unsubscribeCallback);
    }

    public SubscriptionInfo(String streamId, SubscribeOptions options,
            ActionCallback<MediaProcessor> subscribeCallback, ActionCallback<Void> unsubscribeCallback) {
        this(null, streamId, options, subscribeCallback, unsubscribeCallback);
    }

    private SubscriptionInfo(OwtRemoteStream stream, String streamId, SubscribeOptions options,
            ActionCallback<MediaProcessor> subscribeCallback, ActionCallback<Void> unsubscribeCallback) {
        this.stream = stream;
        this.streamId = streamId;
        this.options = options;
        this.subscribeCallback = subscribeCallback;
        this.unsubscribeCallback = unsubscribeCallback;
    }

    public OwtRemoteStream getStream() {
        return stream;
    }

    public String getStreamId() {
        return streamId;
    }

    public SubscribeOptions getOptions() {
        return options;
    }

    public ActionCallback<MediaProcessor> getSubscribeCallback() {
        return subscribeCallback;
    }

    public ActionCallback<Void> getUnsubscribeCallback() {
        return unsubscribeCallback;
    }

    public SubscribeOptions getUpdateOptions() {
        return updateOptions;
    }

    public ActionCallback<Void> getUpdateCallback() {
        return updateCallback;
    }

    /** The operation's callback: the subscribe one, else the unsubscribe one. */
    public ActionCallback<?> getCallback() {
        return subscribeCallback != null ? subscribeCallback : unsubscribeCallback;
    }
}
