package owt.conference;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.CompositorVideoSource;
import org.webrtc.mozi.DsSession;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.RTCStats;
import org.webrtc.mozi.RTCStatsReport;
import org.webrtc.mozi.StreamCompositorHelper;
import org.webrtc.mozi.utils.ThreadExecutor;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.MediaConstraints;
import owt.base.OWTContext;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.PCFactoryProxy;
import owt.base.PeerConnectionChannel;
import owt.base.Stream;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.IPeerConnectionChannel;
import owt.base.api.IStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.log.OwtLog;
import owt.base.log.WebrtcLogSystem;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.EndToEndDelayStats;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.statistics.events.OnChannelStoppedEvent;
import owt.base.statistics.events.OnStreamMuteOrUnmuteEvent;
import owt.base.thread.OwtThreadExecutor;
import owt.base.thread.ThreadHelper;
import owt.base.thread.WorkExecutor;
import owt.base.utils.OwtCheck;
import owt.base.utils.StringUtils;
import owt.base.utils.Visitor;
import owt.conference.api.OwtClientInterface;
import owt.conference.statistics.impl.ParticipantStateManager;
import unnamed.ConferenceEvent;
import unnamed.ConferenceInfo;
import unnamed.ConferenceNotification;
import unnamed.ConferenceOptions;
import unnamed.LogUtils3;
import unnamed.MediaProcessor;
import unnamed.ParticipantJoinedEvent;
import unnamed.ParticipantsTracker;
import unnamed.PeerStreamListener;
import unnamed.PublicationInfo2;
import unnamed.PublishOptions2;
import unnamed.SignalingChannel;
import unnamed.StatsCollector;
import unnamed.StreamAddedEvent;
import unnamed.ItemHolder;

public class ConferenceClient implements SignalingHandler.ConferenceEventListener,
        PeerConnectionChannel.PeerConnectionChannelObserver, McsStatsObserver, ChannelEventInterceptor, OwtClientInterface,
        EndToEndDelayStats.EndToEndDelayMsgSender, PeerConnectionChannel.DataChannelMessageObserver {


    public SignalingChannel signalingChannel;
    public ClientEventListener eventObserver;
    public OwtClientInterface.ConnectionListener connectionListener;

    public final PCFactoryProxy pcFactory;
    public final McsConfigHelper mcsConfigHelper;
    public Context appContext;
    public OwtSessionConfig sessionConfig;
    public OWTContext owtContext;

    public ConferenceInfo conferenceInfo;
    public PeerStreamListener streamListener;

    public final WorkExecutor workExecutor;
    public OwtThreadExecutor threadExecutor;
    public PeerConnectionChannel.ExecutorServiceProvider executorProvider;

    public final ConferenceOptions channelFactory;

    public final List<ClientObserver> observers;
    public final List<ChannelEventInterceptor> channelInterceptors;

    /**
     * Keyed by channel.key. channelList holds the same channels, and removeChannel keeps the two
     * in step.
     */
    public final ConcurrentHashMap<String, ConferencePeerConnectionChannel2> channels;

    public final List<ConferencePeerConnectionChannel2> channelList;
    public AtomicLong sequenceCounter;
    public final ConcurrentHashMap<String, Long> channelStartTimes;

    public RoomStates roomState;

    public IFileRotatingLogSink logSink;

    public String logFileName;
    public String logZipName;
    public IOwtCachePoolCtl cachePoolCtl;
    public IAudioDeviceCtl audioDeviceCtl;
    public StatsCollector statsTracker;

    public volatile CompositorVideoSource compositorVideoSource;
    public StreamCompositorHelper compositorHelper;

    public boolean compositorEnabled;
    public boolean disposed;
    public boolean reconnecting;

    public final ConcurrentHashMap<String, String> mediaStats;
    public ParticipantStateManager participantStateManager;
    public Map<String, String> clientProperties;

    public ParticipantsTracker bigConferenceTimer;

    /**
     * -1 until a connect start is recorded.
     */
    public long connectStartTime = -1;

    /**
     * Periodically logs the connection stats of one channel until the channel or the room goes away.
     */
    public class GetStatsRoutine implements Runnable {
        public Future future = null;
        public String channelId;

        public GetStatsRoutine(String id) {
            channelId = id;
        }

        public void setFuture(Future future) {
            this.future = future;
        }

        @Override
        public void run() {
            // Every exception is caught here, so a failed stats pull is logged and never
            // propagates out of run.
            try {
                Logging.d("OWT", "id(" + channelId + " getstatsroutine is running");
                // The routine stops itself by cancelling its own future. This happens while the
                // room is CONNECTING or DISCONNECTED, or once the channel id is no longer in
                // channels. If setFuture was never called, it only returns and runs again on the
                // next tick.
                if (roomState == RoomStates.CONNECTING || roomState == RoomStates.DISCONNECTED) {
                    if (future != null) {
                        future.cancel(true);
                    }
                    Logging.d("OWT", "id(" + channelId + ") room state is not connected");
                    return;
                }

                PeerConnectionChannel channel = channels.get(channelId);
                if (channel == null) {
                    if (future != null) {
                        future.cancel(true);
                    }
                    Logging.d("OWT", "id(" + channelId + ") getstatsroutine will be cancel");
                    return;
                }
                getConnectionStats(channelId, new ActionCallback<RTCStatsReport>() {
                    @Override
                    public void onSuccess(final RTCStatsReport result) {
                        Map<String, RTCStats> map = result.getStatsMap();
                        for (String statsKey : map.keySet()) {
                            RTCStats stats = map.get(statsKey);
                            String type = stats.getType();
                            // Certificate and codec entries are left out of the log. Every other
                            // stats type is logged on each run.
                            if (!"certificate".equals(type) && !"codec".equals(type)) {
                                Logging.d("OWT", stats.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(final OwtError error) {
                        Logging.w("OWT", error.toString());
                    }
                });
            } catch (Exception e) {
                Logging.e("OWT", e.toString());
            }
        }
    }

    @Override
    public void setStatsListener(StatsListener listener) {
        clientListener = listener;
    }

    public StatsListener clientListener;

    @Override
    public void updateStatsInterval(long interval) {
        // The interval must lie between 1000 and 120000 inclusive. A value outside that range,
        // such as 500 or 200000, is logged and dropped, and the tracker keeps its current
        // interval.
        if (interval < 1000 || interval > 120000) {
            OwtLog.w("OWT", "invalid stats interval" + interval);
            return;
        }
        OwtLog.i("OWT", "updateStatsInterval:" + interval);
        statsTracker.updateStatsInterval(interval);
    }

    @Override
    public OwtSessionConfig getSessionConfig() {
        return sessionConfig;
    }

    /**
     * Create DsSession Of Ds calls will be sent by it.
     *
     * @param listener A listener used by DsSession.
     * @param dsCallback Return The Create DsSession when create session successful.
     */
    @Override
    public void createDsSession(final DsSession.Listener listener, final ActionCallback<DsSession> dsCallback) {
        final String errMsg = "createDsSession failed";
        OwtLog.i("OWT", "createDsSession");
        // signalingChannel is checked when the task runs on the work executor, not at call time.
        // With a null callback, a failure is not reported.
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (signalingChannel != null) {
                    OwtLog.i("OWT", "do createDsSession ");
                    signalingChannel.createDsSession(listener, dsCallback);
                } else {
                    OwtLog.i("OWT", "do createDsSession failed: signalingChannel is null");
                    if (dsCallback != null) {
                        dsCallback.onFailure(new OwtError(errMsg + ": signalingChannel is null"));
                    }
                }
            }
        });
    }

    public final void resetRoomState() {
        // Process logging stops at once. Two seconds later the sink is disposed before the log
        // file is zipped, and process logging resumes. No zip is made when logFileName is empty.
        WebrtcLogSystem.getInstance(appContext).stopProcessLogging();
        ThreadExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                if (logSink != null) {
                    logSink.dispose();
                    logSink = null;
                }
                if (!TextUtils.isEmpty(logFileName)) {
                    WebrtcLogSystem.getInstance(appContext).zipLog(logFileName, logZipName);
                }

                WebrtcLogSystem.getInstance(appContext).resumeProcessLogging();
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * Leave, Logout and disconnect from conference previous join.
     */
    @Override
    public void leave() {
        // Leaving is asynchronous; doLeave runs later on the work executor.
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                doLeave();
            }
        });
    }

    @Override
    public void forEachPublication(Visitor<ConferenceEvent> visitor) {
        // A null visitor is a no-op. Iteration stops at the first entry for which the visitor
        // returns true. conferenceInfo must be non-null here.
        if (visitor != null) {
            for (ConferenceEvent entry : conferenceInfo.participants) {
                if (visitor.visit(entry)) {
                    break;
                }
            }
        }
    }

    public void startCursorChannel(String streamId, Stream.StreamSourceInfo.VideoSourceInfo type) {
        // Only screen-cast streams open a cursor channel. self is true when the stream id equals
        // this client's id. Failure is only logged.
        if (type == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST && signalingChannel != null) {
            boolean self = streamId.equals(conferenceInfo.getSelfId());
            signalingChannel.startCursorChannel(
                    streamId,
                    self,
                    new ActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            OwtLog.i("ConferenceClient", "startCursorChannel success");
                        }

                        @Override
                        public void onFailure(OwtError error) {
                            OwtLog.i("ConferenceClient", "startCursorChannel failure");
                        }
                    }
            );
        }
    }

    public void stopCursorChannel(String streamId, Stream.StreamSourceInfo.VideoSourceInfo type) {
        if (type == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST && signalingChannel != null) {
            signalingChannel.stopCursorChannel(streamId);
        }
    }

    @Override
    public void runOnHandler(Runnable runnable) {
        workExecutor.execute(runnable);
    }

    public final void disconnectSignalingChannel(String reason) {
        OwtLog.i("OWT", "disconnectSignalingChannel, cause: " + reason);
        // Any Throwable from disconnect is caught and reported through OwtCheck, so callers always
        // continue.
        try {
            if (signalingChannel != null) {
                signalingChannel.disconnect();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            OwtCheck.check(false, "signaling channel disconnect exception " + reason);
        }
    }

    public void updateCompositorStream2(final String streamId, final String maskStreamId) {
        OwtLog.i("ConferenceClient", "updateCompositorStream : " + streamId + " mask_stream_id : " + maskStreamId);
        // With room info pieces enabled, the source comes from getOrCreateCompositorSource.
        // Otherwise it is created on first use and then reused.
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
            getOrCreateCompositorSource().updateCompositorStream(streamId, maskStreamId);
            return;
        }
        if (compositorVideoSource == null) {
            compositorVideoSource = CompositorVideoSource.create(compositorHelper);
        }
        compositorVideoSource.updateCompositorStream(streamId, maskStreamId);
    }

    /**
     * A signaling event held back to be handled later.
     */
    public static class PendingSignalingEvent {
        public final PendingSignalingEventType type;
        public final JSONObject data;

        public PendingSignalingEvent(PendingSignalingEventType type, JSONObject data) {
            this.type = type;
            this.data = data;
        }
    }

    public List<String> pendingParticipantIds;
    public enum PendingSignalingEventType {
        STREAM_ADD, STREAM_REMOVE, STREAM_UPDATE, USER_JOIN, USER_LEFT
    }

    public final void handleParticipantLeft(String participantId) {
        // The field is read once into a local, so the null check and the call see the same
        // tracker.
        ParticipantsTracker tracker = bigConferenceTimer;
        if (tracker != null) {
            tracker.removeParticipant(participantId);
        }
        removeRemoteStreamState(participantId, true);
    }

    public final void addParticipant(final JSONObject message) {
        try {
            // Must run on the work thread. A JSONException from parsing the message leaves every
            // structure unchanged.
            threadExecutor.checkValidWorkThread();

            ItemHolder participant = new ItemHolder(message);
            // Duplicates are rejected only when fixDuplicate is on. Otherwise a repeated id is
            // added and announced again. With no conferenceInfo, the participant still reaches the
            // state manager, stats and observers.
            if (conferenceInfo != null && conferenceInfo.fixDuplicate && conferenceInfo.hasParticipant(participant.id)) {
                OwtLog.w("doAddParticipant", "doAddParticipant already contain:" + participant.id);
                return;
            }
            if (conferenceInfo != null) {
                conferenceInfo.addParticipant(participant);
            }
            participantStateManager.addParticipant(participant);

            statsTracker.track(new ParticipantJoinedEvent(participant));
            mediaStats.put(participant.id, participant.sourceId);
            for (ClientObserver ob : observers) {
                ob.onParticipantJoined(participant);
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    public void addStream(final JSONObject message) {
        try {
            threadExecutor.checkValidWorkThread();
            OwtRemoteStream rs = createRemoteStream(message);
            if (conferenceInfo != null && conferenceInfo.fixDuplicate && conferenceInfo.hasStream(rs.id())) {
                OwtLog.w("doAddStream", "doAddStream already contain:" + rs.id());
                return;
            }
            Map attributes = rs.getAttributes();
            // A stream marked visible=hidden is dropped, unless hidden queued sharing streams are
            // enabled and its sharing_flag is "queued".
            if (attributes != null && "hidden".equals(attributes.get("visible"))) {
                if (mcsConfigHelper.getSdkConfig().isEnableHiddenQueueSharingStream()
                        && "queued".equals(attributes.get("sharing_flag"))) {
                    OwtLog.w("doAddStream", "hidden queues sharing stream, continue : " + rs.id());
                } else {
                    OwtLog.w("doAddStream", "skip hidden stream : " + rs.id());
                    return;
                }
            }
            // mediaStats is filled by addParticipant with participant id to sourceId. A stream
            // whose origin is a known participant takes that source id.
            String participantId = mediaStats.get(rs.origin());
            if (participantId != null) {
                rs.setSourceId(participantId);
            }
            // The SSRC/RTX map is pushed to every channel under this stream's id, only when
            // extended loss rate is supported and the map is non-empty.
            if (isExtLossRateSupported()) {
                Map<Long, Long> ssrcList = rs.getSsrcRtxMap();
                if (ssrcList != null && ssrcList.size() > 0) {
                    HashMap<String, Map<Long, Long>> ssrcGroups = new HashMap<>();
                    ssrcGroups.put(rs.id(), ssrcList);
                    for (final ConferencePeerConnectionChannel2 channel: channelList) {
                        channel.addSsrcGroups(ssrcGroups);
                    }
                }
            }
            if (conferenceInfo != null) {
                conferenceInfo.addStream(rs);
            }
            statsTracker.track(new StreamAddedEvent(rs));

            // The stream is stored and tracked even when it is not rendered. Only the observer
            // callbacks depend on shouldRenderStream.
            if (shouldRenderStream(rs)) {
                for (ClientObserver ob : observers) {
                    ob.onStreamAdded(rs);
                }
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(false);
        }
    }

    /**
     * Same as {@link #addStream(JSONObject)}, except that hidden streams are kept when {@code includeHidden} is set.
     */
    public void addStreamSkippingHidden(final JSONObject message, boolean includeHidden) {
        try {
            threadExecutor.checkValidWorkThread();
            OwtRemoteStream rs = createRemoteStream(message);
            if (conferenceInfo != null && conferenceInfo.fixDuplicate && conferenceInfo.hasStream(rs.id())) {
                OwtLog.w("doAddStream", "doAddStream already contain:" + rs.id());
                return;
            }

            Map<String, String> attributes = rs.getAttributes();
            // With includeHidden set, the visibility and sharing_flag checks are skipped entirely.
            if (!includeHidden && attributes != null && "hidden".equals(attributes.get("visible"))) {
                if (mcsConfigHelper.getSdkConfig().isEnableHiddenQueueSharingStream()
                        && "queued".equals(attributes.get("sharing_flag"))) {
                    OwtLog.w("doAddStream", "hidden queues sharing stream, continue : " + rs.id());
                } else {
                    OwtLog.w("doAddStream", "skip hidden stream : " + rs.id());
                    return;
                }
            }
            String participantId = mediaStats.get(rs.origin());
            if (participantId != null) {
                rs.setSourceId(participantId);
            }
            if (isExtLossRateSupported()) {
                Map<Long, Long> ssrcList = rs.getSsrcRtxMap();
                if (ssrcList != null && !ssrcList.isEmpty()) {
                    HashMap<String, Map<Long, Long>> ssrcGroups = new HashMap<>();
                    ssrcGroups.put(rs.id(), ssrcList);
                    for (final ConferencePeerConnectionChannel2 channel: channelList) {
                        channel.addSsrcGroups(ssrcGroups);
                    }
                }
            }
            if (conferenceInfo != null) {
                conferenceInfo.addStream(rs);
            }
            statsTracker.track(new StreamAddedEvent(rs));

            if (shouldRenderStream(rs)) {
                for (ClientObserver ob : observers) {
                    ob.onStreamAdded(rs);
                }
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(false);
        }
    }

    public void handleForwardMessage(JSONObject msg, OwtRemoteStream rs) {
        if (msg == null || rs == null)
            return;
        threadExecutor.checkValidWorkThread();
        try {
            String type = msg.getString("type");
            if ("forward".equals(type)) {
                JSONObject info = msg.getJSONObject("info");
                if (info == null) {
                    return;
                }

                String owner = info.getString("owner");

                JSONObject mediaInfo = msg.getJSONObject("media");
                if (mediaInfo == null)
                    return;
                JSONObject audio = mediaInfo.getJSONObject("audio");
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    public void updatePublishNotSupported(String convertedSource, MediaConstraints.TrackKind trackKind, boolean shouldRestart,
                                          PublishOptions2 settings, final ActionCallback<PublicationInfo2> callback,
                                          PublicationInfo2 publication) {
        Logging.d("OWT", "update publish is not supported in ConferenceClient.");
    }

    @Override
    public void sendEndToEndDelayMsg(String key, JSONObject msg) {
        ConferenceClient that = this;
        // The first ack argument "ok" means success. On failure, the second argument is logged
        // when present, otherwise "{}". The result is only logged.
        sendSignal(key, msg, args -> {
            if (that.callSignal(0, args).equals("ok")) {
                Logging.d(
                    "EndToEndDelayStats",
                    "Send end to end delay message success."
                );
            } else {
                Logging.d(
                    "EndToEndDelayStats",
                    "Send end to end delay message failed, err: "
                    + (args.length > 1
                        ? that.callSignal(1, args)
                        : "{}"
                    )
                );
            }
        });
    }

    public void updateVadStreamStatus(boolean active) {
        // Only the first channel whose stream id contains "vad_logic" is reported. An inactive
        // stream is reported as muted video.
        for (ConferencePeerConnectionChannel2 channel : channels.values()) {
            if (channel.stream != null && channel.stream.id().contains("vad_logic")) {
                String mainSsrc = channel.getVideoMainSsrc();
                LogUtils3.logWithFlag(new StringBuilder("updateVadStreamStatus ").append(channel.stream.id())
                        .append(", ssrc:").append(mainSsrc).append(", active:"), active, "ConferenceClient");
                statsTracker.track(new OnStreamMuteOrUnmuteEvent(channel.stream.id(), mainSsrc,
                        MediaConstraints.TrackKind.VIDEO, !active));
                return;
            }
        }
    }

    public final void handleRoomInfo(JSONObject roomInfo) {
        // Turn request fields are updated only when that config is enabled. A missing room,
        // properties or clusterName, or an empty name, leaves them unchanged.
        if (!mcsConfigHelper.getTurnRequestConfig().isEnabled()) {
            return;
        }
        try {
            JSONObject room = roomInfo.optJSONObject("room");
            if (room != null) {
                JSONObject properties = room.optJSONObject("properties");
                if (properties != null) {
                    String clusterName = properties.optString("clusterName");
                    if (!TextUtils.isEmpty(clusterName)) {
                        OwtLog.i("OWT", "updateTurnRequestClusterName: " + clusterName);
                        HashMap<String, String> fields = new HashMap<>();
                        fields.put("mode", "conference");
                        fields.put("clusterName", clusterName);
                        pcFactory.getPeerConnectionFactory().updateTurnRequestFields(fields);
                    }
                }
            }
        } catch (Exception e) {
            OwtLog.e("ConferenceClient", "updateTurnRequestClusterName err : " + e.getMessage());
        }
    }

    /**
     * jobId is Base64 text holding a JSON object with "clusterName". For example, the encoded form
     * of {"clusterName":"c1"} sets mode=conference and clusterName=c1. Bad Base64, bad JSON or a
     * missing key throws and is only logged.
     */
    public final void requestTurnConfig(String jobId) {
        try {
            String jsonStr = new String(Base64.decode(jobId, Base64.DEFAULT));
            JSONObject ob = new JSONObject(jsonStr);
            String clusterName = ob.getString("clusterName");
            if (TextUtils.isEmpty(clusterName)) {
                OwtLog.i("OWT", "updateTurnRequestFields clusterName json is null");
                return;
            }
            HashMap<String, String> fields = new HashMap<>();
            fields.put("mode", "conference");
            fields.put("clusterName", clusterName);
            pcFactory.getPeerConnectionFactory().updateTurnRequestFields(fields);
        } catch (Exception e) {
            OwtLog.e("ConferenceClient", "updateTurnRequestFields err : " + e.getMessage());
        }
    }

    @Override
    public OWTContext getContext() {
        return owtContext;
    }

    /**
     * Matches on the channel's stream id, not the map key, by a linear scan. The first hit in the
     * map's iteration order wins. A null or empty id returns null.
     */
    public final ConferencePeerConnectionChannel2 findChannelByStreamId(String streamId) {
        if (StringUtils.isEmpty(streamId)) {
            return null;
        }
        ConferencePeerConnectionChannel2 channel = null;
        for (ConferencePeerConnectionChannel2 item : channels.values()) {
            if (item != null && item.stream != null && item.stream.id().equals(streamId)) {
                channel = item;
                break;
            }
        }
        return channel;
    }

    public final ConferencePeerConnectionChannel2 getChannelById(String id) {
        // Enforces the work thread before delegating to the thread-agnostic lookup.
        threadExecutor.checkValidWorkThread();
        return findChannelByStreamId(id);
    }

    @Override
    public void unsubscribe(ConferenceNotification rs) {
        final ConferenceNotification fcns = rs;
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                removeRemoteStream(fcns);
            }
        });
    }

    public final void unsubscribeStream(String remoteStreamId, MediaProcessor processor) {
        CheckCondition.DCHECK(remoteStreamId);
        ConferencePeerConnectionChannel2 channel = findOrCreateChannel(remoteStreamId, false);
        if (channel != null) {
            if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                Stream stream = channel.stream;
                if (stream != null) {
                    // With link client enabled, the channel's stream is assumed to be an
                    // OwtRemoteStream, and the cursor channel is keyed by its origin.
                    OwtRemoteStream remoteStream = (OwtRemoteStream) stream;
                    stopCursorChannel(remoteStream.origin(), remoteStream.getStreamSourceInfo().videoSourceInfo);
                }
            }
            removeChannel(channel);
        }

        if (processor != null) {
            processor.release();
        }

        // The channel, cursor channel and processor are cleaned up before this check, so local
        // teardown happens even when the room is not connected. Only the unsubscribe signal
        // depends on the room state.
        if (isRoomState(RoomStates.CONNECTED) == false) {
            final String error = "Wrong room status when unsubscribe.";
            OwtLog.w("OWT", error);
            statsTracker.track(new CommonErrorEvent("error", "unsubscribe", "0", error));
            return;
        }

        try {
            JSONObject params = new JSONObject();
            params.put("id", remoteStreamId);

            ConferenceClient that = this;
            sendSignal("unsubscribe", params, args -> {
                CheckCondition.DCHECK(that.callSignal(0, args).equals("ok"));
            });
        } catch (JSONException e) {
            CheckCondition.DCHECK(false);
        }
    }

    /**
     * Returns 0 for a null event, a null attribute, unparsable JSON or a missing "ssrc" key, so 0
     * cannot tell these cases apart from an ssrc of 0.
     */
    public final long parseEventSsrc(McsEvent event) {
        if (event != null && event.getAttr() != null) {
            try {
                return new JSONObject(event.getAttr()).optLong("ssrc");
            } catch (JSONException e) {
                return 0L;
            }
        }
        return 0L;
    }

    public void postDelayed(final Runnable r, long delay) {
        // A delay of zero or less, or a null runnable, is dropped silently rather than run at
        // once. The scheduler thread only waits out the delay. The runnable itself is posted to
        // workExecutor so it runs on the work thread.
        if (delay > 0 && r != null) {
            ThreadHelper.getScheduler().schedule(new Runnable() {
                @Override
                public void run() {
                    workExecutor.post(r);
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    public final void applyParallelPublishDefaults() {
        // Both flags are read once, when this method is called. Cellular is allowed unless
        // cellular_strategy is exactly "disabled", so a missing key allows it. A missing or
        // non-"true" publish_media_parallel gives false. Example: key absent and "true" gives the
        // publish channel performance true; "disabled" gives false for both channels.
        boolean isAllowCellular = !"disabled".equals(clientProperties.get("cellular_strategy"));
        boolean publishMediaParallel = Boolean.parseBoolean(clientProperties.get("publish_media_parallel"));
        setLegacyListener(new PeerStreamListener() {
            @Override
            public void onStreamAvailable(IPeerConnectionChannel channel, IStream stream) {
                if (channel == null || stream == null) {
                    return;
                }
                // The "-common" stream gets performance from the cellular flag alone. A local
                // stream needs both flags set. Any other stream keeps its current properties.
                if (stream.id().equals(getToken() + "-common")) {
                    OwtLog.i("ConferenceClient", "apply mcu channel parallel enabled default");
                    channel.setConfigProperty("audio", true);
                    channel.setConfigProperty("performance", isAllowCellular);
                } else if (stream instanceof LocalStream) {
                    OwtLog.i("ConferenceClient", "apply publish channel parallel enabled default");
                    channel.setConfigProperty("audio", true);
                    channel.setConfigProperty("performance", publishMediaParallel && isAllowCellular);
                }
            }
        });
    }

    @Override
    public boolean isJoined() {
        return false;
    }

    /**
     * The channel is taken out of both channels and channelList before it is disposed, so lookups
     * stop finding it first. Duration is -1 when no start time was recorded for its stats id.
     */
    public void removeChannel(final ConferencePeerConnectionChannel2 channel) {
        if (channel == null) {
            return;
        }

        String key = channel.key;
        channels.remove(key);
        channelList.remove(channel);
        Long timeStamp = channelStartTimes.get(channel.getStatsChannelId());

        long duration = timeStamp == null ? -1 : System.currentTimeMillis() - timeStamp;

        statsTracker.getChannelEventTracker(channel.getStatsChannelId())
                .withTracker(eventTracker -> eventTracker.track(new OnChannelStoppedEvent(duration)));
        channel.dispose();
    }

    @Override
    public void onDataChannelMessage(String label, String message) {}

}
