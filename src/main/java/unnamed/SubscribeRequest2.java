package unnamed;

import owt.base.ActionCallback;
import owt.conference.MediaProcessor;
import owt.conference.OwtRemoteStream;
import owt.conference.SubscribeOptions;

/**
 * One remote stream in a one-PC batch subscribe: the request id the subscription is registered
 * under (a later ack for another request is stale), the stream (cleared once the ack is handled),
 * its subscribe options and the caller's callback.
 */
public class SubscribeRequest2 {
    private final long requestId;
    private OwtRemoteStream stream;
    private final SubscribeOptions options;
    private final ActionCallback<MediaProcessor> callback;

    public SubscribeRequest2(long requestId, OwtRemoteStream stream, SubscribeOptions options,
            ActionCallback<MediaProcessor> callback) {
        this.requestId = requestId;
        this.stream = stream;
        this.options = options;
        this.callback = callback;
    }

    public long getRequestId() {
        return requestId;
    }

    public OwtRemoteStream getStream() {
        return stream;
    }

    public void setStream(OwtRemoteStream stream) {
        this.stream = stream;
    }

    public SubscribeOptions getOptions() {
        return options;
    }

    public ActionCallback<MediaProcessor> getCallback() {
        return callback;
    }
}
