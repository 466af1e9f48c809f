/*
 * Drives one WebRTC peer connection that either publishes a local stream or subscribes to a remote
 * one in a conference. publish or subscribe records the stream and the preferred codec names, then
 * starts an offer. onCreateSuccess reorders codecs and sets the local description, and
 * onSetSuccess hands the offer to the observer. The server's answer and candidates arrive through
 * processSignalingMessage. Once signaling is STABLE, onSetSuccess releases the local ICE
 * candidates buffered until then and reapplies sender and SSRC-group settings. Peer-connection
 * work runs on pcExecutor and observer callbacks on callbackExecutor, while signalingState,
 * candidatesReady and pendingCandidates are shared between the native callbacks and those
 * executors.
 */
package owt.conference;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import org.webrtc.mozi.IceCandidate;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.MediaConstraints;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.RTCStatsReport;
import org.webrtc.mozi.RtpParameters;
import org.webrtc.mozi.RtpReceiver;
import org.webrtc.mozi.RtpSender;
import org.webrtc.mozi.RtpTransceiver;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.StatsInfo;
import org.webrtc.mozi.WebRTCStatistics;

import owt.base.ActionCallback;
import owt.base.AudioCodecParameters;
import owt.base.AudioEncodingParameters;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.OwtError;
import owt.base.PCFactoryProxy;
import owt.base.PeerConnectionChannel;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.VideoCodecParameters;
import owt.base.VideoEncodingParameters;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.EndToEndDelayStats;
import owt.base.statistics.events.ChannelSoacEvent;
import owt.base.statistics.events.OnMediaConnectionDisconnectedEvent;
import owt.base.statistics.events.OnMediaConnectionFailedEvent;
import owt.base.statistics.events.OnMediaConnectionSuccessEvent;
import owt.base.utils.FiveTupleManager;
import owt.conference.statistics.OwtMonitor;

import unnamed.LogBuilder;
import unnamed.PcChannelGuard;
import unnamed.PublicationInfo2;
import unnamed.PublishOptions2;
import unnamed.ValueOptional;
import unnamed.WebrtcLogger;

/**
 * PeerConnectionChannel used for conference publications and subscriptions.
 */
public class ConferencePeerConnectionChannel2 extends PeerConnectionChannel {
    public static final String TAG = "ConferencePeerConnectionChannel";
    /**
     * Stays false until the first onSetSuccess in STABLE state. Until then local candidates are
     * held in pendingCandidates instead of being sent; it is written under the pendingCandidates
     * lock.
     */
    public boolean candidatesReady = false;
    /**
     * Set on CONNECTED or COMPLETED and cleared on FAILED; the failure event reports whether the
     * connection had been up.
     */
    public boolean iceConnected = false;
    /**
     * The published LocalStream or the subscribed OwtRemoteStream, set by publish or subscribe
     * before the offer is made. onAddStream and onRemoveStream cast it to OwtRemoteStream.
     */
    public Stream stream;
    /**
     * dispose releases either this or mediaProcessor, and checks that only one of the two is set.
     */
    public PublicationInfo2 streamSink;
    public MediaProcessor mediaProcessor;
    /**
     * Options given to publish; their degradationPreference is pushed to the video sender once
     * signaling reaches STABLE.
     */
    public PublishOptions2 encodingConfig = null;
    /**
     * Shared by local candidates and candidate-removal batches, so ids increase across both kinds
     * of event.
     */
    public AtomicLong candidateIdCounter = new AtomicLong(0);
    public boolean selectiveEnabled = false;
    public boolean paused = false;
    public boolean detailedFiveTupleLog = false;
    /**
     * True until the first ICE connect; every later connect is reported as a reconnection.
     */
    public boolean firstConnection = true;
    /**
     * Source name mapped to SSRC pairs, kept only while selectiveEnabled is set, and replayed into
     * the peer connection after each STABLE onSetSuccess.
     */
    public Map<String, Map<Long, Long>> selectiveSsrcGroups;
    /**
     * Run directly on the thread that reports the DTLS handshake success, not on an executor.
     */
    public Runnable dtlsCallback;
    public boolean streamAdded;
    public boolean streamReady;
    /**
     * Lets tryIceRestart go ahead even when signaling is not STABLE.
     */
    public boolean iceRestarting;
    /**
     * Keyed by candidate id so the flush in onSetSuccess sends candidates in arrival order; it
     * also serves as the lock that guards candidatesReady.
     */
    public final Map<Long, IceCandidate> pendingCandidates = new TreeMap<>();
    /**
     * May be null, in which case ICE and signaling changes are not reported to it.
     */
    public OwtMonitor monitor;
    public final boolean receiveAudio;
    /** Set by the client on each channel it creates: ICE may be restarted on it. */
    public boolean iceRestartEnabled;
    /** The room's audio reaches this subscription as the server's selected-speaker mix. */
    public boolean mixedAudioMode;
    /** SFU failover keeps the subscription's SSRCs (the audio transport config's switch). */
    public boolean fixSfuFailoverSsrc;
    /** The subscription carries a simultaneous interpretation stream. */
    public boolean interpretation;

    /**
     * Records the moment the local offer is handed on, with -1 as the event's value.
     */
    public static void trackSendOffer(ChannelEventTracker tracker) {
        tracker.track(new ChannelSoacEvent("send_offer", -1L));
    }

    public ConferencePeerConnectionChannel2(String key, PeerConnection.RTCConfiguration config, boolean isPublisher,
                                            boolean receiveAudio,
                                            PeerConnectionChannelObserver observer,
                                            DataChannelMessageObserver dataChannelObserver,
                                            ValueOptional<ChannelEventTracker> eventTracker,
                                            OwtMonitor monitor,
                                            boolean isTrackingEnabled,
                                            ExecutorServiceProvider executorServiceProvider, PCFactoryProxy factory) {
        // The monitor and receiveAudio are kept here as well, for ICE and five-tuple reporting in
        // this class.
        super(key, config, isPublisher, receiveAudio, observer, dataChannelObserver, eventTracker, isTrackingEnabled, executorServiceProvider, factory);
        this.monitor = monitor;
        this.receiveAudio = receiveAudio;
    }

    /**
     * Set output volume for stream.
     *
     * @param streamMlineIndex Stream's mline index.
     * @param volume           Output volume for stream.
     */
    public void setStreamOutputVolume(int streamMlineIndex, float volume) {
        // A no-op after dispose; the volume is applied only when selective audio is supported,
        // otherwise a warning is logged.
        if (disposed()) {
            return;
        }
        if (!isSupportAudioSelective) {
            OwtLog.w(TAG, "pc cannot set selective stream output volume" +
                    " because of not support sfu.");
        } else {
            peerConnection.setSelectiveOutputVolume(streamMlineIndex, volume);
        }
    }

    /**
     * Add ssrcGroups
     *
     * @param audioSsrcGroup Audio ssrcGroup.
     */
    public void addSsrcGroups(Map<String, Map<Long, Long>> audioSsrcGroup) {
        if (disposed()) {
            return;
        }
        // With simultaneous interpretation on but selective audio off, groups are neither applied
        // nor retained.
        if (configHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation() && !isSupportAudioSelective) {
            return;
        }
        peerConnection.addSSRCGroups(audioSsrcGroup);
        // The first retained map is the caller's own map object; later calls merge into it, and an
        // entry with the same source name replaces the earlier one.
        if (selectiveEnabled) {
            if (selectiveSsrcGroups == null) {
                selectiveSsrcGroups = audioSsrcGroup;
            } else {
                selectiveSsrcGroups.putAll(audioSsrcGroup);
            }
        }
    }

    public void restartIce() {
        // Counts the restart, then asks the next offer for new ICE credentials through the
        // IceRestart constraint.
        failoverCount ++;
        sdpConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("IceRestart", String.valueOf(true)));
        createOffer("reoffer");
        return;
    }

    public void fallbackVideoEncoder() {
        // Only possible once publish or subscribe has set a stream.
        if (stream != null) {
            forceVideoEncoderFallback(stream.id());
        }
    }

    public String getStatsChannelId2() {
        return statsChannelId;
    }

    public StatsInfo getVideoQualityStats() {
        WebRTCStatistics webRTCStatistics = new WebRTCStatistics(configHelper.getNativeMcsConfig());
        // Direction picks the stats name; without a known main video SSRC there is nothing to look
        // up, so null is returned.
        String status = isPublisher ? "video_send_stream" : "video_recv_stream";
        if (videoMainSsrc != null && !videoMainSsrc.isEmpty()) {
            return webRTCStatistics.processQualityMonitorStatistics(status, videoMainSsrc);
        } else {
            return null;
        }
    }

    /**
     * Adds entries only for a publisher: audio send stats when an audio SSRC is known, and video
     * send plus bandwidth-estimation stats for a non-screen-cast video source.
     */
    public void collectStats(ArrayList<StatsInfo> statsinfo) {
        WebRTCStatistics webRTCStatistics = new WebRTCStatistics(configHelper.getNativeMcsConfig());
        if (isPublisher) {
            if (audioMainSsrc != null && !audioMainSsrc.isEmpty()) {
                statsinfo.add(webRTCStatistics.getStatisticsInfo("audio_send_stream", audioMainSsrc));
            }
            if (videoMainSsrc != null && !videoMainSsrc.isEmpty()
                    && stream != null
                    && !stream.getStreamSourceInfo().videoSourceInfo.type.equals("screen-cast")) {
                // Bandwidth estimation is keyed by the video SSRC by default; with audio BWE stats
                // enabled it is keyed by the offer session id. For example, with SSRC "1234" and
                // session "abc" the key is "abc" when enabled and "1234" otherwise.
                String sessionId = videoMainSsrc;
                StatsInfo statsInfo = webRTCStatistics.getStatisticsInfo("video_send_stream", videoMainSsrc);
                if (configHelper.getStatsConfig().isEnableAudioBweStats()) {
                    if (!offerSessionId.isEmpty()) {
                        sessionId = offerSessionId;
                    } else {
                        Logging.w(TAG, "Get bwe index error, offer session id is nul, channel id:" + this.statsChannelId);
                    }
                    StatsInfo statsInfoBweInfo = webRTCStatistics.getStatisticsInfo("bwe", sessionId);
                    statsinfo.add(statsInfo);
                    statsinfo.add(statsInfoBweInfo);
                    // Both paths add the same two entries in the same order; they differ only in
                    // the session id used for the bwe lookup.
                    return;
                }
                StatsInfo statsInfoBweInfo = webRTCStatistics.getStatisticsInfo("bwe", sessionId);
                statsinfo.add(statsInfo);
                statsinfo.add(statsInfoBweInfo);
            }
        }
    }

    public boolean isAudioSelectiveSupported() {
        return isSupportAudioSelective;
    }

    public boolean hasActiveSubscription() {
        // True only for a subscription whose remote stream carries an audio format.
        return (stream instanceof OwtRemoteStream) && ((OwtRemoteStream) stream).hasAudioFormat();
    }

    public void tryIceRestart() {
        // In STABLE state the restart offer can be made at once; in any other state it goes ahead
        // only while an ICE restart is already in progress.
        if (signalingState == PeerConnection.SignalingState.STABLE) {
            restartIce();
            return;
        }
        if (iceRestarting) {
            Logging.w(TAG, "iceRestart continue with unexpected state " + signalingState);
            restartIce();
        } else {
            Logging.w(TAG, "iceRestart skipped with unexpected state " + signalingState);
        }
    }

    public boolean isPublishing() {
        return isPublisher;
    }

    public void publish(LocalStream stream, PublishOptions2 options) {
        this.stream = stream;
        // Stream events then run on the same executor as the peer connection, and stats are filed
        // under the stream's id.
        stream.setExecutor(pcExecutor);
        statsChannelId = this.stream.id();
        // Codec lists are replaced only when the options name at least one encoding. The names, in
        // options order, are what preferCodecs moves to the front in onCreateSuccess.
        if (options != null && options.videoEncodings != null && options.videoEncodings.size() != 0) {
            // register encodings.
            this.videoCodecs = new ArrayList<>();
            for (VideoEncodingParameters encoding : options.videoEncodings) {
                this.videoCodecs.add(encoding.codec.name);
            }
            // The bitrate passed is the class-wide maxBitrate of the encoding type, not a value
            // read from the loop's encodings.
            this.setVideoMaxBitrate(VideoEncodingParameters.maxBitrate);
        }
        if (options != null && options.audioEncodings != null && options.audioEncodings.size() != 0) {
            // register encodings.
            this.audioCodecs = new ArrayList<>();
            for (AudioEncodingParameters encoding : options.audioEncodings) {
                this.audioCodecs.add(encoding.codec.name);
            }
            this.setAudioMaxBitrate(AudioEncodingParameters.maxBitrate);
        }
        // Stored even when null, in which case no degradation preference is applied later.
        encodingConfig = options;
        // The track must be attached before createOffer so the offer includes send media.
        addStream(PeerConnectionChannel.GetMediaStream(stream));
        createOffer("publish");
    }

    public boolean isStreamReady() {
        return streamReady;
    }

    public void removeSsrcGroups(Map<String, Map<Long, Long>> ssrcGroups) {
        if (disposed()) {
            return;
        }
        // Same gate as addSsrcGroups, so adding and removing stay symmetric.
        if (configHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation() && !isSupportAudioSelective) {
            return;
        }
        peerConnection.removeSSRCGroups(ssrcGroups);
        // Drops the retained entries by source name so a later STABLE replay does not re-add them;
        // null names are skipped.
        if (selectiveEnabled && selectiveSsrcGroups != null) {
            for (String sourceIdName: ssrcGroups.keySet()) {
                if (sourceIdName != null) {
                    selectiveSsrcGroups.remove(sourceIdName);
                }
            }
        }
    }

    public void setDetailedFiveTupleLog(boolean detailedFiveTupleLog) {
        this.detailedFiveTupleLog = detailedFiveTupleLog;
    }

    public void setEndToEndDelayStats(EndToEndDelayStats endToEndDelayStats) {
        this.endToEndDelayStats = endToEndDelayStats;
    }

    public void setSelectiveSsrcGroups(Map<String, Map<Long, Long>> selectiveSsrcGroups) {
        this.selectiveSsrcGroups = selectiveSsrcGroups;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setIceRestarting(boolean iceRestarting) {
        this.iceRestarting = iceRestarting;
    }

    public void setSelectiveEnabled(boolean selectiveEnabled) {
        this.selectiveEnabled = selectiveEnabled;
    }

    public void setDtlsCallback(Runnable dtlsCallback) {
        this.dtlsCallback = dtlsCallback;
    }

    public void setStreamReady(boolean streamReady) {
        this.streamReady = streamReady;
    }

    public void setAudioSelectiveSupport(boolean supportAudioSelective) {
        Logging.d(TAG, "setSupportAudioSelective, value: " + supportAudioSelective);
        // Gates the output-volume calls, the SSRC-group replay and the interpretation check in the
        // SSRC-group methods.
        this.isSupportAudioSelective = supportAudioSelective;
    }

    public void setSimulcastSupported(boolean isSupportSimulcast) {
        this.isSupportSimulcast = isSupportSimulcast;
    }

    public boolean getStreamAdded() {
        return streamAdded;
    }

    @Override
    public synchronized void dispose() {
        // Tears down the base channel first, then unregisters from the channel guard and releases
        // whichever media consumer was attached.
        super.dispose();
        PcChannelGuard.InstanceHolder.getInstance().removeChannel(this);
        if (streamSink != null) {
            CheckCondition.DCHECK(this.mediaProcessor == null);
            streamSink.release();
        }
        if (mediaProcessor != null) {
            CheckCondition.DCHECK(this.streamSink == null);
            mediaProcessor.release();
        }
    }

    /**
     * Same flow as publish, but no local stream is added and no bitrate is set, so the offer only
     * asks to receive.
     */
    public void subscribe(OwtRemoteStream stream, SubscribeOptions options) {
        this.stream = stream;
        stream.setExecutor(pcExecutor);
        statsChannelId = this.stream.id();
        // Codec names are recorded only for non-empty lists; otherwise earlier values stay, and
        // null means no reordering in onCreateSuccess.
        if (options != null && options.videoOptions != null && options.videoOptions.videoCodecs.size() != 0) {
            // register video codecs
            this.videoCodecs = new ArrayList<>();
            for (VideoCodecParameters codec : options.videoOptions.videoCodecs) {
                this.videoCodecs.add(codec.name);
            }
        }
        if (options != null && options.audioOptions != null && options.audioOptions.audioCodecs.size() != 0) {
            // register audio codecs
            this.audioCodecs = new ArrayList<>();
            for (AudioCodecParameters codec : options.audioOptions.audioCodecs) {
                this.audioCodecs.add(codec.name);
            }
        }
        createOffer("subscribe");
    }

    @Override
    public void onAddStream(final MediaStream nativeStream) {
        // A stream must already be set by subscribe; the cast below assumes it is remote.
        CheckCondition.DCHECK(stream);
        callbackExecutor.execute(() -> {
            // Marked on the callback executor before the observer sees the stream, so
            // getStreamAdded is true by the time the observer is called.
            streamAdded = true;
            ((OwtRemoteStream) stream).attachMediaStream(nativeStream);
            observer.onAddStream(key, (RemoteStream) stream);
        });
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
    }

    @Override
    public void onCreateFailure(String error) {
        Logging.e(TAG, "onCreateFailure: " + error);
        // Offer creation failed; the observer gets the error text through onError.
        callbackExecutor.execute(() -> observer.onError(key, error, false));
    }

    /**
     * Audio codecs are reordered first, then video on the result. Each step writes this.localSdp,
     * so the task below uses the final description.
     */
    @Override
    public void onCreateSuccess(SessionDescription localSdp) {
        WebrtcLogger.appendAndLog(new StringBuilder().append("onCreateSuccess: signalingState = ").append(signalingState).append(","), key, TAG);
        // Disposal is checked here and again inside the task, because dispose can run between the
        // two.
        if (disposed) {
            return;
        }
        this.localSdp = localSdp;
        if (audioCodecs != null) {
            localSdp = this.preferCodecs(this.localSdp, false);
            this.localSdp = localSdp;
        }
        if (videoCodecs != null) {
            localSdp = this.preferCodecs(localSdp, true);
            this.localSdp = localSdp;
        }
        pcExecutor.execute(() -> {
            if (disposed) {
                return;
            }
            // Only a publisher feeds its offer to the end-to-end delay stats.
            if (this.isPublisher == true && endToEndDelayStats != null) {
                endToEndDelayStats.onStreamDetailToStats(key, this.localSdp, true);
            }
            this.registerWebRtcModule("offer", this.localSdp.description);
            // This channel is the observer, so the outcome comes back through onSetSuccess or
            // onSetFailure.
            this.peerConnection.setLocalDescription(this, this.localSdp);
        });
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        // The id is taken on the native callback thread at arrival, so the TreeMap later replays
        // candidates in the order they were gathered.
        final Long candidateId = candidateIdCounter.getAndIncrement();
        callbackExecutor.execute(() -> {
            // The unlocked check is a fast path. The check is repeated under the lock because
            // onSetSuccess sets candidatesReady and flushes under that same lock; without the
            // repeat, a candidate stored just after the flush would never be sent.
            if (candidatesReady) {
                observer.onIceCandidate(key, candidateId, candidate);
            } else {
                synchronized (pendingCandidates) {
                    if (candidatesReady) {
                        observer.onIceCandidate(key, candidateId, candidate);
                        return;
                    }
                    pendingCandidates.put(candidateId, candidate);
                }
                // Log the candidate and record host addresses for five-tuple tracking.
                if (detailedFiveTupleLog) {
                    String sdp = candidate.sdp;
                    String[] parts = sdp.split(" ");
                    // Lines with fewer than eight tokens skip logging only; the candidate is
                    // already buffered.
                    if (parts == null || parts.length <= 7) {
                        return;
                    }
                    String localIp = parts[4];
                    // The port stays 0 when token 5 is not a number.
                    int port = 0;
                    try {
                        port = Integer.parseInt(parts[5]);
                    } catch (Exception e) {
                        // Parsing error.
                    }
                    String typ = parts[7];
                    boolean hasAudio = stream != null ? stream.hasAudio() : false;
                    Logging.i("FiveTuple" + ConferencePeerConnectionChannel2.this,
                            LogBuilder
                            .of("onIceCandidate, localIp ", localIp, ", port ", port, ", typ ")
                            .append(typ)
                            .append(", serverUrl ").append(candidate.serverUrl)
                            .append(", receiveAudio ").append(receiveAudio)
                            .append(", hasAudio ").append(hasAudio)
                            .toString()
                    );
                    // Only host addresses are recorded, and only when the channel sends or
                    // receives audio.
                    if ("host".equals(typ)) {
                        if (receiveAudio || hasAudio) {
                            FiveTupleManager manager = FiveTupleManager.getInstance();
                            manager.addLocalAddress(new FiveTupleManager.Address(localIp, port));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        // Consumes an id from the shared counter, but removals go straight to the observer on the
        // calling thread and are never buffered.
        final Long candidateId = candidateIdCounter.getAndIncrement();
        observer.onIceCandidatesRemoved(key, candidateId, candidates);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        callbackExecutor.execute(() -> {
            // The optimize flag gates the success and disconnect events; the failure event is
            // tracked regardless.
            boolean isOptimzed = configHelper.getSignalConfig().isOptimizeIceEventReport();
            if (newState == PeerConnection.IceConnectionState.CLOSED) {
                // A closed connection is reported as an error with an empty message.
                observer.onError(key, "", false);
            } else if (PeerConnection.IceConnectionState.CONNECTED == newState
                    || PeerConnection.IceConnectionState.COMPLETED == newState) {
                if (monitor != null) {
                    if (isPublisher) {
                        monitor.getMediaStats().onIceConnected(key);
                    } else {
                        monitor.getSignalStats().onIceConnected(key);
                    }
                }
                iceConnected = true;
                // Snapshot taken before clearing, so the first connect reports true and every
                // later one false.
                boolean firstConnection_reported = firstConnection;
                if (firstConnection) {
                    firstConnection = false;
                }
                if (isOptimzed) {
                    eventTracker.ifPresent(tracker -> {
                        tracker.track(new OnMediaConnectionSuccessEvent(isPublisher, firstConnection_reported));
                    });
                }
                // Fired for every connect after the first, whatever the optimize flag.
                if (!firstConnection_reported) {
                    observer.fireMcsEvent(new McsEvent("network", McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
                            McsCode.kMcsMediaConnectionReconnected.getCode(),
                            McsCode.kMcsMediaConnectionReconnected.getMsg(), ""));
                }
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                eventTracker.ifPresent(tracker -> {
                    // Records whether the connection had been up before the failure, then clears
                    // that state.
                    tracker.track(new OnMediaConnectionFailedEvent(isPublisher, iceConnected));
                });
                iceConnected = false;
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                if (isOptimzed) {
                    eventTracker.ifPresent(tracker -> {
                        tracker.track(new OnMediaConnectionDisconnectedEvent(isPublisher));
                    });
                }
                // The disconnect warning is fired on every DISCONNECTED change.
                observer.fireMcsEvent(new McsEvent("network", McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
                        McsCode.kMcsMediaConnectionDisconnected.getCode(),
                        McsCode.kMcsMediaConnectionDisconnected.getMsg(), ""));
            }
        });
    }

    @Override
    public void onIceConnectionDtlsHandShakeError() {
    }

    @Override
    public void onIceConnectionDtlsHandShakeStarted() {
    }

    @Override
    public void onIceConnectionDtlsHandShakeSuccess() {
        // Nothing is run when no callback has been set.
        if (dtlsCallback != null) {
            dtlsCallback.run();
        }
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
        // The native stream passed in is ignored; the subscribed stream held by this channel is
        // ended.
        callbackExecutor.execute(() -> {
            ((OwtRemoteStream) this.stream).endStream();
        });
    }

    @Override
    public void onRenegotiationNeeded() {
    }

    @Override
    public void onSetFailure(String error) {
        Logging.e(TAG, "onSetFailure: " + error);
        // Setting a local or remote description failed; reported the same way as a create failure.
        callbackExecutor.execute(() -> observer.onError(key, error, false));
    }

    @Override
    public void onSetSuccess() {
        // Handles both descriptions, relying on signalingState already showing the applied one:
        // HAVE_LOCAL_OFFER after our offer is set, STABLE after the remote answer.
        WebrtcLogger.appendAndLog(new StringBuilder().append("onSetSuccess: signalingState = ").append(this.signalingState).append(","), this.key, TAG);
        if (this.signalingState == PeerConnection.SignalingState.HAVE_LOCAL_OFFER) {
            this.callbackExecutor.execute(() -> {
                if (disposed) {
                    return;
                }
                if (null != this.observer) {
                    this.observer.onLocalDescription(this.key, this.localSdp);
                }
            });
            // Time of offer hand-off, stamped on the calling thread before the tracking task is
            // queued.
            sendOfferTs = System.currentTimeMillis();
            pcExecutor.execute(() -> {
                if (disposed) {
                    return;
                }
                eventTracker.ifPresent(tracker -> {
                    ConferencePeerConnectionChannel2.trackSendOffer(tracker);
                });
            });
        }
        if (this.signalingState == PeerConnection.SignalingState.HAVE_LOCAL_OFFER) {
            // Bitrate limits are applied only for a published local stream, once the offer is set.
            if (stream instanceof LocalStream) {
                this.applyMaxBitrate(stream.id());
            }
        }
        if (this.signalingState == PeerConnection.SignalingState.STABLE) {
            // Under the lock, candidatesReady is set and the buffer is drained in ascending id
            // order, for example ids 0, 1, 2 are sent as 0, 1, 2, and then cleared.
            synchronized (pendingCandidates) {
                candidatesReady = true;
                for (Map.Entry<Long, IceCandidate> candidate : pendingCandidates.entrySet()) {
                    Long id = candidate.getKey();
                    IceCandidate iceCandidate = candidate.getValue();
                    observer.onIceCandidate(key, id, iceCandidate);
                }
                pendingCandidates.clear();
            }
            RtpSender sender = getVideoRtpSender(this.stream.id());
            if (sender != null) {
                RtpParameters rtpParameters = sender.getParameters();
                // setParameters is called only when the sender's preference differs from the
                // publish options.
                if (rtpParameters != null && encodingConfig != null) {
                    if (rtpParameters.degradationPreference != encodingConfig.degradationPreference) {
                        rtpParameters.degradationPreference= encodingConfig.degradationPreference;
                        sender.setParameters(rtpParameters);
                    }
                }
            }
            pcExecutor.execute(() -> {
                // Replayed only when selective audio is supported and the subscription carries
                // audio. With selective mode off, the groups are applied this once and then
                // dropped.
                if (isSupportAudioSelective && hasActiveSubscription()) {
                    if (selectiveSsrcGroups != null && !selectiveSsrcGroups.isEmpty()) {
                        addSsrcGroups(selectiveSsrcGroups);
                        if (!selectiveEnabled) {
                            selectiveSsrcGroups.clear();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSignalingChange(final PeerConnection.SignalingState newState) {
        // Stored for onSetSuccess and tryIceRestart to read.
        this.signalingState = newState;
        if (monitor != null) {
            if (isPublisher) {
                monitor.getMediaStats().onSignalingChange(key, newState);
            } else {
                monitor.getSignalStats().onSignalingChange(key, newState);
            }
        }
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
    }

    public void setMixedAudioMode(boolean mixedAudioMode) {
        this.mixedAudioMode = mixedAudioMode;
    }

    public void setFixSfuFailoverSsrc(boolean fixSfuFailoverSsrc) {
        this.fixSfuFailoverSsrc = fixSfuFailoverSsrc;
    }

    public boolean isInterpretationChannel() {
        return interpretation;
    }

    /** Whether the client collects this channel's statistics (its tracking switch). */
    public boolean isStatsEnabled() {
        return isTrackingEnabled;
    }

    /** Turns the video encodings of a published stream on or off (the enhanced stream mute). */
    public void activeVideoStream(String streamId, boolean active) {
        // Without a video sender for that stream nothing changes; otherwise every encoding is
        // switched together.
        RtpSender sender = getVideoRtpSender(streamId);
        if (sender == null) {
            return;
        }
        RtpParameters parameters = sender.getParameters();
        for (RtpParameters.Encoding encoding : parameters.encodings) {
            encoding.active = active;
        }
        sender.setParameters(parameters);
    }

    /** A "soac" message of the server for this channel: its answer (or offer), or a remote candidate. */
    public void processSignalingMessage(JSONObject data) throws JSONException {
        // A missing "type" throws JSONException. Types other than candidate, offer and answer are
        // ignored.
        String type = data.getString("type");
        if ("candidate".equals(type)) {
            JSONObject candidate = data.getJSONObject("candidate");
            // An absent sdpMLineIndex becomes 0 and an absent sdpMid an empty string, but the
            // candidate line is required.
            final IceCandidate iceCandidate = new IceCandidate(candidate.optString("sdpMid"),
                    candidate.optInt("sdpMLineIndex"), candidate.getString("candidate"));
            // Added on the peer-connection executor and skipped once the channel is disposed.
            pcExecutor.execute(() -> {
                if (!disposed()) {
                    peerConnection.addIceCandidate(iceCandidate);
                }
            });
        } else if ("offer".equals(type) || "answer".equals(type)) {
            setRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm(type),
                    data.getString("sdp")));
        }
    }

    /** The connection's stats report, delivered on the callback executor. */
    public void getConnectionStats(final ActionCallback<RTCStatsReport> callback) {
        // A disposed channel or missing peer connection fails with code 0. The report, or the
        // failure, always reaches the callback on the callback executor.
        pcExecutor.execute(() -> {
            if (disposed() || peerConnection == null) {
                callbackExecutor.execute(() -> callback.onFailure(new OwtError(0, "Invalid stats.")));
                return;
            }
            peerConnection.getStats(report -> callbackExecutor.execute(() -> callback.onSuccess(report)));
        });
    }
}
