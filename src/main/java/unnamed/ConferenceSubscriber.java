/*
 * Contract for subscribing to and unsubscribing from an OWT conference remote stream; subscribe
 * reports its outcome through a callback whose success value is a MediaProcessor.
 */
package unnamed;

import owt.conference.MediaProcessor;

import owt.base.ActionCallback;
import owt.conference.SubscribeOptions;

public interface ConferenceSubscriber {

    public void subscribe(owt.conference.OwtRemoteStream owtRemoteStream, SubscribeOptions subscribeOptions, final ActionCallback<MediaProcessor> actionCallback);

    public void unsubscribe(owt.conference.OwtRemoteStream owtRemoteStream);

    public boolean isSubscribed();
}
