package unnamed;

import owt.base.ActionCallback;
import owt.base.LocalStream;
import owt.base.MediaConstraints;

/**
 * One local stream (or one track kind of it) in a one-PC batch unpublish: the request id, the
 * stream and the caller's callback. The queue keeps copies of the items it was handed.
 */
public class BatchUnpublishItem {
    private final long requestId;
    private final LocalStream stream;
    private final ActionCallback<PublicationInfo2> callback;
    /** The kind of track to unpublish (null: the whole stream). */
    public MediaConstraints.TrackKind trackKind;

    public BatchUnpublishItem(long requestId, LocalStream stream, ActionCallback<PublicationInfo2> callback) {
        this.requestId = requestId;
        this.stream = stream;
        this.callback = callback;
    }

    public BatchUnpublishItem(BatchUnpublishItem other) {
        this(other.requestId, other.stream, other.callback);
        this.trackKind = other.trackKind;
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

    public ActionCallback<PublicationInfo2> getCallback() {
        return callback;
    }

    /** Whether the caller still waits for this item's answer (GUESS: every item with a callback). */
    public boolean isPending() {
        return callback != null;
    }

    public MediaConstraints.TrackKind getTrackKind() {
        return trackKind;
    }
}
