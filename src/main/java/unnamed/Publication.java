package unnamed;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;

/**
 * A stream this client publishes to the conference, as publish hands it back: its ids, a text
 * channel to the other participants, its tracks switched on/off or muted, its bitrate cap and stop.
 */
public interface Publication {
    String id();

    /** The id the server gave the published video (one peer connection mode), or null. */
    String getRemoteId();

    /** The id the server gave the published audio (one peer connection mode), or null. */
    String getSourceId();

    void sendMessage(String message, ActionCallback<Void> callback);

    boolean setMaxBitrate(int maxBitrate);

    void setTrackEnabled(MediaConstraints.TrackKind kind, boolean enabled, PublishOptions2 options,
            ActionCallback<PublicationInfo2> callback);

    void mute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback);

    void unmute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback);

    void stop();
}
