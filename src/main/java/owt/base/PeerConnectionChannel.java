/*
 * Drives one engine peer connection for a channel. Offer, answer, remote-description and track
 * changes are queued on pcExecutor and skipped once dispose has marked the channel; the bitrate,
 * relay and role calls act at once on the caller's thread. addStream records each stream's RTP
 * senders by media stream id. The caps stored by the setters reach those senders only through
 * applyMaxBitrate, applyMaxVideoBitrate or updateBWEBitrates, so a cap must be set and the stream
 * added before it takes effect. The remaining helpers read or rewrite SDP text: codec order on a
 * media line, audio SSRC groups, SSRCs, the session id and a candidate address.
 */
package owt.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.DataChannel;
import org.webrtc.mozi.IceCandidate;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.MediaConstraints;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.RtpParameters;
import org.webrtc.mozi.RtpSender;
import org.webrtc.mozi.SdpObserver;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.VideoTrack;

import owt.base.api.IPeerConnectionChannel;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.EndToEndDelayStats;

import unnamed.ValueOptional;

/**
 * Base of the OWT peer connection channels (conference publish/subscribe channels and the P2P
 * call channel): owns one peer connection, runs its work on the pc executor and hands results to
 * the observer on the callback executor. Subclasses answer the connection and description
 * callbacks.
 */
public abstract class PeerConnectionChannel implements PeerConnection.Observer, SdpObserver, IPeerConnectionChannel {
    public static final String TAG = "PeerConnectionChannel";

    /** What a channel reports to its client. */
    public interface PeerConnectionChannelObserver {
        void onIceCandidate(String key, Long seq, IceCandidate candidate);

        void onIceCandidatesRemoved(String key, Long seq, IceCandidate[] candidates);

        void onLocalDescription(String key, SessionDescription localSdp);

        void onError(String key, String errorMessage, boolean recoverable);

        void onAddStream(String key, RemoteStream remoteStream);

        void onFailoverSuccess();

        void fireMcsEvent(McsEvent event);
    }

    /** Receives the messages of a channel's data channel. */
    public interface DataChannelMessageObserver {
        void onDataChannelMessage(String key, DataChannel.Buffer buffer);
    }

    /** The executors a client lends its channels: one for callbacks, one for connection work. */
    public interface ExecutorServiceProvider {
        Executor provideCallbackExecutor();

        Executor providePccExecutor();
    }

    /** How the platform treats the published audio: as a call, or as media playback. */
    public enum AudioStreamRole {
        /**
         * applyAudioStreamRole hands these to the connection as "communication" and "multimedia".
         */
        COMMUNICATION,
        MULTIMEDIA
    }

    /**
     * Identifies this channel in every observer and data-channel callback.
     */
    public final String key;
    public final PeerConnection.RTCConfiguration configuration;
    /**
     * Decides the offer's video direction and whether registered stats modules are named send or
     * recv.
     */
    public final boolean isPublisher;
    public final PeerConnectionChannelObserver observer;
    public final DataChannelMessageObserver dataChannelObserver;
    /**
     * The constructor replaces a null argument with an empty optional, so registerWebRtcModule can
     * call ifPresent directly.
     */
    public ValueOptional<ChannelEventTracker> eventTracker;
    public final boolean isTrackingEnabled;
    public final Executor callbackExecutor;
    public final Executor pcExecutor;
    public final McsConfigHelper configHelper;
    /**
     * Held while dispose closes and clears the connection.
     */
    public final Object disposeLock = new Object();
    /**
     * Built once in the constructor and reused for every createOffer and createAnswer.
     */
    public final MediaConstraints sdpConstraints = new MediaConstraints();
    /**
     * Set to null by the dispose task. preferTurnRelay, getMediaContentInfo and
     * applyAudioStreamRole check for null; the queued tasks check the disposed flag instead.
     */
    public PeerConnection peerConnection;
    /**
     * Volatile because dispose sets it on the caller's thread and the queued tasks read it on
     * pcExecutor.
     */
    public volatile boolean disposed = false;
    public PeerConnection.SignalingState signalingState = PeerConnection.SignalingState.STABLE;
    public PeerConnection.IceConnectionState iceConnectionState = PeerConnection.IceConnectionState.NEW;
    public SessionDescription localSdp;
    /**
     * Null lists leave remote descriptions untouched; a list gives the order in which preferCodecs
     * moves payload types forward.
     */
    public List<MediaCodecs.VideoCodec> videoCodecs;
    public List<MediaCodecs.AudioCodec> audioCodecs;
    /**
     * Caps in kbps. Null means no cap has been set, and the apply methods then skip that kind.
     */
    public Integer videoMaxBitrate;
    public Integer audioMaxBitrate;
    /**
     * One sender per media stream id and kind, filled by addStream on pcExecutor and read directly
     * from callers' threads.
     */
    public final Map<String, RtpSender> videoRtpSenders = new ConcurrentHashMap<>();
    public final Map<String, RtpSender> audioRtpSenders = new ConcurrentHashMap<>();
    public boolean isSupportAudioSelective = false;
    public boolean isSupportSimulcast = false;
    public String statsChannelId = "";
    public String offerSessionId = "";
    /**
     * Set by registerWebRtcModule from the latest SDP that carries an SSRC of that kind; an SDP
     * without one leaves the earlier value.
     */
    public String videoMainSsrc;
    public String audioMainSsrc;
    public int failoverCount = 0;
    public long sendOfferTs;
    public EndToEndDelayStats endToEndDelayStats;
    public AudioStreamRole audioStreamRole = AudioStreamRole.COMMUNICATION;

    /**
     * receiveAudio goes into the offer constraints; the peer connection is made at once from
     * factory's engine factory, and the engine's config helper comes from the same factory.
     */
    public PeerConnectionChannel(String key, PeerConnection.RTCConfiguration configuration, boolean isPublisher,
                                 boolean receiveAudio, PeerConnectionChannelObserver observer,
                                 DataChannelMessageObserver dataChannelObserver,
                                 ValueOptional<ChannelEventTracker> eventTracker, boolean isTrackingEnabled,
                                 ExecutorServiceProvider executorServiceProvider, PCFactoryProxy factory) {
        this.key = key;
        this.configuration = configuration;
        this.isPublisher = isPublisher;
        this.observer = observer;
        this.dataChannelObserver = dataChannelObserver;
        this.eventTracker = eventTracker != null ? eventTracker : ValueOptional.empty();
        this.isTrackingEnabled = isTrackingEnabled;
        this.callbackExecutor = executorServiceProvider.provideCallbackExecutor();
        this.pcExecutor = executorServiceProvider.providePccExecutor();
        this.configHelper = factory.getMcsConfigHelper();
        // Offer constraints: audio reception follows receiveAudio, and only non-publishers ask for
        // video. A publisher with receiveAudio false therefore offers to receive neither.
        sdpConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio", String.valueOf(receiveAudio)));
        sdpConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(!isPublisher)));
        // Created last, passing this channel as the connection's observer.
        peerConnection = factory.getPeerConnectionFactory().createPeerConnection(configuration, this);
    }

    /** The media stream a local stream publishes. */
    public static MediaStream GetMediaStream(LocalStream localStream) {
        return localStream.mediaStream;
    }

    public boolean disposed() {
        return disposed;
    }

    public String getStatsChannelId() {
        return statsChannelId;
    }

    /**
     * The connection's engine switches (p2p, audio, performance ...), its customer info (roomid,
     * info) and the data-channel-leak gray switch, as the clients set them. The stand-in engine
     * takes none of them, so they are only held here.
     */
    public final Map<String, Boolean> configProperties = new ConcurrentHashMap<>();
    public final Map<String, String> customerInfo = new ConcurrentHashMap<>();
    public volatile boolean fixDataChannelLeak;

    public void setConfigProperty(String key, boolean value) {
        configProperties.put(key, value);
    }

    public void setCustomerInfo(String key, String value) {
        customerInfo.put(key, value);
    }

    public void setFixDataChannelLeak(boolean fixDataChannelLeak) {
        this.fixDataChannelLeak = fixDataChannelLeak;
    }

    /** Marks the channel disposed and closes its connection on the pc executor. */
    public synchronized void dispose() {
        // Set before the close is queued, so any task still waiting on pcExecutor sees it and
        // returns without touching the connection.
        disposed = true;
        pcExecutor.execute(() -> {
            synchronized (disposeLock) {
                // Clearing the field inside disposeLock makes a repeated dispose a no-op on the
                // connection.
                if (peerConnection != null) {
                    peerConnection.dispose();
                    peerConnection = null;
                }
            }
        });
    }

    public void createOffer(String reason) {
        pcExecutor.execute(() -> {
            if (disposed()) {
                return;
            }
            // reason is only logged.
            Logging.d(TAG, "create offer (" + reason + ") " + key);
            // The description comes back through this channel's SdpObserver methods, since the
            // channel passes itself.
            peerConnection.createOffer(this, sdpConstraints);
        });
    }

    public void createAnswer() {
        pcExecutor.execute(() -> {
            if (disposed()) {
                return;
            }
            peerConnection.createAnswer(this, sdpConstraints);
        });
    }

    public void setRemoteDescription(SessionDescription remoteSdp) {
        pcExecutor.execute(() -> {
            if (disposed()) {
                return;
            }
            SessionDescription sdp = remoteSdp;
            // Audio is reordered before video. Each pass rewrites only its own media line, so
            // their order does not change the result.
            if (audioCodecs != null) {
                sdp = preferCodecs(sdp, false);
            }
            if (videoCodecs != null) {
                sdp = preferCodecs(sdp, true);
            }
            peerConnection.setRemoteDescription(this, sdp);
        });
    }

    /** Adds the stream's tracks to the connection as sending tracks, each with its sender. */
    public void addStream(MediaStream mediaStream) {
        pcExecutor.execute(() -> {
            if (disposed() || mediaStream == null) {
                return;
            }
            // Audio tracks go first with media type 0 and video tracks with 1, all in one
            // addTracks call.
            List<PeerConnection.RTCTrackInfo> infos = new ArrayList<>();
            for (AudioTrack track : mediaStream.audioTracks) {
                infos.add(sendingTrack(track, mediaStream.getId(), 0));
            }
            for (VideoTrack track : mediaStream.videoTracks) {
                infos.add(sendingTrack(track, mediaStream.getId(), 1));
            }
            peerConnection.addTracks(infos);
            // All senders are scanned and matched by track, so senders of other streams are
            // skipped. If a stream has two tracks of one kind, the later sender overwrites the
            // earlier one in the map.
            for (RtpSender sender : peerConnection.getSenders()) {
                if (sender.track() instanceof AudioTrack && mediaStream.audioTracks.contains(sender.track())) {
                    audioRtpSenders.put(mediaStream.getId(), sender);
                } else if (sender.track() instanceof VideoTrack && mediaStream.videoTracks.contains(sender.track())) {
                    videoRtpSenders.put(mediaStream.getId(), sender);
                }
            }
        });
    }

    private static PeerConnection.RTCTrackInfo sendingTrack(org.webrtc.mozi.MediaStreamTrack track, String streamId,
                                                            int mediaType) {
        PeerConnection.RTCTrackInfo info = new PeerConnection.RTCTrackInfo();
        info.setTrack(track);
        info.setStreamId(streamId);
        info.setMediaType(mediaType);
        info.setDirection(1);
        // The stream parameters take the track's own id.
        info.getStreamParams().setId(track.id());
        return info;
    }

    /** Drops the senders of a removed stream. */
    public void removeStream(String mediaStreamId) {
        pcExecutor.execute(() -> {
            // Queued, so it runs after any pending addStream for the same stream. Only the sender
            // records are dropped; the tracks stay on the connection.
            audioRtpSenders.remove(mediaStreamId);
            videoRtpSenders.remove(mediaStreamId);
        });
    }

    public RtpSender getVideoRtpSender(String streamId) {
        // ConcurrentHashMap.get throws on a null key, hence the guard.
        return streamId == null ? null : videoRtpSenders.get(streamId);
    }

    /** Caps the video sending bitrate, in kbps, applied by applyMaxBitrate. */
    public void setVideoMaxBitrate(int maxBitrateKbps) {
        // Only stored; no sender changes until an apply method or updateBWEBitrates runs.
        videoMaxBitrate = maxBitrateKbps;
    }

    public void setAudioMaxBitrate(int maxBitrateKbps) {
        audioMaxBitrate = maxBitrateKbps;
    }

    /** Applies the channel's audio and video caps to the stream's senders. */
    public void applyMaxBitrate(String streamId) {
        // Runs on the caller's thread. Called right after addStream, it may find no senders yet,
        // because addStream's work is still queued.
        applyMaxVideoBitrate(streamId);
        RtpSender audioSender = audioRtpSenders.get(streamId);
        if (audioSender != null && audioMaxBitrate != null) {
            applyMaxBitrate(audioSender, audioMaxBitrate);
        }
    }

    public void applyMaxVideoBitrate(String streamId) {
        RtpSender videoSender = getVideoRtpSender(streamId);
        if (videoSender != null && videoMaxBitrate != null) {
            applyMaxBitrate(videoSender, videoMaxBitrate);
        }
    }

    /** Caps the sender's first encoding at maxBitrateKbps. */
    public void applyMaxBitrate(RtpSender sender, Integer maxBitrateKbps) {
        RtpParameters parameters = sender.getParameters();
        // An empty encoding list or a null cap leaves the sender as it is.
        if (parameters == null || parameters.encodings.isEmpty() || maxBitrateKbps == null) {
            return;
        }
        // Only the first encoding is capped: 1500 kbps becomes 1500000 bps. The product is an int,
        // so caps fit only up to 2147483 kbps.
        parameters.encodings.get(0).maxBitrateBps = maxBitrateKbps * 1000;
        sender.setParameters(parameters);
    }

    /** Caps every encoding (simulcast layer) of the sender at maxBitrateKbps. */
    public void applySimulcastBitrate(RtpSender sender, Integer maxBitrateKbps) {
        RtpParameters parameters = sender.getParameters();
        if (parameters == null || maxBitrateKbps == null) {
            return;
        }
        // Each layer gets the full cap rather than a share: with three layers and 800 kbps, every
        // layer gets 800000 bps. An empty list sets the parameters back unchanged.
        for (RtpParameters.Encoding encoding : parameters.encodings) {
            encoding.maxBitrateBps = maxBitrateKbps * 1000;
        }
        sender.setParameters(parameters);
    }

    /** Applies the channel's bitrate caps to every stream it sends (after a new connection). */
    public void updateBWEBitrates() {
        // The key set is copied before iterating; the audio loop below walks the live map, which a
        // concurrent map permits.
        for (String streamId : new ArrayList<>(videoRtpSenders.keySet())) {
            applyMaxVideoBitrate(streamId);
        }
        for (Map.Entry<String, RtpSender> entry : audioRtpSenders.entrySet()) {
            if (audioMaxBitrate != null) {
                applyMaxBitrate(entry.getValue(), audioMaxBitrate);
            }
        }
    }

    public void forceVideoEncoderFallback(String streamId) {
        // Does nothing when the stream has no registered video sender.
        RtpSender sender = getVideoRtpSender(streamId);
        if (sender != null) {
            sender.forceVideoEncoderFallback();
        }
    }

    public void preferTurnRelay(boolean prefer) {
        // After dispose the connection is null, so these calls do nothing and getMediaContentInfo
        // returns null.
        if (peerConnection != null) {
            peerConnection.preferTurnRelay(prefer);
        }
    }

    public String getMediaContentInfo() {
        return peerConnection == null ? null : peerConnection.getMediaContentInfo();
    }

    /** Applies the audio role the server acknowledged to the connection. */
    public void applyAudioStreamRole(AudioStreamRole role) {
        // The role is kept even when the connection is gone.
        audioStreamRole = role;
        if (peerConnection != null) {
            peerConnection.setAudioStreamRole(role == AudioStreamRole.MULTIMEDIA ? "multimedia" : "communication");
        }
    }

    /**
     * Registers the stats modules of an offer/answer with the event tracker: the first audio and
     * video SSRCs become the channel's main SSRCs (send streams for a publisher, receive streams
     * otherwise), and an offer's session id is kept as the bwe key.
     */
    public void registerWebRtcModule(String type, String sdp) {
        if (sdp == null) {
            return;
        }
        // Both lookups scan the whole SDP: "a=ssrc:1111 cname:x" under m=audio gives audioSsrc
        // 1111.
        String audioSsrc = firstSsrc(sdp, "audio");
        String videoSsrc = firstSsrc(sdp, "video");
        if (audioSsrc != null) {
            audioMainSsrc = audioSsrc;
        }
        if (videoSsrc != null) {
            videoMainSsrc = videoSsrc;
        }
        // Only offers update offerSessionId. From "o=- 4611 2 ..." it takes 4611.
        if ("offer".equals(type)) {
            String sessionId = sessionId(sdp);
            if (sessionId != null) {
                offerSessionId = sessionId;
            }
        }
        // A publisher registers audio_send_stream and video_send_stream, and any other channel the
        // recv names. Nothing is registered without a tracker, though the main SSRCs above are
        // still kept.
        String direction = isPublisher ? "send" : "recv";
        eventTracker.ifPresent(tracker -> {
            if (audioSsrc != null) {
                tracker.registerWebRtcStatsModule("audio_" + direction + "_stream", audioSsrc);
            }
            if (videoSsrc != null) {
                tracker.registerWebRtcStatsModule("video_" + direction + "_stream", videoSsrc);
            }
        });
    }

    /** The address of the first candidate line in the SDP, or "" when it has none. */
    public static String getCandidateIp(String sdp) {
        if (sdp == null) {
            return "";
        }
        // Accepts CRLF or LF line ends. The address is the fifth space-separated field of the
        // line; candidate lines that are too short are skipped and the scan goes on.
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=candidate:")) {
                String[] parts = line.split(" ");
                if (parts.length > 4) {
                    return parts[4];
                }
            }
        }
        return "";
    }

    /**
     * Drops the audio section's SSRC groups and the paired (retransmission) SSRC lines they name,
     * so that no audio RTX is sent.
     */
    public static String removeAudioGroupSsrc(String sdp) {
        if (sdp == null) {
            return null;
        }
        // Splits only on CRLF, so an SDP with bare LF ends stays one line and comes back
        // unchanged. The -1 limit keeps a trailing empty element, so a final CRLF survives.
        String[] lines = sdp.split("\r\n", -1);
        List<String> pairedSsrcs = new ArrayList<>();
        boolean audio = false;
        for (String line : lines) {
            if (line.startsWith("m=")) {
                audio = line.startsWith("m=audio");
            } else if (audio && line.startsWith("a=ssrc-group:")) {
                String[] parts = line.split(" ");
                // Fields from index 2 on are every SSRC after the first: "a=ssrc-group:FID 1111
                // 2222" collects 2222, so the primary SSRC 1111 and its lines are kept.
                for (int i = 2; i < parts.length; i++) {
                    pairedSsrcs.add(parts[i]);
                }
            }
        }
        StringBuilder out = new StringBuilder();
        audio = false;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (line.startsWith("m=")) {
                audio = line.startsWith("m=audio");
            }
            // Within audio sections, every group line is dropped, plus each a=ssrc line whose SSRC
            // was collected; other sections pass through whole.
            boolean drop = audio && (line.startsWith("a=ssrc-group:")
                    || (line.startsWith("a=ssrc:") && pairedSsrcs.contains(line.substring(7).split(" ")[0])));
            if (!drop) {
                out.append(line);
                // A CRLF follows each kept line except the last input line.
                if (i < lines.length - 1) {
                    out.append("\r\n");
                }
            }
        }
        return out.toString();
    }

    /**
     * Moves the payload types of the channel's preferred codecs (video or audio list, in order) to
     * the front of the matching media line; other payloads keep their order behind them.
     */
    public SessionDescription preferCodecs(SessionDescription sdp, boolean video) {
        // Names come from the enums' SDP names, so AudioCodec.OPUS's "opus" is what is matched,
        // without regard to case, below.
        List<String> preferred = new ArrayList<>();
        if (video && videoCodecs != null) {
            for (MediaCodecs.VideoCodec codec : videoCodecs) {
                preferred.add(codec.name);
            }
        } else if (!video && audioCodecs != null) {
            for (MediaCodecs.AudioCodec codec : audioCodecs) {
                preferred.add(codec.name);
            }
        }
        if (sdp == null || preferred.isEmpty()) {
            return sdp;
        }
        String[] lines = sdp.description.split("\r\n", -1);
        String media = video ? "m=video " : "m=audio ";
        int mLine = -1;
        List<String> sectionLines = new ArrayList<>();
        // Gathers the lines after the matching m= line until an m= line of another kind starts.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith(media)) {
                mLine = i;
            } else if (lines[i].startsWith("m=")) {
                if (mLine >= 0) {
                    break;
                }
            } else if (mLine >= 0) {
                sectionLines.add(lines[i]);
            }
        }
        if (mLine < 0) {
            return sdp;
        }
        String[] parts = lines[mLine].split(" ");
        // An m= line with three fields or fewer has no payload types to reorder.
        if (parts.length <= 3) {
            return sdp;
        }
        List<String> front = new ArrayList<>();
        for (String codec : preferred) {
            for (String line : sectionLines) {
                if (line.startsWith("a=rtpmap:")) {
                    // From "a=rtpmap:102 H264/90000" the payload is 102 and the name H264.
                    // Payloads are taken in preference order, then rtpmap order, each once.
                    String payload = line.substring(9, line.indexOf(' ') > 9 ? line.indexOf(' ') : line.length());
                    String name = line.indexOf(' ') > 0 ? line.substring(line.indexOf(' ') + 1).split("/")[0] : "";
                    if (name.equalsIgnoreCase(codec) && !front.contains(payload)) {
                        front.add(payload);
                    }
                }
            }
        }
        // If none of the preferred codecs appear, the original object is returned.
        if (front.isEmpty()) {
            return sdp;
        }
        // Preferring H264 on "m=video 9 UDP/TLS/RTP/SAVPF 96 97 102" with 102 mapped to H264 gives
        // "... 102 96 97". A payload whose rtpmap name is rtx is not moved.
        StringBuilder mediaLine = new StringBuilder(parts[0]).append(' ').append(parts[1]).append(' ').append(parts[2]);
        for (String payload : front) {
            mediaLine.append(' ').append(payload);
        }
        for (int i = 3; i < parts.length; i++) {
            if (!front.contains(parts[i])) {
                mediaLine.append(' ').append(parts[i]);
            }
        }
        lines[mLine] = mediaLine.toString();
        // Joined back with CRLF into a new description of the same type; the input object is not
        // modified.
        return new SessionDescription(sdp.type, String.join("\r\n", lines));
    }

    private static String firstSsrc(String sdp, String kind) {
        boolean inSection = false;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                // The section flag is reset at every m= line, so the first a=ssrc in any section
                // of that kind is returned.
                inSection = line.startsWith("m=" + kind);
            } else if (inSection && line.startsWith("a=ssrc:")) {
                return line.substring(7).split(" ")[0];
            }
        }
        return null;
    }

    private static String sessionId(String sdp) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("o=")) {
                String[] parts = line.split(" ");
                // Takes the second field of the first o= line; if that line has only one field,
                // the result is null.
                return parts.length > 1 ? parts[1] : null;
            }
        }
        return null;
    }
}
