package unnamed;

import owt.base.ActionCallback;
import owt.base.LocalStream;

/**
 * A publish or unpublish of a local stream waiting in the one-PC client's operation queue: a
 * publish has the stream, its options and a publish callback; an unpublish has the stream and an
 * unpublish callback.
 */
public class PendingOperation {
    private final LocalStream stream;
    private final PublishOptions2 options;
    private ActionCallback<PublicationInfo2> publishCallback;
    private final ActionCallback<PublicationInfo2> unpublishCallback;

    public PendingOperation(LocalStream stream, PublishOptions2 options) {
        this(stream, options, null, null);
    }

    public PendingOperation(LocalStream stream, PublishOptions2 options,
            ActionCallback<PublicationInfo2> publishCallback, ActionCallback<PublicationInfo2> unpublishCallback) {
        this.stream = stream;
        this.options = options;
        this.publishCallback = publishCallback;
        this.unpublishCallback = unpublishCallback;
    }

    public LocalStream getStream() {
        return stream;
    }

    /** The stream's id (null without a stream). */
    public String getStreamId() {
        return stream == null ? null : stream.id();
    }

    public PublishOptions2 getOptions() {
        return options;
    }

    public ActionCallback<PublicationInfo2> getPublishCallback() {
        return publishCallback;
    }

    public void setCallback(ActionCallback<PublicationInfo2> publishCallback) {
        this.publishCallback = publishCallback;
    }

    public ActionCallback<PublicationInfo2> getUnpublishCallback() {
        return unpublishCallback;
    }

    /** The operation's callback: the publish one, else the unpublish one. */
    public ActionCallback<PublicationInfo2> getCallback() {
        return publishCallback != null ? publishCallback : unpublishCallback;
    }
}
