package unnamed;

import java.util.Collections;
import java.util.Map;

import owt.base.ActionCallback;

/**
 * One remote stream in a one-PC batch unsubscribe: its id, the request id, the caller's callback
 * and, once sent, the server subscription ids of its audio and video tracks (by track id), which
 * the ack's statuses are matched against.
 */
public class BatchSubscribeInfo {
    private final String streamId;
    private final long requestId;
    private final ActionCallback<Void> callback;
    private final Map<String, String> audioSubscriptions;
    private final Map<String, String> videoSubscriptions;

    public BatchSubscribeInfo(String streamId, long requestId, ActionCallback<Void> callback) {
        this(streamId, requestId, callback, Collections.<String, String>emptyMap(),
                Collections.<String, String>emptyMap());
    }

    public BatchSubscribeInfo(String streamId, long requestId, ActionCallback<Void> callback,
            Map<String, String> audioSubscriptions, Map<String, String> videoSubscriptions) {
        this.streamId = streamId;
        this.requestId = requestId;
        this.callback = callback;
        this.audioSubscriptions = audioSubscriptions;
        this.videoSubscriptions = videoSubscriptions;
    }

    public String getStreamId() {
        return streamId;
    }

    public long getRequestId() {
        return requestId;
    }

    public ActionCallback<Void> getCallback() {
        return callback;
    }

    public Map<String, String> getAudioSubscriptions() {
        return audioSubscriptions;
    }

    public Map<String, String> getVideoSubscriptions() {
        return videoSubscriptions;
    }
}
