package unnamed;

import owt.base.ActionCallback;
import owt.base.api.ILocalStream;

/** One stream of a batch unpublish: the local stream and the caller's callback (may be null). */
public class LocalStreamOperation {
    private final ILocalStream stream;
    private final ActionCallback<PublicationInfo2> callback;

    public LocalStreamOperation(ILocalStream stream, ActionCallback<PublicationInfo2> callback) {
        this.stream = stream;
        this.callback = callback;
    }

    public ILocalStream getStream() {
        return stream;
    }

    public ActionCallback<PublicationInfo2> getCallback() {
        return callback;
    }
}
