package owt.conference;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.AudioTransportConfig;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.SessionDescription;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.OwtError;
import owt.base.Stream;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.OnChannelReadyEvent;
import owt.base.statistics.events.OnChannelStoppedEvent;
import owt.base.statistics.events.OnSetupChannelSuccessEvent;
import owt.conference.api.OwtClientInterface;
import owt.conference.batch.StreamSubscription;
import owt.conference.statistics.OwtMonitor;

import unnamed.ValueOptional;
import unnamed.PublicationInfo;
import unnamed.PendingOperation;
import unnamed.ConferenceStreamInfo;
import unnamed.SubscriptionInfo;
import unnamed.LogUtils3;
import unnamed.Consumer2;
import unnamed.PublicationInfo2;
import unnamed.AckCallback;
import unnamed.BatchSubscribeInfo;

public class ConferenceClientOnePC extends ConferenceClient {

    public ConferencePeerConnectionChannel                  uplinkChannel;
    public ConferencePeerConnectionChannel                  downlinkChannel;
    public long                                             publishStartTime;
    public boolean                                          hasSimulcast;
    public boolean                                          uplinkIceRestartFailed;
    public boolean                                          downlinkIceRestartFailed;
    public boolean                                          onePcEnabled = true;
    public final Map<String, PublicationInfo>               publishedStreams = new ConcurrentHashMap<>();
    public final List<PendingOperation>                     pendingOperations = new CopyOnWriteArrayList<>();

    // 远端流的索引
    public final Map<String, ConferenceStreamInfo>          subscriptions = new ConcurrentHashMap<>();
    public final Map<String, StreamSubscription>            streamSubscriptions = new ConcurrentHashMap<>();
    public final Map<String, PublicationInfo2>              localPublications = new ConcurrentHashMap<>();
    public final Set<Long>                                  inUseSsrcs = new HashSet<>();
    public boolean                                          connectionReady = false;
    public boolean                                          downlinkIceRestarting = false;
    public boolean                                          batchPublishing = false;
    public long                                             nextRequestId = 1L;
    public List<Integer>                                    pendingRequestIds = new ArrayList<>();
    public int                                              collateRetryCount = 0;
    public boolean                                          dontRemoveUsedSsrcs = false;
    public boolean                                          disconnected2 = false;

    public long downNetworkWeakCheckInterval = 0L;
    public boolean failoverPending = false;
    public boolean downlinkWeakReported = false;
    public McsEvent downlinkWeakEvent = null;
    public long downlinkWeakTime = 0L;
    public boolean audioSmoothPoorReported = false;
    public long audioSmoothPoorTime = 0L;


    /**
     * Runs only on the client's work thread. Entries with an empty id, or for a stream that is not
     * subscribed, fail on their own and the rest go on. Every accepted stream is dropped from
     * local state and signaling before the server answers, and a failed answer does not restore
     * it.
     */
    public final void batchUnsubscribe(List<BatchSubscribeInfo> subInfoList) {
        threadExecutor.checkValidWorkThread();
        OwtLog.i("OWT", "batchUnSubscribe, size " + subInfoList.size());
        if (null == this.downlinkChannel) {
            OwtLog.e("OWT", "batchUnSubscribe failure for mDownlinkPCChannel == null.");
            return;
        }
        // Counts as recent activity for collate(), which skips collation once too long has passed
        // since this time. Both use elapsedRealtime.
        publishStartTime = SystemClock.elapsedRealtime();

        List<BatchSubscribeInfo>          subInfoList1 = new ArrayList<>();
        List<PeerConnection.RTCTrackInfo> sessions     = new ArrayList<>();
        final JSONArray                  audios       = new JSONArray();
        final JSONArray videos     = new JSONArray();
        List<Stream.SsrcGroup> groupList = new ArrayList<>();
        Map<String,Stream.SsrcGroup> groupInfos = new HashMap<>();

        for (BatchSubscribeInfo subInfo : subInfoList) {
            String remoteStreamId = subInfo.getStreamId();
            if (TextUtils.isEmpty(remoteStreamId)) {
                failCallback2(subInfo.getCallback(), new OwtError("Empty remote stream id"));
                OwtLog.e("OWT", "Remote stream id is null.");
                continue;
            }
            ConferenceStreamInfo subInfo1 = subscriptions.get(remoteStreamId);
            if (null == subInfo1) {
                failCallback2(subInfo.getCallback(), new OwtError("Remote Stream is not subscribed"));
                OwtLog.e("OWT", "subscribeInfo is null.");
                continue;
            }
            final RemoteStream stream = subInfo1.getRemoteStream();
            OwtLog.i("OWT", "batchUnSubscribe streamId:" + remoteStreamId);

            Map<String, String> subAudio = subInfo1.getAudioSubscriptions();
            String storePeerSubInfo = subAudio.get(stream.audioTrackId());
            if (!TextUtils.isEmpty(storePeerSubInfo)) {
                audios.put(storePeerSubInfo);
                PeerConnection.RTCTrackInfo groupId = new PeerConnection.RTCTrackInfo();
                // Audio and video entries differ only in media type (0 here, 1 for video) and in
                // the selective-track flag, which is set only for audio.
                groupId.setDirection(2);
                groupId.setMediaType(0);
                groupId.setStreamId(remoteStreamId);
                if (isExtLossRateSupported()) {
                    groupId.setSelectiveTrack(true);
                    // Selective track is turned back off for a stream without simulcast when
                    // simultaneous interpretation is supported.
                    if (mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation() && !subInfo1.isSimulcastEnabled()) {
                        groupId.setSelectiveTrack(false);
                    }
                }
                PeerConnection.StreamParams streamParams = groupId.getStreamParams();
                streamParams.setId(stream.audioTrackId());
                streamParams.setGroupId("");
                streamParams.setCname("");
                sessions.add(groupId);

                // In this mode a group is keyed by the server subscription id. It is released only
                // when that id is acknowledged with success, so groups whose unsubscribe fails
                // stay in use.
                if (dontRemoveUsedSsrcs) {
                    String trackId = stream.audioTrackId();
                    Stream.SsrcGroup ssrcGroup = (Stream.SsrcGroup) subInfo1.getSsrcGroups().get(trackId);
                    if (ssrcGroup != null) {
                        groupInfos.put(storePeerSubInfo, ssrcGroup);
                    }
                }

                Long startTime = channelStartTimes.get(remoteStreamId);
                // -1 marks a stream with no recorded start time.
                long timestamp = (startTime == null) ? -1 :
                        System.currentTimeMillis() - startTime;

                statsTracker.getChannelEventTracker(remoteStreamId).ifPresent(
                        (Consumer2<ChannelEventTracker>) t -> t.track(new OnChannelStoppedEvent(timestamp)));

                if (null != signalingChannel) {
                    signalingChannel.removeSubscription(storePeerSubInfo);
                }

            }
            Map<String, String> subVideo = subInfo1.getVideoSubscriptions();
            String storeVideoSubInfo = subVideo.get(stream.videoTrackId());
            if (!TextUtils.isEmpty(storeVideoSubInfo)) {
                videos.put(storeVideoSubInfo);
                PeerConnection.RTCTrackInfo screenSourceType1 = new PeerConnection.RTCTrackInfo();
                screenSourceType1.setDirection(2);
                screenSourceType1.setMediaType(1);
                screenSourceType1.setStreamId(remoteStreamId);
                PeerConnection.StreamParams streamParams = screenSourceType1.getStreamParams();
                streamParams.setId(stream.videoTrackId());
                streamParams.setGroupId("");
                streamParams.setCname("");
                sessions.add(screenSourceType1);

                if (dontRemoveUsedSsrcs) {
                    String trackId = stream.videoTrackId();
                    Stream.SsrcGroup ssrcGroup = (Stream.SsrcGroup) subInfo1.getSsrcGroups().get(trackId);
                    if (ssrcGroup != null) {
                        groupInfos.put(storeVideoSubInfo, ssrcGroup);
                    }
                }

                Long startTime = channelStartTimes.get(remoteStreamId);
                long timestamp = (startTime == null) ? -1 :
                        System.currentTimeMillis() - startTime;

                statsTracker.getChannelEventTracker(remoteStreamId).ifPresent(
                        (Consumer2<ChannelEventTracker>) t -> t.track(new OnChannelStoppedEvent(timestamp)));

                if (null != signalingChannel) {
                    signalingChannel.removeSubscription(storeVideoSubInfo);
                }
            }

            // Keeps the audio and video subscription maps so the server's per-id statuses can be
            // matched back to this entry.
            subInfoList1.add(new BatchSubscribeInfo(remoteStreamId, subInfo.getOptions(),
                    subInfo.getCallback(), subAudio, subVideo));

            // In the default mode every group of the stream is collected and later released on any
            // reply, whatever its result.
            if (!dontRemoveUsedSsrcs && isDownlinkRestartable()) {
                groupList.addAll(subInfo1.getSsrcGroups().values());
            }

            subscriptions.remove(remoteStreamId);

            if (autoSubscribe) {
                onRemoteStreamUnsubscribed(stream);
            }
        }

        // Reached when no accepted stream had an audio or video subscription. No signal is sent,
        // and entries already removed above get no callback.
        if (audios.length() == 0 && videos.length() == 0) {
            OwtLog.e("OWT", "BatchUnsubscribe no valid sessions.");
            return;
        }

        // Tracks leave the downlink connection before the server is told.
        downlinkChannel.unsubscribeTracks(sessions);
        JSONObject data = new JSONObject();
        try {
            data.put("connectionId", this.downlinkChannel.getConnectionId());
            if (audios.length() > 0) {
                data.put("audio", audios);
            }
            if (videos.length() > 0) {
                data.put("video", videos);
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }

        sendSignal("batch-unsubscribe", data, responses -> {
            OwtLog.i(
                "ConferenceClientOnePC",
                "OnBatchUnSubscribeAck: " + Arrays.toString(responses));

            // Released on any acknowledgement, before the reply is checked.
            if (isDownlinkRestartable()) {
                for (Stream.SsrcGroup ssrcGroup : groupList) {
                    releaseSsrcGroup(ssrcGroup);
                }
            }
            if ("ok".equals(callSignal(0, responses))) {

                // A reply without a second element, a JSON body, a globalStatus or a detailStatus
                // array fails every entry with the same message.
                if (responses.length < 2) {
                    failSubscriptions("Received unknown message from server.", subInfoList1);
                    return;
                }
                Object data1 = responses[1];
                if (!(data1 instanceof JSONObject)) {
                    failSubscriptions("Received unknown message from server.", subInfoList1);
                    return;
                }

                JSONObject data2 = (JSONObject) data1;
                String globalStatus = data2.optString("globalStatus");
                if (TextUtils.isEmpty(globalStatus)) {
                    failSubscriptions("Received unknown message from server.", subInfoList1);
                    return;
                }
                JSONArray detailStatus = data2.optJSONArray("detailStatus");
                if (detailStatus == null) {
                    failSubscriptions("Received unknown message from server.", subInfoList1);
                    return;
                }

                int len = detailStatus.length();

                // Statuses without an id, msg or code are skipped. A code of -1 counts as missing.
                for (int i = 0; i < len; i++) {

                    JSONObject status = detailStatus.optJSONObject(i);
                    if (status == null) continue;

                    String id = status.optString("id");
                    if (TextUtils.isEmpty(id)) continue;

                    String msg = status.optString("msg");
                    if (TextUtils.isEmpty(msg)) continue;

                    int code = status.optInt("code", -1);
                    if (code == -1) continue;

                    // Each status is applied to every entry. The entry holding the id gets success
                    // or failure, and every other entry gets a failure carrying this status's
                    // message.
                    for (BatchSubscribeInfo subInfo : subInfoList1) {

                        boolean isContains = false;

                        if (subInfo.getAudioSubscriptions().containsValue(id) ||
                                subInfo.getVideoSubscriptions().containsValue(id)) {
                            isContains = true;
                        }

                        if (isContains) {

                            // Either a zero code or an "ok" message is enough for success.
                            if (code == 0 || "ok".equals(msg)) {
                                invokeSuccessCallback(subInfo.getCallback(), null);
                                if (dontRemoveUsedSsrcs) {
                                    // Removing the group here leaves only unacknowledged groups
                                    // for the warning below.
                                    Stream.SsrcGroup ssrcGroup = groupInfos.remove(id);
                                    if (ssrcGroup != null) {
                                        releaseSsrcGroup(ssrcGroup);
                                    }
                                }
                            } else {
                                OwtLog.i(
                                    "ConferenceClientOnePC",
                                    "OnBatchUnSubscribeFailed, streamId: " + subInfo.getStreamId() + ", msg: " + msg);
                                failCallback2(subInfo.getCallback(), new OwtError(msg));
                            }

                        } else {
                            failCallback2(subInfo.getCallback(), new OwtError(msg));
                        }
                    }
                }
            } else {
                // On a non-ok reply every entry fails with the second reply element as its
                // message.
                for (BatchSubscribeInfo subInfo: subInfoList1) {
                    failCallback2(subInfo.getCallback(), new OwtError(callSignal(1, responses)));
                }
            }
            // Groups still left here were not acknowledged and are kept out of recycling
            if (dontRemoveUsedSsrcs) {
                for (Map.Entry<String, Stream.SsrcGroup> ssrcGroup : groupInfos.entrySet()) {
                    String subId = ssrcGroup.getKey();
                    Stream.SsrcGroup group = ssrcGroup.getValue();
                    OwtLog.w(
                        "ConferenceClientOnePC",
                        "ssrc group [" + group.ssrc + "," + group.rtxSsrc + "," + group.fecSsrc + "] will not be recycled due to unsub fail, subid:" + subId);
                }
            }
        });
    }

    /**
     * Needs the uplink channel, which is handed to the stream listener. The start time is keyed by
     * stream id, or by "" when there is no stream. The tracker is looked up by tag.
     */
    public final void onChannelReady(String tag, String stubConnectionId, LocalStream stream) {
        if (null == uplinkChannel) {
            OwtLog.e("OWT", "onChannelReady failure for mUplinkPCChannel == null.");
            return;
        }
        final ValueOptional channelEventTracker = statsTracker.getChannelEventTracker(tag);
        // Read before it is overwritten, so the ready event carries the time since the previous
        // record, or 0 the first time.
        Long startTime = channelStartTimes.get((stream != null) ? stream.id() : "");
        // Update timestamp for the stream
        channelStartTimes.put((stream != null) ? stream.id() : "", System.currentTimeMillis());

        if (startTime == null) {
            channelEventTracker.ifPresent((Consumer2<ChannelEventTracker>) t -> t.track(new OnChannelReadyEvent(0)));
        } else {
            channelEventTracker.ifPresent((Consumer2<ChannelEventTracker>) t -> t.track(new OnChannelReadyEvent(
                    System.currentTimeMillis() - startTime)));
        }
        channelEventTracker.ifPresent((Consumer2<ChannelEventTracker>) t -> t.track(new OnSetupChannelSuccessEvent(stubConnectionId)));

        // Read once so the field is not fetched again between the check and the call.
        OwtMonitor monitorCopy = this.owtMonitor;
        if (monitorCopy != null) {
            monitorCopy.getMediaStats().onChannelReady(stream, stubConnectionId);
        }
        if (streamListener != null) {
            streamListener.onStreamAvailable(uplinkChannel, stream);
        }
    }

    /**
     * Returns false only for a null event or any other code. Both weak-network codes are consumed
     * even when nothing is delivered. Delivery needs both kinds reported, with their latest times
     * at most downNetworkWeakCheckInterval apart. With the interval at 500, weak at 1000 and poor
     * at 1400 give a gap of 400 and deliver. Poor at 1600 gives a gap of 600 and waits for a
     * fresher report. Flags are never cleared here.
     */
    public final boolean handleDownlinkNetworkWeak(McsEvent mcsEvent) {
        if (mcsEvent == null) {
            return false;
        }

        final long code = mcsEvent.getCode();
        if(McsCode.kMcsDownlinkNetworkWeak.getCode() != code &&
                McsCode.kMcsAudioSmoothLevelPoor.getCode() != code ) {
            return false;
        }

        LogUtils3.logWithFlag(new StringBuilder("Receive downlink network weak checking event, code:")
                .append(code).append(", desc:").append(mcsEvent.getDesc()).append(", attr:")
                .append(mcsEvent.getAttr()).append(", finished:"), failoverPending, "ConferenceClientOnePC");

        // After one delivery, further events are swallowed without updating state.
        if (failoverPending) {
            return true;
        }

        long now = System.currentTimeMillis();
        if (McsCode.kMcsDownlinkNetworkWeak.getCode() == code) {
            downlinkWeakReported = true;
            downlinkWeakEvent = mcsEvent;
            downlinkWeakTime = now;
        } else if (McsCode.kMcsAudioSmoothLevelPoor.getCode() == code) {
            audioSmoothPoorReported = true;
            audioSmoothPoorTime = now;
        }

        if (downlinkWeakReported && audioSmoothPoorReported) {
            long diff = Math.abs(downlinkWeakTime - audioSmoothPoorTime);
            if (diff <= downNetworkWeakCheckInterval) {
                OwtLog.i("ConferenceClientOnePC", "Deliver downlink network weak event, reports interval:" + diff +
                        ", current event code:" + code);
                // Set before observers run, so the event is delivered at most once. Observers
                // always get the stored downlink-weak event, even when the audio report triggered
                // delivery.
                failoverPending = true;
                // 调用监听者事件
                for (OwtClientInterface.ClientObserver observer : observers) {
                    observer.onMcsEvent(downlinkWeakEvent);
                }
            } else {
                OwtLog.w("ConferenceClientOnePC", "Cannot deliver downlink network weak event, reports interval:" + diff +
                        ", current event code:" + code);
            }
        }
        return true;
    }

    /**
     * Disposes the downlink channel and fails every pending subscription with the given error.
     */
    public final void onDownlinkFailure(OwtError error) {
        OwtLog.e("ConferenceClientOnePC", "onDownlinkPccFailure : " + error.errorMessage);
        if (downlinkChannel != null) {
            downlinkChannel.dispose();
            downlinkChannel = null;
        }
        downlinkIceRestarting = false;

        List<SubscriptionInfo> subs = new ArrayList<>();
        // All entries are gathered and the map cleared before any callback runs. Each one is
        // failed once, and callbacks see an empty map.
        Iterator<Map.Entry<String, StreamSubscription>> iterator = streamSubscriptions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, StreamSubscription> entry = iterator.next();
            subs.addAll(entry.getValue().getStreams());
        }
        streamSubscriptions.clear();
        for (SubscriptionInfo subInfo : subs) {
            // The request callback wins when both it and the request exist. Otherwise the plain
            // callback is used, if present.
            if (subInfo.getRequest() != null && subInfo.getRequestCallback() != null) {
                subInfo.getRequestCallback().onFailure(error);
            } else if (subInfo.getCallback() != null) {
                subInfo.getCallback().onFailure(error);
            }
        }
    }

    /**
     * Clears publications, subscriptions, queued operations and used SSRCs, disposes both
     * connections and restarts request ids at 1. ICE flags, connectionReady and collateRetryCount
     * are left as they are.
     */
    public final void resetState() {
        publishedStreams.clear();
        pendingOperations.clear();
        this.subscriptions.clear();
        this.streamSubscriptions.clear();
        this.inUseSsrcs.clear();
        this.disposeUplinkPc();
        this.disposeDownlinkPc();
        this.batchPublishing = false;
        this.nextRequestId = 1;
        this.pendingRequestIds.clear();
        streamStartTimes.clear();
    }

    /**
     * Same failure handling as onDownlinkFailure, but the downlink channel is kept and marked as
     * failed to restart.
     */
    public final void onDownlinkIceRestartFailure(OwtError e) {
        OwtLog.w("ConferenceClientOnePC", "onDownlinkPccIceRestartFailure exception: " + e);
        downlinkIceRestarting = false;
        downlinkIceRestartFailed = true;
        List<SubscriptionInfo> subs = new ArrayList<>();
        Iterator<Map.Entry<String, StreamSubscription>> iterator = streamSubscriptions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, StreamSubscription> entry = iterator.next();
            subs.addAll(entry.getValue().getStreams());
        }
        streamSubscriptions.clear();
        for (SubscriptionInfo subInfo : subs) {
            if (subInfo.getRequest() != null && subInfo.getRequestCallback() != null) {
                subInfo.getRequestCallback().onFailure(e);
            } else if (subInfo.getCallback() != null) {
                subInfo.getCallback().onFailure(e);
            }
        }
    }

    /**
     * Only logs the server's answer. An empty answer is ignored, and the first element must be a
     * String.
     */
    public final void closePeerConnection(ConferencePeerConnectionChannel channel) {
        try {
            JSONObject data = new JSONObject();
            data.put("connectionId", channel.getConnectionId());
            sendSignal("close-peer-connection", data, new AckCallback() {
                @Override
                public void call(Object... args) {
                    if (args == null || args.length < 1) {
                        return;
                    }
                    String result = (String) args[0];
                    if (result.equals("ok")) {
                        OwtLog.i("OWT", "closePeerConnection success.");
                    } else {
                        OwtLog.e("OWT", "closePeerConnection error, connectionId = " +
                                channel.getConnectionId() + ", response = " + args[0]);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the restart-failed flag and then runs the queued subscribe operations.
     */
    public final void onDownlinkChannelReady() {
        OwtLog.i("OWT", "Downlink PCChannel is ready");
        downlinkIceRestarting = true;
        downlinkIceRestartFailed = false;
        processSubscribeOps();
    }

    /**
     * With one connection enabled, the superclass is never called. Nothing happens unless enhanced
     * stream mute is configured.
     */
    @Override
    public void setStreamActive(String streamId, boolean active) {
        if (!onePcEnabled) {
            super.setStreamActive(streamId, active);
            return;
        }
        if (mcsConfigHelper.getSdkConfig().isEnhanceStreamMute()) {
            CheckCondition.DCHECK(streamId);
            if (uplinkChannel != null) {
                uplinkChannel.activeVideoStream(streamId, active);
            }
        }
    }

    /**
     * Needs the chosen channel to have a stats id. Collation runs only if a publish or unsubscribe
     * happened within getSequenceNumber() * 2800 ms. A sequence number of 3 gives an 8400 ms
     * window. The next collate task is scheduled either way.
     */
    public final void collate(boolean upLink) {
        ConferencePeerConnectionChannel channel = upLink ? this.uplinkChannel : this.downlinkChannel;
        if (channel == null || TextUtils.isEmpty(channel.getStatsChannelId2())) {
            OwtLog.e("ConferenceClientOnePC", "channel invalid.");
            return;
        }

        long now  = SystemClock.elapsedRealtime();
        long diff = now - publishStartTime;
        long maxInterval = getSequenceNumber() * 2800L;
        OwtLog.i("ConferenceClientOnePC", "Collate timeDiff: " + diff + ", Collate interval : "
                + (getSequenceNumber() * 1000L) + ", maxCollateInterval : " + maxInterval);

        if (diff > maxInterval) {
            OwtLog.i("ConferenceClientOnePC", "No new pub or sub, ignore collate.");
            startCollateTask(upLink);
            return;
        }

        collateSessions(upLink);
        startCollateTask(upLink);
    }

    /**
     * Sends the offer for an uplink ("in") or downlink ("out") connection. An id matching neither
     * channel sends nothing.
     */
    public final void createPeerConnection(String connectionId, SessionDescription sessionDescription) {
        OwtLog.i("ConferenceClientOnePC", "create peer connection " + connectionId + ".");

        try {
            // Only the signaled copy loses the google-ice option line. The track id below is read
            // from the unmodified description.
            SessionDescription sessionDesc1 = new SessionDescription(
                    sessionDescription.type,
                    sessionDescription.description.replaceAll("a=ice-options:google-ice\r\n", ""));
            JSONObject options = new JSONObject();
            options.put("supportCVO", 1);
            options.put("supportBFrame", 1);

            AudioTransportConfig audioTransportConfig = mcsConfigHelper.getAudioTransportConfig();
            if (audioTransportConfig.isSupportRed()) {
                options.put("supportAudioRed", 1);
            }

            if (audioTransportConfig.isSupportCSRC()) {
                options.put("supportCSRC", 1);
            }

            if (audioTransportConfig.isSupportRoundTripRTT()) {
                options.put("supportRoundRTT", 1);
            }

            if (audioTransportConfig.isSupportNewRedLogic()) {
                options.put("supportNewRedLogic", 1);
            }

            if (audioTransportConfig.isSupportLossRateBasedRR()) {
                options.put("supportLossRateBasedRR", 1);
            }

            if (isExtLossRateSupported()) {
                options.put("supportExtLossRate", 1);
            }

            if (audioTransportConfig.isSupportRTCPDelay()) {
                options.put("supportRTCPDelay", 1);
            }

            if (autoSubscribe && isMaskFrameSupported()) {
                options.put("supportMaskFrame", 1);
            }

            // Simulcast info is attached only for connections with a pending publish callback.
            // Invalid simulcast JSON is logged and left out.
            if (publishCallbacks.containsKey(connectionId)) {
                String trackId = mcsConfigHelper.getSimulcastConfigHelper().getFirstVideoTrackIdFromSessionDescription(sessionDescription.type.canonicalForm(),
                        sessionDescription.description);
                if (!trackId.isEmpty()) {
                    String begin2send = mcsConfigHelper.getSimulcastConfigHelper().simulcastStream2String(trackId);
                    if (!begin2send.isEmpty()) {
                        try {
                            JSONArray simulcastStreamInfo = new JSONArray(begin2send);
                            options.put("simulcastStreamsInfo", simulcastStreamInfo);
                        } catch (JSONException simulcastStreamInfo) {
                            Logging.w("OWT", "Invalid simulcastStreamsInfo:".concat(begin2send));
                        }
                    }
                }
            }

            JSONObject data = new JSONObject();
            data.put("connectionId", connectionId);

            boolean isUplink = false;
            if (uplinkChannel != null && connectionId.equals(uplinkChannel.key)) {
                isUplink = true;
                data.put("direction", "in");
            } else if (downlinkChannel != null && connectionId.equals(downlinkChannel.key)) {
                isUplink = false;
                data.put("direction", "out");
            } else {
                OwtLog.e("ConferenceClientOnePC", "create peer connection error, can't find pcchannel for id = " + connectionId + ".");
                return;
            }

            data.put("event", "create-peer-connection");
            data.put("options", options);
            data.put("sdpOffer", sessionDesc1.description);
            data.put("tid", connectionId);
            // Marked as failover when the channel's mandatory SDP constraints carry
            // IceRestart=true.
            boolean failover = false;
            if (isUplink) {
                if (uplinkChannel != null && uplinkChannel.getSdpConstraints() != null) {
                    for (org.webrtc.mozi.MediaConstraints.KeyValuePair mandatory: uplinkChannel.getSdpConstraints().mandatory) {
                        if (mandatory.getKey().equals("IceRestart") && mandatory.getValue().equals("true")) {
                            failover = true;
                        }
                    }
                }
            } else {
                if (downlinkChannel != null && downlinkChannel.getSdpConstraints() != null) {
                    for (org.webrtc.mozi.MediaConstraints.KeyValuePair mandatory: downlinkChannel.getSdpConstraints().mandatory) {
                        if (mandatory.getKey().equals("IceRestart") && mandatory.getValue().equals("true")) {
                            failover = true;
                        }
                    }
                }

                // Loss detection is requested only for the downlink connection.
                if (mcsConfigHelper.getServerBWEConfig().isEnablePccLossDetect()) {
                    data.put("enablePccLossDetect", true);
                }
            }

            if (failover) {
                data.put("failover", failover);
                OwtLog.w("ConferenceClientOnePC", "failover: create peer connection " + connectionId + " for " + (isUplink ? "uplink." : "downlink."));
            }
            final PeerResponseCallback runnable = new PeerResponseCallback(ConferenceClientOnePC.this, isUplink);
            sendSignal("create-peer-connection", data, runnable);
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

}
