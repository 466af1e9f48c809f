/*
 * Runnable that carries everything one subscription needs. When run, it passes these to the
 * client's event handler with a ConferenceClientSubscribeCallback built around this task, so the
 * callback can later reach the client, the notification and the original callback.
 */
package owt.conference;

import owt.base.ActionCallback;
import owt.conference.api.SubscriptionParams;

import unnamed.ConferenceNotification;

public class ConferenceClientSubscribeTask implements Runnable{

    public final ConferenceClient client;

    public final String streamId;

    public final ConferenceNotification notification;

    public final SubscriptionParams params;

    public final ActionCallback callback;

    public ConferenceClientSubscribeTask(ConferenceClient client, String streamId, ConferenceNotification notification, SubscriptionParams params, ActionCallback callback) {
        this.client = client;
        this.streamId = streamId;
        this.notification = notification;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        ConferenceClientSubscribeCallback subscribeCallback = new ConferenceClientSubscribeCallback(this);
        // The notification is cast to OwtRemoteStream here, so callers must pass one or run will
        // throw.
        this.client.eventHandler.subscribe(this.streamId, (OwtRemoteStream)this.notification, params, subscribeCallback);
    }
}
