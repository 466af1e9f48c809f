package owt.base;

/**
 * Media options of OWT streams: which tracks an operation applies to, and the constraints of a
 * local audio track.
 */
public final class MediaConstraints {

    private MediaConstraints() {
    }

    /** The track kinds an operation covers; kind is the media type name the server uses. */
    public enum TrackKind {
        AUDIO("audio"),
        VIDEO("video"),
        AUDIO_AND_VIDEO("av");

        public final String kind;

        TrackKind(String kind) {
            this.kind = kind;
        }
    }

    /** Constraints of a local audio track: none are set, the engine's defaults apply. */
    public static class AudioTrackConstraints {
    }
}
