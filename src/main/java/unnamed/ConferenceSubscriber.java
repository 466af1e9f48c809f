package unnamed;

import owt.base.ActionCallback;
import owt.conference.SubscribeOptions;

/**
 * Subscribe hands its MediaProcessor result to the callback rather than returning it.
 */
public interface ConferenceSubscriber {

    public void subscribe(owt.conference.f owtRemoteStream, SubscribeOptions subscribeOptions, final ActionCallback<MediaProcessor> actionCallback);

    public void unsubscribe(owt.conference.f owtRemoteStream);

    public boolean isSubscribed();
}
