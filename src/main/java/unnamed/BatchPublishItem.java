package unnamed;

import owt.base.MediaConstraints;

import owt.base.ActionCallback;
import owt.base.LocalStream;

/**
 * One local stream (or one track kind of it) in a one-PC batch publish: the request id its
 * publication is registered under, the stream, its publish options and the caller's callback.
 * It is ready once its publish parameters are filled (the batch is sent when every item is), and
 * succeeded once the server's ack has reported it published, so a later failure leaves its
 * callback alone.
 */
public class BatchPublishItem {
    private final long requestId;
    private final LocalStream stream;
    private final PublishOptions2 options;
    private ActionCallback<PublicationInfo2> callback;
    private MediaConstraints.TrackKind trackKind;
    private boolean ready;
    private boolean succeeded;
    private Runnable timeoutTask;

    public BatchPublishItem(long requestId, LocalStream stream, PublishOptions2 options,
            ActionCallback<PublicationInfo2> callback) {
        this.requestId = requestId;
        this.stream = stream;
        this.options = options;
        this.callback = callback;
    }

    public long getRequestId() {
        return requestId;
    }

    public LocalStream getStream() {
        return stream;
    }

    /** The stream's id, the key of its publication (null without a stream). */
    public String getStreamId() {
        return stream == null ? null : stream.id();
    }

    public PublishOptions2 getOptions() {
        return options;
    }

    public ActionCallback<PublicationInfo2> getCallback() {
        return callback;
    }

    public void setCallback(ActionCallback<PublicationInfo2> callback) {
        this.callback = callback;
    }

    public MediaConstraints.TrackKind getTrackKind() {
        return trackKind;
    }

    public void setTrackKind(MediaConstraints.TrackKind trackKind) {
        this.trackKind = trackKind;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public void setTimeoutTask(Runnable timeoutTask) {
        this.timeoutTask = timeoutTask;
    }
}
