package unnamed;

import owt.base.ActionCallback;
import owt.conference.MediaProcessor;
import owt.conference.OwtRemoteStream;
import owt.conference.api.SubscriptionParams;

/**
 * The conference client's handler of the subscriptions its consumers ask for
 * (ConferenceClient.subscribeWithParams / setSubscriptionEnabled): a consumer, named by its tag,
 * subscribes a remote stream with the parameters it needs, or gives the subscription up.
 * Destroyed with the client's channels.
 */
public interface ClientEventHandler {
    void subscribe(String tag, OwtRemoteStream stream, SubscriptionParams params, ActionCallback<MediaProcessor> callback);

    void update(String tag, OwtRemoteStream stream, boolean enable);

    void destroy();
}
