package owt.conference;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.AudioTransportConfig;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.StreamCompositorHelper;
import org.webrtc.mozi.WebRTCStatistics;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.ActionCallback;
import owt.base.AudioProcessingCtl;
import owt.base.CheckCondition;
import owt.base.OwtError;
import owt.base.PCFactoryProxy;
import owt.base.PeerConnectionChannel;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.IStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.EndToEndDelayStats;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.statistics.events.OnChannelReadyEvent;
import owt.base.thread.OwtThreadExecutor;
import owt.base.thread.WorkExecutor;
import owt.base.utils.CastUtil;
import owt.base.utils.RuntimeCheck;
import owt.base.utils.ThreadUtils;
import owt.conference.api.OwtClientInterface;
import owt.conference.api.RenderBindParams;
import owt.conference.statistics.OwtMonitor;

import unnamed.ValueOptional;
import unnamed.ConferenceNotification;
import unnamed.LogFormatter;
import unnamed.RenderTarget;
import unnamed.ConcatFormatter;
import unnamed.StatsCollector;
import unnamed.MediaProcessor;
import unnamed.ConferenceInfo;
import unnamed.TrackEvent;
import unnamed.ConnectionCallbacks;
import unnamed.PeerStreamListener;
import unnamed.LocalStreamManager;
import unnamed.Callback3;
import unnamed.StreamStateManager;
import unnamed.SignalingChannel;
import unnamed.PublicationInfo2;
import unnamed.DebugLogger;
import unnamed.CompositeStreamSubscribeManager;
import unnamed.ConferenceOptions;

public class ConferenceClient implements SignalingClient.SignalingObserver, PeerConnectionChannel.PeerConnectionChannelObserver, McsStatsObserver, ChannelEventInterceptor, OwtClientInterface, EndToEndDelayStats.EndToEndDelayMsgSender, PeerConnectionChannel.DataChannelMessageObserver {

    public StreamCompositorHelper compositorHelper;
    public PeerStreamListener streamListener;
    public IAudioProcessCtl audioProcessCtl;
    public IAudioDeviceCtl audioDeviceCtl;
    public IOwtCachePoolCtl cachePoolCtl;
    public boolean hasPendingRoomInfo;
    public IFileRotatingLogSink logSink;
    public File logFile;
    public String logFileName;
    public ActionCallback<ConferenceInfo> joinCallback;
    public SignalingChannel signalingChannel;
    public ConferenceInfo conferenceInfo;
    public ConsistencyProtector consistencyProtector;
    public OwtClientInterface.ClientEventListener eventObserver;
    public int congestionCount = 0;
    /**
     * Single thread that TrackEvents are given for their work.
     */
    public final ScheduledExecutorService trackerExecutor = Executors.newSingleThreadScheduledExecutor(ThreadUtils.createThreadFactory("owt-tracker"));
    public final Object stateLock = new Object();
    public final Object mediaLock = new Object();
    public final Object trackLock = new Object();
    public long connectStartTime2 = 0L;
    public int maxRetryCount = 2;
    public int nqReportMinIntervalMs = 10000;
    public boolean queueSignalingEvents = false;
    public final List<PendingSignalingEvent> pendingSignalingEvents = new ArrayList<>();
    public final PCFactoryProxy pcFactory;
    public final McsConfigHelper mcsConfigHelper;
    public final WebRTCStatistics webRtcStatistics;
    public ConnectionCallbacks channelManager;
    public OwtThreadExecutor threadExecutor;
    public PeerConnectionChannel.ExecutorServiceProvider executorProvider;
    public final WorkExecutor workExecutor;
    public final ConferenceOptions channelFactory;
    public final List<OwtClientInterface.ClientObserver> observers;
    public final ConcurrentHashMap<String, ConferencePeerConnectionChannel2> channels;
    public final List<ConferencePeerConnectionChannel2> channelList;
    public final ConcurrentHashMap<String, ActionCallback<MediaProcessor>> pendingSubscribeCallbacks;
    /**
     * Holds, per remote stream id, the sequence number of that stream's latest subscribe request,
     * not a timestamp. 0 marks a stream that was removed.
     */
    public final ConcurrentHashMap<String, Long> streamStartTimes;
    public final ConcurrentHashMap<String, Long> pendingSeqMap;
    public AtomicLong sequenceCounter;
    public final ConcurrentHashMap<String, ActionCallback<PublicationInfo2>> publishCallbacks;
    // Start times of channels, keyed by stats channel id, used for monitoring.
    public final ConcurrentHashMap<String, Long> channelStartTimes;
    public OwtClientInterface.RoomStates roomState;
    public StatsCollector statsTracker;
    public OwtMonitor monitor;
    public LocalStreamManager localStreamFactory;
    public StreamStateManager eventHandler;
    public RenderBindManager remoteStreamHandler;
    public boolean autoSubscribe;
    public CompositeStreamSubscribeManager screencastTracker;
    public boolean syncEnabled;
    public List<String> pendingStreamIds;

    public enum PendingSignalingEventType {
        STREAM_ADD,
        STREAM_REMOVE,
        STREAM_UPDATE,
        USER_JOIN,
        USER_LEFT
    }

    public static class PendingSignalingEvent {
        public final PendingSignalingEventType type;
        public final JSONObject data;

        public PendingSignalingEvent(PendingSignalingEventType type, JSONObject data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * A stream that already has a media processor is stopped. A subscription still waiting for its
     * processor has its callback dispatched with null and is then dropped from
     * pendingSubscribeCallbacks. Null notifications are ignored.
     */
    public final void removeRemoteStream(ConferenceNotification notify) {
        if (notify != null) {
            streamStartTimes.put(notify.id(), 0L);
            ConferencePeerConnectionChannel2 channel1 = getChannelById(notify.id());
            if (channel1 != null) {
                MediaProcessor mediaProcessor = channel1.mediaProcessor;
                if (mediaProcessor != null) {
                    mediaProcessor.stop();
                } else {
                    dispatchSubscribeCallback(channel1.key, null);
                    pendingSubscribeCallbacks.remove(channel1.key);
                }
            }
            OwtMonitor currentMonitor = monitor;
            if (currentMonitor != null) {
                currentMonitor.getSignalStats().onStreamRemoved(notify);
            }
        }
    }

    /**
     * Returns false when queuing is off, so the caller handles the event immediately.
     */
    public boolean queuePendingEvent(PendingSignalingEventType type, JSONObject signalMessage) {
        if (!queueSignalingEvents) {
            return false;
        }
        pendingSignalingEvents.add(new PendingSignalingEvent(type, signalMessage));
        return true;
    }

    public void subscribeStream(OwtRemoteStream remoteStream, ActionCallback<MediaProcessor> callback) {
        subscribeAsync(remoteStream, null, callback);
    }

    @Override
    public String getConfId() {
        RuntimeCheck.methodNeverReach("ConferenceClient-getConfId");
        return this.getToken();
    }

    @Override
    public String getUserId() {
        SignalingChannel channel = this.signalingChannel;
        return channel != null ? channel.getUserId() : "";
    }

    @Override
    public void setAllowedOrigins(List<String> whiteList) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                ConferenceClient.this.queryParticipantNetworkState(whiteList);
            }
        });
    }

    /**
     * roomState is read and written only under mediaLock.
     */
    public final void setRoomState(OwtClientInterface.RoomStates state) {
        synchronized (this.mediaLock) {
            this.roomState = state;
        }
    }

    public void stopStreamById(String sessionId) {
        setStreamActive(sessionId, false);
    }

    public void subscribeAsync(OwtRemoteStream remoteStream, SubscribeOptions subscribeOptions, ActionCallback<MediaProcessor> subscribeCallback) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                doSubscribe(remoteStream, subscribeOptions, subscribeCallback);
            }
        });
    }

    @Override
    public void setWindowRotation(WindowRotationContextHelper.WindowContext obj) {
        WindowRotationContextHelper.setWindowContext(obj);
    }

    @Override
    public void removeStream(String streamId, ActionCallback<Void> callback) {
        // When migration is unsupported, the callback fails synchronously on the caller's thread;
        // callback must be non-null.
        if (!mcsConfigHelper.getSignalConfig().supportSignalingMigration()) {
            callback.onFailure(new OwtError("Not supported"));
            return;
        }

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                migrateSignalingServer(streamId, callback);
            }
        });
    }

    public boolean isRoomState(OwtClientInterface.RoomStates state) {
        synchronized (this.mediaLock) {
            return this.roomState == state;
        }
    }

    public final void reportChannelReady(String sessionId) {
        PeerConnectionChannel channel = findOrCreateChannel(sessionId, false);
        if (channel == null) {
            return;
        }

        ValueOptional<ChannelEventTracker> tracker = statsTracker.getChannelEventTracker(channel.getStatsChannelId());
        Long startTime = channelStartTimes.get(channel.getStatsChannelId());
        // Delay is -1 when no start time was recorded for the channel. For example, a start at
        // 1000 ms and now at 1350 ms gives 350.
        long delay = startTime == null ? -1L : System.currentTimeMillis() - startTime.longValue();
        tracker.ifPresent((Callback3<ChannelEventTracker>) tracker1 -> tracker1.track(new OnChannelReadyEvent(delay)));
    }

    public final void doSubscribe(OwtRemoteStream remoteStream, SubscribeOptions subOptions, ActionCallback<MediaProcessor> subscribeCallback) {
        // Requires a CONNECTED room. Otherwise the callback fails asynchronously, an error event
        // is tracked and nothing is sent.
        CheckCondition.RCHECK(remoteStream);
        if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
            failCallback2(subscribeCallback, new OwtError("Wrong room status."));
            statsTracker.track(new CommonErrorEvent("error", "subscribe", "0", "Wrong room status."));
            return;
        }

        // First remove existing subscription for this stream.
        unsubscribe(remoteStream);

        // Without options both media are subscribed. With options, each medium is subscribed only
        // when its own options object is non-null.
        boolean subscribeVideo = subOptions == null || subOptions.videoOptions != null;
        boolean subscribeAudio = subOptions == null || subOptions.audioOptions != null;
        boolean enableResolutionLevelSelective = false;
        // Resolution-level selection is only considered when audio is subscribed as well.
        if (subscribeAudio && subOptions != null && subOptions.resolutionLevelEnabled) {
            enableResolutionLevelSelective = true;
        }
        try {
            JSONObject subMedia = new JSONObject();
            String statsReport;

            if (subscribeVideo) {
                JSONObject subVideo = new JSONObject();
                subVideo.put("from", remoteStream.id());
                if (subOptions != null) {
                    // Screencast streams whose video options ask for screencast optimization are
                    // sent with holdOn false; every other stream is sent with holdOn true.
                    boolean isAA = remoteStream.getVideoContentType() == RemoteStream.VideoContentType.Screencast && subOptions.videoOptions.isScreencastOptimized();
                    boolean holdOn = !isAA;
                    subVideo.put("parameters", subOptions.videoOptions.toParameters(holdOn));
                }

                subMedia.put("video", subVideo);
                // Builds a stats string such as "video:<type>/resolution:1280*720/audio:true/", or
                // "video:false/audio:false/" when neither medium is subscribed.
                statsReport = "video:" + remoteStream.getVideoContentType().getValue() + "/";
                if (subOptions != null) {
                    statsReport += "resolution:" + subOptions.videoOptions.getWidth() + "*" + subOptions.videoOptions.getHeight() + "/";
                }
            } else {
                subMedia.put("video", false);
                statsReport = "video:false/";
            }

            if (subscribeAudio) {
                JSONObject subAudio = new JSONObject();
                subAudio.put("from", remoteStream.id());
                subMedia.put("audio", subAudio);
                statsReport = statsReport.concat("audio:true/");
            } else {
                subMedia.put("audio", false);
                statsReport = statsReport.concat("audio:false/");
            }

            JSONObject data = new JSONObject();
            data.put("media", subMedia);

            if (subscribeVideo) {
                String presentation = mcsConfigHelper.getSimulcastConfigHelper().simulcastSubscription2String();
                if (!presentation.isEmpty()) {
                    try {
                        data.put("simulcastSubscriptionInfo", new JSONObject(presentation));
                    } catch (JSONException e) {
                        Logging.w("OWT", "Invalid simulcastSubscriptionInfo:".concat(presentation));
                    }
                }
            }
            getAudioDeviceCtl().enableSfuAudioMixer(isExtLossRateSupported());

            JSONObject properties = new JSONObject();
            if (this.mcsConfigHelper.getAudioTransportConfig().isSupportOpusExtendInbandFec()) {
                properties.put("opusExtendInbandFec", true);
            }
            // "selective" is requested only when the room supports ext loss rate and,
            // additionally, either simultaneous interpretation is off or resolution-level
            // selection is off.
            if (this.isExtLossRateSupported() && (!this.mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation() || !enableResolutionLevelSelective)) {
                properties.put("type", "selective");
            }

            // The properties key is sent only when at least one property was set.
            if (properties.length() > 0) {
                data.put("properties", properties);
            }

            TrackEvent event = new TrackEvent("subscribe"
                            , remoteStream.id(), remoteStream.id()
                            , remoteStream.getSourceId(), remoteStream.origin()
                            , statsReport
                            , trackerExecutor, this.trackLock);
            statsTracker.track(event);
            this.channelStartTimes.put(remoteStream.id(), System.currentTimeMillis());

            // The sequence number stored per stream ties this request to its ack.
            // removeRemoteStream overwrites it with 0 and a later subscribe stores a higher value,
            // so the stored value no longer equals count once either has happened.
            Long count = sequenceCounter.incrementAndGet();
            streamStartTimes.put(remoteStream.id(), count);

            OwtMonitor currentMonitor = monitor;
            if (currentMonitor != null) {
                currentMonitor.getSignalStats().onSubscribe(remoteStream);
            }

            // enableResolutionLevelSelective is assigned twice, so the lambda needs a final copy
            // of it.
            final boolean finalSubscribeVideo = subscribeVideo;
            final boolean finalSubscribeAudio = subscribeAudio;
            final boolean finalEnableResolutionLevelSelective = enableResolutionLevelSelective;
            sendSignal("subscribe", data, args -> onSubscribeAck(this, remoteStream, count, subscribeCallback,
                    finalSubscribeVideo, finalSubscribeAudio, finalEnableResolutionLevelSelective, subOptions, args));
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    @Override
    public boolean isConnected() {
        // Connected means only that a conference state is present.
        return getConferenceState() != null;
    }

    @Override
    public void updateRemoteStream(String tag, ConferenceNotification stream, boolean enable) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                    OwtRemoteStream remoteStream = (OwtRemoteStream) stream;
                    updateLinkedVideoSource(remoteStream.origin(), remoteStream.getStreamSourceInfo().videoSourceInfo);
                }
                eventHandler.update(tag, (OwtRemoteStream) stream, enable);
            }
        });
    }

    public void cleanupOnStreamRemoved(String streamId) {
        OwtLog.i("ConferenceClient", "cleanupOnStreamRemoved streamId " + streamId);
        this.handleStreamRemoved(streamId);
    }

    public void onDetachMediaStream(RemoteStream remote) {
        if (remote != null && this.compositorHelper != null) {
            OwtLog.i("ConferenceClient", "onDetachMediaStream");
            // Detach is skipped when the media stream is missing or no longer valid.
            if (remote.mediaStream != null && remote.mediaStream.isValid()) {
                this.compositorHelper.detachMediaStream(false, remote.id(), remote.mediaStream);
            }

            OwtRemoteStream owtRemoteStream = CastUtil.cast(remote, OwtRemoteStream.class);
            // Detaching a screencast also releases the matching camera stream's hold in the
            // screencast tracker. The camera stream is updated with enable set to true only when
            // this was its last reference.
            if (owtRemoteStream != null && RemoteStream.VideoContentType.Screencast.equals(owtRemoteStream.getVideoContentType())) {
                OwtRemoteStream updateStream = this.findVideoContent(owtRemoteStream, RemoteStream.VideoContentType.Camera);
                if (updateStream != null && updateStream.getSubscriptionState().getChannel() != null) {
                    Logging.i("ConferenceClient", "cancel video stream subscription");
                    if (updateStream.getSubscriptionState().getRefCount() == 1) {
                        this.updateRemoteStream("ConferenceClient", updateStream, true);
                    }

                    this.screencastTracker.release(updateStream);
                }
            }
        }
    }

    /**
     * False until conference info is known.
     */
    public boolean isExtLossRateSupported() {
        ConferenceInfo info = this.conferenceInfo;
        return info != null && info.audioSelectiveSupported;
    }

    @Override
    public void onStreamAdd(JSONObject signalMessage) throws JSONException {
        // Must run on the valid work thread.
        CheckCondition.DCHECK(this.workExecutor);
        threadExecutor.checkValidWorkThread();

        // While room info arrives in pieces, stream additions may be queued for later.
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces() && queuePendingEvent(PendingSignalingEventType.STREAM_ADD, signalMessage))
            return;

        if (this.consistencyProtector != null) {
            JSONObject jsonObject = signalMessage.getJSONObject("data");
            workExecutor.execute(() -> consistencyProtector.sendMessage(() -> addStream(jsonObject), "doAddStream", signalMessage));
        } else {
            hasPendingRoomInfo = true;
            if (syncEnabled) {
                String streamId = signalMessage.getString("id");
                if (!pendingStreamIds.contains(streamId)) {
                    pendingStreamIds.add(streamId);
                }
            }
        }
    }

    @Override
    public void addEventListener(OwtClientInterface.ClientEventListener listener) {
        eventObserver = listener;
    }

    /**
     * Does nothing when there is no conference info or no stream map. Otherwise each of the
     * participant's streams is cleaned up before the participant's remote stream state is removed.
     */
    public final void cleanupOnUserLeft(String participantId) {
        OwtLog.i("ConferenceClient", "cleanupOnUserLeft pid " + participantId);
        ConferenceInfo info = conferenceInfo;
        Map<String, Set<String>> participantStreamsMap = info != null ? info.participantStreamIds : null;
        if (participantStreamsMap == null) {
            return;
        }
        Set<String> streams = participantStreamsMap.get(participantId);
        if (streams != null && streams.size() > 0) {
            // Iterates over a copy, so the loop stays valid if removing a stream changes this
            // participant's set.
            for (String streamId : new HashSet<>(streams)) {
                this.cleanupOnStreamRemoved(streamId);
            }
        }
        removeRemoteStreamState(participantId, false);
    }

    public boolean isMaskFrameSupported() {
        ConferenceInfo info = conferenceInfo;
        return info != null && info.simulcastSupported;
    }

    @Override
    public void setSignalObserver(OwtClientInterface.ClientObserver observer) {
        // Null observers are rejected; an observer already added is skipped with a warning.
        CheckCondition.RCHECK(observer);
        if (this.observers.contains(observer)) {
            Log.w("OWT", "Skipped adding a duplicated observer.");
            return;
        }
        this.observers.add(observer);
    }

    public final void closeInternal(final String cause) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                // Teardown order: room state, peer connection channels, signaling, join callback,
                // channel manager, subscriptions. Conference info is cleared last, under
                // stateLock, after its counts are logged.
                DebugLogger.log(new StringBuilder("close internal, cause: "), cause, "OWT");
                resetRoomState();
                closeAllChannels();
                closeSignalingChannel(cause);
                joinCallback = null;
                channelManager.close();
                clearSubscriptions();
                synchronized (stateLock) {
                    if (conferenceInfo != null) {
                        OwtLog.i("OWT", "participantStreamsMap size : "
                                + conferenceInfo.getOriginCount()
                                + " remoteStream size : "
                                + conferenceInfo.getStreamCount()
                        );
                    }
                    conferenceInfo = null;
                }
            }
        });
    }

    public final void sendSessionDescription(String sessionId, SessionDescription offerSdpWeb) {
        try {
            // Drops "a=ice-options:google-ice" lines, but only those ending in CRLF.
            SessionDescription sdp = new SessionDescription(offerSdpWeb.type, offerSdpWeb.description.replaceAll("a=ice-options:google-ice\r\n", ""));
            JSONObject connectOptions = new JSONObject();
            // Capability flags are sent as 1 when present and omitted otherwise.
            connectOptions.put("supportCVO", 1);
            connectOptions.put("supportBFrame", 1);
            AudioTransportConfig audioTransportConfig = mcsConfigHelper.getAudioTransportConfig();
            if (audioTransportConfig.isSupportRed())
                connectOptions.put("supportAudioRed", 1);
            if (audioTransportConfig.isSupportCSRC())
                connectOptions.put("supportCSRC", 1);
            if (audioTransportConfig.isSupportRoundTripRTT())
                connectOptions.put("supportRoundRTT", 1);
            // 支持新的RED转发逻辑
            if (audioTransportConfig.isSupportNewRedLogic())
                connectOptions.put("supportNewRedLogic", 1);
            // 支持按丢包率来控制RR的发送间隔
            if (audioTransportConfig.isSupportLossRateBasedRR())
                connectOptions.put("supportLossRateBasedRR", 1);
            // 支持extLossRate扩展
            if (isExtLossRateSupported())
                connectOptions.put("supportExtLossRate", 1);
            // 支持RTCP延迟扩展
            if (audioTransportConfig.isSupportRTCPDelay())
                connectOptions.put("supportRTCPDelay", 1);
            // Mask frames are offered only when auto-subscribe is on and the room supports
            // simulcast.
            if (this.autoSubscribe && isMaskFrameSupported()) {
                connectOptions.put("supportMaskFrame", 1);
            }

            // Simulcast stream info is attached only for sessions that have a pending publish
            // callback. A missing track id, empty info or invalid JSON leaves it out.
            if (publishCallbacks.containsKey(sessionId)) {
                String videoTrackId = mcsConfigHelper.getSimulcastConfigHelper()
                        .getFirstVideoTrackIdFromSessionDescription(offerSdpWeb.type.canonicalForm(), offerSdpWeb.description);
                if (!videoTrackId.isEmpty()) {
                    String presentation = mcsConfigHelper.getSimulcastConfigHelper().simulcastStream2String(videoTrackId);
                    if (!presentation.isEmpty()) {
                        try {
                            JSONArray streamsInfo = new JSONArray(presentation);
                            connectOptions.put("simulcastStreamsInfo", streamsInfo);
                        } catch (JSONException e) {
                            Logging.w("OWT", "Invalid simulcastStreamsInfo:".concat(presentation));
                        }
                    }
                }
            }

            JSONObject signaling = new JSONObject();
            // Locale.US keeps the lowercased SDP type independent of the device locale.
            signaling.put("type", sdp.type.toString().toLowerCase(Locale.US));
            signaling.put("sdp", sdp.description);
            signaling.put("options", connectOptions);

            JSONObject data = new JSONObject();
            data.put("id", sessionId);
            data.put("signaling", signaling);

            // Sent without an ack callback, so failures of this message are not reported here.
            sendSignal("soac", data, null);
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    /**
     * Sends a signal and blocks the calling thread until the ack arrives, for at most 2 seconds;
     * past that a TimeoutException is thrown. The first ack element is the status, and the
     * optional second is the data. Anything but "ok" throws with both in the message. On success
     * the data is parsed as a JSON object, so a data string that is not a JSON object makes this
     * throw JSONException.
     */
    public final JSONObject syncSendSignalMessage(final String message, JSONObject jsonObject) throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Object[]> response = new AtomicReference<>();

        sendSignal(message, jsonObject, result -> {
            response.set(result);
            latch.countDown();
        });

        if (!latch.await(2L, TimeUnit.SECONDS)) {
            throw new TimeoutException(LogFormatter.concat("wait message:", message, " ack more then 2 seconds"));
        }

        final String errorMessage = callSignal(0, response.get());
        final String dataMessage;
        if (response.get().length > 1) {
            dataMessage = callSignal(1, response.get());
        } else {
            // An ack with only a status yields an empty JSON object as the result.
            dataMessage = "{}";
        }

        if (!"ok".equals(errorMessage)) {
            // A "checkQpsPermissionFailed" rejection also stops signaling on the consistency
            // protector, when one exists, before the exception is thrown.
            if ("checkQpsPermissionFailed".equals(dataMessage)) {
                ConsistencyProtector protector = consistencyProtector;
                if (protector != null) {
                    protector.stopSignaling();
                }
            }
            throw new Exception(ConcatFormatter.builder("send message:", message, " failed, status:", errorMessage, ", reason:").append(dataMessage).toString());
        }
        Log.d("OWT", "syncSendSignalMessage success, req:{type:" + message + ", msg:" + jsonObject + "} -> rsp:{status:" + errorMessage + ", data:" + dataMessage + "}");
        return new JSONObject(dataMessage);
    }

    @Override
    public IAudioProcessCtl getAudioProcessCtl() {
        // Created lazily on the first call and reused afterwards.
        if (audioProcessCtl == null) {
            audioProcessCtl = new AudioProcessingCtl(pcFactory);
        }

        return audioProcessCtl;
    }

    @Override
    public void bindRenderer(String renderKey, RenderTarget renderer, IStream stream, RenderBindParams renderBindParams, ActionCallback<Boolean> actionCallback) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                remoteStreamHandler.bind(renderKey, renderer, (Stream) stream, renderBindParams, actionCallback);
            }
        });
    }

    /**
     * Every channel is disposed before the map is cleared, and all per-session callbacks and
     * sequence maps are emptied with it.
     */
    public final void closeAllChannels() {
        OwtLog.i("OWT", "close all peer connection channels");
        for (String key : channels.keySet()) {
            ConferencePeerConnectionChannel2 channel = channels.get(key);
            if (channel != null) {
                channel.dispose();
            }
        }
        channels.clear();
        pendingSubscribeCallbacks.clear();
        publishCallbacks.clear();
        streamStartTimes.clear();
        pendingSeqMap.clear();
        eventHandler.destroy();
    }

    public void noop() {
    }

    /**
     * A null callback is ignored. The failure is always posted to workExecutor, so it runs after
     * the caller returns.
     */
    public <T> void failCallback2(final ActionCallback<T> callback, final OwtError error) {
        CheckCondition.DCHECK(workExecutor);
        if (callback == null) {
            return;
        }
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void setStreamEnabled(String streamId, boolean enabled) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                PeerConnectionChannel channel = findOrCreateChannel(streamId, false);
                if (channel == null) {
                    return;
                }
                String str = channel.getAudioMainSsrc();
                try {
                    // The SSRC is parsed as a long and narrowed to int, so values above
                    // Integer.MAX_VALUE keep their low 32 bits: 4294967295 becomes -1. A null or
                    // non-numeric SSRC is caught and only logged.
                    long ssrc = Long.parseLong(str);
                    getAudioDeviceCtl().enableStreamVadChangedNotifier((int) ssrc, streamId, enabled);
                    OwtLog.i("OWT", "EnableStreamVadChangedNotifier, sessionId: " + streamId + ", enable: " + enabled);
                } catch (Exception e) {
                    OwtLog.e("OWT", "fail to EnableStreamVadChangedNotifier, " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void handleNetworkStatusChanged(String sessionId, JSONObject jsonObject) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                applyNetworkStatus(sessionId, jsonObject);
            }
        });
    }

    public final void releaseResources() {
        // Each part is released only if it was created.
        if (localStreamFactory != null) {
            localStreamFactory.disposeAll();
        }
        if (this.audioDeviceCtl != null) {
            this.audioDeviceCtl.release();
        }
    }
}
