package unnamed;

import owt.base.MediaConstraints;
import owt.base.RemoteStream;
import owt.base.api.IStream;
import owt.conference.OwtRemoteStream;

/**
 * A remote stream of a conference as the client and the SDK see it (OwtRemoteStream is the one
 * kind): who published it, what it carries, its ssrcs, the sender's track switches, whether its
 * media is received, and listeners for its subscription and state.
 */
public interface ConferenceNotification extends IStream {

    /** Also hears of the stream's track switches and of its media arriving or not. */
    interface StreamStateObserver extends RemoteStream.StreamObserver {
        void onTrackActiveChanged(String streamId, MediaConstraints.TrackKind trackKind, boolean active);

        void onReceivingStateChanged(RemoteStream.ReceivingState state);

        default void onTrackEnabledChanged(boolean enabled) {
        }

        /** The engine's report that no media arrived for a while (the stand-in engine sends none). */
        default void onRemoteMediaTimeout(boolean timedOut) {
        }
    }

    /** Hears of the stream's subscription: subscribed, stopped, its source changed, reset. */
    interface SubscriptionListener {
        void onSubscribed(OwtRemoteStream stream);

        void onStop(OwtRemoteStream stream);

        void onSourceChanged(OwtRemoteStream stream);

        void onReset(OwtRemoteStream stream);
    }

    String origin();

    String type();

    boolean containsAudioSsrc(long ssrc);

    boolean containsVideoSsrc(long ssrc);

    RemoteStream.ReceivingState getReceivingState();

    RemoteStream.StreamStatus getAudioStatus();

    RemoteStream.StreamStatus getVideoStatus();

    void addObserver(RemoteStream.StreamObserver observer);

    void removeObserver(RemoteStream.StreamObserver observer);

    void addSubscribeListener(SubscriptionListener listener);

    void removeSubscribeListener(SubscriptionListener listener);
}
