package owt.conference;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.PeerConnection;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.CheckCondition;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.PeerConnectionChannel;
import owt.base.RemoteStream;
import owt.base.log.OwtLog;
import owt.base.statistics.events.CommonErrorEvent;
import owt.conference.api.OwtClientInterface;
import owt.conference.batch.StreamSubscription;
import unnamed.MediaProcessor;
import unnamed.LabelAppender;
import unnamed.PendingOperation;
import unnamed.ConferenceInfo;
import unnamed.PublishOptions2;
import unnamed.BatchPublishItem;
import unnamed.ConferenceStreamInfo;
import unnamed.SubscribeRequest;
import unnamed.SubscriptionInfo;
import unnamed.SubscribeRequest2;
import unnamed.LogUtils3;
import unnamed.PublicationInfo2;
import unnamed.DebugLogger;
import unnamed.TrackSubscribeRequest;

public class ConferenceClientOnePC extends ConferenceClient {
    private static final String TAG = "ConferenceClientOnePC";

    public ConferencePeerConnectionChannel uplinkChannel;
    public ConferencePeerConnectionChannel downlinkChannel;

    // Whether onePC is enabled.
    public boolean onePcEnabled = true;
    /**
     * Read and extended under syncLock in enqueuePublishOperations and destroyFailedUplinkPcc.
     */
    public final List<PendingOperation> pendingOperations = new CopyOnWriteArrayList<>();
    public final Map<String, StreamSubscription> streamSubscriptions =
            new ConcurrentHashMap<>();
    public boolean hasSimulcast;
    public boolean connectionReady;
    public int pendingTaskCount;
    public final Object syncLock = new Object();
    public boolean batchPending = false;
    public boolean downlinkIceRestarting = false;
    // For batch-publish.
    public boolean batchPublishing = false;
    public boolean downlinkOfferPending;
    public boolean downlinkIceRestartFailed;
    /**
     * Starts at 1 and is read and advanced only under syncLock in processSubscribeOps.
     */
    public long nextRequestId = 1L;
    public boolean keepAliveEnabled;
    public List<Integer> pendingRequestIds = new ArrayList<>();
    public boolean collateOnFailureOnly = false;
    /**
     * Set while a delayed audio recovery is pending, so at most one is scheduled at a time.
     */
    public boolean audioRecoveryScheduled = false;
    public boolean batchPublishing2 = false;
    /**
     * This map and streamVolumeGains are the caches that recoverCurrentAudioStreamSetting replays.
     */
    public final Map<String, Boolean> streamVadEnabled = new ConcurrentHashMap<>();
    public final Map<String, Float> streamVolumeGains = new ConcurrentHashMap<>();
    public long downNetworkWeakCheckInterval = 0L;
    public boolean failoverPending = false;

    /**
     * Must run on the work thread. While the downlink channel exists and downlinkIceRestarting is
     * set, it sends the next pending request of each idle subscription. Otherwise it either
     * creates the downlink channel or retries a failed downlink ICE restart.
     */
    public final void processSubscribeOps() {
        threadChecker.checkValidWorkThread();
        // Dispatch the next pending request of every idle subscription once the downlink is usable.
        if (downlinkChannel != null && downlinkIceRestarting) {
            List<SubscriptionInfo> subscribeInfoList = new ArrayList<>();
            long requestId;
            synchronized (syncLock) {
                // Every request taken in one pass shares this id, and the counter moves on only if
                // something was taken. Example: with nextRequestId 5 and two idle subscriptions
                // holding pending requests, both requests carry 5 and the counter becomes 6; an
                // empty pass uses up no id.
                requestId = nextRequestId;
                for (Iterator<Map.Entry<String, StreamSubscription>> it =
                                streamSubscriptions.entrySet().iterator();
                        it.hasNext(); ) {
                    StreamSubscription streamSubscription = it.next().getValue();
                    // A subscription already in progress is skipped, so each has at most one
                    // request outstanding; its other pending requests wait for a later pass.
                    if (!streamSubscription.isInProgress()) {
                        List<SubscriptionInfo> subscribeOptions = streamSubscription.getPendingRequests();
                        if (!subscribeOptions.isEmpty()) {
                            subscribeInfoList.add(subscribeOptions.remove(0));
                            streamSubscription.setInProgress(true);
                            streamSubscription.setRequestId(requestId);
                        } else {
                            // An idle subscription with nothing left pending is dropped from the
                            // map through the iterator.
                            it.remove();
                        }
                    }
                }
                if (!subscribeInfoList.isEmpty()) {
                    nextRequestId++;
                }
            }
            // Dispatch happens after syncLock is released.
            if (!subscribeInfoList.isEmpty()) {
                dispatchSubscribeRequests(subscribeInfoList, requestId);
            }
            // Returning here means channel creation and the ICE restart retry below run only when
            // the first branch was not taken.
            return;
        } else {
            LogUtils3.logWithFlag(new StringBuilder("processSubscribeOps, isDownlinkPCCReady ")
                            .append(downlinkIceRestarting).append(", downlinkIceRestartFailed "),
                    downlinkIceRestartFailed, TAG);
        }
        if (downlinkChannel == null) {
            // Create the downlink channel once a subscribe request with stream and callback waits.
            boolean isDataValid = false;
            SubscribeOptions sdkSubOptions = null;
            for (StreamSubscription streamSubscription : streamSubscriptions.values()) {
                for (SubscriptionInfo subscriptionInfo : streamSubscription.getPendingRequests()) {
                    if (subscriptionInfo.getStream() != null
                            && subscriptionInfo.getSubscribeCallback() != null) {
                        isDataValid = true;
                    } else {
                        isDataValid = false;
                    }
                    if (isDataValid) {
                        sdkSubOptions = subscriptionInfo.getOptions();
                        break;
                    }
                }
            }
            if (isDataValid) {
                // The downlink channel is created with the options of a pending subscribe request.
                initDownlinkPCChannel(sdkSubOptions);
            }
        } else if (downlinkIceRestartFailed) {
            // The flag is cleared before the restart starts, so each recorded failure leads to one
            // restart from here.
            downlinkIceRestartFailed = false;
            downlinkChannel.initIceRestart(false);
        }
    }

    /*
     * Subscribes the given requests in one batch.
     */
    @Override
    public void batchSubscribe(List<SubscribeRequest> request) {
        // Without onePC the parent class handles the batch. A null or empty list does nothing and
        // calls no callback.
        if (!onePcEnabled) {
            super.batchSubscribe(request);
            return;
        }

        if (request == null || request.size() == 0) {
            return;
        }

        List<SubscriptionInfo> subscriptionInfos = new ArrayList<>();
        for (SubscribeRequest subscribeRequest : request) {
            OwtRemoteStream stream = subscribeRequest.getStream();
            // change executor
            if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_ONEPC_SUB_STREAM_THREAD_ISSUE)) {
                stream.setExecutor(OwtRemoteStream.providePccExecutor());
            }
            subscriptionInfos.add(new SubscriptionInfo(
                    stream, subscribeRequest.getOptions(), subscribeRequest.getCallback(), null));
        }
        // Each request becomes a SubscriptionInfo without an unsubscribe callback, and all of them
        // are handed over in one call.
        removeSubscriptions(subscriptionInfos);
    }

    /**
     * Disposes the uplink only when a pending operation carries both a stream and a callback, ICE
     * has failed, and the channel has no streams. A channel that still carries streams is kept.
     */
    public final void destroyFailedUplinkPcc() {
        threadChecker.checkValidWorkThread();
        if (uplinkChannel != null) {
            boolean fromPublishOrUnpublishOperation = false;
            synchronized (syncLock) {
                for (PendingOperation pendingOperation : pendingOperations) {
                    if (pendingOperation.getStream() != null
                            && pendingOperation.getCallback() != null) {
                        fromPublishOrUnpublishOperation = true;
                        break;
                    }
                }
            }
            if (fromPublishOrUnpublishOperation) {
                if (uplinkChannel.isIceFailed() && !uplinkChannel.hasStreams()) {
                    OwtLog.i("OWT", "ConferenceClientOnePC: destroy the ice failed uplink pcc.");
                    disposeUplinkPc();
                }
            }
        }
    }

    // Leveraging this method to do batch subscribe actions.
    public final void dispatchSubscribeRequests(List<SubscriptionInfo> subList, long requestId) {
        List<SubscribeRequest2> subscribeItemList = new ArrayList<>();
        List<TrackSubscribeRequest> cancelItemList = new ArrayList<>();
        List<SubscribeRequest2> subscribeItemList2 = new ArrayList<>();

        for (SubscriptionInfo subscriptionInfo : subList) {
            if (subscriptionInfo.getStream() != null
                    && subscriptionInfo.getSubscribeCallback() != null) {
                String of = subscriptionInfo.getStream().id();
                ActionCallback<MediaProcessor> mediaSubscribeCallback =
                        new ActionCallback<MediaProcessor>() {
                            @Override
                            public void onSuccess(final MediaProcessor result) {
                                // Batch bookkeeping is updated before the client callback, on both
                                // success and failure.
                                onBatchSubscribeComplete(of, requestId, true /* subscribe */,
                                        true /* success */);
                                if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                                    startCursorChannel(subscriptionInfo.getStream().origin(),
                                            subscriptionInfo.getStream().getStreamSourceInfo().videoSourceInfo);
                                }
                                // Notify client
                                if (subscriptionInfo.getSubscribeCallback() != null) {
                                    ActionCallbackUtil.onSuccess(
                                            subscriptionInfo.getSubscribeCallback(), result);
                                }
                            }

                            @Override
                            public void onFailure(final OwtError e) {
                                onBatchSubscribeComplete(of, requestId, true /* subscribe */,
                                        false /* success */);
                                if (subscriptionInfo.getSubscribeCallback() != null) {
                                    ActionCallbackUtil.onFail(
                                            subscriptionInfo.getSubscribeCallback(), e);
                                }
                            }
                        };
                if (mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation()
                        && isExtLossRateSupported() && subscriptionInfo.getOptions() != null
                        && subscriptionInfo.getOptions().resolutionLevelEnabled) {
                    // Such requests are sent in a separate batch after the others.
                    subscribeItemList2.add(new SubscribeRequest2(requestId, subscriptionInfo.getStream(),
                            subscriptionInfo.getOptions(), mediaSubscribeCallback));
                    OwtLog.i(TAG,
                            "Batch-Subscribe add special subscribe request, streamId: " + of
                                    + ", requestid: " + requestId);
                } else {
                    subscribeItemList.add(new SubscribeRequest2(requestId, subscriptionInfo.getStream(),
                            subscriptionInfo.getOptions(), mediaSubscribeCallback));
                }
            } else {
                String streamId = subscriptionInfo.getStreamId();
                if (TextUtils.isEmpty(streamId)) {
                    continue;
                }
                ActionCallback<Void> mediaUnsubscribeCallback = new ActionCallback<Void>() {
                    @Override
                    public void onSuccess(final Void result) {
                        onBatchSubscribeComplete(
                                streamId, requestId, false /* subscribe */, true /* success */);
                        if (subscriptionInfo.getUnsubscribeCallback() != null) {
                            ActionCallbackUtil.onSuccess(
                                    subscriptionInfo.getUnsubscribeCallback(), result);
                        }
                    }

                    @Override
                    public void onFailure(final OwtError e) {
                        onBatchSubscribeComplete(
                                streamId, requestId, false /* subscribe */, false /* success */);
                        if (subscriptionInfo.getUnsubscribeCallback() != null) {
                            ActionCallbackUtil.onFail(
                                    subscriptionInfo.getUnsubscribeCallback(), e);
                        }
                    }
                };
                cancelItemList.add(
                        new TrackSubscribeRequest(streamId, requestId, mediaUnsubscribeCallback));
                // Dropping the VAD entry keeps recoverCurrentAudioStreamSetting from replaying it
                // for a stream that is no longer subscribed.
                if (mcsConfigHelper.getAudioTransportConfig().isFix61363094()) {
                    // Drop the cached VAD setting of the unsubscribed stream.
                    streamVadEnabled.remove(streamId);
                }
                if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                    // Find the unsubscribed stream, from the request or else from the conference info.
                    OwtRemoteStream unsubscribedStream = null;
                    if (subscriptionInfo.getStream() != null) {
                        unsubscribedStream = subscriptionInfo.getStream();
                    } else {
                        ConferenceInfo info = conferenceInfo;
                        if (info != null) {
                            // With stream indexing the stream is looked up by id; otherwise the
                            // remote streams are scanned in order.
                            if (info.streamIndexEnabled) {
                                unsubscribedStream = info.getRemoteStream(streamId);
                            } else {
                                for (OwtRemoteStream remoteStream : info.remoteStreams) {
                                    if (remoteStream.id().equals(streamId)) {
                                        unsubscribedStream = remoteStream;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (unsubscribedStream != null) {
                        stopCursorChannel(unsubscribedStream.origin(),
                                unsubscribedStream.getStreamSourceInfo().videoSourceInfo);
                    }
                }
            }
        }

        // Batches go out in this order: plain subscribes, then unsubscribes, then special
        // subscribes.
        if (!subscribeItemList.isEmpty()) {
            batchSubscribe2(subscribeItemList);
        }
        if (!cancelItemList.isEmpty()) {
            batchUnsubscribe(cancelItemList);
        }
        if (mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation()
                && isExtLossRateSupported() && !subscribeItemList2.isEmpty()) {
            batchSubscribe2(subscribeItemList2);
        }
    }

    // Whether the conference info has collate enabled.
    public final boolean isDownlinkStreamReady() {
        // A null conference info counts as not ready.
        if (conferenceInfo != null && conferenceInfo.collateEnabled) {
            return true;
        }
        return false;
    }

    /**
     * Only for onePC. needRenegotiate selects between updating the track and unpublishing it. Both
     * a missing signaling channel and an unknown id or AUDIO_AND_VIDEO fail with code 3001.
     * trackKind and options must be non-null, since both are read for the log.
     */
    public final void updatePublication(String publicationId, MediaConstraints.TrackKind trackKind,
            boolean needRenegotiate, PublishOptions2 options, ActionCallback<PublicationInfo2> callback,
            PublicationInfo2 publication) {
        if (!onePcEnabled) {
            failCallback2(callback, new OwtError("Not supported for multi pc."));
            return;
        }
        threadChecker.checkValidWorkThread();
        CheckCondition.DCHECK(publicationId);
        DebugLogger.logAppended(new StringBuilder("ConferenceClientOnePC: updatePublication, stream id: ")
                        .append(publicationId).append(", target track kind: ").append(trackKind.kind)
                        .append(", original track kind: "),
                options.trackKind.kind, "OWT");
        if (signalingChannel == null) {
            failCallback2(callback,
                    new OwtError(3001, "Conference server is not connected."));
            return;
        }

        if (findChannelBySessionId(publicationId) == null
                || trackKind == MediaConstraints.TrackKind.AUDIO_AND_VIDEO) {
            failCallback2(callback,
                    new OwtError(3001, "Invalid session id or track kind."));
            return;
        }

        if (needRenegotiate) {
            updatePublishTrack(publicationId, trackKind, options, new ActionCallback<PublicationInfo2>() {
                @Override
                public void onSuccess(PublicationInfo2 result) {
                    // If the publication is null or stopped by the time the result arrives, the
                    // caller's callback is never invoked.
                    if (publication == null || publication.isStopped()) {
                        OwtLog.i("OWT", "ConferenceClientOnePC: UpdatePublication: publication stopped.");
                        return;
                    }
                    if (trackKind == MediaConstraints.TrackKind.AUDIO) {
                        publication.audioPublicationId = result.audioPublicationId;
                        DebugLogger.logAppended(new StringBuilder("ConferenceClientOnePC: set audio pub id "),
                                publication.audioPublicationId, "OWT");
                    } else if (trackKind == MediaConstraints.TrackKind.VIDEO) {
                        publication.videoPublicationId = result.videoPublicationId;
                        DebugLogger.logAppended(new StringBuilder("ConferenceClientOnePC: set video pub id "),
                                publication.videoPublicationId, "OWT");
                    }
                    invokeSuccessCallback(callback, publication);
                }

                @Override
                public void onFailure(OwtError e) {
                    failCallback2(callback, e);
                }
            });
        } else {
            // if remove a stream, stop by unpublishing audio or video.
            unpublishTrack(publicationId, trackKind, new ActionCallback<PublicationInfo2>() {
                @Override
                public void onSuccess(PublicationInfo2 result) {
                    if (publication == null || publication.isStopped()) {
                        OwtLog.i("OWT", "ConferenceClientOnePC: UpdatePublication: publication stopped.");
                        return;
                    }
                    if (trackKind == MediaConstraints.TrackKind.AUDIO) {
                        // After one kind is unpublished, its publication id is cleared and the
                        // other kind's id is kept.
                        publication.audioPublicationId = null;
                    } else if (trackKind == MediaConstraints.TrackKind.VIDEO) {
                        publication.videoPublicationId = null;
                    }
                    invokeSuccessCallback(callback, publication);
                }

                @Override
                public void onFailure(OwtError e) {
                    failCallback2(callback, e);
                }
            });
        }
    }

    @Override
    public void subscribeAsync(final OwtRemoteStream stream, final SubscribeOptions subscribeOptions,
            final ActionCallback<MediaProcessor> callback) {
        if (!onePcEnabled) {
            super.subscribeAsync(stream, subscribeOptions, callback);
            return;
        }

        CheckCondition.RCHECK(stream);
        // The room must be CONNECTED; otherwise the callback fails and an error event is recorded.
        if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
            failCallback2(callback, new OwtError("Wrong room status."));
            statsTracker.track(new CommonErrorEvent("error", "subscribe", "0",
                    "Wrong room status."));
            return;
        }

        // Any existing subscription of the stream is unsubscribed before the new request is
        // queued.
        unsubscribe(stream);

        batchSubscribe(
                Collections.singletonList(new SubscribeRequest(stream, subscribeOptions, callback)));
    }

    public final boolean isDownlinkRestartable() {
        // True only while a downlink offer is pending and the conference info carries ssrc data.
        if (downlinkOfferPending && conferenceInfo != null && conferenceInfo.hasSsrc()) {
            return true;
        }
        return false;
    }

    /**
     * Replays the cached volume gains first, then the cached VAD states.
     */
    public final void recoverCurrentAudioStreamSetting() {
        OwtLog.i("OWT", "ConferenceClientImpl::recoverCurrentAudioStreamSetting");
        for (Map.Entry<String, Float> entry : streamVolumeGains.entrySet()) {
            setVolume(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Boolean> entry : streamVadEnabled.entrySet()) {
            setStreamEnabled(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Appends an audio and a video entry for the stream to the "media" object of message, adds the
     * matching track infos to trackInfos, and returns a short description. Null options subscribe
     * both kinds. Example: with null options the result is "audio:true/video:" followed by the
     * content type value, with no trailing slash; with options that have neither audio nor video
     * it is "audio:false/video:false/".
     */
    public final String buildRemoteSdpMedia(JSONObject message, List<PeerConnection.RTCTrackInfo> trackInfos,
            SubscribeOptions subscribeOptions, ConferenceStreamInfo streamInfo) {
        OwtRemoteStream stream = streamInfo.getConference();
        String streamDescription = "";
        // Existing audio and video arrays are reused, so calls for several streams can accumulate
        // entries in the same message.
        JSONObject media = message.optJSONObject("media");
        if (media == null) {
            media = new JSONObject();
        }

        // ------------------ Build audio media --------------------
        if (subscribeOptions == null || subscribeOptions.audioOptions != null) {
            streamDescription += "audio:true/";

            JSONArray audio;
            if (media.optJSONArray("audio") != null) {
                audio = media.optJSONArray("audio");
            } else {
                audio = new JSONArray();
            }

            PeerConnection.RTCTrackInfo trackInfo = new PeerConnection.RTCTrackInfo();
            trackInfo.setDirection(2);
            trackInfo.setMediaType(0);
            trackInfo.setStreamId(stream.id());
            // With extended loss rate support the audio track is selective. The exception is a
            // resolution-level subscription while simultaneous interpretation is supported, the
            // same case that dispatchSubscribeRequests sends in its separate batch.
            if (isExtLossRateSupported()) {
                trackInfo.setSelectiveTrack(true);
                if (mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation() && subscribeOptions != null
                        && subscribeOptions.resolutionLevelEnabled) {
                    trackInfo.setSelectiveTrack(false);
                }
            }
            trackInfo.getStreamParams().setId(stream.audioTrackId());
            trackInfo.getStreamParams().setStreamIds(
                    Collections.singletonList(stream.msId()));
            trackInfo.getStreamParams().setGroupId("");
            trackInfo.getStreamParams().setCname("");
            JSONObject audioMedia = new JSONObject();
            try {
                audioMedia.put("from", stream.id());
                if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
                    audioMedia.put("trackId", stream.originAudioTrackId());
                }
                JSONArray ssrcGroups = new JSONArray();
                addAudioSsrcGroups(ssrcGroups, trackInfo, stream);
                audioMedia.put("ssrcGroup", ssrcGroups);

                JSONObject audioCodec = new JSONObject();
                if (putAudioCodec(audioCodec, subscribeOptions)) {
                    audioMedia.put("format", audioCodec);
                }
                // The audio track info is added only if every JSON write succeeded. The video
                // track info below is added outside its try block, so it is added either way.
                trackInfos.add(trackInfo);
                audio.put(audioMedia);
                media.put("audio", audio);
            } catch (JSONException e) {
                // JSON write exception should never happen in normal cases.
                CheckCondition.DCHECK(e);
            }
        } else {
            streamDescription += "audio:false/";
        }

        // ------------------- Build video media ------------------
        if (subscribeOptions == null || subscribeOptions.videoOptions != null) {

            JSONArray video;
            if (media.optJSONArray("video") != null) {
                video = media.optJSONArray("video");
            } else {
                video = new JSONArray();
            }
            JSONObject videoMedia = new JSONObject();
            PeerConnection.RTCTrackInfo videoTrackInfo = new PeerConnection.RTCTrackInfo();
            videoTrackInfo.setDirection(2);
            videoTrackInfo.setMediaType(1);
            videoTrackInfo.setStreamId(stream.id());
            videoTrackInfo.getStreamParams().setId(stream.videoTrackId());
            videoTrackInfo.getStreamParams().setStreamIds(
                    Collections.singletonList(stream.msId()));
            videoTrackInfo.getStreamParams().setGroupId("");
            videoTrackInfo.getStreamParams().setCname("");
            try {
                videoMedia.put("from", stream.id());
                if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
                    videoMedia.put("trackId", stream.originVideoTrackId());
                }
                if (subscribeOptions != null) {
                    // videoOptions is non-null here because the enclosing branch requires it
                    // whenever options are given.
                    boolean fpsOnly = stream.getVideoContentType()
                                    == RemoteStream.VideoContentType.Screencast
                            && subscribeOptions.videoOptions.isResolutionFixed();
                    videoMedia.put("parameters",
                            subscribeOptions.videoOptions.toParameters(
                                    !fpsOnly, batchPublishing2));
                }

                if (stream.getVideoContentType()
                                == RemoteStream.VideoContentType.Screencast
                        && mcsConfigHelper.getSdkConfig()
                                   .isEnableScreenTranscoding()) {
                    videoMedia.put("supportLowFps", true);
                }

                // Leave the ssrc groups out of the track when they were added to the media instead.
                PeerConnection.RTCTrackInfo candidateTrack = videoTrackInfo;
                // When appendSubSsrcGroup reports that it added groups to the media, null is
                // passed below so the track does not receive them too.
                if (isDownlinkRestartable()) {
                    boolean collateAdded = appendSubSsrcGroup(
                            videoMedia, streamInfo, videoTrackInfo, mcsConfigHelper.getVideoFecConfig().isEnableFec());
                    if (collateAdded) {
                        candidateTrack = null;
                    }
                }
                JSONArray ssrcGroups = new JSONArray();
                addVideoSsrcGroups(ssrcGroups, candidateTrack, stream);
                videoMedia.put("ssrcGroup", ssrcGroups);
                if (isMaskFrameSupported()) {
                    JSONObject videoCodec = new JSONObject();
                    if (negotiateVideoCodec(videoCodec, subscribeOptions, stream)) {
                        videoMedia.put("format", videoCodec);
                    }
                }
                video.put(videoMedia);
                media.put("video", video);
            } catch (JSONException e) {
                // JSON write exception should never happen in normal cases.
                CheckCondition.DCHECK(e);
            }
            trackInfos.add(videoTrackInfo);
            streamDescription += "video:" + stream.getVideoContentType().getValue();
            if (subscribeOptions != null) {
                streamDescription = LabelAppender.builder(streamDescription, "/resolution:")
                        .append(subscribeOptions.videoOptions.getWidth()).append("*")
                        .append(subscribeOptions.videoOptions.getHeight()).append("/").toString();
            }
        } else {
            streamDescription += "video:false/";
        }

        // A failure to attach media is ignored and the description is still returned.
        try {
            message.put("media", media);
        } catch (JSONException e) {
        }
        return streamDescription;
    }

    /**
     * At most one recovery is pending at a time. It runs only when collate is enabled and
     * collateOnFailureOnly is set. The flag is cleared inside the task before collating, so a new
     * recovery can be scheduled from then on. The delay is 10000 ms, that is 10 s.
     */
    public final void scheduleAudioRecovery(boolean hasExceededRecoveryThreshold) {
        if (!isDownlinkStreamReady() || !collateOnFailureOnly
                || audioRecoveryScheduled) {
            return;
        }
        audioRecoveryScheduled = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                audioRecoveryScheduled = false;
                collateSessions(hasExceededRecoveryThreshold);
            }
        }, 10000L);
    }

    @Override
    public void cleanupOnStreamRemoved(String streamId) {
        if (onePcEnabled && isExtLossRateSupported() && downlinkChannel != null) {
            // Only this stream's ssrc map is removed from the downlink, before the parent class
            // cleans up.
            Map<Long, Long> sourceMap =
                    conferenceInfo.ssrcMapByStream.get(streamId);
            if (sourceMap != null && sourceMap.size() > 0) {
                Map<String, Map<Long, Long>> ssrcMapByStream = new HashMap<String, Map<Long, Long>>();
                ssrcMapByStream.put(streamId, sourceMap);
                downlinkChannel.removeSsrcGroups(ssrcMapByStream);
            }
        }
        super.cleanupOnStreamRemoved(streamId);
    }

    public final void enqueuePublishOperations(
            List<PendingOperation> pendingOperationList) {
        boolean needSendNotification;
        synchronized (syncLock) {
            // Check if we need to send notification to trigger execution of publish/unpublish
            // operations.
            needSendNotification = pendingOperations.isEmpty();
            OwtLog.i("OWT", "ConferenceClientOnePC: needSendNotification = "
                            + needSendNotification
                            + ", mPublishOperations size = " + pendingOperations.size()
                    + ", publishOperationList size = " + pendingOperationList.size());
            pendingOperations.addAll(pendingOperationList);
        }

        if (needSendNotification) {
            runOnHandler(new Runnable() {
                @Override
                public void run() {
                    processPublishOperations();
                }
            });
        }
    }

    /**
     * Synchronized so that readiness checks and clearing batchPublishing cannot interleave. The
     * call returns silently until every item is ready. Clearing batchPublishing before sending
     * means a batch is sent at most once.
     */
    public final synchronized void sendBatchPublish(final JSONObject pval, final List<BatchPublishItem> publishItems) throws JSONException {
        if (!batchPublishing) return;
        // Send only once every item is ready.
        for (BatchPublishItem publishItem : publishItems) {
            if (!publishItem.isReady()) {
                return;
            }
        }
        batchPublishing = false;

        sendSignal("batch-publish", pval, data -> {
            if ("ok".equals(callSignal(0, data))) {
                // A response of "ok" must also carry the publication result as its second element;
                // a shorter response is treated as a failure with code 3003.
                if (data.length < 2) {
                    handleBatchPublishFailure(3003,
                            "Received batch-publish response is not ok.", publishItems);
                    return;
                }
                try {
                    JSONObject pidRes = (JSONObject) data[1];
                    handleBatchPublishSuccess(publishItems, pidRes);
                } catch (Exception e) {
                    OwtLog.e("OWT", "handleBatchPublish err : " + e.getMessage());
                }
            } else {
                handleBatchPublishFailure(3003,
                        "Received batch-publish response is not ok.", publishItems);
            }
        });
    }

    public final void cancelPendingCallbacks(String id, String errorMessage, boolean shouldReconnect) {
        Logging.e(TAG, "onErrorInner: id = " + id + ", error = " + errorMessage);
        final boolean isUplinkPCC;
        if (id != null) {
            if (uplinkChannel != null && id.equals(uplinkChannel.key)) {
                // A closed state is ignored while the uplink channel is not ready.
                if (!batchPending && ConferencePeerConnectionChannel.CLOSED_STATE_NAME.equals(errorMessage)) {
                    OwtLog.i(TAG, "Error of iceConnectionStateClosed  return for uplinkPCC is not ready.");
                    return;
                }
                isUplinkPCC = true;
            } else if (downlinkChannel != null && id.equals(downlinkChannel.key)) {
                if (!downlinkIceRestarting && ConferencePeerConnectionChannel.CLOSED_STATE_NAME.equals(errorMessage)) {
                    OwtLog.i(TAG, "Error of iceConnectionStateClosed  return for downlinkPCC is not ready.");
                    return;
                }
                isUplinkPCC = false;
            } else {
                OwtLog.e(TAG, "can't find pcchannel for id = " + id + ".");
                return;
            }
        } else {
            OwtLog.e(TAG, "can't find pcchannel for id is not valid.");
            return;
        }
        final boolean forUplink = isUplinkPCC;
        final OwtError owtError = new OwtError(8001, errorMessage);
        // The error is handled on the work executor. When connectionReady is set, a channel in ICE
        // restart has its restart flag cleared and takes the restart-failure path; otherwise the
        // plain failure path runs.
        workExecutor.execute(() -> {
            if (connectionReady) {
                if (forUplink) {
                    if (uplinkChannel.isIceRestarting()) {
                        uplinkChannel.clearIceRestarting();
                        onUplinkIceRestartFailure(owtError);
                    } else {
                        onUplinkFailure(owtError);
                    }
                } else {
                    if (downlinkChannel.isIceRestarting()) {
                        downlinkChannel.clearIceRestarting();
                        onDownlinkIceRestartFailure(owtError);
                        // After a downlink restart fails, the cached volume gains and VAD states
                        // are applied again when isFix61363094 is set.
                        if (mcsConfigHelper.getAudioTransportConfig().isFix61363094()) {
                            recoverCurrentAudioStreamSetting();
                        }
                    } else {
                        onDownlinkFailure(owtError);
                    }
                }
            } else {
                if (forUplink) {
                    onUplinkFailure(owtError);
                } else {
                    onDownlinkFailure(owtError);
                }
            }
        });
    }

}
