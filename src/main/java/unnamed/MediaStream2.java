package unnamed;

/**
 * A media stream of the conference as the renderer and the session see it, local or remote: its
 * id, its video source kind ("camera", "screen-cast", ...), its audio/video tracks and mirroring.
 * The other names callers read the id, the kind and the publisher under are the same values.
 */
public interface MediaStream2 {
    String getId();

    /**
     * The video source kind, e.g. "camera" or "screen-cast".
     */
    String getVideoType();

    boolean isLocalStream();

    boolean hasAudio();

    boolean hasVideo();

    boolean isMirror();

    void setMirror(boolean mirror);

    void setVideoEnabled(boolean open);

    void setAudioEnabled(boolean open);

    /** Whether the stream's video is switched off (setVideoEnabled(false)). */
    boolean isMuted();

    String getLabel();

    boolean isFlag();

    void setFlag(boolean flag);

    default String getStreamId() {
        return getId();
    }

    default String getType() {
        return getVideoType();
    }

    default String getMediaType() {
        return getVideoType();
    }

    default String getSourceType() {
        return getVideoType();
    }

    default String getVideoSourceType() {
        return getVideoType();
    }

    default String getStreamType() {
        return getVideoType();
    }

    default String getTag() {
        return getVideoType();
    }

    /** The kind RemoteStreamInfoViewHolder shows in its stream-type view. */
    default String getFrameType() {
        return getVideoType();
    }

    /**
     * The participant publishing the stream; a stream that does not know it (a local one) has none.
     */
    default String getParticipantId() {
        return null;
    }

    default String getOrigin() {
        return getParticipantId();
    }

    default String getPublisherId() {
        return getParticipantId();
    }
}
