package unnamed;

import owt.base.ActionCallback;
import owt.base.LocalStream;

/** One stream of a batch publish: the local stream, its options and the caller's callback. */
public class PublishInfo {
    private final LocalStream localStream;
    private final PublishOptions2 options;
    private final ActionCallback<PublicationInfo2> callback;

    public PublishInfo(LocalStream localStream, PublishOptions2 options, ActionCallback<PublicationInfo2> callback) {
        this.localStream = localStream;
        this.options = options;
        this.callback = callback;
    }

    public LocalStream getLocalStream() {
        return localStream;
    }

    public PublishOptions2 getOptions() {
        return options;
    }

    public ActionCallback<PublicationInfo2> getCallback() {
        return callback;
    }
}
