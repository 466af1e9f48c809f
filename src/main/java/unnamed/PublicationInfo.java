package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.LocalStream;
import owt.base.Stream;

/**
 * A local stream published on the one-PC uplink: the request id it was published under (a later
 * ack for another request is stale), the stream and its options, the ids of its tracks, the SSRC
 * groups each track was given, the session id the server gave each published track (keyed by
 * "AudioTrack-"/"VideoTrack-" id), and the tracks whose publish or unpublish is in flight.
 */
public class PublicationInfo {
    private final long requestId;
    private final LocalStream stream;
    private final PublishOptions2 publishOptions;
    private final List<String> trackIds = new ArrayList<>();
    private final Map<String, List<Stream.SsrcGroup>> ssrcGroups = new ConcurrentHashMap<>();
    private final Map<String, String> audioSessions = new HashMap<>();
    private final Map<String, String> videoSessions = new HashMap<>();
    private final List<String> publishingTracks = new ArrayList<>();
    private final List<String> unpublishingTracks = new ArrayList<>();

    public PublicationInfo(long requestId, LocalStream stream, PublishOptions2 publishOptions) {
        this.requestId = requestId;
        this.stream = stream;
        this.publishOptions = publishOptions;
    }

    public long getRequestId() {
        return requestId;
    }

    public LocalStream getStream() {
        return stream;
    }

    public PublishOptions2 getPublishOptions() {
        return publishOptions;
    }

    public List<String> getTrackIds() {
        return trackIds;
    }

    /** The SSRC groups of each track, keyed by the bare track id. */
    public Map<String, List<Stream.SsrcGroup>> getSsrcGroups() {
        return ssrcGroups;
    }

    public void setSsrcGroups(String trackId, List<Stream.SsrcGroup> groups) {
        ssrcGroups.put(trackId, groups);
    }

    public Map<String, String> getAudioSessions() {
        return audioSessions;
    }

    public Map<String, String> getVideoSessions() {
        return videoSessions;
    }

    public void addAudioSession(String trackId, String sessionId) {
        audioSessions.put(trackId, sessionId);
    }

    public void addVideoSession(String trackId, String sessionId) {
        videoSessions.put(trackId, sessionId);
    }

    public void removeAudioSession(String trackId) {
        audioSessions.remove(trackId);
    }

    public void removeVideoSession(String trackId) {
        videoSessions.remove(trackId);
    }

    /** The tracks whose publish was sent and not yet answered. */
    public List<String> getPublishingTracks() {
        return publishingTracks;
    }

    /** The tracks whose unpublish was sent and not yet answered. */
    public List<String> getUnpublishingTracks() {
        return unpublishingTracks;
    }
}
