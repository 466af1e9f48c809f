package unnamed;

/**
 * One entry of a batch publish/unpublish ack's detail status: the server's code and message for
 * one track, the session id it gave the track, the track's id ("AudioTrack-..."/"VideoTrack-...")
 * and its media type ("audio" or "video").
 */
public class BatchErrorDetail {
    private final int code;
    private final String message;
    private final String sessionId;
    private final String trackId;
    private final String mediaType;

    public BatchErrorDetail(int code, String message, String sessionId, String trackId, String mediaType) {
        this.code = code;
        this.message = message;
        this.sessionId = sessionId;
        this.trackId = trackId;
        this.mediaType = mediaType;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getMediaType() {
        return mediaType;
    }
}
