package owt.conference;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.CallSessionFileRotatingLogSink;
import org.webrtc.mozi.CompositorVideoSource;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.StatsInfo;
import org.webrtc.mozi.StreamCompositorHelper;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.OWTContext;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.PCFactoryProxy;
import owt.base.PeerConnectionChannel;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.ILocalStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.log.FileRotatingLogSinkWrap;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.EndToEndDelayStats;
import owt.base.statistics.events.OnSetupChannelSuccessEvent;
import owt.base.thread.OwtThreadExecutor;
import owt.base.thread.WorkExecutor;
import owt.base.utils.CollectionUtils;
import owt.base.utils.ThreadUtils;
import owt.conference.api.OwtClientInterface;
import owt.conference.statistics.OwtMonitor;

import unnamed.ValueOptional;
import unnamed.ConferenceNotification;
import unnamed.MixedStream;
import unnamed.PcChannelGuard;
import unnamed.StatsCollector;
import unnamed.ConferenceInfo;
import unnamed.PublishOptions2;
import unnamed.TrackEvent;
import unnamed.PeerStreamListener;
import unnamed.StringUtils4;
import unnamed.StringConcatUtils;
import unnamed.SignalingChannel;
import unnamed.PublicationInfo2;
import unnamed.CompositeStreamSubscribeManager;
import unnamed.BooleanHolder;
import unnamed.ParticipantsTracker;
import unnamed.ConferenceOptions;

public class ConferenceClient implements SignalingEvents.ConferenceEventListener, PeerConnectionChannel.PeerConnectionChannelObserver,
        McsStatsObserver, ChannelEventInterceptor, OwtClientInterface, EndToEndDelayStats.EndToEndDelayMsgSender,
        PeerConnectionChannel.DataChannelMessageObserver {

    public final PCFactoryProxy pcFactory;

    public final McsConfig mcsConfig;

    public final McsConfigHelper mcsConfigHelper;

    public final ConferenceOptions channelFactory;

    public final boolean useDataChannelMsg;

    public int congestionCount = 0;

    public final List<ChannelEventInterceptor> channelInterceptors;

    public final ConcurrentHashMap<String, ConferencePeerConnectionChannel2> channels;

    public PeerStreamListener streamListener;

    public IOwtCachePoolCtl cachePoolCtl;

    public StatsCollector statsTracker;

    public OwtMonitor monitor;

    public long connectStartTime = -1L;

    public AtomicLong sequenceCounter;

    public final ConcurrentHashMap<String, Long> pendingSeqMap;

    public final ConcurrentHashMap<String, ActionCallback<PublicationInfo2>> publishCallbacks;

    public final ConcurrentHashMap<String, Long> channelStartTimes;

    public final ScheduledExecutorService logExecutor;
    public final ScheduledExecutorService delayExecutor;
    public final ScheduledExecutorService trackerExecutor = Executors.newSingleThreadScheduledExecutor(ThreadUtils.createThreadFactory("owt-tracker"));
    public EndToEndDelayStats endToEndDelayStats;
    public final Object stateLock = new Object();
    public ParticipantsTracker bigConferenceTimer;
    public final Object trackLock = new Object();
    public boolean isStopped;
    public boolean compositorEnabled;
    public boolean initialized = false;
    public int maxRetryCount = 2;
    public ConsistencyProtector consistencyProtector;
    public final Object compositorLock = new Object();
    public volatile CompositorVideoSource compositorVideoSource;
    public StreamCompositorHelper compositorHelper;
    public OWTContext owtContext;
    public OwtClientInterface.ClientObserver clientObserver;
    public IAudioDeviceCtl audioDeviceCtl;
    public SignalingChannel signalingChannel;
    public ConferenceInfo conferenceInfo;
    public OwtClientInterface.StreamEventObserver eventObserver;
    public OwtSessionConfig sessionConfig;
    public OwtThreadExecutor threadExecutor;
    public PeerConnectionChannel.ExecutorServiceProvider executorProvider;
    public final WorkExecutor workExecutor;
    public boolean autoSubscribe;
    public CompositeStreamSubscribeManager compositeSubscribeManager;
    public boolean isJoined;

    public static class PendingSignalingEvent {
        public final PendingSignalingEventType type;
        public final JSONObject data;
        public PendingSignalingEvent(PendingSignalingEventType type, JSONObject data) {
            this.type = type;
            this.data = data;
        }
    }

    // Reports uplink congestion once enough consecutive stats rounds show heavy loss or delay.
    public final void handleNetworkStats(ArrayList<StatsInfo> stats) {
        // An empty stats list changes nothing, not even the congestion streak.
        if (!stats.isEmpty()) {
            int audioSendBitrate = 0;
            int audioNackBitrate = 0;

            int videoSendBitrate = 0;
            int videoNackBitrate = 0;

            int bweAckRate = -1;
            int bweBitrate = -1;
            int bweLossrate = -1;
            int bweRtt = -1;

            for (StatsInfo info : stats) {
                String moduleName = info.getModule();
                JSONObject jsStatsJson = info.getAttrs();
                try {
                    if (moduleName.equals("audio_send_stream")) {
                        audioSendBitrate += jsStatsJson.optInt("audio_send_bps");
                        audioNackBitrate += jsStatsJson.optInt("audio_nack_bps");
                    }
                    if (moduleName.equals("video_send_stream")) {
                        videoSendBitrate += jsStatsJson.optInt("video_send_bps");
                        videoNackBitrate += jsStatsJson.optInt("video_nack_bps");
                    }
                    if (moduleName.equals("bwe")) {
                        // Several bwe entries are folded by keeping the largest of each value.
                        bweAckRate = Math.max(jsStatsJson.optInt("ack_bitrate"), bweAckRate);
                        bweBitrate = Math.max(jsStatsJson.optInt("reported_bitrate"), bweBitrate);
                        bweLossrate = Math.max(jsStatsJson.optInt("lossrate"), bweLossrate);
                        bweRtt = Math.max(jsStatsJson.optInt("rtt"), bweRtt);
                    }
                } catch (Throwable t) {
                    // One bad entry abandons the whole round and leaves congestionCount unchanged.
                    Log.e("JSONUtils", null, t);
                    return;
                }
            }

            // A round resets the streak if audio or video send is zero, no bwe entry was seen
            // (values stay -1), loss is under 30 or RTT is under 100; the zero checks also keep
            // the ratios below off a zero divisor.
            if (videoSendBitrate == 0 || audioSendBitrate == 0 || bweAckRate <= 0 || bweBitrate <= 0
                    || bweLossrate < 30 || bweRtt < 100) {
                congestionCount = 0;
            } else {
                // Example: 50000 NACK bps against 250000 audio send bps gives 0.2 and counts; an
                // RTT of 5000 or more counts on its own, once the gates above are passed.
                if (audioNackBitrate / (1.0 * audioSendBitrate) >= 0.2 || videoNackBitrate / (1.0 * videoSendBitrate) >= 0.2 || bweRtt >= 5000) {
                    // The streak restarts at zero when the event fires, so with a configured count
                    // of 3 the warning is raised on every third consecutive congested round.
                    if (++congestionCount >= mcsConfigHelper.getStatsConfig().getUplinkNetworkCallbackCount()) {
                        congestionCount = 0;
                        onMcsEvent(new McsEvent(
                                "network",
                                McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                                McsCode.kMcsWarningCongestionNetwork.getCode(),
                                "network congestion, try to mute video",
                                ""));
                    }
                } else {
                    congestionCount = 0;
                }
            }
        }
    }

    @Override
    public String getSessionId() {
        // Null until conference info is set.
        synchronized (stateLock){
            ConferenceInfo localConferenceInfo = conferenceInfo;
            return localConferenceInfo == null ? null : localConferenceInfo.getSelfId();
        }
    }

    public void forceFallback(final String channelId) {
        CheckCondition.DCHECK(channelId);
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
                    Log.w("OWT", "Wrong room status when forceFallback.");
                    return;
                }
                // Only channels that already exist are touched; autoSub false means the lookup
                // never creates one.
                if (channels.containsKey(channelId)) {
                    ConferencePeerConnectionChannel2 channel = findOrCreateChannel(channelId, false);
                    if (channel != null) {
                        channel.fallbackVideoEncoder();
                    }
                }
            }
        });
    }

    public final void publishWithPrepared(final LocalStream localStream, final PublishOptions2 options, final ActionCallback<PublicationInfo2> callback) {
        Logging.d("OWT", "publishWithPreparedInner.   localStream.id() = " + localStream.id () + ", localStream.mediaStream.getId() = " +  localStream.mediaStream.getId());
        try {
            JSONObject media = new JSONObject();
            // Extract media information
            String e2eStreamType = "";
            if (localStream.hasVideo()) {
                JSONObject resolution = new JSONObject();
                resolution.put("width", localStream.resolutionWidth);
                resolution.put("height", localStream.resolutionHeight);
                JSONObject video = new JSONObject();
                video.put("resolution", resolution);
                video.put("framerate", localStream.frameRate);
                JSONObject info = new JSONObject();
                info.put("parameters", video);
                info.put("source", localStream.getStreamSourceInfo().videoSourceInfo.type);
                media.put("video", info);
                // Example: a 1280x720 stream with audio builds "video:<video source
                // type>/resolution:1280*720/audio:<audio source type>/".
                e2eStreamType += "video:" + localStream.getStreamSourceInfo().videoSourceInfo.type + "/";
                e2eStreamType += "resolution:" + localStream.resolutionWidth + "*" + localStream.resolutionHeight + "/";
            } else {
                media.put("video", false);
                e2eStreamType += "video:false/";
            }
            if (localStream.hasAudio()) {
                JSONObject info = new JSONObject();
                info.put("source", localStream.getStreamSourceInfo().audioSourceInfo.type);
                putAutoMix(localStream, info);
                media.put("audio", info);
                e2eStreamType += "audio:" + localStream.getStreamSourceInfo().audioSourceInfo.type + "/";
            } else {
                media.put("audio", false);
                e2eStreamType += "audio:false/";
            }
            // Build a publish signaling message.
            JSONObject pubInfo = new JSONObject();
            pubInfo.put("media", media);
            if (localStream.getAttributes() != null) {
                pubInfo.put("attributes", new JSONObject(localStream.getAttributes()));
            }
            statsTracker.track(new TrackEvent("publish", localStream.id(), "", "","", e2eStreamType, trackerExecutor, trackLock));
            OwtMonitor localMonitor = monitor;
            if (null != localMonitor) {
                localMonitor.getMediaStats().recordPublishStart(localStream);
            }
            // The start time is keyed by local stream id and stored before the request goes out.
            channelStartTimes.put(localStream.id(), System.currentTimeMillis());
            // The sequence is recorded under the local stream id before signaling so the ack can
            // tell whether this is still the latest publish of that stream.
            Long publishSeq = sequenceCounter.incrementAndGet();
            pendingSeqMap.put(localStream.id(), publishSeq);
            sendSignal("publish", pubInfo, os -> {
                String result = callSignal(0, os);
                if (result.equals("ok")) {
                    JSONObject jsObjInfo = (JSONObject) os[1];
                    if (jsObjInfo != null) {
                        String streamId = jsObjInfo.optString("id");
                        // A newer publish of the same stream supersedes this one.
                        if (pendingSeqMap.get(localStream.id()) != publishSeq) {
                            stopPublication(streamId, null);
                            failCallback2(callback, new OwtError("publish signal cancelled."));
                            return;
                        }

                        try {
                            ValueOptional<ChannelEventTracker> tracker = statsTracker.getChannelEventTracker(localStream.id());
                            // With autoSub true this never returns null for a new id; an existing
                            // channel for the same id is reused as is.
                            ConferencePeerConnectionChannel2 pcc =  createChannel(streamId, false, false, tracker, true, true);
                            OwtMonitor localMonitor1 = monitor;
                            if (null != localMonitor1) {
                                localMonitor1.getMediaStats().recordPublish(localStream, streamId);
                            }
                            PeerStreamListener localListener = streamListener;
                            if (localListener != null) {
                                localListener.onStreamAvailable(pcc, localStream);
                            }
                            tracker.ifPresent(channelEventTracker -> channelEventTracker.track(new OnSetupChannelSuccessEvent(streamId)));
                            // The callback is stored under the server-assigned publication id, not
                            // the local stream id, and only when one was given.
                            if (callback != null)
                                publishCallbacks.put(jsObjInfo.getString("id"), callback);
                            if (pcc != null) {
                                pcc.publish(localStream, options);
                            }
                        } catch (JSONException e) {
                            CheckCondition.DCHECK(e);
                        }
                    }
                } else {
                    failCallback2(callback, new OwtError(callSignal(1, os)));
                }
            });
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
        // Muting happens right after the publish signal is sent, without waiting for its answer,
        // and also runs when building the request failed.
        if (options != null && options.muteVideo) {
            localStream.disableVideo();
        }
    }

    @Override
    public void reset() {
        isStopped = true;
    }

    public final String audioTrackId2(String trackId) {
        // Appends "-audio" to the track id.
        return StringUtils4.concatSuffix(trackId, "-audio");
    }

    public void queryParticipantInfo(final List<String> pids) {
        // A null or empty id list sends no request.
        if (CollectionUtils.isEmpty(pids)) {
            return;
        }

        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ids", new JSONArray(pids));
        } catch (JSONException e) {
            OwtLog.w("ConfClient", "queryParticipantInfoInner JSONException:" + Log.getStackTraceString(e));
            CheckCondition.DCHECK(e);
            return;
        }

        Log.d("ConfClient", "queryParticipantInfoInner:" + CollectionUtils.toString(pids));
        sendSignal("get-participants-and-streams", json, os -> {
            String st = callSignal(0, os);
            if (st.equals("ok")) {
                JSONObject result = (JSONObject) os[1];
                if (result == null) {
                    OwtLog.i("ConfClient", "queryParticipantInfoInner result null pids:" + CollectionUtils.toString(pids));
                    return;
                }
                // The ack handler depends on isJoined at the time the answer arrives, not when the
                // request was sent.
                if (isJoined) {
                    handleParticipantsAndStreamsAckNew(result, pids);
                } else {
                    handleParticipantsAndStreamsAck(result, pids);
                }
            } else {
                OwtLog.e("ConfClient", "queryParticipantInfoInner fail:" + CollectionUtils.toString(pids));
            }
        });
    }

    @Override
    public void onSignalingStatus(JSONObject jsonSignaling) {
        CheckCondition.DCHECK(jsonSignaling);
        try {
            // autoSub false means a status for an unknown stream id returns here without effect.
            PeerConnectionChannel channel = findOrCreateChannel(jsonSignaling.getString("id"), false);
            if (channel == null) {
                return;
            }
            switch (jsonSignaling.getString("status")) {
                case "soac":
                    channel.processSignalingMessage(jsonSignaling.getJSONObject("data"));
                    break;
                case "error":
                    failPendingAction(jsonSignaling.getString("id"), jsonSignaling.getString("data"));
                    break;
                case "ready":
                    cleanupStream(jsonSignaling.getString("id"));
                    break;
                // Any other status is unexpected.
                default:
                    CheckCondition.DCHECK(false);
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    public final CompositorVideoSource getOrCreateCompositorSource(){
        // The volatile field is read once; the lock is taken only while no source exists yet.
        CompositorVideoSource source = compositorVideoSource;
        if(null != source){
            return source;
        }else{
            synchronized (compositorLock){
                // Rechecked under the lock so concurrent callers create only one compositor
                // source.
                if(null == compositorVideoSource){
                    compositorVideoSource = CompositorVideoSource.create(compositorHelper);
                }
                return compositorVideoSource;
            }
        }
    }

    /**
     * Same request as queryParticipantInfo; reachLimitHolder is passed through to the handlers.
     */
    public void queryParticipantInfoWithFilter(final List<String> pids, BooleanHolder reachLimitHolder) {
        if (CollectionUtils.isEmpty(pids)) {
            return;
        }

        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ids", new JSONArray(pids));
        } catch (JSONException e) {
            OwtLog.w("ConfClient", "queryParticipantInfoInner JSONException:" + Log.getStackTraceString(e));
            CheckCondition.DCHECK(e);
            return;
        }

        Log.d("ConfClient", "queryParticipantInfoInner:" + CollectionUtils.toString(pids));
        sendSignal("get-participants-and-streams", json, os -> {
            String st = callSignal(0, os);
            if (st.equals("ok")) {
                JSONObject result = (JSONObject) os[1];
                if (result == null) {
                    OwtLog.i("ConfClient", "queryParticipantInfoInner result null pids:" + CollectionUtils.toString(pids));
                    return;
                }
                if (isJoined) {
                    handleGetParticipantsAndStreamsAck(result, pids, reachLimitHolder);
                } else {
                    handleParticipantsAndStreamsAck2(result, pids, reachLimitHolder);
                }
            } else {
                OwtLog.e("ConfClient", "queryParticipantInfoInner fail:" + CollectionUtils.toString(pids));
            }
        });
    }

    public OwtThreadExecutor getThreadExecutor() {
        return threadExecutor;
    }

    public void queryParticipantNetworkState(final List<String> pids) {
        // A null or empty id list sends no request.
        if (CollectionUtils.isEmpty(pids)) {
            Log.d("ConfClient", "queryParticipantNetworkStateInner without pids");
            return;
        }

        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ids", new JSONArray(pids));
        } catch (JSONException e) {
            OwtLog.w("ConfClient", "queryParticipantNetworkStateInner JSONException:" + Log.getStackTraceString(e));
            CheckCondition.DCHECK(e);
            return;
        }
        Log.d("ConfClient", "queryParticipantNetworkStateInner:" + CollectionUtils.toString(pids));
        sendSignal("query-participants-networkstate", json, os -> {
            String st = callSignal(0, os);
            if (st.equals("ok")) {
                JSONObject result = (JSONObject) os[1];
                if (result == null) {
                    OwtLog.i("ConfClient", "queryParticipantNetworkStateInner result null");
                    return;
                }
                handleParticipantsNetworkState(result);
            } else {
                OwtLog.e("ConfClient", "queryParticipantNetworkStateInner fail:" + CollectionUtils.toString(pids));
            }
        });
    }


    @Override
    public void setAudioRoute(boolean p2PStatus, String uid) {
        OwtLog.i("ConferenceClient", "updatePipMessage"
                + " pipStatus=" + p2PStatus
                + ", uid=" + uid);
        // Without auto-subscribe nothing changes, not even compositorEnabled.
        if (!autoSubscribe) {
            return;
        }
        compositorEnabled = p2PStatus;
        String compositorStreamId = "";
        /***
         * compositorStreamId is the compositor's mixed video.
         * The camera stream of the participant is the compositor's input.
         */
        String defaultCameraStreamId = "";
        ConferenceInfo localConferenceInfo = conferenceInfo;
        if (localConferenceInfo != null) {
            List<OwtRemoteStream> screenCasStreams = localConferenceInfo.getScreencastStreams();
            // The last non-null screencast stream sets the compositor id, while an empty uid is
            // filled from the first non-null one.
            for (OwtRemoteStream screenCasStream : screenCasStreams) {
                if (screenCasStream != null) {
                    if (TextUtils.isEmpty(uid)) {
                        uid = screenCasStream.sourceId;
                    }
                    compositorStreamId = screenCasStream.id();
                }
            }
        }
        OwtRemoteStream readyToPlayStream = findCameraStream(uid);
        // The camera input stays empty unless the compositor is enabled and a camera stream was
        // found, so disabling clears the compositor input.
        String cameraStreamId2 = defaultCameraStreamId;

        if (readyToPlayStream != null && compositorEnabled) {
            cameraStreamId2 = readyToPlayStream.id();
        }
        if (!TextUtils.isEmpty(compositorStreamId)) {
            updateCompositorStream2(compositorStreamId, cameraStreamId2);
        }

        // Once the observer is told, the method returns, so the removal branch below never runs
        // for that call.
        if (p2PStatus && readyToPlayStream != null && readyToPlayStream.getMediaInfo().getErrorInfo() == null) {
            OwtClientInterface.StreamEventObserver localObserver = this.eventObserver;
            if (localObserver != null) {
                localObserver.onEvent(readyToPlayStream);
                compositeSubscribeManager.addCompositeStreamSubscribeInfo(readyToPlayStream);
                return;
            }
        }
        // A stream in state 1 that carries an error is updated and dropped from the composite
        // subscriptions.
        if (readyToPlayStream != null && readyToPlayStream.getMediaInfo().getState() == 1 && readyToPlayStream.getMediaInfo().getErrorInfo() != null) {
            updateRemoteStream("ConferenceClient", readyToPlayStream, true);
            compositeSubscribeManager.removeCompositeStreamSubscribeInfo(readyToPlayStream);
        }
    }


    public List<String> getRemoteOrigins() {
        List<String> origins = new ArrayList<>();
        for (Map.Entry<String, ConferencePeerConnectionChannel2> channel : channels.entrySet()) {
            ConferencePeerConnectionChannel2 peerConnectionChannel = channel.getValue();

            if (null == peerConnectionChannel) {
                continue;
            }
            Stream stream = peerConnectionChannel.stream;
            // Mixed streams have no single origin and are skipped.
            if (stream instanceof MixedStream) {
                continue;
            }
            String origin = null;
            if (stream instanceof ConferenceNotification) {
                ConferenceNotification notification = (ConferenceNotification) stream;
                origin = notification.origin();
            } else if (stream instanceof ILocalStream) {
                origin = getSessionId();
            }
            // Null or empty origins are dropped and each origin appears only once, before pending
            // participants are appended.
            if (!TextUtils.isEmpty(origin) && !origins.contains(origin)) {
                origins.add(origin);
            }
        }
        addPendingParticipants(origins);
        return origins;
    }

    public final void migrateSignalingServer(String url, ActionCallback<Void> callback) {
        OwtLog.i("ConferenceClient", "Migrate signaling server");
        // The callback is used unconditionally, so it must be non-null.
        CheckCondition.DCHECK(signalingChannel == null);
        SignalingChannel channel = signalingChannel;
        if (channel == null) {
            callback.onFailure(new OwtError("Empty signalingChannel"));
            return;
        }
        channel.migrate(url, new ActionCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // optLong yields 0 when the key is absent.
                final long participantsVersion = result.optLong("participants_ver");
                final long streamsVersion = result.optLong("streams_ver");
                OwtLog.i("ConferenceClient", "Migrate signaling server success, participantsVersion :" + participantsVersion + ", streamsVersion : " + streamsVersion);
                workExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Versions are updated on the work executor before the caller hears of
                        // success.
                        consistencyProtector.updateVersions(participantsVersion, streamsVersion);
                        callback.onSuccess(null);
                    }
                });
            }

            @Override
            public void onFailure(OwtError error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void onVersionUpdate(JSONObject data) {
        CheckCondition.DCHECK(workExecutor);
        // Without a consistency protector version updates are dropped.
        if (consistencyProtector != null) {
            final long participantsVersion = data.optLong("participants_ver");
            final long streamsVersion = data.optLong("streams_ver");
            // The update runs on the work executor, in order with other queued work there.
            workExecutor.execute(() -> consistencyProtector.updateVersions(participantsVersion, streamsVersion));
        }
    }

    public final ConferencePeerConnectionChannel2 findChannelOnly(String streamId) {
        return findOrCreateChannel(streamId, false);
    }

    public final void clearSubscriptions() {
        OWTContext context = owtContext;
        if(context != null) {
            context.release();
            // Cleared after release so a second call does nothing.
            owtContext = null;
        }
    }

    /**
     * Lookups through here create pooled, auto-playing subscribe channels with no event tracker,
     * and only when autoSub is true.
     */
    public final ConferencePeerConnectionChannel2 findOrCreateChannel(String streamId, boolean autoSub) {
        return createChannel(streamId, true, true, null, false, autoSub);
    }


    public void removeEventInterceptor(ChannelEventInterceptor interceptor) {
        CheckCondition.RCHECK(interceptor);
        channelInterceptors.remove(interceptor);
    }

    @Override
    public void setBlockedParticipants(List<String> participants) {
        // Only active when the big-conference optimization is on; a null or empty list is ignored.
        if (!mcsConfigHelper.getSignalConfig().optimizeBigConference()) {
            return;
        }
        if (participants == null || participants.isEmpty()) {
            return;
        }
        OwtLog.i("ConferenceClient", "notifyParticipantsLeft");
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> pids = new ArrayList<>();
                for (String pid : participants) {
                    // The conference info is read per id on the work executor, so only
                    // participants still known at that moment are forwarded.
                    ConferenceInfo localConferenceInfo = conferenceInfo;

                    if (localConferenceInfo != null && localConferenceInfo.hasParticipant(pid)) {
                        pids.add(pid);
                    }
                }
                if (bigConferenceTimer == null || pids.isEmpty()) {
                    return;
                }
                // All forwarded ids share one timestamp.
                bigConferenceTimer.onParticipantsLeft(pids, System.currentTimeMillis());
            }
        });
    }

    public final ConferencePeerConnectionChannel2 createChannel(String streamId, boolean autoPlay
            , boolean pooled, ValueOptional<ChannelEventTracker> eventTracker, boolean publishing, boolean autoSub) {
        // An existing channel is returned whatever the other arguments say, including publishing
        // or pooled flags that differ.
        if (channels.containsKey(streamId)) {
            return channels.get(streamId);
        }

        // Without autoSub an unknown id yields null and nothing is created.
        if (!autoSub) {
            return null;
        }
        ConferencePeerConnectionChannel2 channel = new ConferencePeerConnectionChannel2(streamId
                , channelFactory.rtcConfiguration, autoPlay, pooled, this, useDataChannelMsg ? this : null, eventTracker, monitor, publishing, executorProvider, pcFactory);
        channel.setEndToEndDelayStats(endToEndDelayStats);
        channel.iceRestartEnabled = true;
        channel.detailedFiveTupleLog = sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_HUAWEI_MODERN_KIT);
        channel.setFixDataChannelLeak(sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_DATA_CHANNEL_LEAK));
        // The channel is registered before its customer info is set.
        channels.put(streamId, channel);
        channel.setCustomerInfo("roomid", getToken());
        channel.setCustomerInfo("info", publishing ? StringConcatUtils.concat("conference:publish:", streamId) : StringConcatUtils.concat("conference:subscribe:", streamId));
        // Only non-pooled subscribe channels are handed to the guard.
        if (!publishing && !pooled) {
            PcChannelGuard.InstanceHolder.getInstance().addChannel(channel);
        }
        return channel;
    }

    public final void removeStreamAfterCheck(String pid, String streamId) {
        JSONObject json = new JSONObject();
        try {
            json.put("data", streamId);
            json.put("total_ver", -999L);
            OwtLog.i("ConferenceClient", "removeStreamAfterCheck" + " pid: " + pid + ", streamId: " + streamId);
            // The removal is sent with a fixed total_ver of -999 and handleStreamRemoved runs
            // through the consistency protector's ack; if building the JSON fails nothing is
            // scheduled.
            workExecutor.execute(() -> consistencyProtector.sendMessageWithAck(() -> handleStreamRemoved(streamId), "doRemoveStream", json));
        } catch (JSONException e) {
            OwtLog.w("ConferenceClient", "doRemoveStream  JSONException:" + e);
        }
    }

    @Override
    public IFileRotatingLogSink createLogSink(String dirPath, int maxFileSize, Logging.Severity severity) {
        return new FileRotatingLogSinkWrap(new CallSessionFileRotatingLogSink(dirPath, maxFileSize, severity));
    }

    public OwtRemoteStream findVideoContent(OwtRemoteStream selectedStream, RemoteStream.VideoContentType contentType) {
        ConferenceInfo localConferenceInfo = conferenceInfo;
        if(localConferenceInfo == null || selectedStream == null) {
            return null;
        }
        List<OwtRemoteStream> streams;
        if(contentType == RemoteStream.VideoContentType.Screencast) {
            streams = conferenceInfo.getScreencastStreams();
        }else {
            streams = localConferenceInfo.getStreams();
        }
        for (OwtRemoteStream stream : streams) {
            // The first stream with the same origin and the requested content type wins.
            if(TextUtils.equals(stream.origin(), selectedStream.origin()) && stream.getVideoContentType() == contentType) {
                return stream;
            }
        }
        return null;
    }
}
