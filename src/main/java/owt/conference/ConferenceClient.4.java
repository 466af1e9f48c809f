package owt.conference;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.RTCStatsReport;
import org.webrtc.mozi.StreamCompositorHelper;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.OwtError;
import owt.base.PeerConnectionChannel;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.EndToEndDelayStats;
import owt.base.thread.OwtThreadExecutor;
import owt.base.thread.ThreadHelper;
import owt.base.thread.WorkExecutor;
import owt.base.utils.CastUtil;
import owt.base.utils.CollectionUtils;
import owt.base.utils.Visitor;
import owt.conference.api.ISubscription;
import owt.conference.api.OwtClientInterface;
import owt.conference.statistics.OwtMonitor;
import unnamed.ConferenceNotification;
import unnamed.VideoCodecMonitor;
import unnamed.MixedStream;
import unnamed.MediaProcessor;
import unnamed.ConferenceInfo;
import unnamed.ConnectionCallbacks;
import unnamed.PeerStreamListener;
import unnamed.LocalStreamManager;
import unnamed.EventHandler;
import unnamed.SignalingChannel;
import unnamed.AckCallback;
import unnamed.DebugLogger;
import unnamed.CompositeStreamSubscribeManager;
import unnamed.BooleanHolder;
import unnamed.ConferenceOptions;

public class ConferenceClient implements ConferenceSignaling.ConferenceEventListener,
        PeerConnectionChannel.PeerConnectionChannelObserver, McsStatsObserver,
        ChannelEventInterceptor, OwtClientInterface, EndToEndDelayStats.EndToEndDelayMsgSender,
        PeerConnectionChannel.DataChannelMessageObserver {

    /**
     * Immutable pairing of a pending event type with its JSON payload.
     */
    public static class PendingSignalingEvent {
        public final PendingSignalingEventType type;
        public final JSONObject data;

        public PendingSignalingEvent(PendingSignalingEventType type, JSONObject data) {
            this.type = type;
            this.data = data;
        }
    }

    public boolean syncEnabled;
    public PeerConnectionChannel.ExecutorServiceProvider executorProvider;
    public Context appContext;
    public ConnectionCallbacks channelManager;
    public ConferenceInfo conferenceInfo;
    public LocalStreamManager localStreamFactory;
    public OwtThreadExecutor threadExecutor;
    public final WorkExecutor workExecutor;
    public final ConferenceOptions channelFactory;
    public VideoCodecMonitor roomStatsHelper;
    public PeerStreamListener streamListener;
    public final McsConfigHelper mcsConfigHelper;
    public EventHandler eventHandler;
    public IAudioProcessCtl audioProcessCtl;
    public IAudioDeviceCtl audioDeviceCtl;
    public boolean hasPendingRoomInfo = false;
    public List<String> pendingStreamIds;
    public List<String> pendingParticipantIds;
    public int congestionCount = 0;
    public ThreadChecker consistencyProtector;
    public StreamCompositorHelper compositorHelper;
    public RenderBindManager remoteStreamHandler;
    public boolean compositorEnabled;
    public CompositeStreamSubscribeManager screencastTracker;
    public OwtClientInterface.ClientEventListener eventObserver;
    public IOwtCachePoolCtl cachePoolCtl;
    public File logFile;
    public OwtMonitor owtMonitor;
    public SignalingChannel signalingChannel;
    public long connectStartTime = -1l;
    public final List<ChannelEventInterceptor> channelInterceptors;
    /**
     * ConcurrentHashMap, so null keys and values are rejected.
     */
    public final ConcurrentHashMap<String, ConferencePeerConnectionChannel2> channels;

    /**
     * Sends a text message to the given participant, or to all participants when participantId
     * is null. The callback is invoked with the result of the acknowledgement.
     */
    public void sendMessage2(final String participantId, final String message,
                             final ActionCallback<Void> callback) {

        CheckCondition.RCHECK(message);

        // Sending is allowed only while the room is connected. Otherwise the callback fails at
        // once with "Wrong status".
        if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
            failCallback2(callback, new OwtError(0, "Wrong status"));
            return;
        }

        try {
            JSONObject object = new JSONObject();
            // A null participant id is sent as "all".
            object.put("to", participantId == null ? "all" : participantId);
            object.put("message", message);

            AckCallback sendCallback = new AckCallback() {
                @Override
                public void call(final Object... args) {
                    // The ack's first argument "ok" means success, which is reported on
                    // workExecutor. Any other value fails with the second argument as the message.
                    if (callString(0, args).equals("ok")) {
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }
                        });
                    } else {
                        failCallback2(callback, new OwtError(callString(1, args)));
                    }
                }
            };

            sendSignal("text", object, sendCallback);
        } catch (JSONException e) {
            // Both keys and values here are plain strings, so a JSONException is not expected.
            CheckCondition.DCHECK(false);
        }
    }

    public final List<OwtClientInterface.ClientObserver> observers;

    @Override
    public void removeObserver(OwtClientInterface.ClientObserver observer) {
        CheckCondition.RCHECK(observer);
        observers.remove(observer);
    }

    public void getConnectionStats(final String participantId,
                                   final ActionCallback<RTCStatsReport> callback) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                // channels is a ConcurrentHashMap, which rejects null keys, so a null
                // participantId throws here. A participant without a channel fails with "Wrong
                // state".
                if (!channels.containsKey(participantId)) {
                    failCallback2(callback, new OwtError(0, "Wrong state"));
                    return;
                }
                // A null callback means the stats are never fetched.
                if (callback != null) {
                    PeerConnectionChannel channel = findOrCreateChannel(participantId, false);
                    if (channel != null)
                        channel.getConnectionStats(callback);
                }
            }
        });
    }

    /**
     * Sends a text message to all participants.
     */
    public void broadcastMessage(final String message, final ActionCallback<Void> callback) {
        sendMessage2(null, message, callback);
    }

    @Override
    public void onSignalingEvent(JSONObject data) {
        // Not used.
    }

    /**
     * Returns the ids of the participants that have a channel, skipping mixed streams, together
     * with the ids waiting to be synchronized.
     */
    public List<String> getParticipantIds() {
        List<String> participantIds = new ArrayList<String>();
        ConferencePeerConnectionChannel2 channel;
        for (Map.Entry<String, ConferencePeerConnectionChannel2> entry : channels.entrySet()) {
            channel = entry.getValue();
            if (channel != null) {
                // Mixed-stream channels are left out. An id shared by several channels is listed
                // once.
                if (!(channel.stream instanceof MixedStream)) {
                    String id = channel.key;
                    if (!participantIds.contains(id)) {
                        participantIds.add(id);
                    }
                }
            }
        }

        collectRemoteStreamIds(participantIds);

        addStreamsToBeSync(participantIds);
        return participantIds;
    }

    public final void handleParticipantsAndStreamsAck(JSONObject data, List<String> participantIds) {
        JSONArray participantInfo = data.optJSONArray("participants");
        if (participantInfo != null) {
            // A JSONException ends the loop. Entries already posted still run, and later entries
            // are skipped.
            try {
                for (int i = 0; i < participantInfo.length(); i++) {
                    // The protector is checked per entry. With it, each entry is wrapped with
                    // total_ver -999 and replayed on workExecutor. Without it, the room info is
                    // marked pending and the id is queued once, and only when syncing is enabled.
                    if (consistencyProtector != null) {
                        final JSONObject participant = participantInfo.optJSONObject(i);
                        JSONObject json = new JSONObject();
                        json.put("data", participant);
                        json.put("total_ver", -999L);
                        final JSONObject extra = json;
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                consistencyProtector.runParticipantEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        addParticipant(participant);
                                    }
                                }, "doAddParticipant", extra);
                            }
                        });
                    } else {
                        hasPendingRoomInfo = true;
                        if (syncEnabled) {
                            String id = participantInfo.optJSONObject(i).getString("id");
                            if (!pendingParticipantIds.contains(id)) {
                                pendingParticipantIds.add(id);
                            }
                        }
                    }
                }
            } catch (JSONException jsonException) {
                OwtLog.w("ConfClient", "queryParticipantInfoInner participantInfo  JSONException:" + jsonException);
            }
        } else {
            OwtLog.i("ConfClient",
                    "queryParticipantInfoInner participants null pids:" + CollectionUtils.toString(participantIds));
        }

        JSONArray streamInfo = data.optJSONArray("streams");
        if (streamInfo != null) {
            try {
                for (int i = 0; i < streamInfo.length(); i++) {
                    if (consistencyProtector != null) {
                        final JSONObject stream = streamInfo.optJSONObject(i);
                        JSONObject json = new JSONObject();
                        json.put("data", stream);
                        json.put("total_ver", -999L);
                        final JSONObject extra = json;
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                consistencyProtector.runStreamEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        addStream(stream);
                                    }
                                }, "doAddStream", extra);
                            }
                        });
                    } else {
                        hasPendingRoomInfo = true;
                        if (syncEnabled) {
                            String id = streamInfo.optJSONObject(i).getString("id");
                            if (!pendingStreamIds.contains(id)) {
                                pendingStreamIds.add(id);
                            }
                        }
                    }
                }
            } catch (JSONException jsonException) {
                OwtLog.w("ConfClient", "queryParticipantInfoInner streamInfo  JSONException:" + jsonException);
            }
        } else {
            OwtLog.i("ConfClient",
                    "queryParticipantInfoInner streams null pids:" + CollectionUtils.toString(participantIds));
        }
    }

    @Override
    public void forEachStream(Visitor<ConferenceNotification> visitor) {
        // A missing conference info, stream list or visitor makes this a no-op.
        if (conferenceInfo == null) {
            return;
        }
        List<OwtRemoteStream> tmpList = conferenceInfo.streams;
        if (tmpList == null) {
            return;
        }
        if (visitor == null) {
            return;
        }
        // Streams that shouldRenderStream rejects are skipped. A visitor returning true stops the
        // walk early.
        for (OwtRemoteStream stream : tmpList) {
            if (!shouldRenderStream(stream)) {
                continue;
            }
            if (visitor.visit(stream)) {
                return;
            }
        }
    }

    public void handleCompositorStream(RemoteStream oStream) {
        OwtLog.i("ConferenceClient", "onAddStream, handleCompositorStream");
        OwtRemoteStream serverStream = CastUtil.cast(oStream, OwtRemoteStream.class);
        String id = oStream.id();
        if (serverStream != null) {
            // A screencast with a matching camera stream gets the local stream as its composite
            // source if it has none. When compositing is on, it is bound to the camera id. When
            // compositing is off, it is bound to an empty id.
            if (RemoteStream.VideoContentType.Screencast.equals(serverStream.getVideoContentType())) {
                OwtRemoteStream webcameraStream =
                        findVideoContent(serverStream, RemoteStream.VideoContentType.Camera);
                if (webcameraStream != null) {
                    if (serverStream.getCompositeStream() == null) {
                        serverStream.setCompositeStream((LocalStream) getLocalStream());
                    }
                    if (compositorEnabled) {
                        updateCompositorStream2(id, webcameraStream.id());
                        // An unsubscribed camera stream is reported to the event observer and
                        // tracked. Both steps are skipped when no observer is set.
                        if (webcameraStream.getSubscribeInfo().getSubscription() == null) {
                            if (eventObserver != null) {
                                eventObserver.onEvent(webcameraStream);
                                screencastTracker.addCompositeStreamSubscribeInfo(webcameraStream);
                            }
                        }
                    } else {
                        updateCompositorStream2(id, "");
                    }
                }
            } else if (RemoteStream.VideoContentType.Camera
                    .equals(serverStream.getVideoContentType())) {
                OwtRemoteStream screencast =
                        findVideoContent(serverStream, RemoteStream.VideoContentType.Screencast);
                if (screencast != null) {
                    if (this.compositorEnabled) {
                        updateCompositorStream2(screencast.id(), serverStream.id());
                    } else {
                        updateCompositorStream2(screencast.id(), "");
                    }
                }
            }
            // The listener detaches the media stream once its subscription starts, then removes
            // itself.
            serverStream.getSubscribeInfo().addListener(subscribeListener);
        }
        // Every added stream is attached, including ones that are not OwtRemoteStream.
        compositorHelper.attachMediaStream(false, oStream.id(), oStream.mediaStream);
    }

    public void sendSignal(String event, JSONObject message, AckCallback ackHandler) {
        sendSignalingMessage(event, message, true, ackHandler);
    }

    @Override
    public void subscribeStream(ConferenceNotification conferenceNotification,
                                SubscribeOptions options, final ActionCallback<ISubscription> callback) {
        // Throws ClassCastException when the notification is not an OwtRemoteStream.
        final OwtRemoteStream stream = (OwtRemoteStream) conferenceNotification;
        subscribeAsync(stream, options, new ActionCallback<MediaProcessor>() {
            @Override
            public void onSuccess(MediaProcessor result) {
                // The cursor channel is started before the caller learns of success, and only when
                // the link client is enabled in the signal config.
                if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                    startCursorChannel(stream.origin(),
                            stream.getStreamSourceInfo().videoSourceInfo);
                }
                ActionCallbackUtil.onSuccess(callback, result);
            }

            @Override
            public void onFailure(OwtError error) {
                ActionCallbackUtil.onFail(callback, error);
            }
        });
    }

    /**
     * One-shot listener: it unregisters itself on the first start, so a stream is detached at most
     * once per registration.
     */
    public final SubscribeInfo.SubscribeListener subscribeListener =
            new SubscribeInfo.SubscribeListener() {
                @Override
                public void onStart(OwtRemoteStream stream) {
                    ConferenceClient.this.onDetachMediaStream(stream);
                    stream.getSubscribeInfo().removeListener(this);
                }
            };

    public final void handleParticipantsAndStreamsAck2(JSONObject data, List<String> participantIds,
                                                       BooleanHolder shouldSubscribeScreencast) {
        // This variant needs the consistency protector. Without one, nothing is queued or recorded
        // as pending.
        if (consistencyProtector == null) {
            OwtLog.e("ConferenceClient", "handleGetParticipantsAndStreamsAck2 consistencyProtector is null");
            return;
        }
        JSONArray participantInfo = data.optJSONArray("participants");
        if (participantInfo != null) {
            try {
                for (int i = 0; i < participantInfo.length(); i++) {
                    final JSONObject participant = participantInfo.optJSONObject(i);
                    JSONObject json = new JSONObject();
                    json.put("data", participant);
                    json.put("total_ver", -999L);
                    final JSONObject extra = json;
                    workExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            consistencyProtector.runParticipantEvent(new Runnable() {
                                @Override
                                public void run() {
                                    addParticipant(participant);
                                }
                            }, "doAddParticipant", extra);
                        }
                    });
                }
            } catch (JSONException jsonException) {
                OwtLog.w("ConfClient", "queryParticipantInfoInner2 participantInfo  JSONException:" + jsonException);
            }
        } else {
            OwtLog.i("ConfClient",
                    "queryParticipantInfoInner2 participants null pids:" + CollectionUtils.toString(participantIds));
        }

        JSONArray streamInfo = data.optJSONArray("streams");
        if (streamInfo != null) {
            try {
                for (int i = 0; i < streamInfo.length(); i++) {
                    final JSONObject stream = streamInfo.optJSONObject(i);
                    JSONObject json = new JSONObject();
                    json.put("data", stream);
                    json.put("total_ver", -999L);
                    // The screencast flag is read when the task is built, not when it runs. A null
                    // holder means false.
                    boolean shouldSub = shouldSubscribeScreencast != null
                            ? shouldSubscribeScreencast.flag
                            : false;
                    final JSONObject extra = json;
                    final boolean finalShouldSub = shouldSub;
                    workExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            consistencyProtector.runStreamEvent(new Runnable() {
                                @Override
                                public void run() {
                                    addStreamSkippingHidden(stream, finalShouldSub);
                                }
                            }, "doAddStream", extra);
                        }
                    });
                }
            } catch (JSONException jsonException) {
                OwtLog.w("ConfClient", "queryParticipantInfoInner2 streamInfo  JSONException:" + jsonException);
            }
        } else {
            OwtLog.i("ConfClient",
                    "queryParticipantInfoInner2 streams null pids:" + CollectionUtils.toString(participantIds));
        }
    }

    /**
     * Each call sends once and schedules one resend 2000 ms later, which fires only if this call's
     * own send was not acknowledged. The retry count drops by one per resend, and a count of 0 or
     * less sends nothing. With a count of 3 the message goes out at most three times, at about 0,
     * 2000 and 4000 ms. Every resend has its own flag, so an acknowledgement of an earlier send
     * does not cancel a later resend. The ack handler runs once for each acknowledged send and can
     * therefore run more than once.
     */
    public final void sendWithRetry(final String event, final JSONObject data,
                                    final AckCallback ackHandler, final long retryCount) {
        if (retryCount <= 0) {
            return;
        }
        final AtomicBoolean acked = new AtomicBoolean(false);
        // Resend every 2000 ms until acknowledged or the retries run out.
        ThreadHelper.getScheduler().schedule(new Runnable() {
            @Override
            public void run() {
                if (!acked.get()) {
                    OwtLog.w("OWT",
                            "resend " + event + " message:" + data.toString() + ", after 2000 ms");
                    sendWithRetry(event, data, ackHandler, retryCount - 1);
                }
            }
        }, 2000L,
                TimeUnit.MILLISECONDS);

        sendSignal(event, data, new AckCallback() {
            @Override
            public void call(Object... args) {
                Log.i("OWT", "send message " + event + " success");
                acked.set(true);

                if (ackHandler != null) {
                    ackHandler.call(args);
                }
            }
        });
    }

    /**
     * With enableRetry true, the ack is handed to workExecutor before the handler runs. With
     * false, the handler runs on whatever thread the signaling channel calls back on.
     */
    public void sendSignalingMessage(final String type, final JSONObject message,
                                     final boolean enableRetry, final AckCallback ackHandler) {
        if (enableRetry) {
            sendSignalingRequest(type, message, new AckCallback() {
                @Override
                public void call(final Object... args) {
                    if (ackHandler != null) {
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ackHandler.call(args);
                            }
                        });
                    }
                }
            });
        } else {
            sendSignalingRequest(type, message, ackHandler);
        }
    }

    @Override
    public void addEventInterceptor(ChannelEventInterceptor interceptor) {
        CheckCondition.RCHECK(interceptor);
        // A duplicate interceptor is ignored with a warning, so each one is registered once.
        if (channelInterceptors.contains(interceptor)) {
            Log.w("OWT", "Skipped adding a duplicated observer.");
            return;
        }
        channelInterceptors.add(interceptor);
    }

    /**
     * With no signaling channel, nothing is sent and the ack handler is never called. Each begun
     * track is ended only when an ack arrives.
     */
    public void sendSignalingRequest(String type, JSONObject message, AckCallback ackHandler) {
        CheckCondition.DCHECK(signalingChannel);
        if (signalingChannel != null) {
            final long trackId = channelManager.beginTrack(type);
            DebugLogger.appendAndLog(new StringBuilder("send, type: ").append(type).append(", trackId: ")
                            .append(trackId).append(", msg: "),
                    message != null ? message.toString() : "", "==signaling==");
            final String t = type;
            signalingChannel.sendMessage(type, message, new AckCallback() {
                @Override
                public void call(Object... args) {
                    OwtLog.i("==signaling==", "ack, type: " + t + ", trackId: " + trackId);
                    for (Object arg : args) {
                        OwtLog.i("==signaling==", "ack, arg: " + String.valueOf(arg));
                    }
                    channelManager.endTrack(trackId);
                    if (ackHandler != null) {
                        ackHandler.call(args);
                    }
                }
            });
        }
    }

    @Override
    public String getConferenceId() {
        // Returns the absolute path of logFile, or null when it is unset.
        File file = logFile;
        if (file == null) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public void setStreamActive(final String streamId, final boolean active) {
        // Only acts when enhanced stream mute is enabled in the SDK config. Otherwise the call
        // does nothing.
        if (mcsConfigHelper.getSdkConfig().isEnhanceStreamMute()) {
            CheckCondition.DCHECK(streamId);
            // The channel is looked up by stream id here, and nothing happens when no channel or
            // stream is found.
            ConferencePeerConnectionChannel2 channel = findOrCreateChannel(streamId, false);
            if (channel != null) {
                Stream stream = channel.stream;
                if (stream != null) {
                    channel.activeVideoStream(stream.id(), active);
                }
            }
        }
    }

    public final void handleParticipantsAndStreamsAckNew(JSONObject data, List<String> participantIds) {
        // Without a consistency protector, only the ids are recorded, and only when syncing is
        // enabled. A JSONException silently stops the collection, leaving the ids gathered so far.
        if (consistencyProtector == null) {
            hasPendingRoomInfo = true;
            if (syncEnabled) {
                try {
                    JSONArray participantInfo = data.optJSONArray("participants");
                    if (participantInfo != null) {
                        for (int i = 0; i < participantInfo.length(); i++) {
                            String id = participantInfo.optJSONObject(i).getString("id");
                            if (!pendingParticipantIds.contains(id)) {
                                pendingParticipantIds.add(id);
                            }
                        }
                    }
                    JSONArray streamInfo = data.optJSONArray("streams");
                    if (streamInfo != null) {
                        for (int i = 0; i < streamInfo.length(); i++) {
                            String id = streamInfo.optJSONObject(i).getString("id");
                            if (!pendingStreamIds.contains(id)) {
                                pendingStreamIds.add(id);
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                }
            }
        } else {
            OwtLog.i("ConferenceClient", "handleGetParticipantsAndStreamsAckNew");
            JSONArray participantInfo = data.optJSONArray("participants");
            if (participantInfo != null) {
                Set<String> participantIdSet = new HashSet<>();
                String participantId;
                try {
                    for (int i = 0; i < participantInfo.length(); i++) {
                        final JSONObject participant = participantInfo.optJSONObject(i);
                        participantId = participant.getString("id");
                        participantIdSet.add(participantId);

                        JSONObject json = new JSONObject();
                        json.put("data", participant);
                        json.put("total_ver", -999L);
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                consistencyProtector.runParticipantEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        addParticipant(participant);
                                    }
                                }, "doAddParticipant", json);
                            }
                        });
                    }
                } catch (JSONException e) {
                    OwtLog.w("ConferenceClient", "queryParticipantInfoInner participantInfo  JSONException:" + e);
                }

                // Participants named in participantIds but absent from the response are queued for
                // removal under "doRemoveParticipant". This step only runs when the response has a
                // participants array. If parsing stopped early, ids after the failing entry are
                // missing from participantIdSet and are treated as gone.
                for (String id : participantIds) {
                    if (!participantIdSet.contains(id)) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("data", id);
                            json.put("total_ver", -999L);
                            OwtLog.i("ConferenceClient", "removeParticipantAfterCheck : " + id);
                            workExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    consistencyProtector.runParticipantEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyNewParticipant(id);
                                        }
                                    }, "doRemoveParticipant", json);
                                }
                            });
                        } catch (JSONException e) {
                            OwtLog.w("ConferenceClient", "doRemoveParticipant  JSONException:" + e);
                        }
                    }
                }

            }

            Map<String, Set<String>> participantStreamsMap = new HashMap<>();
            String participantId;
            String streamId;
            JSONArray streamInfo = data.optJSONArray("streams");
            if (streamInfo != null) {
                try {
                    for (int i = 0; i < streamInfo.length(); i++) {
                        final JSONObject stream = streamInfo.optJSONObject(i);
                        JSONObject json = new JSONObject();
                        json.put("data", stream);
                        json.put("total_ver", -999L);
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                consistencyProtector.runStreamEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        addStream(stream);
                                    }
                                }, "doAddStream", json);
                            }
                        });

                        // Record the reported streams per owner, so that streams missing from the
                        // response can be removed below.
                        participantId = stream.getJSONObject("info").getString("owner");
                        // A stream without an "info" object or "owner" field throws here and ends
                        // the loop. Its add has already been queued.
                        streamId = stream.getString("id");
                        Set<String> streamSet = participantStreamsMap.get(participantId);
                        if (streamSet == null) {
                            streamSet = new HashSet<>();
                            participantStreamsMap.put(participantId, streamSet);
                        }
                        streamSet.add(streamId);
                    }
                } catch (JSONException jsonException) {
                    OwtLog.w("ConferenceClient", "queryParticipantInfoInner streamInfo  JSONException:" + jsonException);
                }

                Map<String, Set<String>> p2sm = conferenceInfo != null ? conferenceInfo.participantStreamIds : null;
                // Without stored participant streams, no stale stream is removed, although the
                // adds above are already queued.
                if (p2sm == null) {
                    OwtLog.i("ConferenceClient", "empty participantStreamsMap!");
                    return;
                }

                Set<String> set;
                // Stored streams of each known participant are compared with the streams just
                // reported, and those not reported are removed. A participant with no reported
                // streams loses all stored streams. Participants outside participantIds are never
                // checked here.
                for (String participant : participantIds) {
                    if (p2sm.containsKey(participant)) {
                        set = p2sm.get(participant);
                        if (set == null || set.size() == 0) {
                            continue;
                        }
                        Set<String> streamSet = participantStreamsMap.get(participant);
                        // Iterate over a copy, because removeStreamAfterCheck may change the set
                        // held in conferenceInfo while the loop runs.
                        Set<String> cloneSet = new HashSet<>(set);
                        if (streamSet == null || streamSet.size() == 0) {
                            for (String sid : cloneSet) {
                                // Removal is called directly on this thread, while the adds above
                                // are only queued on workExecutor. It can therefore run before
                                // those adds.
                                removeStreamAfterCheck(participant, sid);
                            }
                        } else {
                            for (String sid : cloneSet) {
                                if (!streamSet.contains(sid)) {
                                    removeStreamAfterCheck(participant, sid);
                                }
                            }
                        }
                    }
                }
            } else {
                OwtLog.i("ConferenceClient",
                        "queryParticipantInfoInner streams null pids:" + CollectionUtils.toString(participantIds));
            }
        }
    }

    public void setAudioStreamRole(final String streamId,
                                   final PeerConnectionChannel.AudioStreamRole role,
                                   final ActionCallback<Void> callback) {
        // Runs on the handler thread, so the role change is ordered after earlier handler work.
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                setAudioStreamRole2(streamId, role, callback);
            }
        });
    }

    @Override
    public void onHeartbeatTimeout() {
        OwtLog.i("OWT", "onRoomHeartbeatTimeout.");
        CheckCondition.DCHECK(workExecutor);
        // Observers are notified on workExecutor, not on the caller's thread.
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (OwtClientInterface.ClientObserver observer : observers) {
                    observer.onSignalHeartbeatTimeout();
                }
            }
        });
    }

    /**
     * Pending participant ids are copied only when the given list is empty. They are then cleared
     * in either case. For example, with two pending ids and a list already holding one id, the
     * list keeps its one id and the two pending ids are dropped.
     */
    public void addParticipantsToBeSync(List<String> internalList) {
        OwtLog.i("ConferenceClient", "addParticipantsToBeSync size before: " + internalList.size());
        if (syncEnabled) {
            if (internalList.isEmpty()) {
                internalList.addAll(pendingParticipantIds);
            }
            pendingParticipantIds.clear();
            OwtLog.i("ConferenceClient", "addParticipantsToBeSync size after: " + internalList.size());
        }
    }
}
