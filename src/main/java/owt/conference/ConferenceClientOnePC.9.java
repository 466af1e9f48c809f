package owt.conference;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.PeerConnectionChannel;
import owt.base.VideoEncodingParameters;
import owt.base.api.ILocalStream;
import owt.base.log.OwtLog;
import owt.conference.batch.StreamSubscription;
import unnamed.AckCallback;
import unnamed.BatchErrorDetail;
import unnamed.BatchPublishItem;
import unnamed.BatchUnpublishItem;
import unnamed.ConferenceInfo;
import unnamed.LocalStreamOperation;
import unnamed.LogUtils3;
import unnamed.PendingOperation;
import unnamed.PeerStreamListener;
import unnamed.Publication;
import unnamed.PublicationInfo;
import unnamed.PublicationInfo2;
import unnamed.PublishInfo;
import unnamed.PublishOptions2;
import unnamed.TrackEvent;

/**
 * Client variant that carries every publication over one uplink channel and every subscription
 * over one downlink channel. When onePcEnabled is false, the overridden calls defer to the
 * per-stream behaviour of ConferenceClient.
 */
public class ConferenceClientOnePC extends ConferenceClient {
    private static final String TAG = "ConferenceClientOnePC";
    /**
     * Each collate failure raises collateRetryCount. Recovery is scheduled only while the count is
     * below 3, so at most two recoveries follow a run of failures. The third failure resets the
     * count instead.
     */
    private static final int MAX_COLLATE_RETRIES = 3;
    public boolean onePcEnabled = true;
    public final Map<String, PublicationInfo> publishedStreams = new ConcurrentHashMap<>();
    public final List<PendingOperation> pendingOperations = new CopyOnWriteArrayList<>();
    public final Map<String, StreamSubscription> streamSubscriptions = new ConcurrentHashMap<>();
    public final Set<Long> inUseSsrcs =  new HashSet<>();
    public final Object syncLock = new Object();
    public OnePCPeerConnectionChannel uplinkChannel;
    public OnePCPeerConnectionChannel downlinkChannel;

    public boolean batchPending = false;
    public boolean keepAliveEnabled;
    public boolean downlinkIceRestarting = false;
    /**
     * Every operation drained in one pass of processPublishOperations shares this id. It only
     * advances when that pass actually takes at least one operation.
     */
    public long nextRequestId = 1L;
    public final String clientId = UUID.randomUUID().toString();
    public final String clientUuid = UUID.randomUUID().toString();

    public boolean hasSimulcast;
    public boolean collateOnFailureOnly = false;
    public int collateRetryCount = 0;

    @Override
    public void setAudioStreamRole2(String str, PeerConnectionChannel.AudioStreamRole audioStreamRole, ActionCallback<Void> actionCallback) {
        if (!this.onePcEnabled) {
            super.setAudioStreamRole2(str, audioStreamRole, actionCallback);
            return;
        }
        // In one-PC mode, a missing uplink or an unknown track id returns early without invoking
        // actionCallback.
        OnePCPeerConnectionChannel peerConnectionChannel = this.uplinkChannel;
        if (peerConnectionChannel == null) {
            OwtLog.w(TAG, "setAudioStreamRoleInner failed, mUplinkPCChannel is null");
            return;
        }
        String sessionId = peerConnectionChannel.getPublishTrackId(str);
        if (TextUtils.isEmpty(sessionId)) {
            OwtLog.w(TAG, "setAudioStreamRoleInner failed, could not find sessionId for stream: " + str);
            return;
        }
        String roleStr;
        // Any role other than MULTIMEDIA is sent as "communication".
        switch (audioStreamRole) {
            case MULTIMEDIA:
                roleStr = "multimedia";
                break;
            default:
                roleStr = "communication";
                break;
        }

        AckCallback ackCallback = objects -> {
            // The role is applied locally only while the uplink still exists and is not disposed.
            // actionCallback still succeeds on "ok" even if the channel has gone.
            if (objects[0].equals("ok")) {
                PeerConnectionChannel peerConnectionChannel1 = uplinkChannel;
                if (peerConnectionChannel1 != null && !peerConnectionChannel1.disposed()) {
                    uplinkChannel.applyAudioStreamRole(audioStreamRole);
                }
                if (actionCallback != null) {
                    actionCallback.onSuccess(null);
                }
            } else if (actionCallback != null) {
                actionCallback.onFailure(new OwtError(objects[1].toString()));
            }
        };
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", sessionId);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("audio-stream-role", roleStr);
            jSONObject.put("properties", jSONObject2);
            sendSignal("set-stream-properties", jSONObject, ackCallback);
        } catch (JSONException jSONException) {
            if (actionCallback != null) {
                actionCallback.onFailure(new OwtError(jSONException.getMessage()));
            }
        }
    }

    /**
     * Returns conferenceInfo.collateInterval, or 0 before conference info is known.
     */
    public final long getSequenceNumber() {
        ConferenceInfo conferenceInfo = this.conferenceInfo;
        if (conferenceInfo == null) {
            return 0L;
        }
        return conferenceInfo.collateInterval;
    }

    /**
     * The next pass over queued publish operations is posted to the handler rather than run
     * inline, so it starts after this completion returns. Only publish completions reach
     * onBatchSubOrPubComplete, with false marking the publish side.
     */
    public final void onBatchPublishComplete(String str, boolean isPublish, boolean success) {
        OwtLog.i("OWT", "Batch-Publish complete, streamId : " + str + ", isPub : " + isPublish + ",success : " + success);
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                processPublishOperations();
            }
        });
        if (isPublish) {
            onBatchSubOrPubComplete(false, str, success);
        }
    }

    /**
     * The publisher side reports its publish track ids with direction "in". The subscriber side
     * reports its subscribe track ids with direction "out". An empty connectionId is only logged,
     * and the request is still sent.
     */
    public final void collateSessions(boolean isPublisher) {
        OnePCPeerConnectionChannel channel = isPublisher ? this.uplinkChannel : this.downlinkChannel;
        if (channel == null) {
            OwtLog.e("ConferenceClientOnePC", "Collate channel empty.");
            return;
        }
        String connectionId = channel.getStatsChannelId2();
        if (TextUtils.isEmpty(connectionId)) {
            OwtLog.e("ConferenceClientOnePC", "Collate connectionId empty.");
        }
        String direction;
        List<String> trackIds;
        if (isPublisher) {
            direction = "in";
            trackIds = channel.getPublishTrackIds();
        } else {
            direction = "out";
            trackIds = channel.getSubscribeTrackIds();
        }
        if (trackIds == null || trackIds.isEmpty()) {
            OwtLog.i("ConferenceClientOnePC", "CollateSessions empty, isPublisher : " + isPublisher);
        }
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        JSONObject jSONObject2 = new JSONObject();
        JSONArray jSONArray2 = new JSONArray();
        try {
            jSONObject2.put("connectionId", connectionId);
            jSONObject2.put("direction", direction);
            if (trackIds != null && !trackIds.isEmpty()) {
                Iterator<String> it = trackIds.iterator();
                while (it.hasNext()) {
                    jSONArray2.put(it.next());
                }
            } else {
                OwtLog.i(TAG, "Collate empty, is pub: " + isPublisher);
            }
            // sessionIds is never sent empty; with no track ids it holds the single entry "empty".
            if (jSONArray2.length() == 0) {
                jSONArray2.put("empty");
            }
            jSONObject2.put("sessionIds", jSONArray2);
            jSONArray.put(jSONObject2);
            jSONObject.put("options", jSONArray);
        } catch (JSONException e) {
            OwtLog.e("ConferenceClientOnePC", "collate err :" + e.getMessage());
        }
        sendSignal("collate", jSONObject, objects -> {
            Object ret = callSignal(0, objects);
            if ("ok".equals(ret)) {
                /* collate ok */
                collateRetryCount = 0;
            } else if (collateOnFailureOnly) {
                collateRetryCount++;
                if (collateRetryCount < MAX_COLLATE_RETRIES) {
                    scheduleAudioRecovery(isPublisher);
                } else {
                    collateRetryCount = 0;
                }
            }
        });
    }

    /**
     * Each item is matched against the uplink or downlink channel key and resolved to a stream id.
     * Empty results are dropped, and a publish id is added at most once. Listeners are notified on
     * workExecutor only if at least one id was resolved.
     */
    public final void handleRemoteItems(JSONObject jSONObject) {
        String connectionId = jSONObject.optString("connectionId");
        if (TextUtils.isEmpty(connectionId)) {
            OwtLog.e(TAG, "connectionId empty");
            return;
        }
        JSONArray items = jSONObject.optJSONArray("items");
        if (items == null || items.length() == 0) {
            OwtLog.e(TAG, "items empty");
            return;
        }
        final ArrayList<String> uniqueStreams = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            String item = items.optString(i);
            if (!TextUtils.isEmpty(item)) {
                if (this.uplinkChannel != null && item.equals(this.uplinkChannel.key)) {
                    String pubId = this.uplinkChannel.findPublishStreamIdByTrack(item);
                    if (!TextUtils.isEmpty(pubId) && !uniqueStreams.contains(pubId)) {
                        uniqueStreams.add(pubId);
                    }
                } else if (this.downlinkChannel != null && item.equals(this.downlinkChannel.key)) {
                    String subId = this.downlinkChannel.findSubscribeStreamIdByTrack(item);
                    if (!TextUtils.isEmpty(subId)) {
                        uniqueStreams.add(subId);
                    }
                }
            }
        }
        if (!uniqueStreams.isEmpty()) {
            workExecutor.post(() -> notifyRemoteItems(ConferenceClientOnePC.this, uniqueStreams));
        }
    }

    /**
     * The tracking event is recorded before the channel is built. A channel created after the
     * client has stopped starts with renegotiating set.
     */
    public final OnePCPeerConnectionChannel createChannel(String channelId, boolean createUplink, boolean useDataChannel, boolean isPublish) {
        statsTracker.track(new TrackEvent(isPublish ? "publish" : "subscribe", channelId, "", "", "", "peer connection",
                trackContext, trackExtra));
        OnePCPeerConnectionChannel pc = new OnePCPeerConnectionChannel(channelId, mChannelFactory.rtcConfiguration, createUplink, useDataChannel, this,
                this.useDataChannelMsg ? this : null, statsTracker, eventReporter, isPublish, executorProvider,
                pcFactory, sessionConfig, isDownlinkRestartable());
        pc.setEndToEndDelayStats(endToEndDelayStats);
        pc.onePcMode = true;
        pc.setFixDataChannelLeak(sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_DATA_CHANNEL_LEAK));
        pc.setCustomerInfo("roomid", getToken());
        pc.setCustomerInfo("info", isPublish ? "conference:publish:onepc" : "conference:subscribe:onepc");
        if (isStopped) {
            pc.renegotiating = true;
        }
        return pc;
    }

    /**
     * A subscription is disabled only when this completion carries its latest update id. For
     * example, a completion for update 4 leaves a subscription alone whose timestamp is already 5.
     * The entry is removed once it has no streams and is disabled, and only then are queued
     * subscribe operations processed.
     */
    public final void onBatchSubscribeComplete(final String subscriptionId, final long updateId, final boolean isPub, final boolean success) {
        OwtLog.i("OWT", "Batch-Subscribe complete, streamId=" + subscriptionId + ", requestId=" + updateId + ", isSubscribe=" + isPub + ", success=" + success);
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                synchronized (syncLock) {
                    StreamSubscription sub = streamSubscriptions.get(subscriptionId);
                    if (sub != null) {
                        if (sub.getTimestamp() == updateId) {
                            sub.setEnabled(false);
                        }
                        if (sub.getStreams().isEmpty() && !sub.isEnabled()) {
                            streamSubscriptions.remove(subscriptionId);
                        }
                    }
                }
                processSubscribeOps();
            }
        });
        if (isPub) {
            onBatchSubOrPubComplete(true, subscriptionId, success);
        }
    }

    /**
     * In one-PC mode failover is allowed only when every existing channel is ICE-connected; a
     * channel that does not exist does not block it.
     */
    @Override
    public boolean isFailoverSupported() {
        if (!this.onePcEnabled) {
            return true;
        }
        ConferencePeerConnectionChannel peerConnectionChannel = this.uplinkChannel;
        if (peerConnectionChannel == null || peerConnectionChannel.iceConnected) {
            ConferencePeerConnectionChannel peerConnectionChannel2 = this.downlinkChannel;
            return peerConnectionChannel2 == null || peerConnectionChannel2.iceConnected;
        }
        return false;
    }

    @Override
    public boolean setVideoMaxBitrate(String publicationId, Integer bitrate) {
        if (!this.onePcEnabled) {
            applyVideoMaxBitrate(publicationId, bitrate);
        }
        CheckCondition.DCHECK(publicationId);
        // Null bitrates and bitrates below 1 are rejected before the publication is looked up.
        if (bitrate == null || bitrate.intValue() < 1) {
            return false;
        }
        if (!this.publishedStreams.containsKey(publicationId) || this.uplinkChannel == null) {
            OwtLog.e("OWT", "ConferenceClientOnePC->setVideoMaxBitrate: publish id" + publicationId + " is not valid.");
            return false;
        }
        this.uplinkChannel.putVideoMaxBitrate(publicationId, bitrate);
        return false;
    }

    /**
     * Returns true once globalStatus is "ok" or "err"; with "err" the details are still parsed.
     * Any other value fails the batch with 2121. A missing globalStatus or detailStatus key, or a
     * malformed entry, throws and fails the batch with 3003 instead. The Alt and Legacy variants
     * differ only in which failure handler they call.
     */
    public final boolean parseBatchPublishStatus(JSONObject jSONObject, List<BatchErrorDetail> list, List<BatchErrorDetail> list2, List<BatchPublishItem> list3) {
        try {
            String string = jSONObject.getString("globalStatus");
            if (string == null || !(string.equals("ok") || string.equals("err"))) {
                handleBatchPublishFailure(2121, "Received batch-publish response don't contain global status.", list3);
                return false;
            }
            JSONArray jSONArray = jSONObject.getJSONArray("detailStatus");
            parseDetailStatusSplit(jSONArray, list, list2);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            handleBatchPublishFailure(3003, "Batch Publish Resonse's json string is invalid. response  = " + jSONObject.toString(), list3);
            return false;
        }
    }

    /**
     * Disposing and clearing the uplink makes the next processPublishOperations build a new one
     * from the queue. The queue is copied and cleared before callbacks run, so operations queued
     * from inside a callback survive. Each operation gets exactly one failure: its publish
     * callback if it has a stream and one, otherwise its unpublish callback.
     */
    public final void onUplinkFailure(OwtError owtError) {
        OwtLog.e(TAG, "onUplinkPccFailure : " + owtError.errorMessage);
        PeerConnectionChannel peerConnectionChannel = this.uplinkChannel;
        if (peerConnectionChannel != null) {
            peerConnectionChannel.dispose();
            this.uplinkChannel = null;
        }
        this.batchPending = false;
        ArrayList<PendingOperation> arrayList = new ArrayList<>();
        arrayList.addAll(pendingOperations);
        pendingOperations.clear();
        for (PendingOperation pendingOperation : arrayList) {
            if (pendingOperation.getStream() != null && pendingOperation.getPublishCallback() != null) {
                pendingOperation.getPublishCallback().onFailure(owtError);
            } else if (pendingOperation.getUnpublishCallback() != null) {
                pendingOperation.getUnpublishCallback().onFailure(owtError);
            }
        }
    }

    /**
     * A newly set listener is told at once about streams that already exist: the per-channel ones,
     * then the uplink's, then the downlink's. A null listener is ignored in one-PC mode.
     */
    @Override
    public void setLegacyListener(PeerStreamListener peerStreamListener) {
        if (!this.onePcEnabled) {
            super.setLegacyListener(peerStreamListener);
        } else if (peerStreamListener != null) {
            this.streamListener = peerStreamListener;
            Iterator<ConferencePeerConnectionChannel> it = this.channels.values().iterator();
            while (it.hasNext()) {
                ConferencePeerConnectionChannel next = it.next();
                if (next.stream != null) {
                    peerStreamListener.onStreamAvailable(next, next.stream);
                }
            }
            ConferencePeerConnectionChannel peerConnectionChannel = this.uplinkChannel;
            if (peerConnectionChannel != null && peerConnectionChannel.stream != null) {
                peerStreamListener.onStreamAvailable(this.uplinkChannel, this.uplinkChannel.stream);
            }
            ConferencePeerConnectionChannel peerConnectionChannel2 = this.downlinkChannel;
            if (peerConnectionChannel2 == null || peerConnectionChannel2.stream == null) {
                return;
            }
            peerStreamListener.onStreamAvailable(this.downlinkChannel, this.downlinkChannel.stream);
        }
    }

    /**
     * Entries lacking any of id, msg, code, origin.type or origin.id are skipped without error.
     * Entries whose origin type is "audio" go to the first list and all others to the second.
     */
    public final void parseDetailStatusSplit(JSONArray jSONArray, List<BatchErrorDetail> list, List<BatchErrorDetail> list2) throws JSONException {
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            if (jSONObject.has("id")) {
                String string = jSONObject.getString("id");
                if (jSONObject.has("msg")) {
                    String string2 = jSONObject.getString("msg");
                    if (jSONObject.has("code")) {
                        int i2 = jSONObject.getInt("code");
                        if (jSONObject.has("origin")) {
                            JSONObject jSONObject2 = jSONObject.getJSONObject("origin");
                            if (jSONObject2.has("type")) {
                                String string3 = jSONObject2.getString("type");
                                if (jSONObject2.has("id")) {
                                    String string4 = jSONObject2.getString("id");
                                    boolean equals = string3.equals("audio");
                                    BatchErrorDetail batchErrorDetail = new BatchErrorDetail(i2, string2, string, string4, string3);
                                    if (equals) {
                                        list.add(batchErrorDetail);
                                    } else {
                                        list2.add(batchErrorDetail);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The uplink is kept. Setting keepAliveEnabled makes the next processPublishOperations pass
     * start one ICE restart instead of sending batches. Queued operations are failed the same way
     * as in onUplinkFailure.
     */
    public final void onUplinkIceRestartFailure(OwtError owtError) {
        OwtLog.w(TAG, "onUplinkPccIceRestartFailure exception: " + owtError);
        this.batchPending = false;
        this.keepAliveEnabled = true;
        ArrayList<PendingOperation> arrayList = new ArrayList<>(pendingOperations);
        pendingOperations.clear();
        for (PendingOperation pendingOperation : arrayList) {
            if (pendingOperation.getStream() != null && pendingOperation.getPublishCallback() != null) {
                pendingOperation.getPublishCallback().onFailure(owtError);
            } else if (pendingOperation.getUnpublishCallback() != null) {
                pendingOperation.getUnpublishCallback().onFailure(owtError);
            }
        }
    }

    @Override
    public void publish(ILocalStream localStream, PublishOptions2 publishOptions2, ActionCallback<Publication> actionCallback) {
        if (!this.onePcEnabled) {
            super.publish(localStream, publishOptions2, actionCallback);
            return;
        }
        // Default encoding parameters are filled in only when options are given without them; null
        // options pass through unchanged.
        if (publishOptions2 != null && publishOptions2.encodingParameters == null) {
            publishOptions2.encodingParameters = VideoEncodingParameters.maxBitrate;
        }
        // A single publish is wrapped as a one-item batch, so it follows the same queue and
        // ordering as batch publishes.
        PublishInfo publishInfo = new PublishInfo((LocalStream) localStream, publishOptions2, actionCallback);
        ArrayList<PublishInfo> arrayList = new ArrayList<>();
        arrayList.add(publishInfo);
        batchPublish(arrayList);
    }

    @Override // owt.conference.ConferenceClient
    public void onRemoteItems(final JSONObject jSONObject) {
        if (!this.onePcEnabled) {
            super.onRemoteItems(jSONObject);
        } else {
            // Handled on the handler thread, the same thread that processes the queues.
            runOnHandler(new Runnable() {
                @Override
                public void run() {
                    handleRemoteItems(jSONObject);
                }
            });
        }
    }

    public final boolean parseBatchPublishStatusAlt(JSONObject jSONObject, List<BatchErrorDetail> list, List<BatchErrorDetail> list2, List<BatchPublishItem> list3) {
        try {
            String string = jSONObject.getString("globalStatus");
            if (string == null || !(string.equals("ok") || string.equals("err"))) {
                handleBatchPublishTrackFailure(2121, "Received batch-publish response don't contain global status.", list3);
                return false;
            }
            JSONArray jSONArray = jSONObject.getJSONArray("detailStatus");
            parseDetailStatusSplit(jSONArray, list, list2);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            handleBatchPublishTrackFailure(3003, "Batch Publish Resonse's json string is invalid. response  = " + jSONObject.toString(), list3);
            return false;
        }
    }

    public final void onUplinkReady() {
        OwtLog.i("OWT", "Uplink PCChannel is ready");
        // batchPending is the readiness flag for the uplink. A pending ICE-restart request is
        // cleared before the queue is drained.
        this.batchPending = true;
        this.keepAliveEnabled = false;
        processPublishOperations();
    }

    /**
     * Uses the same filter as parseDetailStatusSplit but keeps every valid entry in one list
     * regardless of origin type.
     */
    public final void parseDetailStatus(JSONArray jSONArray, List<BatchErrorDetail> list) throws JSONException {
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            if (jSONObject.has("id")) {
                String string = jSONObject.getString("id");
                if (jSONObject.has("msg")) {
                    String string2 = jSONObject.getString("msg");
                    if (jSONObject.has("code")) {
                        int i2 = jSONObject.getInt("code");
                        if (jSONObject.has("origin")) {
                            JSONObject jSONObject2 = jSONObject.getJSONObject("origin");
                            if (jSONObject2.has("type")) {
                                String string3 = jSONObject2.getString("type");
                                if (jSONObject2.has("id")) {
                                    String string4 = jSONObject2.getString("id");
                                    BatchErrorDetail batchErrorDetail = new BatchErrorDetail(i2, string2, string, string4, string3);
                                    list.add(batchErrorDetail);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run on the work thread. Three states are handled. With no uplink, one is created from
     * the first pending publish. With an uplink that is not ready, at most an ICE restart is
     * started. With a ready uplink, the whole queue is drained into batches.
     */
    public final void processPublishOperations() {
        workThreadChecker.checkValidWorkThread();
        // Runs before the null check below, so an uplink destroyed here is recreated in this same
        // pass.
        if (mcsConfigHelper.getSdkConfig().isOptimizeRepublish()) {
            destroyFailedUplinkPcc();
        }
        if (uplinkChannel == null || !this.batchPending) {
            LogUtils3.logWithFlag(new StringBuilder("processPublishOps, isUplinkPCCReady ").append(this.batchPending)
                    .append(", uplinkIceRestartFailed "), this.keepAliveEnabled, "ConferenceClientOnePC");
            if (this.uplinkChannel == null) {
                // Without an uplink channel, the first pending publish creates one.
                boolean hasPublishOp = false;
                PublishOptions2 options = null;
                LocalStream stream = null;
                String streamId = "";

                synchronized (syncLock) {
                    // The scan stops at the first operation with both a stream and a publish
                    // callback. Operations before it stay queued.
                    for (PendingOperation p : pendingOperations) {
                        if (p.getStream() != null && p.getPublishCallback() != null) {
                            hasPublishOp = true;
                        } else {
                            hasPublishOp = false;
                        }
                        if (hasPublishOp) {
                            streamId = p.getStream().id();
                            options = p.getOptions();
                            stream = p.getStream();
                            break;
                        }
                    }
                }

                if (hasPublishOp) {
                    initUplinkPCChannel(stream, options, streamId);
                    return;
                }
                return;
            }

            // The flag is cleared before restarting, so one failure triggers at most one ICE
            // restart.
            if (this.keepAliveEnabled) {
                this.keepAliveEnabled = false;
                uplinkChannel.initIceRestart(true);
                return;
            }
            return;
        }

        ArrayList<PendingOperation> operationsToProcess = new ArrayList<>();
        long reqId;

        synchronized (syncLock) {
            reqId = nextRequestId;
            // The queue is emptied completely under syncLock. Unpublish operations without a
            // stream id are dropped with a log, and none of their callbacks run.
            while (!pendingOperations.isEmpty()) {
                PendingOperation p = pendingOperations.get(0);
                if (p.getStream() != null && p.getPublishCallback() != null) {
                    operationsToProcess.add(p);
                    pendingOperations.remove(0);
                    continue;
                }
                String streamId = p.getStreamId();
                if (streamId != null && !streamId.isEmpty()) {
                    operationsToProcess.add(p);
                    pendingOperations.remove(0);
                } else {
                    OwtLog.w("OWT", "Invalid un-publish operation.");
                    pendingOperations.remove(0);
                }
            }
            if (!operationsToProcess.isEmpty()) {
                nextRequestId = reqId + 1L;
            }
        }

        // Consecutive operations of the same kind are sent as one batch request.
        CopyOnWriteArrayList<BatchPublishItem> publishItems = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList<BatchUnpublishItem> unpublishItems = new CopyOnWriteArrayList<>();

        // Switching kinds flushes the other list first, so the server sees operations in queue
        // order. For example, pub A, pub B, unpub C, pub D becomes publish [A, B], unpublish [C],
        // publish [D].
        for (PendingOperation p : operationsToProcess) {
            String streamId = p.getStreamId();
            if (p.getStream() != null && p.getPublishCallback() != null) {
                if (unpublishItems.size() > 0) {
                    batchUnpublish(unpublishItems);
                    unpublishItems.clear();
                }

                ActionCallback<PublicationInfo2> cb = new ActionCallback<PublicationInfo2>() {
                    @Override
                    public void onSuccess(PublicationInfo2 result) {
                        // Every completion first posts the next queue pass and then notifies the
                        // caller.
                        onBatchPublishComplete(streamId, true, true);
                        if (p.getPublishCallback() != null) {
                            ActionCallbackUtil.onSuccess(p.getPublishCallback(), result);
                        }
                    }

                    @Override
                    public void onFailure(OwtError error) {
                        onBatchPublishComplete(streamId, true, false);
                        if (p.getPublishCallback() != null) {
                            ActionCallbackUtil.onFail(p.getPublishCallback(), error);
                        }
                    }
                };
                publishItems.add(new BatchPublishItem(reqId, p.getStream(), p.getOptions(), cb));
            } else {
                if (publishItems.size() > 0) {
                    onPublishTracks(publishItems);
                    publishItems.clear();
                }

                ActionCallback<PublicationInfo2> cb = new ActionCallback<PublicationInfo2>() {
                    @Override
                    public void onSuccess(PublicationInfo2 result) {
                        // Passing false keeps unpublish completions out of
                        // onBatchSubOrPubComplete.
                        onBatchPublishComplete(streamId, false, true);
                        if (p.getUnpublishCallback() != null) {
                            ActionCallbackUtil.onSuccess(p.getUnpublishCallback(), result);
                        }
                    }

                    @Override
                    public void onFailure(OwtError error) {
                        onBatchPublishComplete(streamId, false, false);
                        if (p.getUnpublishCallback() != null) {
                            ActionCallbackUtil.onFail(p.getUnpublishCallback(), error);
                        }
                    }
                };
                unpublishItems.add(new BatchUnpublishItem(reqId, p.getStream(), cb));
            }
        }

        // Whatever run is left at the end of the loop is sent here.
        if (publishItems.size() > 0) {
            onPublishTracks(publishItems);
        }
        if (unpublishItems.size() > 0) {
            batchUnpublish(unpublishItems);
        }
    }

    @Override
    public void cancelPublishLater(LocalStream localStream) {
        if (!this.onePcEnabled) {
            super.cancelPublishLater(localStream);
        } else {
            // Posted to the handler so it runs on the thread that owns the publish queue. The
            // unpublish is sent without a caller callback.
            runOnHandler(() -> {
                LocalStreamOperation stream2 = new LocalStreamOperation(localStream, null);
                ArrayList<LocalStreamOperation> arrayList = new ArrayList<>();
                arrayList.add(stream2);
                unpublishBatch(arrayList);
            });
        }
    }

    public final boolean parseBatchPublishStatusLegacy(JSONObject jSONObject, List<BatchErrorDetail> list, List<BatchErrorDetail> list2, List<BatchPublishItem> list3) {
        try {
            String string = jSONObject.getString("globalStatus");
            if (string == null || !(string.equals("ok") || string.equals("err"))) {
                failBatchPublish(2121, "Received batch-publish response don't contain global status.", list3);
                return false;
            }
            JSONArray jSONArray = jSONObject.getJSONArray("detailStatus");
            parseDetailStatusSplit(jSONArray, list, list2);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            failBatchPublish(3003, "Batch Publish Resonse's json string is invalid. response  = " + jSONObject.toString(), list3);
            return false;
        }
    }
}
