package owt.conference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.BbrConfig;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.OnePCConfig;
import org.webrtc.mozi.SdkConfig;
import org.webrtc.mozi.SdpMediaCodec;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.SignalConfig;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.MediaCodecs;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.RemoteStream;
import owt.base.log.OwtLog;
import owt.conference.batch.StreamSubscription;
import unnamed.BatchPublishItem;
import unnamed.BatchUnpublishItem;
import unnamed.ConferenceStreamInfo;
import unnamed.LocalStreamOperation;
import unnamed.PendingOperation;
import unnamed.PublicationInfo;
import unnamed.StreamPublishOptions;
import unnamed.StreamTrackInfo;
import unnamed.SubscriptionInfo;
import unnamed.UnpublishOptions;

public class ConferenceClientOnePC extends ConferenceClient {
    public ConferencePeerConnectionChannel uplinkChannel;
    public ConferencePeerConnectionChannel downlinkChannel;
    public boolean pubSubCompleteStatisticsEnabled;
    public boolean fixFailover;
    public boolean fixSrtpFailure;
    public int subDelayTimeInMs;
    /**
     * Stays true until onMcsConfigReady reads the config. While it is false, the overrides below
     * pass straight to the parent class.
     */
    public boolean onePcEnabled = true;
    public final Map<String, PublicationInfo> publishedStreams =
            new ConcurrentHashMap<String, PublicationInfo>();
    public final Map<String, ConferenceStreamInfo> subscriptions =
            new ConcurrentHashMap<String, ConferenceStreamInfo>();
    public final Map<String, StreamSubscription> streamSubscriptions =
            new ConcurrentHashMap<String, StreamSubscription>();
    public final Map<String, StreamTrackInfo> pendingVideoStreams =
            new ConcurrentHashMap<String, StreamTrackInfo>();
    // A counter to generate next subscriber SSRC
    public long requestCounter = 0;

    public final Set<Long> inUseSsrcs = new HashSet<Long>();
    public final Object syncLock = new Object();
    public boolean batchPending = false;
    public boolean batchPublishing = false;
    public long nextRequestId = 1;
    public List<Integer> pendingRequestIds = new ArrayList<Integer>();
    public boolean collateOnFailureOnly = false;
    public int collateRetryCount = 0;
    public boolean dontRemoveUsedSsrcs = false;
    public boolean subVideoProfileEnabled = false;
    public final Map<String, Boolean> streamVadEnabled = new ConcurrentHashMap<>();
    public final Map<String, Float> streamVolumeGains = new ConcurrentHashMap<>();
    public boolean downNetworkWeakCheckEnabled = false;
    public long downNetworkWeakCheckInterval = 0;

    /**
     * Queues subscription work per stream id under syncLock. An operation carrying both update
     * options and an update callback is an update and joins the queue. Any other operation first
     * removes everything queued for that stream, and the removed operations are failed with
     * "Cancelled".
     */
    public final void enqueueSubscriptions(List<SubscriptionInfo> subs) {
        List<SubscriptionInfo> cancelledList = new ArrayList<SubscriptionInfo>();
        boolean scheduleOps = false;
        synchronized (syncLock) {
            for (SubscriptionInfo subInfo : subs) {
                String streamId = subInfo.getStreamId();
                // A null or empty stream id is dropped without any callback.
                if (streamId == null || streamId.isEmpty()) {
                    continue;
                }
                boolean listOp = subInfo.getUpdateOptions() != null && subInfo.getUpdateCallback() != null;

                StreamSubscription subsctiption = streamSubscriptions.get(streamId);
                if (subsctiption == null) {
                    subsctiption = new StreamSubscription();
                    streamSubscriptions.put(streamId, subsctiption);
                }

                if (!listOp) {
                    cancelledList.addAll(subsctiption.getOperations());
                    subsctiption.clear();
                }
                subsctiption.addOperation(subInfo);
                // A run is scheduled only if some touched stream is not busy. A busy stream keeps
                // its new operation queued, and no run is posted for it here.
                if (!subsctiption.isBusy()) {
                    scheduleOps = true;
                }
            }
        }

        // Cancelled callbacks fire after syncLock is released. The callback chosen follows the
        // same update test used when the operation was queued.
        for (SubscriptionInfo subInfo : cancelledList) {
            if (subInfo.getUpdateOptions() != null && subInfo.getUpdateCallback() != null) {
                failCallback(subInfo.getUpdateCallback(), new OwtError(0, "Cancelled"));
            } else {
                failCallback(subInfo.getCallback(), new OwtError(0, "Cancelled"));
            }
        }

        if (scheduleOps) {
            // A positive subDelayTimeInMs defers processing by that many milliseconds. Zero or
            // negative posts it at once.
            if (subDelayTimeInMs > 0) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        processSubscribeOps();
                    }
                }, subDelayTimeInMs);
            } else {
                runOnHandler(new Runnable() {
                    @Override
                    public void run() {
                        processSubscribeOps();
                    }
                });
            }
        }
    }
    /**
     * Sends only while batchPublishing is set and every item is ready; otherwise it returns
     * silently. Clearing the flag before sending makes repeated calls send the batch once.
     * sendSignalUpdatePublishTrack checks and clears the same flag.
     */
    public final synchronized void sendSignalBatchPublishTrack(JSONObject info, List<BatchPublishItem> publishItems) throws JSONException {
        final List<BatchPublishItem> _publishItems = publishItems;
        final ConferenceClientOnePC context = this;
        OwtLog.i("OWT", "sendSignalBatchPublishTrack start.");

        if (!batchPublishing) {
            return;
        }

        for (BatchPublishItem item : _publishItems) {
            if (!item.isReady()) {
                return;
            }
        }

        batchPublishing = false;

        sendSignal("batch-publish", info, args -> {
            OwtLog.i("ConferenceClientOnePC", "sendSignalBatchPublishTrack： OnBatchPublishAck: " + Arrays.toString(args));
            JSONObject result = null;
            String code = context.getStringArg(0, args);
            // Success needs both an "ok" code and a second argument. If the success handler
            // throws, the error is only logged and the failure handler is not called.
            if ("ok".equals(code) && args.length >= 2) {
                try {
                    result = (JSONObject) args[1];
                    context.handleBatchPublishTrackSuccess(_publishItems, result);
                } catch (Exception e) {
                    OwtLog.e("OWT", "sendSignalBatchPublishTrack： handleBatchPublish err : " + e.getMessage());
                }
            } else {
                context.handleBatchPublishTrackFailure(3003, "Received batch-publish response is not ok.", _publishItems);
            }
        });
    }
    public final int generateRandomId() {
        int number = 0;

        do {
            // Values fall in 0..999999999. Zero is redrawn, and so is any id already in
            // pendingRequestIds, so each returned id is non-zero and unique within that list.
            number = (int) (Math.random() * 1000000000);
        } while (number == 0 || pendingRequestIds.contains(number));

        pendingRequestIds.add(number);
        return number;
    }
    public final void sendBatchUnpublishTrack(JSONObject info, List<BatchUnpublishItem> unpublishItems) {
        final List<BatchUnpublishItem> _unpublishItems = unpublishItems;
        final ConferenceClientOnePC context = this;
        sendSignal("batch-unpublish", info, args -> {
            JSONObject result = null;
            String code = context.getStringArg(0, args);
            if ("ok".equals(code) && args.length >= 2) {
                try {
                    result = (JSONObject) args[1];
                    context.handleBatchUnpublishSuccess(_unpublishItems, result);
                } catch (Exception e) {
                    OwtLog.e("OWT", "handleBatchUnPublish err : " + e.getMessage());
                }
            } else {
                context.handleBatchUnpublishFailure(3003, "Received batch-publish response is not ok.", _unpublishItems);
            }
        });
    }

    @Override
    public void onMcsConfigReady() {
        OnePCConfig config = mcsConfigHelper.getOnePCConfig();
        onePcEnabled = config.isEnableOnePC();
        pubSubCompleteStatisticsEnabled = config.isEnablePubSubCompleteStatistics();
        fixFailover = config.isFixFailover();
        fixSrtpFailure = config.isFixSrtpFailure();

        mcsConfig.updateGraySwitchKey("enable_one_pc_webrtc", onePcEnabled);
        boolean enableBbr = false;
        BbrConfig bbrConfig = mcsConfigHelper.getBbrConfig();
        // BBR is switched on only with one-PC enabled, BBR enabled, and either FEC separation off
        // or video FEC off. This method never switches it back off.
        if (onePcEnabled && bbrConfig.isEnable() &&
                (!bbrConfig.isFecSeparation() || !mcsConfigHelper.getVideoFecConfig().isEnableFec())) {
            mcsConfigHelper.enableBbrWebrtc(true);
            enableBbr = true;
        }
        SignalConfig signalConfig = mcsConfigHelper.getSignalConfig();
        // These values drive later behavior: subDelayTimeInMs sets the subscribe scheduling delay,
        // and collateOnFailureOnly stops startCollateTask.
        subDelayTimeInMs = signalConfig.subDelayTimeInMs();
        collateOnFailureOnly = signalConfig.collateOnFailureOnly();
        dontRemoveUsedSsrcs = signalConfig.dontRemoveUsedSsrcsIfUnsubFail();
        subVideoProfileEnabled = signalConfig.enableSubVideoProfile();
        SdkConfig sdkConfig = mcsConfigHelper.getSdkConfig();
        downNetworkWeakCheckEnabled = sdkConfig.isEnableDownNetworkWeakCheck();
        downNetworkWeakCheckInterval = sdkConfig.getDownNetworkWeakCheckInterval();
        OwtLog.i("OWT","onMcsConfigReady enableOnePC : "+onePcEnabled
                +", enableBbr : "+ enableBbr
                +", isFixSrtpFailure : "+fixSrtpFailure
                +", subDelayTimeInMs : "+subDelayTimeInMs
                +", collateOnFailureOnly : "+collateOnFailureOnly
                +", dontRemoveUsedSsrcsIfUnsubFail : "+dontRemoveUsedSsrcs
                +", enableSubVideoProfile : "+subVideoProfileEnabled
                +", enableDownNetworkWeakCheck : "+downNetworkWeakCheckEnabled
                +", downNetworkWeakCheckInterval : "+downNetworkWeakCheckInterval);
    }

    @Override
    public <T> void failCallback(final ActionCallback<T> callback,final OwtError error) {
        if (!onePcEnabled) {
            super.failCallback(callback, error);
            return;
        }
        CheckCondition.DCHECK(workExecutor);
        // A null callback is ignored. Otherwise onFailure is posted to workExecutor, so it runs
        // later and off the caller's stack.
        if (callback == null) {
            return;
        }
        workExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    public final long generateSubSsrc() {
        long ssrcBase = conferenceInfo != null ? conferenceInfo.ssrc : 0;
        long ssrcMask = conferenceInfo != null ? conferenceInfo.ssrcMask : 0;
        if (ssrcBase == 0 || ssrcMask == 0) {
            return 0;
        }

        // Retries are capped at one pass over the masked range, and never more than 10000. For
        // example, a mask of 0xFF gives 256 attempts and a mask of 0xFFFFF gives 10000.
        long max_retry = Math.min(ssrcMask + 1, 10000);
        do {
            long id = requestCounter++;
            // The low bits of the counter, selected by the mask, are added to the base. For
            // example, base 1000, mask 15 and counter 17 give 1000 + (17 & 15) = 1001. The counter
            // advances on every attempt, including rejected ones, so the next call starts where
            // this one stopped.
            long ssrc = ssrcBase + (id & ssrcMask);
            if (ssrc == 0) {
                // In a do-while, continue goes to the loop condition, so a zero SSRC still uses up
                // one retry.
                continue;
            }

            boolean invalid = false;
            // With the gray key on, an SSRC already in inUseSsrcs is rejected and the next counter
            // value is tried.
            if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_ONEPC_SUB_SSRC_ISSUE)) {
                // in use ssrc, invalid
                invalid = inUseSsrcs.contains(ssrc);
            } else {
                // original
                invalid = !inUseSsrcs.contains(ssrc);
            }
            if (!invalid) {
                return ssrc;
            }
        } while (--max_retry > 0);
        OwtLog.e("ConferenceClientOnePC", "GenerateSubSsrc failed, inuse_count: " + inUseSsrcs.size());
        // Zero means no SSRC could be produced, both here and when the base or mask is missing.
        // Callers must treat 0 as failure.
        return 0;
    }

    public final void sendSignalBatchUnPublishTrack(JSONObject info, List<BatchUnpublishItem> unpublishItems) {
        final List<BatchUnpublishItem> _unpublishItems = unpublishItems;
        final ConferenceClientOnePC context = this;
        OwtLog.i("OWT", "sendSignalBatchUnPublishTrack start.");

        sendSignal("batch-unpublish", info, args -> {
            JSONObject result = null;
            String code = context.getStringArg(0, args);
            if ("ok".equals(code) && args.length >= 2) {
                try {
                    result = (JSONObject) args[1];
                    context.handleBatchUnpublishTrackSuccess(_unpublishItems, result);
                } catch (Exception e) {
                    OwtLog.e("OWT", "handleBatchUnPublish err : " + e.getMessage());
                }
            } else {
                context.handleBatchUnpublishTrackFailure(3003, "Received batch-publish response is not ok.", _unpublishItems);
            }
        });
    }


    @Override
    public void enableStreamVadNotifier(final String streamId, final boolean enabled) {
        if (!onePcEnabled) {
            super.enableStreamVadNotifier(streamId, enabled);
            return;
        }
        // With this audio config flag set, the requested state is recorded before the handler
        // runs. It is kept even if no channel or audio SSRC is found for the stream yet.
        if (mcsConfigHelper.getAudioTransportConfig().isFix61363094()) {
            streamVadEnabled.put(streamId, enabled);
        }
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                ConferencePeerConnectionChannel pcc = findChannelByStreamId(streamId);
                if (pcc == null) {
                    return;
                }

                long ret = 0;
                ret = pcc.getAudioSsrc(streamId);
                // An audio SSRC of 0 means no receive stream exists. The int cast keeps the low 32
                // bits, which is the full width of an RTP SSRC.
                if (ret == 0) {
                    OwtLog.e("ConferenceClientOnePC", "Audio receive stream not found, sessionId : " + streamId);
                    return;
                }
                try {
                    getAudioDeviceCtl().enableStreamVadChangedNotifier((int) ret, streamId, enabled);
                    OwtLog.i("OWT", "EnableStreamVadChangedNotifier, session id: " + streamId + ", enable: " + enabled);
                } catch (Exception e) {
                    OwtLog.e("OWT", "fail to EnableStreamVadChangedNotifier, " + e.getMessage());
                }
            }
        });

    }

    @Override
    public void unpublishBatch(List<LocalStreamOperation> stops) {
        if (!onePcEnabled) {
            super.unpublishBatch(stops);
            return;
        }
        // A null list does nothing. Each stop becomes a PendingOperation with only the stream and
        // callback set, and goes through the same queue as publish operations.
        if (stops != null) {
            List<PendingOperation> ops = new ArrayList<PendingOperation>();
            for (LocalStreamOperation stop : stops) {
                ops.add(new PendingOperation((LocalStream)stop.getStream(), null, null, stop.getCallback()));
            }
            enqueuePublishOperations(ops);
        }
    }

    public final ConferencePeerConnectionChannel findChannelBySessionId(String sessionId) {
        // Must run on the work thread. The downlink is searched before the uplink, so an id
        // present in both resolves to the downlink. A null id never matches.
        threadExecutor.checkValidWorkThread();
        if (downlinkChannel != null) {
            ArrayList<String> sessionIds = downlinkChannel.getSubscribeStreamIds();
            for (String pccSessionId : sessionIds) {
                if (sessionId != null && sessionId.equals(pccSessionId)) {
                    return downlinkChannel;
                }
            }
        }
        if (uplinkChannel != null) {
            ArrayList<String> sessionIds = uplinkChannel.getPublishStreamIds();
            for (String pccSessionId : sessionIds) {
                if (sessionId != null && sessionId.equals(pccSessionId)) {
                    return uplinkChannel;
                }
            }
        }

        OwtLog.i("OWT", "ConferenceClientOnePC: Cannot find PeerConnectionChannel for specific session, stream id: " + sessionId + ".");
        return null;
    }

    public final synchronized void sendSignalUpdatePublishTrack(JSONObject info, List<BatchPublishItem> publishItems) throws JSONException {
        final List<BatchPublishItem> _publishItems = publishItems;
        final ConferenceClientOnePC context = this;
        OwtLog.i("OWT", "sendSignalUpdatePublishTrack start.");

        if (!batchPublishing) {
            return;
        }

        for (BatchPublishItem item : _publishItems) {
            if (!item.isReady()) {
                return;
            }
        }

        batchPublishing = false;

        sendSignal("batch-publish", info, args -> {
            OwtLog.i("ConferenceClientOnePC", "sendSignalUpdatePublishTrack: OnBatchPublishAck: " + Arrays.toString(args));
            JSONObject result = null;
            String code = context.getStringArg(0, args);
            if ("ok".equals(code) && args.length >= 2) {
                try {
                    result = (JSONObject) args[1];
                    context.handleUpdatePublishTrackSuccess(_publishItems, result);
                } catch (Exception e) {
                    OwtLog.e("OWT", "handleBatchPublish err : " + e.getMessage());
                }
            } else {
                context.handleUpdatePublishTrackFailure(3003, "Received batch-publish response is not ok.", _publishItems);
            }
        });
    }
    public final ConferencePeerConnectionChannel findChannelByStreamId(String streamId) {
        // Matches on the stream id held in each value, not on the map key. streamId must be
        // non-null whenever either map has entries.
        if (downlinkChannel != null && !subscriptions.isEmpty()) {
            for (Map.Entry<String, ConferenceStreamInfo> entry : subscriptions.entrySet()) {
                String id = entry.getValue().getStream().id();
                if (streamId.equals(id)) {
                    return downlinkChannel;
                }
            }
        }

        if ( uplinkChannel != null && !publishedStreams.isEmpty()) {
            for (Map.Entry<String, PublicationInfo> entry : publishedStreams.entrySet()) {
                String id = entry.getValue().getStream().id();
                if (streamId.equals(id)) {
                    return uplinkChannel;
                }
            }
        }

        OwtLog.e("ConferenceClientOnePC", "Cannot find PeerConnectionChannel for specific session, stream id: " + streamId);
        return null;
    }

    public final void sendSignalUnPublishTrack(JSONObject info, List<BatchUnpublishItem> unpublishItems) {
        final List<BatchUnpublishItem> _unpublishItems = unpublishItems;
        final ConferenceClientOnePC context = this;
        OwtLog.i("OWT", "sendSignalUnPublishTrack start.");

        sendSignal("batch-unpublish", info, args -> {
            JSONObject result = null;
            String code = context.getStringArg(0, args);
            if ("ok".equals(code) && args.length >= 2) {
                try {
                    result = (JSONObject) args[1];
                    context.handleUnPublishTrackSuccess(_unpublishItems, result);
                } catch (Exception e) {
                    OwtLog.e("OWT", "handleBatchUnPublish err : " + e.getMessage());
                }
            } else {
                context.handleUnPublishTrackFailure(3003, "Received batch-publish response is not ok.", _unpublishItems);
            }
        });
    }
    @Override
    public void onAddStream(final String sessionId, final RemoteStream remoteStream) {
        if (!onePcEnabled) {
            super.onAddStream(sessionId, remoteStream);
            return;
        }
        if (autoSubscribe) {
            handleCompositorStream(remoteStream);
        }
        // A pending video subscription reports success only once its remote stream arrives. The
        // entry is removed after the callback so it fires once.
        StreamTrackInfo successSubInfo = pendingVideoStreams.get(remoteStream.id());
        OwtLog.i("ConferenceClientOnePC", "onAddStream, successSubInfo : " + successSubInfo);
        if (successSubInfo != null) {
            invokeSuccessCallback(successSubInfo.getCallback(), successSubInfo.getData());
            pendingVideoStreams.remove(remoteStream.id());
        }
    }

    @Override
    public void onError(final String sessionId, final String errorMsg, final boolean isPublisher) {
        if (!onePcEnabled) {
            super.onError(sessionId, errorMsg, isPublisher);
            return;
        }
        // Error handling moves to the handler thread, and so does local description handling
        // below.
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                handleError(sessionId, errorMsg, isPublisher);
            }
        });
    }

    @Override
    public void onFailoverSuccess() {
        if (!onePcEnabled) {
            super.onFailoverSuccess();
            return;
        }
        OwtLog.i("OWT", "onFailoverSuccess");
        recoverCurrentAudioStreamSetting();
    }

    @Override
    public void onLocalDescription(final String sessionId, final SessionDescription desc) {
        if (!onePcEnabled) {
            super.onLocalDescription(sessionId, desc);
            return;
        }
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                handleLocalDescription(sessionId, desc);
            }
        });
    }

    @Override
    public void onServerDeletedChannel(final String channelId) {
        // When the big-conference signal flag is off, this returns before the one-PC check, so the
        // parent class is not called either.
        if (!mcsConfigHelper.getSignalConfig().isOptimizeSignalForBigConference()) {
            return;
        }
        CheckCondition.DCHECK(workExecutor);
        Logging.d("OWT", "onServerDeletedChannel: " + channelId);
        if (!onePcEnabled) {
            super.onServerDeletedChannel(channelId);
            return;
        }
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                // The deleted channel is handled before resetState runs.
                handleServerDeletedChannel(ConferenceClientOnePC.this, channelId);
                resetState();
            }
        });
    }

    @Override
    public void setVolume(final String streamId, final float volume) {
        if(!onePcEnabled){
            super.setVolume(streamId, volume);
            return;
        }
        if (mcsConfigHelper.getAudioTransportConfig().isFix61363094()) {
            streamVolumeGains.put(streamId, volume);
        }
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                ConferencePeerConnectionChannel pcc = findChannelByStreamId(streamId);
                if (pcc == null) {
                    return;
                }

                long ret = 0;
                // A negative volume selects the configured default interpretation limit gain. For
                // example, -1 maps to that default, while 0.5 stays 0.5.
                final float volume_gain = volume < 0 ? mcsConfigHelper.getAudioTransportConfig().getDefaultInterpretationLimitGain() : volume;

                OwtLog.i("ConferenceClientOnePC", "set stream volume gain, session id: " + streamId + ", gain: " + volume_gain);
                // The interpretation session is routed to downlink output 0 instead of a per-SSRC
                // gain, and only when all these conditions hold.
                if (mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation() &&
                        isExtLossRateSupported() &&
                        streamId != null &&
                        downlinkChannel != null &&
                        streamId.equals(pcc.getInterpretationSessionId())) {
                    downlinkChannel.setStreamOutputVolume(0, volume_gain);
                    return;
                }
                ret = pcc.getAudioSsrc(streamId);
                if (ret == 0) {
                    OwtLog.e("ConferenceClientOnePC", "Audio receive stream not found, sessionId : " + streamId);
                    return;
                }
                try {
                    getAudioDeviceCtl().setStreamVolumeGain((int) ret, volume_gain);
                } catch (Exception e) {
                    OwtLog.e("OWT", "fail to setStreamVolumeGain, " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void stopPublication(String publicationId, UnpublishOptions publication) {
        if (!onePcEnabled) {
            super.stopPublication(publicationId, publication);
            return;
        }
        OwtLog.i("OWT", "ConferenceClientOnePC: unpublish.");

        // An unknown publication id is only logged; no callback is invoked.
        if (publishedStreams.containsKey(publicationId)) {
            LocalStream localStream = publishedStreams.get(publicationId).getStream();
            // unpublish
            unpublishStream(localStream);
        } else {
            OwtLog.e("OWT", "ConferenceClientOnePC: publish id" + publicationId + " is not valid for unpublish.");
        }
    }

    public final boolean setAudioCodecParams(JSONObject audio, StreamPublishOptions options) {
        // Only the first encoding parameter is used. Any missing piece returns false without
        // touching the audio object.
        if(audio == null || options == null || options.audioEncodingParameters == null || options.audioEncodingParameters.get(0) == null || options.audioEncodingParameters.get(0).codec == null) return false;

        MediaCodecs.AudioCodec codec = options.audioEncodingParameters.get(0).codec.name;
        int channelNum = options.audioEncodingParameters.get(0).codec.channelNum;
        int sampleRate = options.audioEncodingParameters.get(0).codec.sampleRate;
        String codecRtpName = null;
        switch (codec) {
            case PCMU:
                codecRtpName = "pcmu";
                break;
            case PCMA:
                codecRtpName = "pcma";
                break;
            case OPUS:
                codecRtpName = "opus";
                break;
            case G722:
                codecRtpName = "g722";
                break;
            case ISAC:
                codecRtpName = "iSAC";
                break;
            case ILBC:
                codecRtpName = "iLBC";
                break;
            case AAC:
                codecRtpName = "aac";
                break;
            case AC3:
                codecRtpName = "ac3";
                break;
            case ASAO:
                codecRtpName = "nellymoser";
                break;
            default:
                codecRtpName = null;
                break;
        }

        // An unmapped codec leaves the audio object unchanged and returns false.
        if (codecRtpName != null) {
            try {
                audio.put("codec", codecRtpName);
                // A sample rate or channel count of 0 or less is left out of the JSON.
                if (sampleRate > 0) {
                    audio.put("sampleRate", sampleRate);
                }
                if (channelNum > 0) {
                    audio.put("channelNum", channelNum);
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public final void startCollateTask(boolean force) {
        // With collateOnFailureOnly set, periodic collation never starts from here.
        if (collateOnFailureOnly) {
            return;
        }

        if (isDownlinkStreamReady()) {
            long seconds = getCollateIntervalSeconds();
            // An interval of 0 disables the task. Seconds are converted to milliseconds, so 5
            // gives a 5000 ms delay.
            if (seconds != 0) {
                OwtLog.i("ConferenceClientOnePC", "startCollateTask");
                postDelayed(new CollateTask(this, force), seconds * 1000);
            }
        }
    }

    public final boolean fillAudioFormat(JSONObject audio) {
        // uplinkChannel is dereferenced before the null checks, so it must already exist.
        List<SdpMediaCodec> codecs = uplinkChannel.getSupportedAudioCodecs(false);
        if (audio == null || codecs == null) {
            return false;
        }

        boolean filled = false;
        // The first codec in list order that maps to a known name wins. Names compare
        // case-sensitively, so "opus" and "aac" match in lower case while "PCMU", "G722", "PCMA",
        // "ILBC" and "ISAC" match in upper case.
        for (SdpMediaCodec codec : codecs) {
            String name = codec.getName();
            String codecName = null;
            if ("opus".equals(name)) {
                codecName = "opus";
            } else if ("PCMU".equals(name)) {
                codecName = "pcmu";
            } else if ("G722".equals(name)) {
                codecName = "g722";
            } else if ("PCMA".equals(name)) {
                codecName = "pcma";
            } else if ("aac".equals(name)) {
                codecName = "aac";
            } else if ("ac3".equals(name)) {
                codecName = "ac3";
            } else if ("ILBC".equals(name)) {
                codecName = "iLBC";
            } else if ("ISAC".equals(name)) {
                codecName = "iSAC";
            }
            if (codecName != null) {
                try {
                    audio.put("codec", codecName);
                    // A frequency of 0 leaves sampleRate out.
                    if (codec.getFrequency() != 0) {
                        audio.put("sampleRate", codec.getFrequency());
                    }
                    filled = true;
                    break;
                } catch (JSONException e) {
                    // On a JSON error the loop moves on to the next codec instead of returning.
                    e.printStackTrace();
                }
            }
        }

        return filled;
    }

}
