package unnamed;

import owt.base.RemoteStream;
import owt.conference.api.ISubscription;
import owt.conference.api.SubscriptionParams;

/**
 * The SDK's view of a conference's remote stream (RemoteStream2's fields, read from the OWT
 * stream it wraps): built for each stream the conference announces; the OWT stream stays
 * reachable for subscribing, its observers and its state.
 */
public class MoziStream extends RemoteStream2 {
    public final ConferenceNotification notification;
    public StreamTracker tracker;

    public MoziStream(ConferenceNotification notification) {
        this.notification = notification;
        this.id = notification.id();
        this.origin = notification.origin();
        this.streamType = notification.type();
        this.hasAudio = notification.hasAudio();
        this.hasVideo = notification.hasVideo();
        this.mirror = notification.isMirror();
    }

    /** The subscription MoziSubscriber made (null while not subscribed) and its params. */
    public ISubscription subscription;
    public SubscriptionParams subscriptionParams;
    /** A subscribe request is out and has not answered yet. */
    public volatile boolean subscribing;
    public volatile boolean subscribed;

    /** The OWT stream this one wraps. */
    public ConferenceNotification getRemoteStream() {
        return notification;
    }

    /** The OWT stream the conference client subscribes and unsubscribes (getRemoteStream). */
    public ConferenceNotification getStream() {
        return notification;
    }

    public void prepareSubscribe() {
        subscribing = true;
    }

    /** The subscribe request answered: subscribed or not. */
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        this.subscribing = false;
    }

    public void setSubscription(ISubscription subscription, SubscriptionParams params) {
        this.subscription = subscription;
        this.subscriptionParams = params;
    }

    public void prepareUnsubscribe() {
        subscribing = false;
        subscribed = false;
    }

    @Override
    public boolean containsSsrc(long ssrc) {
        return notification.containsAudioSsrc(ssrc) || notification.containsVideoSsrc(ssrc);
    }

    @Override
    public void setMirror(boolean mirror) {
        super.setMirror(mirror);
        notification.setMirror(mirror);
    }

    @Override
    public boolean hasAudio() {
        return notification.hasAudio();
    }

    @Override
    public boolean hasVideo() {
        return notification.hasVideo();
    }
}
