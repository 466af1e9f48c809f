package unnamed;

import owt.base.ActionCallback;
import owt.base.RemoteStream;

/** One stream of a batch unsubscribe: the remote stream and the caller's callback (may be null). */
public class RemoteStreamOperation {
    private final RemoteStream stream;
    private final ActionCallback<Void> callback;

    public RemoteStreamOperation(RemoteStream stream, ActionCallback<Void> callback) {
        this.stream = stream;
        this.callback = callback;
    }

    public RemoteStream getStream() {
        return stream;
    }

    /** The stream's id (null without a stream). */
    public String getStreamId() {
        return stream == null ? null : stream.id();
    }

    public ActionCallback<Void> getCallback() {
        return callback;
    }
}
