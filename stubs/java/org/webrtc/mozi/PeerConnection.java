package org.webrtc.mozi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the peer connection of the native WebRTC (mozi) media engine, which no registry
 * serves. No media flows: the stand-in keeps what the channels hand it (descriptions and the
 * signaling state they lead to, tracks with their senders, SSRC groups, remote candidates, output
 * volumes) and answers the description observer.
 */
public class PeerConnection {

    /** Told of the connection's state changes and of what it gathers or receives. */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onRenegotiationNeeded();

        void onTrack(RtpTransceiver transceiver);

        void onIceConnectionDtlsHandShakeStarted();

        void onIceConnectionDtlsHandShakeSuccess();

        void onIceConnectionDtlsHandShakeError();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onIceCandidateExtraInfo(IceCandidateExtraInfo extraInfo) {
        }
    }

    public enum SignalingState {
        STABLE,
        HAVE_LOCAL_OFFER,
        HAVE_LOCAL_PRANSWER,
        HAVE_REMOTE_OFFER,
        HAVE_REMOTE_PRANSWER,
        CLOSED
    }

    public enum IceConnectionState {
        NEW,
        CHECKING,
        CONNECTED,
        COMPLETED,
        FAILED,
        DISCONNECTED,
        CLOSED
    }

    /** Connection settings. */
    public static class RTCConfiguration {
        public boolean disableIpv6;
    }

    /** An SSRC group: its semantics ("SIM", "FID", ...) and member SSRCs. */
    public static class SsrcGroup {
        public final String semantics;
        public final List<Long> ssrcs;

        public SsrcGroup(String semantics, List<Long> ssrcs) {
            this.semantics = semantics;
            this.ssrcs = ssrcs;
        }
    }

    /** The RTP parameters of one track: its id, streams, SSRCs and SSRC groups. */
    public static class StreamParams {
        private String id;
        private String cname;
        private String groupId;
        private List<String> streamIds = new ArrayList<>();
        private final List<Long> ssrcs = new ArrayList<>();
        private final List<SsrcGroup> ssrcGroups = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setStreamIds(List<String> streamIds) {
            this.streamIds = streamIds;
        }

        public void addSsrc(long ssrc) {
            ssrcs.add(ssrc);
        }

        /** Pairs a media SSRC with its retransmission SSRC. */
        public void addFidSsrc(long ssrc, long rtxSsrc) {
            addPairedSsrc("FID", ssrc, rtxSsrc);
        }

        /** Pairs a media SSRC with its forward-error-correction SSRC. */
        public void addFecSsrc(long ssrc, long fecSsrc) {
            addPairedSsrc("FEC-FR", ssrc, fecSsrc);
        }

        private void addPairedSsrc(String semantics, long ssrc, long pairedSsrc) {
            if (!ssrcs.contains(pairedSsrc)) {
                ssrcs.add(pairedSsrc);
            }
            List<Long> pair = new ArrayList<>();
            pair.add(ssrc);
            pair.add(pairedSsrc);
            ssrcGroups.add(new SsrcGroup(semantics, pair));
        }

        public List<SsrcGroup> getSsrcGroups() {
            return ssrcGroups;
        }
    }

    /**
     * A track to add or remove: the track, its stream, media type (0 audio, 1 video), direction
     * (1 send, 2 receive), whether it is a selective (SFU-chosen) track, and its RTP parameters.
     */
    public static class RTCTrackInfo {
        private MediaStreamTrack track;
        private String streamId;
        private int mediaType;
        private int direction;
        private boolean selectiveTrack;
        private final StreamParams streamParams = new StreamParams();

        public void setTrack(MediaStreamTrack track) {
            this.track = track;
        }

        public String getStreamId() {
            return streamId;
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setSelectiveTrack(boolean selectiveTrack) {
            this.selectiveTrack = selectiveTrack;
        }

        public StreamParams getStreamParams() {
            return streamParams;
        }
    }

    private static final int DIRECTION_SEND = 1;

    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private final List<RTCTrackInfo> tracks = new ArrayList<>();
    private final List<RtpSender> senders = new ArrayList<>();
    private final Map<String, Map<Long, Long>> ssrcGroups = new HashMap<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final Map<Integer, Float> outputVolumes = new HashMap<>();
    private final Observer observer;
    private boolean turnRelayPreferred;
    private String audioStreamRole;

    public PeerConnection() {
        this(null);
    }

    public PeerConnection(Observer observer) {
        this.observer = observer;
    }

    /**
     * Answers the observer with an offer describing the connection's tracks (one media section
     * each); no media is negotiated by the stand-in.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        createDescription(sdpObserver, SessionDescription.Type.OFFER);
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        createDescription(sdpObserver, SessionDescription.Type.ANSWER);
    }

    private void createDescription(SdpObserver sdpObserver, SessionDescription.Type type) {
        String sdp;
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) {
                sdp = null;
            } else {
                StringBuilder builder = new StringBuilder("v=0\r\no=- ")
                        .append(System.identityHashCode(this)).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
                for (int i = 0; i < tracks.size(); i++) {
                    RTCTrackInfo info = tracks.get(i);
                    builder.append("m=").append(info.mediaType == 0 ? "audio" : "video")
                            .append(" 9 UDP/TLS/RTP/SAVPF 0\r\na=mid:").append(i).append("\r\n");
                    if (info.getStreamParams().getId() != null) {
                        builder.append("a=msid:").append(info.getStreamId()).append(' ')
                                .append(info.getStreamParams().getId()).append("\r\n");
                    }
                }
                sdp = builder.toString();
            }
        }
        if (sdp == null) {
            sdpObserver.onCreateFailure("Called in wrong state: CLOSED");
        } else {
            sdpObserver.onCreateSuccess(new SessionDescription(type, sdp));
        }
    }

    /** Restricts (or stops restricting) the candidates used to TURN relays. */
    public synchronized void preferTurnRelay(boolean prefer) {
        turnRelayPreferred = prefer;
    }

    /** The engine's description of the media it carries; the stand-in carries none (null). */
    public String getMediaContentInfo() {
        return null;
    }

    /** The audio stream's role ("communication" or "multimedia"), kept for the engine's routing. */
    public synchronized void setAudioStreamRole(String role) {
        audioStreamRole = role;
    }

    private void notifySignalingChange(SignalingState before, SignalingState after) {
        if (observer != null && before != after) {
            observer.onSignalingChange(after);
        }
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized SignalingState signalingState() {
        return signalingState;
    }

    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        String error = null;
        SignalingState before;
        SignalingState after;
        synchronized (this) {
            before = signalingState;
            if (signalingState == SignalingState.CLOSED) {
                error = "Called in wrong state: CLOSED";
            } else if (sdp.type == SessionDescription.Type.OFFER) {
                signalingState = SignalingState.HAVE_LOCAL_OFFER;
            } else if (sdp.type == SessionDescription.Type.PRANSWER) {
                signalingState = SignalingState.HAVE_LOCAL_PRANSWER;
            } else {
                signalingState = SignalingState.STABLE;
            }
            if (error == null) {
                localDescription = sdp;
            }
            after = signalingState;
        }
        notifySignalingChange(before, after);
        if (error != null) {
            observer.onSetFailure(error);
        } else {
            observer.onSetSuccess();
        }
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        String error = null;
        SignalingState before;
        SignalingState after;
        synchronized (this) {
            before = signalingState;
            if (signalingState == SignalingState.CLOSED) {
                error = "Called in wrong state: CLOSED";
            } else if (sdp.type == SessionDescription.Type.OFFER) {
                signalingState = SignalingState.HAVE_REMOTE_OFFER;
            } else if (sdp.type == SessionDescription.Type.PRANSWER) {
                signalingState = SignalingState.HAVE_REMOTE_PRANSWER;
            } else {
                signalingState = SignalingState.STABLE;
            }
            if (error == null) {
                remoteDescription = sdp;
            }
            after = signalingState;
        }
        notifySignalingChange(before, after);
        if (error != null) {
            observer.onSetFailure(error);
        } else {
            observer.onSetSuccess();
        }
    }

    /** Adds the tracks; each sending track gets its sender. */
    public synchronized void addTracks(List<RTCTrackInfo> list) {
        for (RTCTrackInfo info : list) {
            tracks.add(info);
            if (info.direction == DIRECTION_SEND && info.track != null) {
                senders.add(new RtpSender(info.track));
            }
        }
    }

    /** Removes the tracks (matched by their track id) and their senders. */
    public synchronized void removeTracks(List<RTCTrackInfo> list) {
        for (RTCTrackInfo removed : list) {
            String id = removed.getStreamParams().getId();
            for (int i = tracks.size() - 1; i >= 0; i--) {
                RTCTrackInfo info = tracks.get(i);
                if (info == removed || (id != null && id.equals(info.getStreamParams().getId()))) {
                    tracks.remove(i);
                    if (info.track != null) {
                        for (int j = senders.size() - 1; j >= 0; j--) {
                            if (senders.get(j).track() == info.track) {
                                senders.remove(j);
                            }
                        }
                    }
                }
            }
        }
    }

    public synchronized List<RtpSender> getSenders() {
        return Collections.unmodifiableList(new ArrayList<>(senders));
    }

    /** Adds SSRC groups keyed by track id (each a map of media SSRC to paired SSRC). */
    public synchronized void addSSRCGroups(Map<String, Map<Long, Long>> groups) {
        if (groups != null) {
            ssrcGroups.putAll(groups);
        }
    }

    /** Removes the SSRC groups of the given keys. */
    public synchronized void removeSSRCGroups(Map<String, Map<Long, Long>> groups) {
        if (groups != null) {
            ssrcGroups.keySet().removeAll(groups.keySet());
        }
    }

    /** Sets the output volume of the selective stream at the given m-line index. */
    public synchronized void setSelectiveOutputVolume(int index, float volume) {
        outputVolumes.put(index, volume);
    }

    /** Takes a remote candidate; refused once closed or before a remote description is set. */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (signalingState == SignalingState.CLOSED || remoteDescription == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        return true;
    }

    public synchronized boolean removeIceCandidates(IceCandidate[] candidates) {
        boolean removed = false;
        for (IceCandidate candidate : candidates) {
            for (int i = remoteCandidates.size() - 1; i >= 0; i--) {
                IceCandidate held = remoteCandidates.get(i);
                if (held.sdp.equals(candidate.sdp) && held.sdpMLineIndex == candidate.sdpMLineIndex) {
                    remoteCandidates.remove(i);
                    removed = true;
                }
            }
        }
        return removed;
    }

    /**
     * The connection's stats as the stand-in holds them: a "peer-connection" entry with the
     * signaling state and one "track" entry per track (no media flows, so no rtp entries).
     */
    public void getStats(RTCStatsCollectorCallback callback) {
        long timestampUs = System.currentTimeMillis() * 1000L;
        Map<String, RTCStats> stats = new java.util.LinkedHashMap<>();
        synchronized (this) {
            Map<String, Object> connection = new HashMap<>();
            connection.put("signalingState", signalingState.name());
            connection.put("dataChannelsOpened", 0);
            stats.put("P", new RTCStats(timestampUs, "peer-connection", "P", connection));
            for (int i = 0; i < tracks.size(); i++) {
                Map<String, Object> track = new HashMap<>();
                track.put("streamIdentifier", tracks.get(i).getStreamId());
                track.put("remoteSource", tracks.get(i).direction != DIRECTION_SEND);
                stats.put("T" + i, new RTCStats(timestampUs, "track", "T" + i, track));
            }
        }
        callback.onStatsDelivered(new RTCStatsReport(timestampUs, stats));
    }

    /** Closes the connection and drops what it held. */
    public void dispose() {
        SignalingState before;
        synchronized (this) {
            before = signalingState;
            signalingState = SignalingState.CLOSED;
            tracks.clear();
            senders.clear();
            ssrcGroups.clear();
            remoteCandidates.clear();
            outputVolumes.clear();
        }
        notifySignalingChange(before, SignalingState.CLOSED);
    }
}
