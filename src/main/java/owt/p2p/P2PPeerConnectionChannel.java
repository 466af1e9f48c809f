/*
 * Drives one side of a one-to-one WebRTC call over a signaling client. As caller it creates an
 * offer, sends it with makeCall and applies the answer given to confirmCall; as callee it applies
 * a received offer, creates an answer and sends it with acceptCall. The call flows and the
 * peer-connection callbacks that act on state post their work onto pcExecutor. The local SDP is
 * not sent when it is created but from handleIceCandidate, once it holds a relay candidate or,
 * with waitForRelay off, any candidate. Later candidates queue in pendingCandidates until the
 * other side confirms and candidatesReady opens. sessionState, pccType and sdpReady together pick
 * which branch each callback takes and which stored user callback a failure reaches.
 */
package owt.p2p;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.IceCandidate;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.RtpTransceiver;
import org.webrtc.mozi.SdpStatsIndex;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.SessionDescriptionParser;
import org.webrtc.mozi.p2p.Callback;
import org.webrtc.mozi.p2p.Callback2;
import org.webrtc.mozi.p2p.P2pSignalingClient;
import org.webrtc.mozi.p2p.Peer;

import owt.base.AudioEncodingParameters;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.OwtSessionConfig;
import owt.base.PCFactoryProxy;
import owt.base.PeerConnectionChannel;
import owt.base.PublishOptions;
import owt.base.VideoEncodingParameters;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.ChannelSoacEvent;
import owt.p2p.utils.CallbackUtils;

import unnamed.DebugLogger;
import unnamed.LogUtils3;
import unnamed.MessageHandler3;
import unnamed.RemoteStream3;
import unnamed.StringBuilderUtils2;
import unnamed.ValueOptional;

final public class P2PPeerConnectionChannel extends PeerConnectionChannel {
    public static final String TAG = "P2PPeerConnectionChannel";
    public static final String OFFER_TYPE = "offer";
    public static final String ANSWER_TYPE = "answer";
    /**
     * Timeout in milliseconds given to CallbackUtils.withTimeout for the stored makeCall,
     * acceptCall and confirmCall callbacks; 30000 is 30 seconds. It is static and read when each
     * call starts, so a change affects every later call on all channels.
     */
    public static int callTimeoutMs = 30000;
    /**
     * Progress of the call on this side. A caller goes Initial, SendOffer (offer signalled),
     * ReceiveAnswer (answer being applied), Connected; a callee goes Initial, ReceiveOffer (offer
     * applied), SendAnswer (answer signalled), Connected. A failed SDP send falls back to Initial
     * or ReceiveOffer.
     */
    public enum SessionState {
        Initial,
        SendOffer,
        ReceiveAnswer,
        ReceiveOffer,
        SendAnswer,
        Connected,
    }

    /**
     * Which side of the call this channel plays: Maked for the caller (the default, set again by
     * makeCallInternal), Accepted for the callee (set by prepareAnswer). onSetFailure and
     * onCreateFailure use it to choose which stored callback to fail.
     */
    public enum PccType {
        Maked,
        Accepted
    }

    public PccType pccType = PccType.Maked;
    /**
     * Set by prepareAnswer, and by makeCallInternal only when FIX_P2P_VIDEO_BITRATE is on;
     * handleSetSuccess and startCloudRecord read it.
     */
    public LocalStream localStream = null;

    public String getStreamId() {
        return streamId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public String getCallId() {
        return callId;
    }

    public Peer getPeer() {
        return peer;
    }

    public String getIceUfrag() {
        return iceUfrag;
    }

    public long getAudioSendSsrc() {
        return audioSendSsrc;
    }

    public long getVideoSendSsrc() {
        return videoSendSsrc;
    }

    public PccType getPccType() {
        return pccType;
    }

    public long getAudioRecvSsrc() {
        return audioRecvSsrc;
    }

    public RemoteStream3 getRemoteStream() {
        return remoteStream;
    }

    public long getVideoRecvSsrc() {
        return videoRecvSsrc;
    }

    public RemoteStream3 remoteStream = null;
    public SessionState sessionState = SessionState.Initial;
    /**
     * SSRCs of the first audio and video stream in the local (send) and remote (recv) SDP,
     * recorded by registerStatsModules; each stays 0 until an SDP carrying that media has been
     * registered.
     */
    public long audioSendSsrc = 0;
    public long videoSendSsrc = 0;
    public long audioRecvSsrc = 0;
    public long videoRecvSsrc = 0;
    public String callId;
    public AtomicLong counter = new AtomicLong(0);
    public MessageHandler3 p2pObserver = null;
    /**
     * Opened only once the other side has the answer: for the caller when the applied answer makes
     * signaling STABLE, for the callee in onCallerConfirmCall. It gates both sendCandidates and
     * sendMuteStatus.
     */
    public boolean candidatesReady = false;
    /**
     * Opened by makeCallInternal and acceptCallInternal; sendSdp drops any SDP while it is false,
     * so candidate events before the app makes or accepts the call send nothing.
     */
    public boolean sdpReady = false;
    /**
     * Set on the first local candidate; with waitForRelay off, acceptCallInternal uses it to send
     * the answer at once.
     */
    public boolean hasIceCandidate;
    public P2pSignalingClient signalingClient;
    public final SessionDescriptionParser sdpParser;
    /**
     * Local candidates gathered after the SDP went out, held until candidatesReady; sendCandidates
     * empties it.
     */
    public List<IceCandidate> pendingCandidates = new ArrayList<>();
    public Peer peer;
    public String callerName;
    public String remoteUserId;
    public String streamId;
    /**
     * Wrapped with callTimeoutMs by makeCallInternal and completed by successMakeCall or
     * failMakeCall once signaling answers the offer.
     */
    public Callback makeCallCallback = null;
    public MessageHandler3 extraObserver;
    /**
     * Set by notifyRelayCandidate the first time the local SDP contains a relay candidate, so that
     * path sends the SDP at most once; acceptCallInternal also reads it to tell whether an answer
     * is already sendable.
     */
    public boolean relaySent;

    /**
     * Records a send_offer event with -1 as its value; onCreateSuccess calls it through the
     * optional tracker for each local description it creates.
     */
    public static void trackSendOffer(ChannelEventTracker tracker) {
        tracker.track(new ChannelSoacEvent("send_offer", -1L));
    }

    /**
     * The description with every ICE ufrag set from id (its ICE characters: letters, digits, '+'
     * and '/'), so both ends of a call can tell its candidates by the call; an id with fewer than
     * the four characters ICE needs leaves the description as it is.
     */
    public final SessionDescription updateIceUfrag(SessionDescription sdp, String id) {
        if (sdp == null || id == null) {
            return sdp;
        }
        // Keeps only the allowed characters, e.g. id "call-12_ab" becomes "call12ab" (8
        // characters), which passes the length check below.
        String ufrag = id.replaceAll("[^A-Za-z0-9+/]", "");
        if (ufrag.length() < 4) {
            return sdp;
        }
        // Keeps the first 256 characters, the largest ufrag ICE allows.
        if (ufrag.length() > 256) {
            ufrag = ufrag.substring(0, 256);
        }
        // (?m) makes ^ match at every line start, so each a=ice-ufrag line, at session or media
        // level, has its whole value up to the line break replaced.
        String description = sdp.description.replaceAll("(?m)^a=ice-ufrag:[^\\r\\n]*",
                "a=ice-ufrag:" + java.util.regex.Matcher.quoteReplacement(ufrag));
        // A new SessionDescription with the same type is returned; the input object is left as it
        // was.
        return new SessionDescription(sdp.type, description);
    }

    /**
     * Static forwarders that let ConfirmCallCallback, which holds only a channel reference, reach
     * the call id, the callback helpers, the state switch and the executor; the inner callbacks
     * below use callIdOf too.
     */
    public static String callIdOf(P2PPeerConnectionChannel channel) {
        return channel.callId;
    }

    public static void successMakeCallOf(P2PPeerConnectionChannel channel) {
        channel.successMakeCall();
    }

    public static void switchStateOf(P2PPeerConnectionChannel channel, SessionState state) {
        channel.switchState(state);
    }

    public static void failMakeCallOf(P2PPeerConnectionChannel channel, int code, String message) {
        channel.failMakeCall(code, message);
    }

    public static void successAcceptCallOf(P2PPeerConnectionChannel channel) {
        channel.successAcceptCall();
    }

    public static void failAcceptCallOf(P2PPeerConnectionChannel channel, int code, String reason) {
        channel.failAcceptCall(code, reason);
    }

    public static void successConfirmCallOf(P2PPeerConnectionChannel channel) {
        channel.successConfirmCall();
    }

    /**
     * ConfirmCallCallback uses this so the switch to Connected runs on pcExecutor like the call
     * flows.
     */
    public static Executor getExecutorOf(P2PPeerConnectionChannel channel) {
        return channel.pcExecutor;
    }

    /**
     * Posts the call to pcExecutor and returns at once. State and media check failures reach
     * callback directly; otherwise the timeout-wrapped callback completes when signaling
     * acknowledges the offer, or fails on any later step.
     */
    public void makeCallAsync(Peer peer, String callerName, String remoteUserId,
                                    LocalStream localStream, PublishOptions options, String streamId, final Callback callback) {
        pcExecutor.execute(() -> makeCallInternal(callback, localStream, peer, callerName, remoteUserId, streamId, options));
    }

    /**
     * When true (the default) the local SDP is held back until it contains a relay candidate; when
     * false the first local candidate triggers the send.
     */
    public boolean waitForRelay = true;

    public final OwtSessionConfig sessionConfig;
    /**
     * Read once from FIX_P2P_STREAM_EXECUTOR in the constructor; when true, local and remote
     * streams are given pcExecutor.
     */
    public boolean useFixedStreamExecutor;

    /**
     * The id doubles as the call id used in every signaling request. The observer given here is
     * kept as p2pObserver, while the base channel receives null in its place.
     */
    public P2PPeerConnectionChannel(String id, PeerConnection.RTCConfiguration config, boolean isRemote, P2pSignalingClient signalingClient,
                                    MessageHandler3 observer, DataChannelMessageObserver dataChannelMessageObserver, ValueOptional<ChannelEventTracker> tracker, ExecutorServiceProvider executorProvider,
                                    OwtSessionConfig sessionConfig, PCFactoryProxy pcFactoryProxy) {
        super(id, config, isRemote, true, null, dataChannelMessageObserver, tracker, false, executorProvider, pcFactoryProxy);
        this.callId = id;
        this.p2pObserver = observer;
        this.signalingClient = signalingClient;
        this.sdpParser = new SessionDescriptionParser();
        this.sessionConfig = sessionConfig;
        this.useFixedStreamExecutor = sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_P2P_STREAM_EXECUTOR);
    }

    @Override
    public void onSetSuccess() {
        // Posts to pcExecutor so the next step runs after any earlier posted work.
        pcExecutor.execute(() -> handleSetSuccess());
    }

    /**
     * Runs after each successful setLocalDescription or setRemoteDescription and uses the
     * signaling state together with sessionState to choose the next step. A callee that just
     * applied an offer adds its local stream and creates the answer; a caller that just applied
     * the answer opens candidatesReady, flushes queued candidates and mute status, then asks
     * signaling to confirm the call, and ConfirmCallCallback moves to Connected on success. Other
     * combinations, such as the caller applying its own offer or the callee its own answer, do
     * nothing beyond the bitrate step.
     */
    public final void handleSetSuccess() {
        if (disposed) {
            OwtLog.w(TAG, "onSetSuccess abort, peerconnectionchannel is disposed");
            return;
        }
        // Caps the video bitrate once the caller's own offer is applied; this reads localStream,
        // which makeCallInternal stores only when the same property is on.
        if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_P2P_VIDEO_BITRATE) &&
                peerConnection.signalingState() == PeerConnection.SignalingState.HAVE_LOCAL_OFFER) {
            applyMaxVideoBitrate(localStream.id());
        }

        if (peerConnection.signalingState() == PeerConnection.SignalingState.HAVE_REMOTE_OFFER && sessionState == SessionState.ReceiveOffer) {
            addStream(GetMediaStream(localStream));
            createAnswer();
        } else if (peerConnection.signalingState() == PeerConnection.SignalingState.STABLE && sessionState == SessionState.ReceiveAnswer) {
            candidatesReady = true;
            sendCandidates();
            sendMuteStatus();
            Callback _callback = new ConfirmCallCallback(this);
            // With multiInvite the confirmation is addressed to the peer's device id, as are the
            // other per-peer updates.
            if (multiInvite) {
                signalingClient.confirmCall(callId, peer.did, _callback);
            } else {
                signalingClient.confirmCall(callId, _callback);
            }
        }
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        // Edits the created SDP in a fixed order before applying it: audio codec preference, video
        // codec preference, then the optional ufrag rewrite. localSdp holds the latest result
        // after each step, so the observer, the stats parser and setLocalDescription all see the
        // same final text.
        pcExecutor.execute(()->{
            SessionDescription sdp = description;
            if (disposed) {
                OwtLog.w(TAG, "onCreateSuccess abort, peerconnectionchannel is disposed");
                return;
            }
            localSdp = sdp;
            if (audioCodecs != null) {
                sdp = preferCodecs(sdp, false);
                localSdp = sdp;
            }

            if (videoCodecs != null) {
                sdp = preferCodecs(sdp, true);
                localSdp = sdp;
            }

            // Runs last, on whatever localSdp already holds after codec reordering.
            if (configHelper.getP2PRecordConfig().enhanceIceUFrag()) {
                String intId = callId;
                localSdp = updateIceUfrag(localSdp, intId);
            }
            if (observer != null) {
                observer.onLocalDescription(key, localSdp);
            }
            eventTracker.ifPresent(P2PPeerConnectionChannel::trackSendOffer);
            // Registered from the local SDP before it is applied; this also records the send SSRCs
            // and iceUfrag.
            registerStatsModules(true, localSdp);
            peerConnection.setLocalDescription(this, localSdp);
        });
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setRemoteUserId(String remoteUserId) {
        this.remoteUserId = remoteUserId;
    }

    public final boolean isMultiInvite() {
        return multiInvite;
    }

    public void setInviteIds(String[] inviteIds) {
        this.inviteIds = inviteIds;
    }

    public void setMediaFlag(boolean mediaFlag) {
        this.mediaFlag = mediaFlag;
    }

    public void setMultiInvite(boolean multiInvite) {
        this.multiInvite = multiInvite;
    }

    public void setExtraObserver(MessageHandler3 observer) {
        this.extraObserver = observer;
    }

    public void setWaitForRelay(boolean v) {
        this.waitForRelay = v;
    }

    /**
     * A local stream without audio fails the request at once with code 1. Otherwise the callback
     * is stored, TURN relay is preferred, and resolveCloudRecord answers now if ICE is already
     * connected, or later from onIceConnectionChange.
     */
    public void startCloudRecord(Callback2 callback) {
        pcExecutor.execute(() -> {
            OwtLog.i(TAG, "startCloudRecord, callId:" + callId + ", sessionState:" + sessionState);
            if (null != localStream && !localStream.hasAudio()) {
                if (null != callback) {
                    callback.onFailure(1, "no audio");
                }
                return;
            }
            cloudRecordCallback = callback;
            this.preferTurnRelay(true);

            resolveCloudRecord();
        });
    }

    /**
     * Pending start-cloud-record request; cleared once answered, by stopCloudRecord, and by
     * release when recording is enabled.
     */
    public Callback2 cloudRecordCallback = null;

    /**
     * Applies a candidate received from the other side; ignored once the channel is disposed.
     */
    public void addRemoteCandidate(IceCandidate iceCandidate) {
        pcExecutor.execute(() -> {
            if (disposed()) {
                return;
            }
            peerConnection.addIceCandidate(iceCandidate);
        });
    }

    /**
     * Drops any pending start request without answering it, stops preferring TURN relay and
     * reports success to callback2.
     */
    public void stopCloudRecord(Callback callback2) {
        pcExecutor.execute(() -> {
            OwtLog.i(TAG, "stopCloudRecord, callId:" + callId +
                    ", sessionState:" + sessionState);
            cloudRecordCallback = null;
            this.preferTurnRelay(false);
            CallbackUtils.notifySuccess(callback2);
        });
    }

    /**
     * Turns publish options into ordered codec-name lists that onCreateSuccess passes to
     * preferCodecs. A null options or an empty parameter list leaves that media's list and bitrate
     * unchanged. The bitrate set comes from the class-level maxBitrate field, not from each
     * parameter.
     */
    public final void applyCodecPreferences(PublishOptions options) {
        // Set preferred video codecs for connection
        if (null != options && null != options.videoEncodingParameters &&
                0 != options.videoEncodingParameters.size()) {
            videoCodecs = new ArrayList<>();
            for (VideoEncodingParameters parameter : options.videoEncodingParameters) {
                videoCodecs.add(parameter.codec.name);
            }

            setVideoMaxBitrate(VideoEncodingParameters.maxBitrate);
        }
        // Set preferred audio codecs for connection
        if (null != options && null != options.audioEncodingParameters &&
                0 != options.audioEncodingParameters.size()) {
            audioCodecs = new ArrayList<>();
            for (AudioEncodingParameters parameter : options.audioEncodingParameters) {
                audioCodecs.add(parameter.codec.name);
            }
            setAudioMaxBitrate(AudioEncodingParameters.maxBitrate);
        }
    }

    /**
     * The place where sessionState changes in this class, logging each transition with the call
     * id.
     */
    public final void switchState(SessionState state) {
        DebugLogger.log(new StringBuilder("switch pcc state to ").append(state).append(", "), callId, TAG);
        sessionState = state;
    }

    /**
     * Answers a pending cloud-record request only when ICE is CONNECTED or COMPLETED: null or
     * empty media content info fails it with code 1, otherwise it succeeds with the info. Either
     * way the field is cleared so the request is answered once; in any other ICE state it stays
     * pending.
     */
    public final void resolveCloudRecord() {
        if ((null != cloudRecordCallback) && (this.iceConnectionState
                == PeerConnection.IceConnectionState.CONNECTED ||
                this.iceConnectionState == PeerConnection.IceConnectionState.COMPLETED)) {
            String info = getMediaContentInfo();
            if ((null == info) || info.isEmpty()) {
                cloudRecordCallback.onFailure(1, "no info");
            } else {
                cloudRecordCallback.onSuccess(info);
            }
            cloudRecordCallback = null;
            return;
        }
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        OwtLog.i(TAG, "onIceConnectionChange, state:" + state);
        // The ICE state is recorded only when cloud recording is enabled. A repeated state is
        // ignored, and only a change to CONNECTED resolves a waiting request.
        if (configHelper.getP2PRecordConfig().isRecordEnabled()) {
            pcExecutor.execute(() -> {
                if (state != iceConnectionState) {
                    iceConnectionState = state;
                    if ((cloudRecordCallback != null) &&
                            (state == PeerConnection.IceConnectionState.CONNECTED)) {
                        resolveCloudRecord();
                    }
                }
            });
        }
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        OwtLog.i(TAG, "onIceCandidate, iceCandidate:" + candidate.toString());
        pcExecutor.execute(() -> handleIceCandidate(candidate));
    }

    /**
     * Before the local SDP has gone out (Initial for a caller, ReceiveOffer for a callee), the new
     * candidate is not sent by itself; instead the whole local description, which by then carries
     * the gathered candidates, is checked for sending. After that, each candidate is queued and
     * sendCandidates either sends it or keeps it until candidatesReady. Example: with waitForRelay
     * true, host and srflx candidates only log, and the first event whose local SDP mentions relay
     * sends the SDP.
     */
    public final void handleIceCandidate(IceCandidate candidate) {
        if (disposed) {
            OwtLog.w(TAG, "onIceCandidate abort, peerconnectionchannel is disposed");
            return;
        }
        if (!hasIceCandidate) {
            hasIceCandidate = true;
        }
        if (sessionState == SessionState.Initial ||
                sessionState == SessionState.ReceiveOffer) {
            String sdp = peerConnection.getLocalDescription().description;
            // A plain substring test on the whole SDP; any occurrence of relay counts.
            if (sdp.contains("relay")) {
                notifyRelayCandidate(sdp);
            } else if (waitForRelay) {
                OwtLog.i(TAG, "onIceCandidate abort, not relay candidate");
            } else {
                sendLocalSdp(sdp);
            }
        } else {
            pendingCandidates.add(candidate);
            sendCandidates();
        }
    }

    /**
     * Guarded by relaySent so later relay candidates do not resend; p2pObserver.onRemoved receives
     * the call id before the SDP is sent. sendSdp still drops it while sdpReady is false, and in
     * that case acceptCallInternal sends the answer later because relaySent is already set.
     */
    public final void notifyRelayCandidate(String sdp) {
        if (relaySent) {
            return;
        }
        relaySent = true;
        if (null != p2pObserver) {
            p2pObserver.onRemoved(callId);
        }
        sendLocalSdp(sdp);
    }

    @Override
    public void onTrack(RtpTransceiver rtpTransceiver) {
        OwtLog.i(TAG, "onTrack, rtpTransceiver:" + rtpTransceiver.getMid());
    }

    @Override
    public void onIceConnectionDtlsHandShakeStarted() {

    }

    @Override
    public void onIceConnectionDtlsHandShakeError() {

    }

    @Override
    public void onIceConnectionDtlsHandShakeSuccess() {
        // Calls p2pObserver.onAdded with the call id after the DTLS handshake; ignored once
        // disposed.
        pcExecutor.execute(() -> {
            if (disposed()) {
                return;
            }
            OwtLog.i(TAG, "onIceConnectionDtlsHandShakeSuccess");
            if (null != p2pObserver) {
                p2pObserver.onAdded(callId);
            } else {
                OwtLog.w(TAG, "not found p2PPeerConnectionChannelObserver");
            }
        });
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        // Stored on pcExecutor so it changes in order with the other posted work.
        pcExecutor.execute(()-> {
            OwtLog.i(TAG, "onSignalingChange, before:" + this.signalingState + ", now:" + signalingState);
            this.signalingState = signalingState;
        });
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        // Wraps the remote media stream with the call id and mediaFlag, replacing any earlier
        // remoteStream; with useFixedStreamExecutor the stream shares pcExecutor. The main and the
        // extra observer both receive the same RemoteStream3 through onUpdated.
        pcExecutor.execute(()-> {
            if (disposed()) {
                return;
            }
            OwtLog.i(TAG, "onAddStream, mediaStream:" + mediaStream.toString());
            remoteStream = new RemoteStream3(callId, mediaStream, mediaFlag);
            if (useFixedStreamExecutor) {
                remoteStream.setExecutor(pcExecutor);
            }
            if (null != p2pObserver) {
                p2pObserver.onUpdated(callId, remoteStream);
            }
            if (null != extraObserver) {
                extraObserver.onUpdated(callId, remoteStream);
            }
        });
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        OwtLog.i(TAG, "onRemoveStream, mediaStream:" + mediaStream.toString());
    }

    @Override
    public void onSetFailure(String error) {
        // Routes a failed set-description to the stored callback of the step in progress: a caller
        // in Initial was applying its offer (makeCall), in ReceiveAnswer the answer (confirmCall);
        // a callee in ReceiveOffer was applying the offer or its own answer (acceptCall). Other
        // states only log. Each failure uses code 1 with the error text.
        pcExecutor.execute(()-> {
            OwtLog.e(TAG, "onSetFailure error:" + error);
            if (pccType == PccType.Maked) {
                if (sessionState == SessionState.Initial) {
                    failMakeCall(1, "set sdp failed, error:" + error);
                } else if (sessionState == SessionState.ReceiveAnswer) {
                    failConfirmCall(1, "set sdp failed, error:" + error);
                } else {
                    OwtLog.e(TAG, "pccType:" + pccType + ", sessionState error:" + sessionState);
                }
            } else if (pccType == PccType.Accepted) {
                if (sessionState == SessionState.ReceiveOffer) {
                    failAcceptCall(1,
                            "set sdp failed, error:" + error);
                } else {
                    OwtLog.e(TAG, "pccType:" + pccType + ", sessionState error:"
                            + sessionState);
                }
            } else {
                OwtLog.e(TAG, "unknown pccType:" + pccType);
            }
        });
    }

    @Override
    public void onCreateFailure(String error) {
        // Offer creation belongs to makeCall and answer creation to acceptCall, so pccType alone
        // picks the callback.
        pcExecutor.execute(() -> {
            OwtLog.e(TAG, "onCreateFailure, error:" + error);
            if (pccType == PccType.Maked) {
                failMakeCall(1,
                        "create sdp failed, error:" + error);
            } else if (pccType == PccType.Accepted) {
                failAcceptCall(1,
                        "create sdp failed, error:" + error);
            } else {
                OwtLog.e(TAG, "unknown pccType" + pccType + "create sdp failed, error:" + error);
            }
        });
    }

    @Override
    public void onRenegotiationNeeded() {
        OwtLog.i(TAG, "onRenegotiationNeeded");
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        OwtLog.i(TAG, "onIceCandidatesRemoved, " + iceCandidates.length + " candidates");
        pcExecutor.execute(() -> handleIceCandidatesRemoved(iceCandidates));
    }

    /**
     * Once Connected, removed local candidates are announced over signaling; before that they are
     * only dropped from pendingCandidates so they are not sent later.
     */
    public final void handleIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        if (disposed) {
            OwtLog.w(TAG, "onIceCandidate abort, peerconnectionchannel is disposed");
            return;
        }
        if (sessionState == SessionState.Connected) {
            sendRemovedCandidates(iceCandidates);
        } else {
            for (IceCandidate iceCandidate : iceCandidates) {
                if (pendingCandidates.contains(iceCandidate)) {
                    pendingCandidates.remove(iceCandidate);
                }
            }
        }
    }

    /**
     * Does nothing until candidatesReady. It then sends each queued candidate as its own ADD
     * update with sdpMLineIndex, sdpMid and candidate fields, walking the list from newest to
     * oldest, and clears the queue. Results are only logged; a candidate that fails to serialize
     * or to send is not requeued.
     */
    public final void sendCandidates() {
        if (!candidatesReady) {
            OwtLog.i(TAG, "send candidates later, candidate size:" + pendingCandidates.size());
            return;
        }
        for (int i = pendingCandidates.size() -1; i >= 0; i--) {
            IceCandidate iceCandidate = pendingCandidates.get(i);
            JSONObject candidate = new JSONObject();
            try {
                candidate.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
                candidate.put("sdpMid", iceCandidate.sdpMid);
                candidate.put("candidate", iceCandidate.sdp);
                Callback _callback = new Callback() {
                    @Override
                    public void onFailure(int code, String errorMessage) {
                        StringBuilder builder = new StringBuilder("update candidate session fail, candidate:");
                        StringBuilderUtils2.appendAll(builder, iceCandidate.sdp, ", code:", code, ", message:");
                        DebugLogger.log(builder, errorMessage, TAG);
                    }

                    @Override
                    public void onSuccess() {
                        DebugLogger.log(new StringBuilder("update candidate session success, candidate:"),
                                iceCandidate.sdp, TAG);
                    }
                };
                if (multiInvite) {
                    // With multiInvite the update is addressed to the peer's device id.
                    signalingClient.updateSession(callId, peer.did, UpdateType.ADD, candidate.toString(), _callback);
                } else {
                    signalingClient.updateSession(callId, UpdateType.ADD,  candidate.toString(), _callback);
                }
            } catch (JSONException e) {
                OwtLog.e(TAG, "update session exception, candidate:" + iceCandidate.sdp
                        + ", exception:" + e.getMessage());
            }
        }
        pendingCandidates.clear();
    }

    /**
     * Sends all removed candidates in one REMOVE update as a JSON array of objects holding
     * transport_name (the sdpMid) and candidate; a JSON error drops the whole update.
     */
    public final void sendRemovedCandidates(IceCandidate[] iceCandidates) {
        try {
            JSONArray array = new JSONArray();
            for (IceCandidate iceCandidate : iceCandidates) {
                JSONObject id = new JSONObject();
                id.put("transport_name", iceCandidate.sdpMid);
                id.put("candidate", iceCandidate.sdp);
                array.put(id);
            }
            Callback _callback = new Callback() {
                @Override
                public void onFailure(int i, String s) {
                    OwtLog.i(TAG, "Send candidates remove to peer failed.");
                }
                @Override
                public void onSuccess() {
                    OwtLog.i(TAG, "Send candidates remove to peer. message:" + array.toString());
                }
            };
            if (multiInvite) {
                signalingClient.updateSession(callId, peer.did, UpdateType.REMOVE, array.toString(), _callback);
            } else {
                signalingClient.updateSession(callId, UpdateType.REMOVE, array.toString(), _callback);
            }
        } catch (JSONException e) {
            OwtLog.e(TAG, "update session exception: " + e.getMessage());
        }
    }

    /**
     * Last mute flags set by the app; muteSynced is false while they differ from what the other
     * side was last told.
     */
    public boolean audioMuted = false;
    public boolean videoMuted = false;
    public boolean muteSynced = true;

    /**
     * Only an actual change clears muteSynced. sendMuteStatus then sends at once if
     * candidatesReady, otherwise the status waits for handleSetSuccess or onCallerConfirmCall.
     * Example: setMuted(true, false) called twice sends at most one update.
     */
    public void setMuted(boolean audioMuted, boolean videoMuted) {
        if (this.audioMuted != audioMuted) {
            this.audioMuted = audioMuted;
            muteSynced = false;
        }
        if (this.videoMuted != videoMuted) {
            this.videoMuted = videoMuted;
            muteSynced = false;
        }
        sendMuteStatus();
    }

    /**
     * Passed to each RemoteStream3 created in onAddStream.
     */
    public boolean mediaFlag;
    /**
     * When true, signaling requests address peer.did and the offer carries inviteIds.
     */
    public boolean multiInvite = false;
    /**
     * Local ICE ufrag recorded by registerStatsModules from the local SDP.
     */
    public String iceUfrag;
    public String[] inviteIds = null;

    /**
     * Sends the flags through updateSessionStatus. muteSynced is set before the result arrives, so
     * a failed send is only logged and nothing is resent until the flags change again.
     */
    public void sendMuteStatus() {
        if (!candidatesReady) {
            return;
        }
        if (muteSynced) {
            return;
        }
        LogUtils3.logWithFlag(new StringBuilder("Send mute status to peer audioMuted:").append(audioMuted).append(" videoMuted:"), videoMuted, TAG);
        muteSynced = true;
        Callback _callback = new Callback() {
            @Override
            public void onFailure(int i, String s) {
                OwtLog.i(TAG, "Send mute status to peer failed.");
            }
            @Override
            public void onSuccess() {
                OwtLog.i(TAG, "Send mute status to peer done.");
            }
        };
        signalingClient.updateSessionStatus(callId, audioMuted, videoMuted, _callback);
    }

    public void release() {
        // Disposes the channel first; the pending cloud-record callback is then dropped without an
        // answer when recording is enabled.
        dispose();
        if(configHelper.getP2PRecordConfig().isRecordEnabled()) {
            cloudRecordCallback = null;
        }
    }

    /**
     * The state decides the SDP kind: Initial means this side's offer, ReceiveOffer its answer; in
     * any other state the SDP has already gone out and nothing is sent.
     */
    public final void sendLocalSdp(String sdp) {
        if (sessionState == SessionState.Initial) {
            sendSdp(OFFER_TYPE, sdp);
        } else if (sessionState == SessionState.ReceiveOffer) {
            sendSdp(ANSWER_TYPE, sdp);
        }
    }

    /**
     * Rebuilds the SDP without a=candidate and a=end-of-candidates lines, ending every kept line
     * with CRLF. Example: the lines v=0, a=candidate:1 ..., m=audio ... become v=0 and m=audio ...
     * each followed by CRLF. prepareAnswerAsync uses it so an early offer is applied without
     * candidates, which acceptCallInternal adds later.
     */
    public final String stripCandidateLines(String sdp) {
        StringBuilder sdpWithoutCanidates = new StringBuilder();
        String[] lines = sdp.split("\r\n");
        for (String line:lines) {
            if (line.startsWith("a=candidate:") || line.equals("a=end-of-candidates")) {
                continue;
            } else {
                sdpWithoutCanidates.append(line).append("\r\n");
            }
        }

        return sdpWithoutCanidates.toString();
    }

    /**
     * Applies a received offer as callee. It only runs from Initial, so a second call, for example
     * from acceptCallInternal after an early offer, has no effect; a stream with neither audio nor
     * video is refused with a log only. ReceiveOffer must be set before setRemoteDescription
     * because handleSetSuccess needs that state to add the local stream and create the answer.
     */
    public final void prepareAnswer(LocalStream localStream, SessionDescription sdp) {
        CheckCondition.RCHECK(sdp);

        if (sessionState != SessionState.Initial) {
            return;
        }
        OwtLog.i(TAG, "prepareAnswer, callId:" + callId);
        if (!localStream.hasAudio() && !localStream.hasVideo()) {
            OwtLog.w(TAG, "can't prepareAnswer without audio nor video");
            return;
        }
        this.localStream = localStream;
        if (useFixedStreamExecutor) {
            localStream.setExecutor(pcExecutor);
        }
        pccType = PccType.Accepted;

        switchState(SessionState.ReceiveOffer);
        setRemoteDescription(sdp);
        registerStatsModules(false, sdp);
    }

    /**
     * With early offer enabled, the offer is applied with its candidate lines removed; otherwise
     * the full offer is applied as received.
     */
    public void prepareAnswerAsync(LocalStream local, SessionDescription sdp) {
        pcExecutor.execute(()-> {
            if (configHelper.getSdkConfig().isEnableP2pEarlyOffer()) {
                String sdpStripped = stripCandidateLines(sdp.description);
                prepareAnswer(local,
                        new SessionDescription(sdp.type, sdpStripped));
            } else {
                prepareAnswer(local, sdp);
            }
        });
    }

    /**
     * Recovers the candidates removed by stripCandidateLines: the m-line index counts m= lines
     * from 0 and the mid is the last a=mid seen. Example: m=audio, a=mid:0, a=candidate:A,
     * m=video, a=mid:1, a=candidate:B gives (0, 0, A) and (1, 1, B); a candidate before any m=
     * line gets index -1 and an empty mid.
     */
    public final List<IceCandidate> parseEarlyCandidates(String sdp) {
        ArrayList<IceCandidate> result = new ArrayList<>();
        String[] lines = sdp.split("\r\n");
        var mid = "";
        var mLineIndex = -1;
        for (String line:lines) {
            if (line.startsWith("m=")) {
                mLineIndex++;
            } else if (line.startsWith("a=mid:")) {
                mid = line.substring("a=mid:".length());
            } else if (line.startsWith("a=candidate:")) {
                result.add(new IceCandidate(mid, mLineIndex, line));
            }
        }
        return result;
    }

    /**
     * Accepts an incoming call from Initial, or from ReceiveOffer after prepareAnswerAsync already
     * applied an early offer. In the early case the offer's candidates are added now, and the
     * answer is sent at once if the local SDP is already sendable; otherwise handleIceCandidate
     * sends it later, now that sdpReady is set. From Initial, prepareAnswer applies the offer and
     * the same candidate-driven path sends the answer.
     */
    public final void acceptCallInternal(Callback callback, LocalStream localStream, SessionDescription sessionDescription) {
        OwtLog.i(TAG, "acceptCall, callId:" + callId + ", sessionState:" + sessionState);
        if (!(sessionState == SessionState.Initial || sessionState == SessionState.ReceiveOffer)) {
            CallbackUtils.notifyFailure(callback,
                    1, "state error");
            return;
        }

        if (!localStream.hasAudio() && !localStream.hasVideo()) {
            CallbackUtils.notifyFailure(callback,
                    1, "not audio and video");
            return;
        }

        // Add candidates from early offer sdp
        if (configHelper.getSdkConfig().isEnableP2pEarlyOffer() && sessionState == SessionState.ReceiveOffer && sessionDescription != null) {
            var candidates = parseEarlyCandidates(sessionDescription.description);
            OwtLog.i(TAG, "acceptCall, adding " + candidates.size() + " candidates from early offer");
            for (var candidate: candidates) {
                peerConnection.addIceCandidate(candidate);
            }
        }

        // Stored before sdpReady opens, so any answer sent from here on can complete it.
        this.acceptCallCallback = CallbackUtils.withTimeout(callTimeoutMs, "acceptCall timeout", callback);
        sdpReady = true;
        // && binds tighter than ||: send now when relay is not awaited and some candidate was
        // seen, or when relay is awaited and one was already found.
        if (!waitForRelay && hasIceCandidate ||
                waitForRelay && relaySent) {
            SessionDescription local = peerConnection.getLocalDescription();
            if (null != local) {
                sendSdp(ANSWER_TYPE, local.description);
            }
            return;
        }

        prepareAnswer(localStream, sessionDescription);
    }

    public void acceptCallAsync(LocalStream local, SessionDescription sdp, final Callback callback) {
        pcExecutor.execute(() -> {
            acceptCallInternal(callback, local, sdp);
        });
    }

    /**
     * Starts an outgoing call from Initial. It stores the peer and names that sendSdp later passes
     * to makeCall, applies codec preferences before the stream is added and the offer created, and
     * opens sdpReady so the offer goes out as soon as handleIceCandidate finds the local SDP
     * sendable. The callback completes when signaling acknowledges the offer, not when the answer
     * arrives.
     */
    public final void makeCallInternal(Callback callback, LocalStream localStream, Peer peer, String callerName, String remoteUserId, String streamId, PublishOptions options) {
        DebugLogger.log(new StringBuilder("makeCall, callId:"), callId, TAG);
        if (sessionState != SessionState.Initial) {
            CallbackUtils.notifyFailure(callback,
                    1, "state error");
            return;
        }

        if (!localStream.hasAudio() && !localStream.hasVideo()) {
            CallbackUtils.notifyFailure(callback,
                    1, "not audio and video");
            return;
        }

        // Cache callback to stack for future use
        this.makeCallCallback = CallbackUtils.withTimeout(callTimeoutMs, "makeCall timeout", callback);

        this.peer = peer;
        this.callerName = callerName;
        this.remoteUserId = remoteUserId;
        this.streamId = streamId;
        pccType = PccType.Maked;
        if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_P2P_VIDEO_BITRATE)) {
            this.localStream = localStream;
            if (useFixedStreamExecutor) {
                localStream.setExecutor(pcExecutor);
            }
        }

        applyCodecPreferences(options);
        addStream(GetMediaStream(localStream));
        switchState(SessionState.Initial);

        sdpReady = true;
        createOffer("makeCall");
    }

    public void removeRemoteCandidates(IceCandidate[] iceCandidates) {
        // Removes candidates the other side withdrew; ignored once the channel is disposed.
        pcExecutor.execute(()-> {
            if (disposed()) {
                return;
            }
            OwtLog.i(TAG, "removeRemoteCandidates " + iceCandidates.length + " candidates");
            peerConnection.removeIceCandidates(iceCandidates);
        });
    }

    /**
     * Drops the SDP while sdpReady is false. The state switches before signaling, so later
     * candidates are queued instead of re-sending the SDP, and mute is marked synced because
     * makeCall and acceptCall carry audioMuted and videoMuted. On failure the state steps back to
     * Initial or ReceiveOffer and the stored call callback fails with the signaling code; on
     * success it completes.
     */
    public final void sendSdp(String type, String sdp) {
        if (!sdpReady) {
            return;
        }
        if (configHelper.getSdkConfig().isDisableP2pAudioRtxSend()) {
            // Only the signalled SDP text is changed here; the description already applied locally
            // is untouched.
            sdp = removeAudioGroupSsrc(sdp);
        }
        OwtLog.i(TAG, "sendSdp, type:" + type + ", sdp:" + sdp);
        if (OFFER_TYPE.equals(type)) {
            switchState(SessionState.SendOffer);
            muteSynced = true;
            Callback _callback = new Callback() {
                @Override
                public void onFailure(int code, String errorMessage) {
                    DebugLogger.log(new StringBuilder("makeCall failed, callId:")
                            .append(callIdOf(P2PPeerConnectionChannel.this)).append(", code:")
                            .append(code).append(", message:"), errorMessage, TAG);
                    switchState(SessionState.Initial);
                    failMakeCall(code, "send offer sdp failed, message:" + errorMessage);
                }

                @Override
                public void onSuccess() {
                    OwtLog.i(TAG, "makeCall success, callId:" +
                            callIdOf(P2PPeerConnectionChannel.this));
                    successMakeCall();
                }
            };
            if (multiInvite) {
                String[] ids = inviteIds;
                // A null inviteIds is sent as an empty array.
                if (null == inviteIds) {
                    ids = new String[0];
                }
                signalingClient.makeCall(callId, peer, callerName, remoteUserId, sdp,
                        audioMuted, videoMuted, streamId, ids, _callback);
            } else {
                signalingClient.makeCall(callId, peer, callerName, remoteUserId, sdp,
                        audioMuted, videoMuted, streamId, _callback);
            }
        } else if (ANSWER_TYPE.equals(type)) {
            switchState(SessionState.SendAnswer);
            muteSynced = true;
            signalingClient.acceptCall(callId, sdp,
                    audioMuted, videoMuted, new Callback() {
                        @Override
                        public void onFailure(int code, String errorMessage) {
                            DebugLogger.log(new StringBuilder("acceptCall failed, callId:")
                                    .append(callIdOf(P2PPeerConnectionChannel.this)).append(", code:")
                                    .append(code).append(", message:"), errorMessage, TAG);
                            switchState(SessionState.ReceiveOffer);
                            failAcceptCall(code, "send answer sdp failed, message:" + errorMessage);
                        }

                        @Override
                        public void onSuccess() {
                            OwtLog.i(TAG, "acceptCall success, callId:" + callIdOf(P2PPeerConnectionChannel.this));
                            successAcceptCall();
                        }
                    });
        } else {
            CheckCondition.RCHECK(false);
        }
    }

    /**
     * Parses the SDP and registers stats modules with the tracker, doing nothing if the parse is
     * not effective or there is no tracker. A local SDP registers send-side modules and records
     * the send SSRCs and the ufrag; a remote SDP registers receive-side modules, the stream ones
     * tagged with the candidate IP from the SDP, and records the receive SSRCs.
     */
    public final void registerStatsModules(boolean local, SessionDescription description) {
        String sdp = description.description;
        String type = description.type.canonicalForm();
        SdpStatsIndex sdpStatsIndex = sdpParser.parseSessionDescription(type, sdp);
        if (!sdpStatsIndex.isEffective()) {
            return;
        }

        ChannelEventTracker tracker = eventTracker.value;
        CheckCondition.DCHECK(tracker);
        if (null == tracker) {
            OwtLog.w("OWT", "channelEventTracker is null when registerWebRtcModule");
            return;
        }

        String serverIp = getCandidateIp(sdp);
        if (local) {
            boolean needRegisterBwe = false;
            // Where bwe is registered depends on isEnableAudioBweStats: when off, it is keyed by
            // the video SSRC and only if video exists; when on, it is keyed by the session id if
            // audio or video exists. Example: audio and video with the flag off give bwe under the
            // video SSRC; audio only with the flag off gives no bwe.
            boolean needRegisterAudioSendStats = configHelper.getStatsConfig().isEnableAudioBweStats();
            if (sdpStatsIndex.getAudioFirstSsrc() != 0) {
                tracker.registerWebRtcStatsModule("audio_send_stream",
                        sdpStatsIndex.getAudioFirstSsrc().toString());
                audioSendSsrc = sdpStatsIndex.getAudioFirstSsrc();
                needRegisterBwe = needRegisterAudioSendStats;
            }

            if (sdpStatsIndex.getVideoFirstSsrc() != 0) {
                tracker.registerWebRtcStatsModule("video_send_stream",
                        sdpStatsIndex.getVideoFirstSsrc().toString());
                if (needRegisterAudioSendStats) {
                    needRegisterBwe = true;
                } else {
                    tracker.registerWebRtcStatsModule("bwe",
                            sdpStatsIndex.getVideoFirstSsrc().toString());
                }
                videoSendSsrc = sdpStatsIndex.getVideoFirstSsrc();
            }

            if (needRegisterBwe) {
                tracker.registerWebRtcStatsModule("bwe",
                        sdpStatsIndex.getSessionId());
            }

            if (configHelper.getAudioTransportConfig().isSupportSendSideBwe()
                    && configHelper.getStatsTrialConfig().isEnableRecvTransportLossrateStats()) {
                tracker.registerWebRtcStatsModule("recv_transport_seq",
                        sdpStatsIndex.getSessionId());
            }
            tracker.registerWebRtcStatsModule("peerconnection", sdpStatsIndex.getSessionId());
            iceUfrag = sdpStatsIndex.getIceUfrag();
            tracker.registerWebRtcStatsModule("connection",
                    sdpStatsIndex.getIceUfrag());
        } else {
            if (sdpStatsIndex.getAudioFirstSsrc() != 0) {
                tracker.registerWebRtcStatsModule("audio_recv_stream",
                        sdpStatsIndex.getAudioFirstSsrc().toString(), serverIp);
                tracker.registerWebRtcStatsModule("audio_neteq",
                        sdpStatsIndex.getAudioFirstSsrc().toString());
                audioRecvSsrc = sdpStatsIndex.getAudioFirstSsrc();
            }

            if (sdpStatsIndex.getVideoFirstSsrc() != 0) {
                tracker.registerWebRtcStatsModule("video_recv_stream",
                        sdpStatsIndex.getVideoFirstSsrc().toString(), serverIp);
                tracker.registerWebRtcStatsModule("video_quality",
                        sdpStatsIndex.getVideoFirstSsrc().toString());
                videoRecvSsrc = sdpStatsIndex.getVideoFirstSsrc();
            }
        }
    }

    /**
     * Codes passed to signalingClient.updateSession: ADD sends one candidate, REMOVE a batch of
     * removed candidates.
     */
    public static final class UpdateType {
        public static int ADD = 0;
        public static int REMOVE = 1;
    }

    public Callback confirmCallCallback = null;
    public Callback acceptCallCallback = null;
    /**
     * Each success or fail helper notifies its stored callback and then clears the field, so a
     * later helper call cannot reach the same callback again.
     */
    public final void failConfirmCall(int code, String reason) {
        CallbackUtils.notifyFailure(confirmCallCallback, code, reason);
        confirmCallCallback = null;
    }

    public final void successConfirmCall() {
        CallbackUtils.notifySuccess(confirmCallCallback);
        confirmCallCallback = null;
    }

    public final void failMakeCall(int code, String message) {
        CallbackUtils.notifyFailure(makeCallCallback, code, message);
        makeCallCallback = null;
    }

    public final void successMakeCall() {
        CallbackUtils.notifySuccess(makeCallCallback);
        makeCallCallback = null;
    }

    public final void failAcceptCall(int code, String reason) {
        CallbackUtils.notifyFailure(acceptCallCallback, code, reason);
        acceptCallCallback = null;
    }

    public final void successAcceptCall() {
        CallbackUtils.notifySuccess(acceptCallCallback);
        acceptCallCallback = null;
    }

    /**
     * Sends a multi-invite confirmation for the stored peer's device; without a peer it only logs.
     */
    public void confirmMultiInvite() {
        pcExecutor.execute(()-> {
            StringBuilder builder = new StringBuilder("confirmMultiInvite, callId:").append(callId).append(", did=");
            DebugLogger.log(builder, peer != null ? peer.did : "", TAG);
            if (peer == null) {
                return;
            }
            signalingClient.confirmMultiInvite(callId, peer.did);
        });
    }

    /**
     * Caller side; only valid in SendOffer, after the offer was signalled. It stores the
     * timeout-wrapped callback, which ConfirmCallCallback completes once signaling confirmCall
     * succeeds, then applies the answer so handleSetSuccess continues from ReceiveAnswer. A
     * failure while applying the answer reaches the same callback through onSetFailure.
     */
    public void confirmCall(SessionDescription sdp, final Callback callback) {
        pcExecutor.execute(() -> {
            DebugLogger.log(new StringBuilder("confirmCall, callId:"), callId, TAG);
            if (sessionState != SessionState.SendOffer) {
                CallbackUtils.notifyFailure(callback,
                        1, "state error");
                return;
            }
            this.confirmCallCallback = CallbackUtils.withTimeout(callTimeoutMs, "confirmCall timeout", callback);

            switchState(SessionState.ReceiveAnswer);
            setRemoteDescription(sdp);
            registerStatsModules(false, sdp);

        });
    }

    /**
     * Callee side: the caller's confirmation follows the signalled answer, so only SendAnswer is
     * accepted. It then marks the call Connected and flushes queued candidates and mute status,
     * the same step the caller takes in handleSetSuccess.
     */
    public void onCallerConfirmCall() {
        pcExecutor.execute(()-> {
            if (disposed()) {
                return;
            }
            DebugLogger.log(new StringBuilder("onCallerConfirmCall, callId:"), callId, TAG);
            if (sessionState != SessionState.SendAnswer) {
                OwtLog.w(TAG, "onCallerConfirmCall session state is unexcepted, callId:" + callId +
                        ", sessionState:" + sessionState);
                return;
            }

            switchState(SessionState.Connected);
            candidatesReady = true;
            sendCandidates();
            sendMuteStatus();
        });
    }
}
