/*
 * Groups a remote stream, the options for subscribing to it and the callback that receives a
 * MediaProcessor. All three fields are final and set once by the constructor, and the getters
 * return the stored references.
 */
package unnamed;

import owt.conference.MediaProcessor;

import owt.base.ActionCallback;
import owt.conference.SubscribeOptions;

public class SubscribeRequest {

    public final ActionCallback<MediaProcessor> callback;
    public final owt.conference.OwtRemoteStream stream;
    public final SubscribeOptions options;

    public SubscribeRequest(owt.conference.OwtRemoteStream stream, SubscribeOptions options, ActionCallback<MediaProcessor> callback) {
        this.stream = stream;
        this.options = options;
        this.callback = callback;
    }

    public ActionCallback<MediaProcessor> getCallback() {
        return this.callback;
    }

    public SubscribeOptions getOptions() {
        return this.options;
    }

    public owt.conference.OwtRemoteStream getStream() {
        return this.stream;
    }
}
