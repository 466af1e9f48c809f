package owt.conference;
import android.os.SystemClock;
import android.util.Log;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.CallSessionFileRotatingLogSink;
import org.webrtc.mozi.DataChannel;
import org.webrtc.mozi.IceCandidate;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.StreamCompositorHelper;
import org.webrtc.mozi.WebRTCStatistics;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.OwtSessionConfig;
import owt.base.PeerConnectionChannel;
import owt.base.RemoteStream;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.ILocalStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.EndToEndDelayStats;
import owt.base.statistics.LogItem;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.thread.OwtThreadExecutor;
import owt.base.thread.WorkExecutor;
import owt.base.utils.SdkStats;
import owt.base.utils.SdkStatsList;
import owt.conference.api.OwtClientInterface;
import owt.conference.statistics.OwtMonitor;
import owt.conference.statistics.events.OnDestroyChannelEvent;
import owt.conference.statistics.impl.ParticipantStateManager;

import unnamed.ValueOptional;
import unnamed.VideoCodecMonitor;
import unnamed.MixedStream;
import unnamed.StatsCollector;
import unnamed.MediaProcessor;
import unnamed.ConferenceInfo;
import unnamed.RoomDisconnectedEvent;
import unnamed.PeerStreamListener;
import unnamed.LocalStreamManager;
import unnamed.SignalingTransport;
import unnamed.PublicationInfo2;
import unnamed.LocalStreamOperation;
import unnamed.DebugLogger;
import unnamed.RemoteStreamOperation;
import unnamed.BooleanHolder;
import unnamed.ParticipantsTracker;
import unnamed.ConferenceOptions;

/**
 * OWT live media.
 */
public class ConferenceClient implements SignalingChannel.ConferenceEventListener,
        PeerConnectionChannel.PeerConnectionChannelObserver, McsStatsObserver,
        ChannelEventInterceptor, OwtClientInterface, EndToEndDelayStats.EndToEndDelayMsgSender,
        PeerConnectionChannel.DataChannelMessageObserver {
    public StreamCompositorHelper compositorHelper;
    public OwtClientInterface.StatsListener mStatsListener;
    public PeerStreamListener peerStreamListener;
    public EndToEndDelayStats endToEndDelayStats;
    public IAudioDeviceCtl audioDeviceCtl;
    public IOwtCachePoolCtl cachePoolCtl;
    public String mToken;
    public ParticipantsTracker bigConferenceTimer;
    public boolean mEncryptionEnabled;
    public SignalingTransport signalingChannel;
    public volatile PeerConnectionChannel.DataChannelMessageObserver dataChannelObserver;
    public ConferenceInfo mConferenceInfo;
    public RoomSession roomSession;
    public OwtClientInterface.ClientEventListener mClientEventListener;
    public int state = 0;
    public final Object trackSeqLock = new Object();
    public String mAudioVolumeInfoJsonString = "";
    public long encoderSequence = 1L;
    /**
     * Elapsed-realtime stamp of the last forwarded uplink quality report; the throttle in
     * dispatchMcsEvent measures from it. Starting at 0, the first report passes once the clock is
     * past the interval.
     */
    public long connectStartTime2 = 0L;
    public int maxRetryCount = 2;
    public int nqReportMinIntervalMs = 10000;
    public final List<PendingSignalingEvent> pendingSignalingEvent = new ArrayList<>();
    public final McsConfig mcsConfig;
    public final McsConfigHelper mcsConfigHelper;
    public final WebRTCStatistics mWebRTCStatistics;
    public OwtSessionConfig sessionConfig;
    public OwtThreadExecutor workHandler;
    public PeerConnectionChannel.ExecutorServiceProvider executorServiceProvider;
    public final WorkExecutor workExecutor;
    public final ConferenceOptions mOptions;
    public final List<OwtClientInterface.ClientObserver> observers;
    public final List<ChannelEventInterceptor> channelInterceptors;
    public final ConcurrentHashMap<String, ConferencePeerConnectionChannel2> channelsMap;
    public final ConcurrentHashMap<String, ActionCallback<MediaProcessor>> subscribeCallbackMap;
    public final ConcurrentHashMap<String, Long> publishStartTime;
    public final ConcurrentHashMap<String, Long> subscribeStartTime;
    public AtomicLong streamSequence;
    public final ConcurrentHashMap<String, ActionCallback<PublicationInfo2>> publishCallbackMap;
    public StatsCollector statsTracker;
    public final ConcurrentHashMap<String, String> mediaStats;
    public ParticipantStateManager participantStateManager;
    public OwtMonitor owtMonitor;
    public LocalStreamManager localStreamFactory;
    public VideoCodecMonitor videoCodecMonitor;
    public RemoteStreamHandler mRemoteStreamHandler;
    public boolean autoSubscribe;
    public Map<String, String> clientProperties;
    public boolean joinedRoom;
    public boolean disconnected;

    /**
     * A signaling event held back for replay by dealPendingSignalingEvents.
     */
    public static class PendingSignalingEvent {
        public final PendingSignalingEventType type;
        public final JSONObject data;

        public PendingSignalingEvent(PendingSignalingEventType type, JSONObject data) {
            this.type = type;
            this.data = data;
        }
    }

    public final void handleNetworkStatusChanged(final String streamId, final JSONObject data) {
        CheckCondition.DCHECK(data);

        Log.d("OWT", "Processing networkStatusChanged event, " + data.toString());
        ConferencePeerConnectionChannel2 channel = channelsMap.get(streamId);
        // Only publish channels carry a LocalStream; an id for a subscription or an unknown id
        // falls to the warning. A missing target_bitrate logs as 0.
        if (channel != null && channel.stream instanceof LocalStream) {
            try {
                Log.i("OWT", "Publish channel {" + streamId + "} applied new maxBitrate " + data.optInt("target_bitrate"));
            } catch (Throwable e) {
                Log.e("OWT", MessageFormat.format(
                        "Process networkStatusChanged event error, event:{0}, error:{1}",
                        data.toString(), e.getMessage()), e);
            }
        } else {
            Log.w("OWT", "onNetworkStatusChanged, Can not found publish channel by streamId:" + streamId);
        }
    }

    public void unpublishBatch(List<LocalStreamOperation> list) {
        // Only logs; no stream is unpublished.
        Logging.d("OWT", "batch unpublish is not supported in ConferenceClient.");
    }

    @Override
    public void onServerDisconnected(McsCode code) {
        OwtLog.i("OWT", "Room disconnected, " + code);
        CheckCondition.DCHECK(workExecutor);
        // State change and tracking happen on the calling thread; cleanup and observer callbacks
        // are queued on workExecutor, so observers run after the room has been cleaned up. A null
        // code is tracked with an empty message.
        setRoomState(OwtClientInterface.RoomStates.DISCONNECTED);
        trackEvent(new RoomDisconnectedEvent(code == null ? "" : code.getMsg()));
        workExecutor.execute(() -> {
            cleanupRoom("onRoomDisconnected");
            for (OwtClientInterface.ClientObserver observer : observers) {
                observer.onRoomDisconnected(code);
            }
        });
    }

    /**
     * close signaling channel
     * @param cause user for logging why close
     */
    public final void closeSignalingChannel(final String cause) {
        OwtLog.i("OWT", "closeSignalingChannel, cause: " + cause);
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Clearing the field makes repeated calls no-ops after the first disconnect.
                if (signalingChannel != null) {
                    DebugLogger.appendAndLog(new StringBuilder("do closeSignalingChannel, cause: "), cause, "OWT");
                    signalingChannel.disconnect();
                    signalingChannel = null;
                }
            }
        });
    }

    public void unsubscribeStreams(List<String> streamIds) {
        // Nothing is cleaned up unless connected.
        if (!isConnected()) {
            return;
        }
        for (String id : streamIds) {
            cleanupOnUserLeft(id);
        }
    }

    /**
     * Unsubscribe remote stream.
     *
     * @param streamId Subscription handle
     */
    public void unsubscribeStream(String streamId) {
        setStreamActive(streamId, true);
    }

    @Override
    public void onAddStream(String id, RemoteStream remote) {
        Logging.d("ConferenceClient", "onAddStream, id:" + id);

        if (autoSubscribe) {
            handleCompositorStream(remote);
        }

        ConferencePeerConnectionChannel2 channel = findOrCreateChannel(id, false);
        if (channel != null) {
            // The subscribe callback fires on whichever comes second, the stream being added or
            // the ready signal. If ready has already arrived, complete it here; otherwise
            // notifySubscribeReady does it.
            if (channel.getStreamReady()) {
                Logging.d("ConferenceClient", "onAddStream, callback subscribe success");
                notifySubscribeSuccess(id);
            }
        }
    }

    @Override
    public void onDataChannelMessage(String streamId, DataChannel.Buffer buffer) {
        if (dataChannelObserver != null) {
            dataChannelObserver.onDataChannelMessage(streamId, buffer);
        }
    }

    @Override
    public void onError(String id, String errorId, boolean recoverable) {
        // Channel errors are handled on the handler thread, not the channel's callback thread.
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                ConferenceClient.handleChannelError(ConferenceClient.this, id, errorId, recoverable);
            }
        });
    }

    @Override
    public void onFailoverSuccess() {
        Log.i("OWT", "onFailoverSuccess");
    }

    @Override
    public void onIceCandidate(String id, Long seq, IceCandidate candidate) {
        Log.i("OWT", "onIceCandidate, and without soac, id:" + id + ", seq:" + seq);
    }

    @Override
    public void onIceCandidatesRemoved(String id, Long seq, IceCandidate[] candidates) {
        Log.i("OWT", "onIceCandidateRemoved, and without soac, id:" + id + ", seq:" + seq);
    }

    @Override
    public void onLocalDescription(String id, SessionDescription sd) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                handleLocalDescription(id, sd);
            }
        });
    }

    /**
     *
     * @param event McsEvent to dispatch.
     */
    @Override
    public void onMcsEvent(final McsEvent event) {
        // All MCS events are dispatched on workExecutor.
        workExecutor.execute(() -> dispatchMcsEvent(event));
    }

    @Override
    public void onRenegotiationRequest(String id) {}

    @Override
    public void onServerDeletedChannel(String id) {
        OwtLog.i("ConferenceClient", "onServerDeletedChannel: " + id);
        CheckCondition.DCHECK(workExecutor);
        // A server-deleted channel is acted on only when the big-conference signal optimisation is
        // enabled; otherwise the notification is only logged.
        if (mcsConfigHelper.getSignalConfig().isOptimizeSignalForBigConference()) {
            runOnHandler(new Runnable() {
                @Override
                public void run() {
                    OwtLog.i("OWT", "ConferenceClient server destroy channel");
                    setRoomState(OwtClientInterface.RoomStates.DISCONNECTED);
                    trackEvent(new OnDestroyChannelEvent());
                    // Monitors and the time-sync observer are torn down before cleanupRoom, and
                    // observers are told last, with kMcsSignalRoomDestroy.
                    OwtMonitor monitor = owtMonitor;
                    if (monitor != null) {
                        monitor.getRoomStats().stop();
                    }
                    VideoCodecMonitor codecMonitor = videoCodecMonitor;
                    if (codecMonitor != null) {
                        codecMonitor.release();
                    }
                    mWebRTCStatistics.removetMcsTimeSyncObserver(endToEndDelayStats);
                    cleanupRoom("server destroy channel");
                    for (OwtClientInterface.ClientObserver observer : observers) {
                        observer.onRoomDisconnected(McsCode.kMcsSignalRoomDestroy);
                    }
                }
            });
        }
    }

    @Override
    public void onServerMigration(String reason, String[] servers) {
        OwtLog.i("ConferenceClient", "onServerMigration reason : " + reason);
        // A signal disconnect while some peer connections are down is treated as a full server
        // disconnect, and no rejoin is offered.
        if ("signal_disconnected".equals(reason) && !areAllChannelsConnected()) {
            OwtLog.i("ConferenceClient", "onServerMigration, not all of the pccs are connected");
            onServerDisconnected(McsCode.kMcsSignalDisconnected);
            return;
        }
        // Otherwise observers decide whether to rejoin with the offered servers.
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                for (OwtClientInterface.ClientObserver observer : observers) {
                    observer.onServerRejoin(reason, servers);
                }
            }
        });
    }

    @Override
    public void onSignalState(String state) {
        OwtLog.i("ConferenceClient", "onSignalState state: " + state);
        // state must not be null. Only relogin_success is turned into an McsEvent carrying
        // {"event": state}, dispatched through onMcsEvent.
        if (state.equals("relogin_success")) {
            try {
                JSONObject object = new JSONObject();
                object.put("event", state);
                onMcsEvent(new McsEvent("signal_states", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                        McsCode.KMcsReloginDone.getCode(), "reloginDone", object.toString()));
            } catch (Exception e) {
                // the relogin notification is best effort
            }
        }
    }

    @Override
    public void onTrackEvent(LogItem event) {
        // Null interceptors in the list are skipped.
        for (int i = 0; i < channelInterceptors.size(); i++) {
            ChannelEventInterceptor interceptor = channelInterceptors.get(i);
            if (interceptor != null) {
                interceptor.onTrackEvent(event);
            }
        }
    }

    @Override
    public void setRemoteStreamVolumeGain(String streamId, float gain) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                ConferencePeerConnectionChannel2 channel = findOrCreateChannel(streamId, false);
                if (channel == null) {
                    return;
                }
                float appliedGain = gain;
                // A negative gain means "use the configured default interpretation limit gain".
                if (appliedGain < 0.0F) {
                    appliedGain = mcsConfigHelper.getAudioTransportConfig().getDefaultInterpretationLimitGain();
                }
                // When simultaneous interpretation is supported and active, interpretation
                // channels take the gain on their own path and skip the SSRC-based device gain.
                if (mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation()
                        && isInterpretationActive() && channel.isInterpretationChannel()) {
                    channel.setInterpretationGain(0, appliedGain);
                    return;
                }
                String audioMainSsrc = channel.getAudioMainSsrc();
                try {
                    // The SSRC is parsed as a long and narrowed to int, so values above
                    // Integer.MAX_VALUE wrap to negative, e.g. 4294967295 becomes -1. A null or
                    // non-numeric SSRC lands in the catch and no gain is applied.
                    int ssrc = (int) Long.parseLong(audioMainSsrc);
                    getAudioDeviceCtl().setStreamVolumeGain(ssrc, appliedGain);
                } catch (Exception e) {
                    OwtLog.e("OWT", "fail to setStreamVolumeGain, " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void setClientProperty(String key, String value) {
        // A null key is ignored entirely.
        if (key != null) {
            OwtLog.i("ConferenceClient", "set client property, key = " + key + ", value = " + value);
            clientProperties.put(key, value);
            if (key.equals("publish_media_parallel")) {
                applyParallelPublishDefaults();
                return;
            }
            if (key.equals("cellular_strategy")) {
                // "enable-all" is the only value that turns performance on; every value other than
                // "disabled", including null, keeps mp_audio on.
                setSessionFlag("performance", "enable-all".equals(value));
                setSessionFlag("mp_audio", !"disabled".equals(value));
                applyParallelPublishDefaults();
            }
        }
    }

    /**
     * Writes the pending tracking log items to the event log and hands the reportable ones to the stats listener.
     */
    public final void consumeTrackingLogs() {
        ArrayList<LogItem> items = (ArrayList<LogItem>) statsTracker.pollLogItems();
        // Nothing is logged when there are no pending items.
        if (items.size() == 0) {
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        StringBuilder builder = new StringBuilder(items.size() * 1024);
        SdkStatsList statsList = new SdkStatsList();
        boolean hasStats = false;
        // Every item is written to the event log, but only items whose report has log entries go
        // into the stats list.
        for (LogItem item : items) {
            String json = item.toJsonString();
            builder.append("\nMcsStats:");
            builder.append(json);
            SdkStats stats = new SdkStats();
            // Each report is built with the current encoderSequence.
            item.buildReport(stats, encoderSequence);
            if (stats.getLogs().size() <= 0) {
                continue;
            }
            stats.setCatgory("McsStats");
            stats.setBiz("McsSdk");
            stats.setFormate("JSON");
            statsList.addStats(stats);
            hasStats = true;
        }
        OwtClientInterface.StatsListener listener = mStatsListener;
        // The listener is read once into a local and called only when at least one item was
        // reportable.
        if (listener != null && hasStats) {
            listener.onSdkStats(statsList);
        }
        String log = builder.toString();
        CallSessionFileRotatingLogSink.eventTrack(log);
        OwtLog.i("ConferenceClient",
                "ConsumeTracking s:" + log.length() / 512 + "K i:" + items.size() + " t:"
                + (SystemClock.elapsedRealtime() - startTime));
    }

    public final void notifyPublishSuccess(String id) {
        ActionCallback<PublicationInfo2> cb = publishCallbackMap.get(id);
        // The callback stays pending when there is no channel for the id; it is removed only after
        // onSuccess has run.
        if (cb != null) {
            ConferencePeerConnectionChannel2 channel = findOrCreateChannel(id, false);
            if (channel != null) {

                ValueOptional<ChannelEventTracker> eventTracker = null;
                eventTracker = statsTracker.getChannelEventTracker(channel.getStatsChannelId());
                PublicationInfo2 publication = new PublicationInfo2(id, this, eventTracker);
                // The publication is attached to the channel before the caller sees it.
                channel.streamSink = publication;
                if (owtMonitor != null) {
                    owtMonitor.getMediaStats().onStreamEstablished(id);
                }
                cb.onSuccess(publication);
                publishCallbackMap.remove(id);
            }
        }
    }

    public void stopPublication(final String publicationId, final PublicationInfo2 publication) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                unpublishInternal(publicationId, publication);
            }
        });
    }

    @Override
    public int playTone(int tone) {
        return getAudioDeviceCtl().playTone(tone);
    }

    @Override
    public void unpublish(ILocalStream localStream) {
        // Only LocalStream instances are removed; other ILocalStream implementations are ignored.
        if (localStream instanceof LocalStream) {
            localStreamFactory.removeStream((LocalStream) localStream);
        }
    }

    @Override
    public void sendMessage(final String message, final String to, final ActionCallback callback) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                connect(message, to, callback);
            }
        });
    }

    /**
     * Create Remote Stream.
     *
     * @param streamInfo stream description from the server
     * @return the created stream
     * @throws JSONException
     */
    public OwtRemoteStream createRemoteStream(JSONObject streamInfo)
            throws JSONException {
        // A mixed stream is built only when the gray key is on and the type is "mixed". A
        // JSONException there falls back to a plain OwtRemoteStream; one from the plain
        // constructor propagates.
        if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_INMEETING_SI_CONFIG_260819)
                && "mixed".equals(streamInfo.optString("type"))) {
            boolean enableLinkClient = mcsConfigHelper.getSignalConfig().enableLinkClient();
            try {
                OwtRemoteStream rs = new MixedStream(streamInfo, enableLinkClient, this.autoSubscribe);
                OwtLog.i("doAddStream", "create mixed stream on add, id=" + streamInfo.optString("id"));
                return rs;
            } catch (JSONException e) {
                OwtLog.e("doAddStream", "create mixed stream failed, fallback to RemoteStream, id="
                        + streamInfo.optString("id")+", err="+e);
            }
        }
        return new OwtRemoteStream(streamInfo, this.autoSubscribe);
    }

    public final void notifySubscribeReady(String id) {
        if (subscribeCallbackMap.containsKey(id)) {
            ConferencePeerConnectionChannel2 channel = findOrCreateChannel(id, false);
            if (channel != null) {

                // If the stream is not added yet, only the ready flag is recorded and onAddStream
                // completes the subscription later.
                if (channel.getStreamAdded()) {
                    notifySubscribeSuccess(id);
                } else {
                    channel.setStreamReady(true);
                    Logging.d("ConferenceClient", "receive ready, but stream not add, block subscribe callback");
                }
            }
        }
    }

    /**
     * Internal work when stop publication
     *
     * @param publicationId
     * @param publication
     */
    public void unpublishInternal(String publicationId, PublicationInfo2 publication) {
        CheckCondition.DCHECK(publicationId);
        final String id = publicationId;

        ConferencePeerConnectionChannel2 channel = findOrCreateChannel(id, false);
        if (channel != null) {
            removeChannel(channel);
        }

        if (publication != null) {
            publication.onUnpublished();
        }

        // Local cleanup above runs in any room state; the unpublish signal is only sent while
        // CONNECTED, otherwise an error event is tracked instead.
        if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
            OwtLog.w("OWT", "Wrong room status when unpublish.");
            statsTracker.track(new CommonErrorEvent("error", "unpublish",
                    "0", "Wrong room status when unpublish."));
            return;
        }

        try {
            JSONObject msg = new JSONObject();
            msg.put("id", id);
            ConferenceClient client = this;
            sendSignal("unpublish", msg, result -> {
                // The reply is expected to be "ok", which is checked only by DCHECK.
                CheckCondition.DCHECK(client.callSignal(0, result).equals("ok"));
            });
        } catch (JSONException jsonException) {
            CheckCondition.DCHECK(false);
        }
    }

    @Override
    public void onNetworkState(JSONObject msg) {
        CheckCondition.DCHECK(workExecutor);
        // Network state is ignored until a room session exists.
        if (roomSession != null) {
            try {
                JSONArray data = null;
                // getJSONArray throws when "data" is missing, and that exception ends the whole
                // loop. A per-entry exception also stops the remaining entries.
                data = msg.getJSONArray("data");
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject n = data.getJSONObject(i);
                        // Entries without pid or value, or without a positive timestamp, are
                        // skipped; missing rtt and loseRate count as 0.
                        if (n == null || !n.has("pid")) continue;
                        String pid = n.optString("pid");
                        JSONObject value = n.optJSONObject("value");
                        if (value == null) continue;
                        int rtt = value.has("rtt") ? value.optInt("rtt") : 0;
                        int loseRate = value.has("loseRate") ? value.optInt("loseRate") : 0;
                        long timeStamp = value.has("timestamp") ? value.optLong("timestamp") : 0;
                        if (timeStamp > 0) {
                            participantStateManager.updateNetworkState(pid, timeStamp, loseRate, rtt);
                        }
                    }
                }
            } catch (Exception e) {
                OwtLog.e("OWT", "fail to decode NetworkState message, " + e.getMessage());
            }
        }
    }

    public final void dealPendingSignalingEvents() {
        OwtLog.i("ConferenceClient", "dealPendingSignalingEvents, size : " + pendingSignalingEvent.size());
        // Work on a copy and clear the queue first, so that events queued by the handlers below
        // land in the emptied list for a later pass instead of changing the list being iterated.
        List<PendingSignalingEvent> eventList = new ArrayList<>(pendingSignalingEvent);
        pendingSignalingEvent.clear();
        for (PendingSignalingEvent pendingEvent : eventList) {
            try {
                switch (pendingEvent.type) {
                    case USER_JOIN:
                        onUserJoin(pendingEvent.data);
                        break;
                    case USER_LEFT:
                        onUserLeft(pendingEvent.data);
                        break;
                    case STREAM_ADD:
                        onStreamAdd(pendingEvent.data);
                        break;
                    case STREAM_REMOVE:
                        onStreamRemove(pendingEvent.data);
                        break;
                    case STREAM_UPDATE:
                        onStreamUpdate(pendingEvent.data);
                        break;
                    default:
                        OwtLog.e("ConferenceClient", "Unknown signal event type " + pendingEvent.type);
                }
            } catch (JSONException e) {
                OwtLog.e("ConferenceClient", "dealPendingSignalingEvents exception : " + e.getMessage());
                CheckCondition.DCHECK(e);
            }
        }
    }

    public void handleServerAction(JSONObject action) {
        CheckCondition.DCHECK(workExecutor);
        try {
            String actionName;
            // getString throws when the key is missing, so a missing actionName or sessionId ends
            // in the catch rather than failing the null check. Unknown action names are ignored.
            if (action != null && ((actionName = action.getString("actionName")) != null)) {
                if ("reoffer".equals(actionName)) {
                    String channelId;
                    if ((channelId = action.getString("sessionId")) != null) {
                        ConferencePeerConnectionChannel2 channel = findOrCreateChannel(channelId, false);
                        if (channel != null) {
                            // reoffer restarts ICE on the named channel, if it exists.
                            channel.tryIceRestart();
                        }
                    }
                } else if ("quit".equals(actionName)) {

                    onMcsEvent(new McsEvent("conference", McsEvent.McsEventLevel.kMcsEventError.getCode(),
                            McsCode.kMcsServerFailoverQuit.getCode(), McsCode.kMcsServerFailoverQuit.getMsg(), ""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void dispatchSubscribeCallback(String streamId, MediaProcessor mediaProcessor) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                unsubscribeStream(streamId, mediaProcessor);
            }
        });
    }

    @Override
    public String getStreamInfo(long ssrc) {
        RemoteStream stream = null;
        if (mConferenceInfo != null) {
            stream = mConferenceInfo.getVideoStreamBySsrc(ssrc);
        }
        // Returns "" when there is no conference info or no video stream with that SSRC.
        return stream == null ? "" : stream.id();
    }

    @Override
    public void queryStats(List<String> trackId, BooleanHolder qRet) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                queryParticipantInfoWithFilter(trackId, qRet);
            }
        });
    }

    public void dispatchMcsEvent(McsEvent event) {
        // SSRC add and remove events only register or deregister audio channel stats and are never
        // passed on to observers.
        if (McsCode.kMcsSFUAddSSRC.getCode() == event.getCode()){
            registerAudioChannelStats(getSsrcFromEvent(event));
            return;
        }
        if (McsCode.kMcsSFURemoveSSRC.getCode() == event.getCode()){
            deregisterAudioChannelStats(getSsrcFromEvent(event));
            return;
        }
        // Uplink quality reports are throttled.
        if (McsCode.kMcsNetworkUplinkQualityReport.getCode() == event.getCode()) {
            long curtime = SystemClock.elapsedRealtime();
            // An uplink quality report is dropped when it comes within nqReportMinIntervalMs of
            // the last forwarded one, or when mediaStats holds more than maxRetryCount entries.
            // With the defaults of 10000 ms and 2, a report 5 s after the last forwarded one is
            // dropped, and one 12 s after is forwarded and becomes the new reference time.
            if(curtime - connectStartTime2 < nqReportMinIntervalMs || mediaStats.size() > maxRetryCount) return;
            connectStartTime2 = curtime;
        }

        // Decode fallback and decode error events reach the remote stream handler only while this
        // flag is set; observers get them either way.
        if (disconnected) {
            if (McsCode.kMcsVideoDecodeFallbackSW.getCode() == event.getCode()
                    || McsCode.kMcsVideoDecodeError2.getCode() == event.getCode()
                    ) {
                mRemoteStreamHandler.onVideoDecodeFallback(event);
            }
        }
        for (OwtClientInterface.ClientObserver observer : observers) {
            observer.onMcsEvent(event);
        }
    }

    /**
     * Notify a successful subscription is established.
     *
     * @param streamId Subscription id.
     */
    public final void notifySubscribeSuccess(String streamId) {
        ActionCallback<MediaProcessor> cb = subscribeCallbackMap.get(streamId);
        // As with publishing, the callback is removed only after success and stays pending while
        // the channel is missing.
        if (cb != null) {
            ConferencePeerConnectionChannel2 channel = findOrCreateChannel(streamId, false);
            if (channel != null) {

                ValueOptional<ChannelEventTracker> eventTracker = null;
                eventTracker = statsTracker.getChannelEventTracker(channel.getStatsChannelId());

                MediaProcessor mediaProcessor = new MediaProcessor(streamId, this, eventTracker);
                channel.mediaProcessor = mediaProcessor;
                if (owtMonitor != null) {
                    owtMonitor.getSignalStats().onStreamEstablished(streamId);
                }
                cb.onSuccess(mediaProcessor);
                subscribeCallbackMap.remove(streamId);
            }
        }
    }

    public void unsubscribeBatch(List<RemoteStreamOperation> streamId) {
        // Only logs; no stream is unsubscribed.
        Logging.d("OWT", "batch unsub is not supported in ConferenceClient.");
    }
}
