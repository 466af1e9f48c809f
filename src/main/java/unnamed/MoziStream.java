package unnamed;

import owt.base.RemoteStream;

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

    /** The OWT stream this one wraps. */
    public ConferenceNotification getRemoteStream() {
        return notification;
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
