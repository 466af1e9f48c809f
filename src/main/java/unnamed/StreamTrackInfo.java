package unnamed;

import owt.base.ActionCallback;
import owt.conference.MediaProcessor;

/**
 * A subscription whose answer came before its video track: the caller's callback and the
 * subscription it gets once the track is there.
 */
public class StreamTrackInfo {
    private final ActionCallback<MediaProcessor> callback;
    private final MediaProcessor data;

    public StreamTrackInfo(ActionCallback<MediaProcessor> callback, MediaProcessor data) {
        this.callback = callback;
        this.data = data;
    }

    public ActionCallback<MediaProcessor> getCallback() {
        return callback;
    }

    public MediaProcessor getData() {
        return data;
    }
}
