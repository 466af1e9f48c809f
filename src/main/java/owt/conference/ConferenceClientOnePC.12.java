package owt.conference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.SdpMediaCodec;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.McsCode;
import owt.base.MediaCodecs;
import owt.base.MediaConstraints;
import owt.base.Stream;
import owt.base.VideoCodecParameters;
import owt.base.log.OwtLog;
import owt.base.utils.StringUtils;
import owt.conference.api.OwtClientInterface;
import owt.conference.statistics.OwtMonitor;
import unnamed.ConferenceInfo;
import unnamed.ConferenceNotification;
import unnamed.ConferenceStreamInfo;
import unnamed.MediaProcessor;
import unnamed.PublicationInfo2;
import unnamed.PublishOptions2;
import unnamed.StreamAddedEvent;
import unnamed.SubscriptionInfo;
import unnamed.SubscriptionRequest;

/**
 * Client that carries media over one uplink and one downlink peer connection channel. While
 * onePcEnabled is false, each overridden entry point delegates to ConferenceClient unchanged.
 */
public class ConferenceClientOnePC extends ConferenceClient {

    /* Uplink and downlink peer connection channels */
    public ConferencePeerConnectionChannel uplinkChannel;

    public ConferencePeerConnectionChannel downlinkChannel;

    public boolean batchPublishing;

    public boolean batchSubscribing;

    public boolean keepAliveEnabled;

    public boolean downlinkIceRestartFailed;

    /**
     * Read by every overridden method. Flipping it changes which path a call takes, not the state
     * already built on the other path.
     */
    public boolean onePcEnabled = true;

    /* Subscription info keyed by subscription ID */
    public final Map<String, ConferenceStreamInfo> subscriptions = new ConcurrentHashMap<>();

    /**
     * Holds every SSRC in use, whether primary, RTX or FEC. releaseSsrcGroup removes them one
     * value at a time.
     */
    public final Set<Long> inUseSsrcs = new HashSet<Long>();

    public boolean batchPending = false;

    public boolean downlinkIceRestarting = false;

    public boolean connectionReady = false;

    public long nextRequestId = 1;

    public List<Integer> pendingRequestIds = new ArrayList<>();

    public boolean collateOnFailureOnly = false;

    public int collateRetryCount = 0;

    public boolean disconnected2 = false;
    public long downNetworkWeakCheckInterval = 0;

    /**
     * Check whether subscribe options are supported by the stream.
     *
     * @param subscribeOptions Options for subscribing a stream.
     * @param capabilities Capabilities of a stream.
     * @return true if subscribe options are supported by the stream, otherwise false.
     */
    public final boolean isSubscribeOptionsSupported(SubscribeOptions subscribeOptions,
            MediaInfo2.Capabilities capabilities) {
        // Must run on the work thread. With no videoOptions, every check is skipped and the result
        // is true.
        threadExecutor.checkValidWorkThread();
        boolean result = false;
        if (subscribeOptions.videoOptions != null) {
            int width = subscribeOptions.videoOptions.getWidth();
            int height = subscribeOptions.videoOptions.getHeight();
            // Zero in either dimension means unspecified, so a resolution is only checked when
            // both width and height are set. For example, 1280x0 skips the check.
            if (width != 0 && height != 0) {
                for (HashMap<String, Integer> resolution : capabilities.resolutions) {
                    Integer resWidth = resolution.get("width");
                    Integer resHeight = resolution.get("height");
                    if (resWidth != null && resWidth.intValue() == width) {
                        if (resHeight != null && resHeight.intValue() == height) {
                            result = true;
                            break;
                        }
                    }
                }
                if (!result) {
                    return result;
                }
            }

            int frameRate = subscribeOptions.videoOptions.getFramerate();
            if (frameRate != 0) {
                // Reset so that a resolution match found above cannot satisfy the frame rate
                // check.
                result = false;
                for (Integer fps : capabilities.framerates) {
                    if (fps != null && fps.intValue() == frameRate) {
                        result = true;
                        break;
                    }
                }
                if (!result) {
                    return result;
                }
            }

            int keyFrameInterval = subscribeOptions.videoOptions.getKeyFrameInterval();
            if (keyFrameInterval != 0) {
                result = false;
                for (Integer interval : capabilities.keyFrameIntervals) {
                    if (interval != null && interval.intValue() == keyFrameInterval) {
                        result = true;
                        break;
                    }
                }
                if (!result) {
                    return result;
                }
            }

            double bitrateMultiple = subscribeOptions.videoOptions.getBitrate();
            // Exact double equality. A requested multiple of 0.8 only passes if 0.8 appears in
            // capabilities.bitrates as the same double.
            if (bitrateMultiple != 0) {
                result = false;
                for (Double bitrateMul : capabilities.bitrates) {
                    if (bitrateMul != null && bitrateMul.doubleValue() == bitrateMultiple) {
                        result = true;
                        break;
                    }
                }
                if (!result) {
                    return result;
                }
            }
        }
        // Reached only when every specified option matched a listed capability. Options left at
        // zero are never checked.
        return true;
    }

    @Override
    public void handleServerAction(JSONObject msg) {
        if (!onePcEnabled) {
            super.handleServerAction(msg);
            return;
        }

        CheckCondition.DCHECK(workExecutor);
        Logging.d("OWT", "ConferenceClientOnePC onServerFailoverInner.");

        if (msg != null) {
            try {
                String actionName = msg.getString("actionName");
                if (actionName != null) {
                    if ("reoffer".equals(actionName)) {
                        OwtLog.i("ConferenceClientOnePC", "failover: receive reoffer message: " + msg.toString());
                        // A message without connectionId throws and ends in the catch below, not
                        // the null branch.
                        String connection = msg.getString("connectionId");

                        if (connection != null) {
                            // With forced stats enabled, stats are collected first and the ICE
                            // restart runs from FailoverTask afterwards.
                            if (mcsConfigHelper.getSdkConfig().isEnableForceStats()) {
                                OwtLog.i("ConferenceClientOnePC", "failover: " +
                                        "triggerOnFailoverReofferWithForceStats connection =  " + connection + ".");
                                forceStatsAndRestartIce(connection);
                            } else {
                                OwtLog.i("ConferenceClientOnePC", "failover: triggerOnFailoverReoffer connection =  " + connection + ".");
                                iceRestartForConnection(connection);
                            }
                        } else {
                            OwtLog.w("ConferenceClientOnePC", "failover: reoffer's connection is null.");
                        }

                    } else if ("quit".equals(actionName)) {
                        // The server's quit request is raised as an error-level conference event,
                        // not handled here.
                        onMcsEvent(new McsEvent("conference", McsEvent.McsEventLevel.kMcsEventError.getCode(), McsCode.kMcsServerFailoverQuit.getCode(), McsCode.kMcsServerFailoverQuit.getMsg(), ""));
                    }
                }
            } catch (JSONException e) {
                // A malformed action message is dropped after the stack trace is printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dispatchSubscribeCallback(String subscriptionId, MediaProcessor processor) {
        if (!onePcEnabled) {
            super.dispatchSubscribeCallback(subscriptionId, processor);
            return;
        }

        // Unknown subscription IDs are ignored. A known one is unsubscribed through its conference
        // notification.
        if (subscriptions.containsKey(subscriptionId)) {
            ConferenceStreamInfo info = subscriptions.get(subscriptionId);
            unsubscribe(info.getConference());
        }
    }

    public final boolean putVideoCodec(JSONObject value, PublishOptions2 options) {

        boolean result = false;

        // Only the first encoding's codec is written, and any further encodings are ignored.
        if (value == null || options == null
                || options.videoEncodings == null
                || options.videoEncodings.get(0) == null
                || options.videoEncodings.get(0).codec == null) {
            return result;
        }

        VideoCodecParameters codecParameters = options.videoEncodings.get(0).codec;
        result = putVideoCodecParams(value, codecParameters);

        return result;
    }

    public final void iceRestartForConnection(String connectionId) {
        // The uplink is matched first. On a match the method returns without looking at the
        // downlink, even if the restart was refused.
        if (uplinkChannel != null && !StringUtils.isEmpty(uplinkChannel.getConnectionId())) {
            if (uplinkChannel.getConnectionId().equals(connectionId)) {
                OwtLog.i("ConferenceClientOnePC", "failover: uplinkPC iceRestart.");
                if (uplinkChannel.tryIceRestart2()) {
                    // The batch and keep-alive flags are cleared only when the restart was
                    // accepted. A refused restart leaves them unchanged.
                    batchPending = false;
                    keepAliveEnabled = false;
                }
                return;
            }
        } else {
            OwtLog.w("OWT", "uplink peerconnection channel is null or invalid.");
        }

        if (downlinkChannel != null && !StringUtils.isEmpty(downlinkChannel.getConnectionId())) {
            if (downlinkChannel.getConnectionId().equals(connectionId)) {
                OwtLog.i("ConferenceClientOnePC", "failover: downlinkPC iceRestart.");
                if (downlinkChannel.tryIceRestart2()) {
                    downlinkIceRestarting = false;
                    downlinkIceRestartFailed = false;
                }
            }
        } else {
            OwtLog.w("OWT", "download peerconnection channel is null or invalid.");
        }
    }

    @Override
    public void dispatchMcsEvent(McsEvent mcsEvent) {
        // While disconnected2 is set, handleDownlinkNetworkWeak may consume the event. If it does,
        // the base dispatcher never sees it.
        if (disconnected2) {
            if (handleDownlinkNetworkWeak(mcsEvent)) {
                return;
            }
        }
        super.dispatchMcsEvent(mcsEvent);
    }

    @Override
    public void unsubscribeBatch(List<SubscriptionRequest> subRequests) {
        if (!onePcEnabled) {
            super.unsubscribeBatch(subRequests);
            return;
        }
        List<SubscriptionInfo> streams = new ArrayList<>();
        for (SubscriptionRequest request : subRequests) {
            // Only the stream ID and options are carried. The remaining SubscriptionInfo fields
            // are null for removal.
            streams.add(new SubscriptionInfo(request.getStreamId(), null, null, request.getOptions()));
        }
        removeSubscriptions(streams);
    }

    public final boolean fillVideoFormat(JSONObject value) {
        // uplinkChannel is dereferenced before any check, so it must be non-null. Only the first
        // supported codec is used.
        List<SdpMediaCodec> codecs = uplinkChannel.getSupportedVideoCodecs(false);

        boolean result = false;
        if (value == null || codecs == null || codecs.isEmpty()) {
            return result;
        }

        SdpMediaCodec firstCodec = codecs.get(0);
        VideoCodecParameters codecParams = new VideoCodecParameters(
                MediaCodecs.VideoCodec.get(firstCodec.getName()),
                MediaCodecs.H264Profile.getFromShort(firstCodec.getProfile()));

        result = putVideoCodecParams(value, codecParams);

        return result;
    }

    public final void forceStatsAndRestartIce(String connectionId) {
        // The ICE restart is deferred until the forced stats pass completes.
        statsTracker.forceStats(new FailoverTask(this, connectionId));
    }

    public final boolean putAudioCodec(JSONObject codec, SubscribeOptions subscribeOptions) {
        boolean result = false;

        // Only the first audio codec entry is used. A missing entry returns false and leaves the
        // JSON untouched.
        if (codec == null || subscribeOptions == null || subscribeOptions.audioOptions == null
                || subscribeOptions.audioOptions.audioCodecs == null
                || subscribeOptions.audioOptions.audioCodecs.get(0) == null) {
            return result;
        }

        MediaCodecs.AudioCodec audioCodec = subscribeOptions.audioOptions.audioCodecs.get(0).name;
        int channelNum = subscribeOptions.audioOptions.audioCodecs.get(0).channelNum;
        int sampleRate = subscribeOptions.audioOptions.audioCodecs.get(0).sampleRate;

        String codecName = null;
        // Maps the enum to the codec name written to the JSON. ASAO is written as "nellymoser".
        switch (audioCodec) {
            case ASAO: {
                codecName = "nellymoser";
            }
            break;
            case PCMU: {
                codecName = "pcmu";
            }
            break;
            case PCMA: {
                codecName = "pcma";
            }
            break;
            case ISAC: {
                codecName = "iSAC";
            }
            break;
            case ILBC: {
                codecName = "iLBC";
            }
            break;
            case OPUS: {
                codecName = "opus";
            }
            break;
            case G722: {
                codecName = "g722";
            }
            break;
            case AAC: {
                codecName = "aac";
            }
            break;
            case AC3: {
                codecName = "ac3";
            }
            break;
            // An unmapped codec returns false before anything is written.
            default: {
                return result;
            }
        }

        if (codecName != null) {
            try {
                codec.put("codec", codecName);
                codec.put("sampleRate", sampleRate);
                codec.put("channelNum", channelNum);

                result = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public <K> void invokeSuccessCallback(final ActionCallback<K> callback, final K value) {
        CheckCondition.DCHECK(workExecutor);
        if (callback == null) {
            return;
        }
        // Posted rather than called inline, so the callback runs after the current work task
        // finishes.
        workExecutor.post(() -> {
            callback.onSuccess(value);
        });
    }

    public final void addAudioSsrcGroups(JSONArray mediaJSON, PeerConnection.RTCTrackInfo mediaInfo, OwtRemoteStream remoteStream) {
        if (remoteStream != null) {
            List<Stream.SsrcGroup> remoteAudioSsrc = remoteStream.getAudioSsrcGroup();
            if (remoteAudioSsrc != null && !remoteAudioSsrc.isEmpty()) {
                // Every audio group is added, unlike video. Each group goes into both the JSON and
                // the stream params, so mediaInfo must be non-null here.
                for (Stream.SsrcGroup group : remoteAudioSsrc) {
                    try {
                        JSONObject audioJSON = new JSONObject();
                        audioJSON.put("ssrc", group.ssrc);
                        audioJSON.put("rtxSsrc", group.rtxSsrc);
                        mediaJSON.put(audioJSON);
                        PeerConnection.StreamParams sParam = mediaInfo.getStreamParams();
                        sParam.addSsrc(group.ssrc);
                        sParam.addFidSsrc(group.ssrc, group.rtxSsrc);
                    } catch (JSONException e) {
                        OwtLog.e("OWT", "getSubscribeAudioSsrcGroup err: " + e.getMessage());
                    }
                }
            }
        }
    }

    public final void disposeDownlinkPc() {
        if (downlinkChannel != null) {
            // While a restart is in flight, the peer connection is closed explicitly before the
            // channel is disposed.
            if (downlinkIceRestarting) {
                closePeerConnection(downlinkChannel);
            }
            downlinkChannel.dispose();
            downlinkChannel = null;
        }
        // The flags are reset even when no channel exists, so a later channel starts clean.
        downlinkIceRestarting = false;
        downlinkIceRestartFailed = false;
    }

    public final boolean negotiateVideoCodec(JSONObject codecJSON, SubscribeOptions subscribeOptions, OwtRemoteStream owtRemoteStream) {
        if (codecJSON == null || subscribeOptions == null || owtRemoteStream == null || owtRemoteStream.mediaInfo == null || owtRemoteStream.mediaInfo.capabilities == null
                || owtRemoteStream.mediaInfo.capabilities.codecs.isEmpty()) {
            return false;
        }
        // downlinkChannel must be non-null. The codec is chosen in four steps, and the first step
        // that finds one wins.
        List<SdpMediaCodec> supportedCodecs = downlinkChannel.getSupportedVideoCodecs(true);

        // Prefer the stream's first codec when the local side supports it as well.
        VideoCodecParameters subscribedCodec = owtRemoteStream.mediaInfo.capabilities.codecs.get(0);
        for (SdpMediaCodec supportedCodec : supportedCodecs) {
            MediaCodecs.VideoCodec codec = MediaCodecs.VideoCodec.get(supportedCodec.getName());
            MediaCodecs.H264Profile profile = MediaCodecs.H264Profile.getFromShort(supportedCodec.getProfile());
            // Step 1: the stream's first codec, if the local side supports the same codec and
            // profile.
            if (codec == subscribedCodec.name && profile == subscribedCodec.profile) {
                return putVideoCodecParams(codecJSON, subscribedCodec);
            }
        }

        // Step 2: collect the stream codecs that the local side supports. They keep the stream's
        // order and appear at most once each.
        ArrayList<VideoCodecParameters> matchedCodecs = new ArrayList<VideoCodecParameters>();
        for (VideoCodecParameters subscribedCodec2 : owtRemoteStream.mediaInfo.capabilities.codecs) {
            for (SdpMediaCodec supportedCodec : supportedCodecs) {
                MediaCodecs.VideoCodec codec = MediaCodecs.VideoCodec.get(supportedCodec.getName());
                MediaCodecs.H264Profile profile = MediaCodecs.H264Profile.getFromShort(supportedCodec.getProfile());
                if (codec == subscribedCodec2.name && profile == subscribedCodec2.profile) {
                    matchedCodecs.add(subscribedCodec2);
                    break;
                }
            }
        }

        if (matchedCodecs.isEmpty()) {
            OwtLog.e("OWT", "getSubscribeVideoFormat failure, found no supported formats on both sides.");
            return false;
        }

        // Step 3: the subscriber's requested codecs, in the subscriber's order. A request with a
        // null profile matches any profile of that codec.
        if (subscribeOptions.videoOptions != null && subscribeOptions.videoOptions.videoCodecs != null) {
            for (VideoCodecParameters subscribedCodec3 : subscribeOptions.videoOptions.videoCodecs) {
                for (VideoCodecParameters matchedCodec : matchedCodecs) {
                    if (matchedCodec.name == subscribedCodec3.name) {
                        if (subscribedCodec3.profile != null && matchedCodec.profile != subscribedCodec3.profile) {
                            continue;
                        }
                        return putVideoCodecParams(codecJSON, matchedCodec);
                    }
                }
            }
        }

        // Fall back to H264 (High profile preferred), else the first matched codec.
        MediaCodecs.VideoCodec codecToUse = null;
        MediaCodecs.H264Profile profileToUse = null;
        // Step 4: H264 High wins outright. Otherwise any H264 overrides a non-H264 pick, and the
        // last H264 seen is kept. A non-H264 codec is chosen only if no H264 was matched. For
        // example, matched [VP8, H264 CB, H264 M] gives H264 M.
        for (VideoCodecParameters matchedCodec : matchedCodecs) {
            if (matchedCodec.name == MediaCodecs.VideoCodec.H264) {
                codecToUse = matchedCodec.name;
                profileToUse = matchedCodec.profile;
                if (profileToUse == MediaCodecs.H264Profile.HIGH) {
                    break;
                }
            } else if (codecToUse == null) {
                codecToUse = matchedCodec.name;
                profileToUse = matchedCodec.profile;
            }
        }

        return putVideoCodecParams(codecJSON, new VideoCodecParameters(codecToUse, profileToUse));
    }

    public final void disposeUplinkPc() {
        if (uplinkChannel != null) {
            // Same ordering as disposeDownlinkPc: close only during a pending batch, then dispose.
            if (batchPending) {
                closePeerConnection(uplinkChannel);
            }
            uplinkChannel.dispose();
            uplinkChannel = null;
        }
        batchPending = false;
        keepAliveEnabled = false;
    }

    @Override
    public boolean isOnePcEnabled() {
        return onePcEnabled;
    }

    @Override
    public void updatePublishNotSupported(String id, MediaConstraints.TrackKind kind, boolean removeStream, PublishOptions2 options, ActionCallback<PublicationInfo2> callback, PublicationInfo2 publicationInfo) {
        // Deferred to the handler thread. The caller returns before updatePublication runs.
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                updatePublication(id, kind, removeStream, options, callback, publicationInfo);
            }
        });
    }

    public final void addVideoSsrcGroups(JSONArray mediaJSON, PeerConnection.RTCTrackInfo mediaInfo, OwtRemoteStream remoteStream) {
        if (remoteStream != null) {
            List<Stream.SsrcGroup> remoteVideoSsrc = remoteStream.getVideoSsrcGroup();
            if (remoteVideoSsrc != null && !remoteVideoSsrc.isEmpty()) {
                // The FEC SSRC is added to both the JSON and the stream params only when the FEC
                // config enables it.
                boolean enableVideoFec = mcsConfigHelper.getVideoFecConfig().isEnableFec();

                // Any further video groups are ignored.
                Stream.SsrcGroup group = remoteVideoSsrc.get(0); // Only the first group is used.
                try {
                    JSONObject videoJSON = new JSONObject();
                    videoJSON.put("ssrc", group.ssrc);
                    videoJSON.put("rtxSsrc", group.rtxSsrc);
                    if (enableVideoFec) {
                        videoJSON.put("fecSsrc", group.fecSsrc);
                    }
                    mediaJSON.put(videoJSON);
                    // mediaInfo is optional here. The JSON is still filled when it is null.
                    if (mediaInfo != null) {
                        PeerConnection.StreamParams sParam = mediaInfo.getStreamParams();
                        sParam.addSsrc(group.ssrc);
                        sParam.addFidSsrc(group.ssrc, group.rtxSsrc);
                        if (enableVideoFec) {
                            sParam.addFecSsrc(group.ssrc, group.fecSsrc);
                        }
                    }
                } catch (JSONException e) {
                    OwtLog.e("OWT", "getSubscribeVideoSsrcGroup err: " + e.getMessage());
                }
            }
        }
    }

    public final void releaseSsrcGroup(Stream.SsrcGroup ssrcGroup) {
        // A zero SSRC means the slot is unset, so it is skipped. Removing a value that is not
        // present changes nothing.
        if (ssrcGroup.ssrc != 0) {
            inUseSsrcs.remove(Long.valueOf(ssrcGroup.ssrc));
        }

        if (ssrcGroup.rtxSsrc != 0) {
            inUseSsrcs.remove(Long.valueOf(ssrcGroup.rtxSsrc));
        }

        if (ssrcGroup.fecSsrc != 0) {
            inUseSsrcs.remove(Long.valueOf(ssrcGroup.fecSsrc));
        }

        OwtLog.i("ConferenceClientOnePC", "unuseSubSsrcGroup :[" + ssrcGroup.ssrc + "," + ssrcGroup.rtxSsrc + "," + ssrcGroup.fecSsrc + "], inuse count: " + inUseSsrcs.size());
    }

    @Override
    public void unsubscribe(ConferenceNotification conferenceNotification) {
        if (!onePcEnabled) {
            super.unsubscribe(conferenceNotification);
            return;
        }

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (conferenceNotification != null) {
                    Long startTime = streamStartTimes.get(conferenceNotification.id());
                    // A zero start time marks the stream as already cancelled. It is set to zero
                    // before unsubscribing, so repeat calls do nothing.
                    if (startTime != null && startTime.longValue() != 0) {

                        OwtLog.i("ConferenceClientOnePC", "cancelSubscribe: " + conferenceNotification.id());
                        streamStartTimes.put(conferenceNotification.id(), 0L);

                        // The notification must be an OwtRemoteStream, or this cast throws.
                        List<SubscriptionRequest> removedFeatures = Collections.singletonList(new SubscriptionRequest((OwtRemoteStream) conferenceNotification, null));
                        unsubscribeBatch(removedFeatures);

                        OwtMonitor monitor = ConferenceClientOnePC.this.monitor;
                        if (monitor != null) {
                            monitor.getSignalStats().unsubscribeFor(conferenceNotification);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void addStream(JSONObject data) {
        if (!onePcEnabled) {
            super.addStream(data);
            return;
        }

        try {
            threadExecutor.checkValidWorkThread();
            OwtRemoteStream remoteStream = createRemoteStream(data);
            // Duplicates are rejected only when fixDuplicate is set. Otherwise the same ID can be
            // added again.
            if (conferenceInfo != null && conferenceInfo.fixDuplicate) {
                if (conferenceInfo.hasStream(remoteStream.id())) {
                    OwtLog.w("doAddStream", "doAddStream already contain:" + remoteStream.id());
                    return;
                }
            }
            Map<String, String> attrs = remoteStream.getAttributes();
            if (attrs != null) {
                // Hidden streams are dropped before they are stored, tracked or reported.
                if ("hidden".equals(attrs.get("visible"))) {
                    OwtLog.w("doAddStream", "skip hidden stream : " + remoteStream.id());
                    return; //skip hidden stream
                }
            }
            String source = mediaStats.get(remoteStream.origin());
            if (source != null) {
                remoteStream.setSourceId(source);
            }
            Map<Long, Long> ssrcMap = remoteStream.getSsrcRtxMap();
            // The RTX map is forwarded only when extended loss rate is supported and a downlink
            // exists. Otherwise it is dropped, not kept for later.
            if (isExtLossRateSupported()) {
                if (ssrcMap != null && !ssrcMap.isEmpty()) {
                    Map<String, Map<Long, Long>> pendingStreamRtxMap = new HashMap<>();
                    pendingStreamRtxMap.put(remoteStream.id(), ssrcMap);
                    if (downlinkChannel != null) {
                        downlinkChannel.addSsrcGroups(pendingStreamRtxMap);
                    }
                }
            }
            if (conferenceInfo != null) {
                conferenceInfo.addStream(remoteStream);
            }
            statsTracker.track(new StreamAddedEvent(remoteStream));

            // The stream is stored and tracked either way. Only the observer notification depends
            // on shouldRenderStream.
            if (shouldRenderStream(remoteStream)) {
                for (OwtClientInterface.ClientObserver observer : observers) {
                    observer.onParticipantJoined(remoteStream);
                }
            }
        } catch (JSONException e) {
            // A parse failure trips the debug check. The stream is never added.
            CheckCondition.DCHECK(false);
        }

    }

    /**
     * Store specified parameters of a video codec to JSON.
     *
     * @param codec JSON object which codec information will be stored to.
     * @param codecParameters Parameters of video codec.
     * @return true if stores successfully, otherwise false.
     */
    public final boolean putVideoCodecParams(JSONObject codec, final VideoCodecParameters codecParameters) {
        boolean result = false;
        if (codecParameters == null) {
            return result;
        }

        String codecString = null;
        // Only H264, H265, VP8 and VP9 are written. Any other codec returns false with the JSON
        // untouched.
        switch (codecParameters.name) {
            case H264: {
                codecString = "h264";
            }
            break;
            case H265: {
                codecString = "h265";
            }
            break;
            case VP8: {
                codecString = "vp8";
            }
            break;
            case VP9: {
                codecString = "vp9";
            }
            break;
            default: {
                return result;
            }
        }

        String profileString = null;
        // The profile is optional. A null or unmapped profile produces no "profile" key, but the
        // result can still be true.
        if (codecParameters.profile != null) {
            switch (codecParameters.profile) {
                case BASELINE: {
                    profileString = "B";
                }
                break;
                case CONSTRAINED_BASELINE: {
                    profileString = "CB";
                }
                break;
                case MAIN: {
                    profileString = "M";
                }
                break;
                case HIGH: {
                    profileString = "H";
                }
                break;
                case CONSTRAINED_HIGH: {
                    profileString = "CH";
                }
                break;
            }
        }

        if (codecString != null) {
            try {
                codec.put("codec", codecString);
                if (profileString != null) {
                    codec.put("profile", profileString);
                }
                result = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
