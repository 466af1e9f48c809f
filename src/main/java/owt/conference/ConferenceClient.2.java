package owt.conference;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.CompositorVideoSource;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.StatsInfo;
import org.webrtc.mozi.StreamCompositorHelper;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.PeerConnectionChannel;
import owt.base.RemoteStream;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.ILocalStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.cache.OwtCachePoolCtl;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.EndToEndDelayStats;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.statistics.events.OnChannelStoppedEvent;
import owt.base.statistics.events.OnStreamMuteOrUnmuteEvent;
import owt.base.thread.OwtThreadExecutor;
import owt.base.thread.WorkExecutor;
import owt.conference.api.OwtClientInterface;
import owt.conference.statistics.OwtMonitor;
import owt.conference.statistics.impl.ParticipantStateManager;
import owt.conference.utils.SignalUtils;
import unnamed.StreamRenderer;
import unnamed.ConferenceInfo;
import unnamed.PublishInfo;
import unnamed.MixedStream;
import unnamed.StatsCollector;
import unnamed.MediaProcessor;
import unnamed.PublishOptions2;
import unnamed.ConnectionCallbacks;
import unnamed.PeerStreamListener;
import unnamed.LocalStreamManager;
import unnamed.StringConcat4;
import unnamed.ParticipantLeaveEvent;
import unnamed.SignalingChannel;
import unnamed.PublicationInfo2;
import unnamed.StreamEndedEvent;
import unnamed.ItemHolder;
import unnamed.CompositeStreamSubscribeManager;
import unnamed.ConferenceOptions;
import unnamed.RoomConnectFailedEvent;

public class ConferenceClient implements SignalingManager.ConferenceEventListener,
        PeerConnectionChannel.PeerConnectionChannelObserver,
        McsStatsObserver, ChannelEventInterceptor, OwtClientInterface,
        EndToEndDelayStats.EndToEndDelayMsgSender, PeerConnectionChannel.DataChannelMessageObserver {

    public final ConferenceOptions channelFactory;
    public SignalingChannel signalingChannel;
    public ConsistencyProtector consistencyProtector;
    public boolean autoSubscribe;
    public ConferenceInfo conferenceInfo;

    public int congestionCount = 0;
    /**
     * -1 means no connect attempt has started yet.
     */
    public long connectStartTime = -1L;
    /**
     * Channel start times in milliseconds, keyed by stream id, used to compute how long a channel
     * ran when it stops.
     */
    public final ConcurrentHashMap<String, Long> channelStartTimes;
    public final Object stateLock = new Object();
    public final Object mediaLock = new Object();
    public final Object trackLock = new Object();
    public CompositeStreamSubscribeManager screencastTracker;
    public boolean syncEnabled;
    public List<String> pendingStreamIds;
    public List<String> pendingParticipantIds;
    public String activeInputStreamId = ""; // 记录当前激活的流的ID，用于区分VAD流的状态
    public volatile CompositorVideoSource compositorVideoSource;
    public final Object compositorLock = new Object();
    public StreamCompositorHelper compositorHelper;

    /**
     * Signaling events held back while room-info pieces are being assembled.
     */
    public final List<PendingSignalingEvent> pendingSignalingEvents = new ArrayList<>();

    public final McsConfig mcsConfig;
    public final McsConfigHelper mcsConfigHelper;
    public OwtSessionConfig sessionConfig;

    public ConnectionCallbacks channelManager;

    public final List<OwtClientInterface.ClientObserver> observers;
    public final ConcurrentHashMap<String, ConferencePeerConnectionChannel2> channels;
    public final ConcurrentHashMap<String, ActionCallback<MediaProcessor>> pendingSubscribeCallbacks;
    public final ConcurrentHashMap<String, ActionCallback<PublicationInfo2>> publishCallbacks;

    public OwtClientInterface.RoomStates roomState;
    public ActionCallback<ConferenceInfo> joinCallback;
    public StatsCollector statsTracker;
    public final ConcurrentHashMap<String, String> mediaStats;

    public ParticipantStateManager participantStateManager;
    public OwtMonitor owtMonitor;
    public OwtThreadExecutor threadExecutor;
    public LocalStreamManager localStreamFactory;
    public RenderBindManager remoteStreamHandler;
    public boolean hasPendingRoomInfo;

    public final WorkExecutor workExecutor;
    public final ScheduledExecutorService delayExecutor;

    public PeerConnectionChannel.ExecutorServiceProvider executorProvider;

    public IOwtCachePoolCtl cachePoolCtl;
    public IAudioDeviceCtl audioDeviceCtl;
    public IFileRotatingLogSink logSink;

    public PeerStreamListener streamListener;
    public OwtClientInterface.StatsListener statsListener;

    /**
     * Called when the room connection fails. It reports the failure, tears down signaling and
     * fails the pending join exactly once.
     */
    @Override
    public void onRoomConnectFailed(String errorMessage) {
        OwtLog.d("OWT", "Failed to connect to the conference room: " + errorMessage);

        CheckCondition.DCHECK(workExecutor);
        setRoomState(RoomStates.DISCONNECTED);

        if (owtMonitor != null) {
            owtMonitor.getRoomMonitor().onConnectFailed();
        }

        if (mcsConfigHelper.getSdkConfig().isEnableCommonStats()) {
            int type = -1;
            String errMsg = "";
            // The error message may be a JSON report with "type" and "message". If parsing fails,
            // the event carries type -1 and an empty message.
            try {
                JSONObject join_error = new JSONObject(errorMessage);
                type = join_error.getInt("type");
                errMsg = join_error.getString("message");
            } catch (JSONException e) {
                // not a JSON error report; keep the defaults
            }
            boolean enableLinkClient = mcsConfigHelper.getSignalConfig().enableLinkClient();
            statsTracker.track(new RoomConnectFailedEvent(type, errMsg, enableLinkClient));
        }
        shutdownTracking(
                new CommonErrorEvent("error", "connect", "0", "room_connect_failed"));

        // Signaling is disconnected before the join callback fails. joinCallback is then cleared
        // so a later event cannot fail or succeed it again.
        workExecutor.execute(() -> {
            if (signalingChannel != null) {
                disconnectSignalingChannel("onRoomConnectFailed in executor");
                signalingChannel = null;
            }
            failCallback2(joinCallback, SignalUtils.toOwtError(errorMessage));
            joinCallback = null;
        });

    }

    @Override
    public ILocalStream getLocalStream() {
        OwtLog.i("ConferenceClient", "createCompositeLocalStream");

        // With room-info pieces enabled, the source comes from getOrCreateCompositorSource().
        // Otherwise one compositor source is created lazily and shared by every stream returned
        // from here.
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
            CompositorVideoSource source = getOrCreateCompositorSource();
            return localStreamFactory.createStream(source);
        } else if (compositorVideoSource == null) {
            compositorVideoSource = CompositorVideoSource.create(compositorHelper);
        }

        return localStreamFactory.createStream(compositorVideoSource);
    }

    public final void removeRemoteStreamState(String id, boolean disposeStream) {
        if (conferenceInfo != null) {
            if (!conferenceInfo.fixDuplicate) {
                // The participant is removed from the list inside a for-each and the loop breaks
                // at once, so only the first matching entry goes. The fixDuplicate branch
                // delegates the lookup to ConferenceInfo instead.
                for (ItemHolder p : conferenceInfo.participants) {
                    if (p.id.equals(id)) {
                        conferenceInfo.participants.remove(p);
                        if (disposeStream) {
                            p.dispose();
                        }
                        break;
                    }
                }
            } else {
                ItemHolder p = conferenceInfo.removeParticipant(id);
                if (p != null && disposeStream) {
                    p.dispose();
                }
            }
        }
        // Participant state, statistics and media stats are cleared whether or not conferenceInfo
        // exists or held the id.
        participantStateManager.e(id);
        statsTracker.track(new ParticipantLeaveEvent(id));
        mediaStats.remove(id);
    }

    /**
     * Order matters: the channel is reported ready first, then a pending publish succeeds, then
     * subscribers are notified.
     */
    public final void cleanupStream(String key) {
        CheckCondition.DCHECK(workExecutor);
        workExecutor.execute(() -> {
            reportChannelReady(key);
            if (publishCallbacks.containsKey(key)) {
                notifyPublishSuccess(key);
            }
            notifySubscribeReady(key);
        });

    }

    @Override
    public void onHeartbeatAlive() {
        OwtLog.i("OWT", "onRoomHeartbeatAlive.");
        CheckCondition.DCHECK(workExecutor);
        workExecutor.execute(() -> {
            for (OwtClientInterface.ClientObserver observer : observers) {
                observer.onSignalHeartbeatAlive();
            }
        });
    }

    @Override
    public void onUserJoin(final JSONObject message) throws JSONException {
        CheckCondition.DCHECK(workExecutor);
        // With room-info pieces enabled, the event may be queued as pending and handled later
        // instead of now.
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()
                && queuePendingEvent(PendingSignalingEventType.USER_JOIN, message)) {
            return;
        }

        if (consistencyProtector != null) {
            final JSONObject userInfo = message.getJSONObject("data");
            // The participant is added through the consistency protector with an ack, on the work
            // executor.
            workExecutor.execute(() -> consistencyProtector.sendMessageWithAck(() -> addParticipant(userInfo),
                    "doAddParticipant", message));
        } else {
            // Without a consistency protector, the join only marks room info as stale. With sync
            // enabled, each participant id is recorded once, and duplicates are ignored.
            hasPendingRoomInfo = true;
            if (syncEnabled) {
                String id = message.getJSONObject("data").getString("id");
                if (!pendingParticipantIds.contains(id)) {
                    pendingParticipantIds.add(id);
                }
            }
        }
    }

    public final void handleStreamRemoved(final String streamId) {
        if (conferenceInfo != null) {
            boolean audioFlag = false;

            if (!conferenceInfo.fixDuplicate) {
                // Removing from the list inside a for-each is only valid because the loop breaks
                // right after. Only the first stream with a matching id is removed.
                for (OwtRemoteStream stream : conferenceInfo.streams) {
                    if (stream.id().equals(streamId)) {
                        // Read the audio flag before removal, because the channel-stopped
                        // statistics below depend on it after the stream is gone.
                        audioFlag = stream.hasAudioFormat();

                        conferenceInfo.streams.remove(stream);

                        if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                            // The cursor channel is stopped before onEnded() and release(), while
                            // the stream's source info is still intact.
                            stopCursorChannel(stream.origin(), stream.getStreamSourceInfo().videoSourceInfo);
                        }

                        stream.onEnded();

                        if (autoSubscribe) {
                            stream.release();
                            onDetachMediaStream(stream);
                        }

                        break;
                    }
                }
            } else {

                OwtRemoteStream stream = conferenceInfo.removeStream(streamId);
                if (stream != null) {
                    audioFlag = stream.hasAudioFormat();
                    if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                        stopCursorChannel(stream.origin(), stream.getStreamSourceInfo().videoSourceInfo);
                    }
                    stream.onEnded();
                    if (autoSubscribe) {
                        stream.release();
                        onDetachMediaStream(stream);
                    }
                }
            }

            if (isExtLossRateSupported() && audioFlag) {
                OwtLog.w("OWT",
                        "Deregister sfu audio channelstatistics for unsubscribed stream.");
                // Elapsed time is -1 when no start time was recorded. For example, a start of 1000
                // ms and a current time of 4500 ms report 3500 ms.
                Long startTime = channelStartTimes.get(streamId);
                long time = startTime == null ? -1L : System.currentTimeMillis() - startTime;
                statsTracker.getChannelEventTracker(audioTrackId2(streamId))
                        .ifPresent(tracker -> tracker.track(new OnChannelStoppedEvent(time)));
            }

            // activeInputStreamId starts as "" rather than null, so this equals() check is safe
            // before any activeInput update has arrived. A removed active input drops the VAD
            // state to inactive.
            if (activeInputStreamId.equals(streamId)
                    && sessionConfig.getProperty(OwtSessionConfig.GrayKey.REFINE_VAD_STATS)) {
                updateVadStreamStatus(false);
            }
        }

        // The stream-ended event is tracked even when conferenceInfo is null or no stream matched
        // the id.
        statsTracker.track(new StreamEndedEvent(streamId));

    }

    /**
     * The publish callback takes precedence over a subscribe callback with the same id. Whichever
     * callback fails is removed, so it fires at most once.
     */
    public final void failPendingAction(String streamId, String errorMessage) {
        CheckCondition.DCHECK(workExecutor);
        workExecutor.execute(() -> {
            if (publishCallbacks.containsKey(streamId)) {
                failCallback2(publishCallbacks.get(streamId), new OwtError(errorMessage));
                statsTracker.track(new CommonErrorEvent("error", "publish",
                        "0", StringConcat4.concat(streamId, ":", errorMessage)));
                publishCallbacks.remove(streamId);
            } else {
                failCallback2(pendingSubscribeCallbacks.get(streamId), new OwtError(errorMessage));
                statsTracker.track(new CommonErrorEvent("error", "subscribe", "0",
                        StringConcat4.concat(streamId, ":", errorMessage)));
                pendingSubscribeCallbacks.remove(streamId);
            }
        });
    }

    @Override
    public void setPreferredCodecs(final List<String> preferredVideoCodecs) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                queryParticipantInfo(preferredVideoCodecs);
            }
        });
    }

    /**
     * The cache pool controller is created on first use and reused afterwards.
     */
    @Override
    public IOwtCachePoolCtl getCachePoolCtl() {
        if (cachePoolCtl == null) {
            cachePoolCtl = new OwtCachePoolCtl();
        }
        return cachePoolCtl;
    }

    /**
     * Must run on the work thread. A JSONException from a malformed message is reported through
     * DCHECK rather than rethrown.
     */
    public void handleStreamUpdate(final String streamId, final JSONObject msg) {
        try {
            threadExecutor.checkValidWorkThread();
            String sub = msg.getString("field");
            switch (sub) {
                case "audio.status":
                case "video.status": {
                    final MediaConstraints.TrackKind trackKind;
                    if (sub.equals("audio.status")) {
                        trackKind = MediaConstraints.TrackKind.AUDIO;
                    } else {
                        trackKind = MediaConstraints.TrackKind.VIDEO;
                    }

                    // Only the value "active" counts as active. Any other value is treated as
                    // muted, which is why the mute event receives the inverse.
                    final boolean status = msg.getString("value").equals("active");
                    for (ConferencePeerConnectionChannel2 pc : channels.values()) {
                        // A channel matches when either its stream id or its channel key equals
                        // the updated stream id.
                        if ((pc.stream != null && pc.stream.id().equals(streamId)) || pc.key.equals(streamId)) {
                            // A channel holding both a publication and a subscription updates only
                            // the publication.
                            if (pc.publication != null) {
                                pc.publication.updateTrackStatus(trackKind, status);
                            } else if (pc.subscription != null) {
                                pc.subscription.updateTrackStatus(trackKind, status);
                            }

                            String ssrc;
                            if (sub.equals("audio.status")) {
                                ssrc = pc.getAudioMainSsrc();
                            } else {
                                ssrc = pc.getVideoMainSsrc();
                            }
                            OwtLog.i("ConferenceClient", "doUpdateStream video/audio status:" + streamId + ", ssrc:" + ssrc
                                    + ", active:" + status + ", " + trackKind);
                            statsTracker
                                    .track(new OnStreamMuteOrUnmuteEvent(streamId, ssrc, trackKind, status == false));

                            // When "ver" is present, every remote stream with this id takes that
                            // version.
                            if (msg.has("ver")) {
                                long ver = msg.getLong("ver");
                                for (OwtRemoteStream rs : conferenceInfo.getStreams()) {
                                    if (rs.id().equals(streamId)) {
                                        rs.setVersion(ver);
                                    }
                                }
                            }
                        }
                    }

                    if (activeInputStreamId.equals(streamId)
                            && sessionConfig.getProperty(OwtSessionConfig.GrayKey.REFINE_VAD_STATS)) {
                        updateVadStreamStatus(status);
                    }

                    for (OwtRemoteStream rs : conferenceInfo.getStreams()) {
                        if (rs.id().equals(streamId)) {
                            rs.setTrackStatus(trackKind, status);
                            rs.notifyTrackActive(trackKind, status);
                        }
                    }

                    break;
                }
                // The "." field carries a whole-stream info object. It is applied only to the
                // first stream with a matching id.
                case ".": {
                    if (conferenceInfo != null) {
                        for (OwtRemoteStream stream : conferenceInfo.streams) {
                            if (stream.id().equals(streamId)) {
                                JSONObject updateInfo = msg.getJSONObject("value");
                                stream.updateStreamInfo(updateInfo, shouldRenderStream(stream));
                                handleForwardMessage(updateInfo, stream);
                                break;
                            }
                        }
                    }
                    break;
                }
                case "video.layout": {
                    for (OwtRemoteStream stream : conferenceInfo.streams) {
                        if (stream.id().equals(streamId)) {
                            JSONArray updateInfo = msg.optJSONArray("value");
                            // Layouts are parsed only for mixed streams and only when "value" is
                            // an array. The version is updated only together with a parsed layout.
                            if (updateInfo != null && stream instanceof MixedStream) {
                                ((MixedStream) stream).parseLayout(updateInfo);
                                if (msg.has("ver")) {
                                    stream.version = msg.optLong("ver");
                                }
                            }
                        }
                    }
                    break;
                }
                case "activeInput": {
                    if (conferenceInfo == null || conferenceInfo.streams == null) {
                        return;
                    }

                    for (OwtRemoteStream stream : conferenceInfo.streams) {
                        if (stream == null || stream.id() == null || !stream.id().equals(streamId)) {
                            continue;
                        }

                        String value = msg.optString("value");
                        JSONArray a_value = msg.optJSONArray("extra_value");
                        List<String> activeStreamIds = new ArrayList<>();

                        if (value == null) {
                            return;
                        }
                        // The primary active input is listed first, and the non-empty extra_value
                        // entries follow it in array order.
                        activeStreamIds.add(value);

                        // An empty value leaves activeInputStreamId and the VAD state unchanged.
                        if (value == null || value.isEmpty()) {
                            // ignore
                        } else {
                            activeInputStreamId = value;
                            OwtLog.i("ConferenceClient", "doUpdateStream activeInput:" + streamId + ", value:" + value);
                            boolean activeOfVad = false;
                            // VAD counts as active only if the named input stream exists and its
                            // status is Active.
                            for (OwtRemoteStream stream_ : conferenceInfo.getStreams()) {
                                if (stream_.id().equals(value)) {
                                    OwtLog.i("ConferenceClient", "doUpdateStream activeInput find stream:" + value);
                                    if (stream_.getStreamStatus() == RemoteStream.StreamStatus.Active) {
                                        activeOfVad = true;
                                    }
                                    break;
                                }
                            }
                            updateVadStreamStatus(activeOfVad);
                        }

                        if (a_value != null) {
                            for (int i = 0; i < a_value.length(); i++) {
                                String string = a_value.optString(i);
                                if (string != null && !string.isEmpty()) {
                                    activeStreamIds.add(string);
                                }
                            }
                        }

                        ((MixedStream) stream).notifyStreamsChanged(activeStreamIds);
                    }
                }
                default: {
                    break;
                }
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    public final void reportQualityMonitor() {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                // Channels with no stats channel id are skipped. The id is written into the
                // attributes so the emitted event can be matched to its channel.
                for (String key : channels.keySet()) {
                    ConferencePeerConnectionChannel2 pc = channels.get(key);
                    if (pc != null && !TextUtils.isEmpty(pc.getStatsChannelId2())) {
                        StatsInfo info = pc.getVideoQualityStats();
                        if (info != null && info.getAttrs() != null) {
                            JSONObject obj = info.getAttrs();
                            try {
                                obj.put("id", pc.getStatsChannelId2());
                                onMcsEvent(new McsEvent("quality_monitor",
                                        McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                                        McsCode.kMcsStreamMonitorStatistics.getCode(),
                                        McsCode.kMcsStreamMonitorStatistics.getMsg(),
                                        obj.toString()));
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onStreamRemove(final JSONObject message) throws JSONException {
        CheckCondition.DCHECK(workExecutor);
        threadExecutor.checkValidWorkThread();

        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()
                && queuePendingEvent(PendingSignalingEventType.STREAM_REMOVE, message)) {
            return;
        }

        // The protector is checked again inside the task, because the field is read only when the
        // executor runs it.
        if (consistencyProtector != null) {
            final String streamId = message.getString("id");
            workExecutor.execute(() -> {
                if (consistencyProtector != null) {
                    consistencyProtector.sendMessage(() -> handleStreamRemoved(streamId), "doRemoveStream", message);
                }
            });
        } else {
            // Without a consistency protector, removal only marks room info as stale. With sync
            // enabled, each stream id is recorded once.
            hasPendingRoomInfo = true;
            if (syncEnabled) {
                String id = message.getString("id");
                if (!pendingStreamIds.contains(id)) {
                    pendingStreamIds.add(id);
                }
            }
        }
    }

    @Override
    public void publishTrack(final String pcId, final StreamRenderer mediaStream, boolean isPublish) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                remoteStreamHandler.unbind(pcId, mediaStream, isPublish);
            }
        });
    }

    /**
     * Batch publishing is never available here, and batchPublish() only logs.
     */
    public boolean supportsBatchPublish() {
        return false;
    }

    public void batchPublish(List<PublishInfo> batch) {
        Logging.d("OWT", "batch publish is not supported in ConferenceClient.");
    }

    @Override
    public void setStreamMuted(String userId, boolean statusOpen) {
        // Applies only when streams are auto-subscribed and a compositor helper exists. An open
        // camera unmutes the user's camera stream in the compositor.
        if (autoSubscribe && compositorHelper != null) {
            RemoteStream stream = findCameraStream(userId);
            OwtLog.i("ConferenceClient", "updateCameraStatus uid:" + userId + " cameraOpen:" + statusOpen + " stream: " + stream);
            if (stream != null) {
                compositorHelper.muteOrUnmute(stream.id(), !statusOpen);
            }
        }
    }

    /**
     * Non-forward streams are always rendered. A forward stream needs screencast content or at
     * least one audio or video format.
     */
    public boolean shouldRenderStream(OwtRemoteStream stream) {
        return "forward".equals(stream.type()) == false
                || stream.getVideoContentType() == RemoteStream.VideoContentType.Screencast
                || stream.hasVideoFormat()
                || stream.hasAudioFormat();
    }

    public void publishAsync(final LocalStream stream, final PublishOptions2 options,
                             final ActionCallback<PublicationInfo2> callback) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                doPublish(stream, options, callback);
            }
        });
    }

    @Override
    public void onSignalingMessage(final JSONObject message) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                handleServerAction(message);
            }
        });
    }

    @Override
    public void setRemoteMuted(String mutedStreamIds, boolean isMuted) {
        mcsConfig.updateGraySwitchKey(mutedStreamIds, isMuted);
    }

    /**
     * Returns the argument at keyIndex as a string, or "" when it is missing.
     */
    public String callSignal(int keyIndex, Object... args) {
        if (keyIndex < 0 || args == null || args.length < (keyIndex + 1)) {
            CheckCondition.DCHECK(false);
            return "";
        }
        Object streamID = args[keyIndex];
        if (streamID == null) {
            CheckCondition.DCHECK(false);
            return "";
        } else {
            return streamID.toString();
        }
    }

    public void publish(LocalStream stream, ActionCallback<PublicationInfo2> callback) {
        publishAsync(stream, null, callback);
    }

    /**
     * Returns the first camera stream whose source id equals uid, or null for an empty uid or a
     * missing conferenceInfo.
     */
    public OwtRemoteStream findCameraStream(String uid) {
        if (conferenceInfo != null && !TextUtils.isEmpty(uid)) {
            for (OwtRemoteStream stream : conferenceInfo.getStreams()) {
                if (stream != null && TextUtils.equals(uid, stream.getSourceId())
                        && stream.getVideoContentType() == RemoteStream.VideoContentType.Camera) {
                    return stream;
                }
            }
        }

        return null;
    }

    /**
     * Must run on the work thread. Publishing is refused unless the room is CONNECTED, and the
     * refusal is also tracked as an error event.
     */
    public final void doPublish(final LocalStream stream, final PublishOptions2 options, final ActionCallback<PublicationInfo2> callback) {
        threadExecutor.checkValidWorkThread();
        CheckCondition.RCHECK(stream);
        if (!isRoomState(RoomStates.CONNECTED)) {
            failCallback2(callback, new OwtError("Wrong room status."));
            statsTracker.track(new CommonErrorEvent("error", "publish",
                    "0", "Wrong room status."));
            return;
        }

        // Any pending publish of the same stream is cancelled before it is prepared again.
        cancelPublishLater(stream);

        // Publishing continues only after the stream is prepared. A preparation failure goes
        // straight to the caller's callback.
        stream.prepareForPublish(new ActionCallback() {
            @Override
            public void onSuccess(Object result) {
                publishWithPrepared(stream, options, callback);
            }

            @Override
            public void onFailure(OwtError error) {
                ActionCallbackUtil.onFail(callback, error);
            }
        });
    }

    @Override
    public String getStreamInfo(String streamId) {
        if (conferenceInfo != null) {
            return conferenceInfo.getOtherParticipantId(streamId);
        }
        return null;
    }

    public final OwtRemoteStream findStreamByHandle(long handle) {
        if (conferenceInfo != null) {
            return conferenceInfo.getAudioStreamBySsrc(handle);
        }
        return null;
    }

    /**
     * Kinds of signaling events that can be queued in pendingSignalingEvents.
     */
    public enum PendingSignalingEventType {
        STREAM_ADD, STREAM_REMOVE, STREAM_UPDATE, USER_JOIN, USER_LEFT
    }

}
