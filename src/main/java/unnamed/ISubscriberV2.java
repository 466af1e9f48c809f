package unnamed;

import owt.base.ActionCallback;
import owt.conference.MediaProcessor;
import owt.conference.OwtRemoteStream;
import owt.conference.api.SubscriptionParams;

/**
 * Subscribes and unsubscribes remote streams on behalf of a caller's transaction id (tid); the
 * result of a subscribe reaches the callback.
 */
public interface ISubscriberV2 {
    void subscribe(String tid, OwtRemoteStream stream, SubscriptionParams params, ActionCallback<MediaProcessor> callback);

    void unsubscribe(String tid, OwtRemoteStream stream, boolean immediately);

    void destroy();
}
