package owt.conference;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.VideoTrack;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.OwtError;
import owt.base.Stream;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.statistics.events.OnChannelStoppedEvent;
import owt.base.statistics.events.OnSetupChannelSuccessEvent;
import owt.base.utils.StringUtils;
import owt.conference.api.OwtClientInterface;

import unnamed.ValueOptional;
import unnamed.PublicationInfo;
import unnamed.MixedStream;
import unnamed.ConcatFormatter;
import unnamed.MediaProcessor;
import unnamed.ConferenceStreamInfo;
import unnamed.SubscribeRequest2;
import unnamed.DebugLogger;
import unnamed.ChannelTrackerConsumer;
import unnamed.BatchUnpublishItem;
import unnamed.VideoChannelTrackerConsumer;
import unnamed.SubscriptionBindInfo;
import unnamed.StreamTrackInfo;

/**
 * Conference client that carries every published track on one uplink OnePCChannel and every
 * subscribed track on one downlink OnePCChannel, signalling them in batches.
 */
public class ConferenceClientOnePC extends ConferenceClient {
    public OnePCChannel uplinkChannel;

    public OnePCChannel downlinkChannel;

    public long publishStartTime;

    public long publishTimeout;

    public boolean onePcEnabled = true;

    public boolean connectionReady;

    public final Map<String, PublicationInfo> publishedStreams = new ConcurrentHashMap<>();

    /**
     * Keyed by remote stream id. The request id stored in each entry lets a late batch ack tell a
     * current subscribe from one that was cancelled or replaced.
     */
    public final Map<String, ConferenceStreamInfo> subscriptions = new ConcurrentHashMap<>();

    /**
     * Keyed by remote stream id. Holds the callback and processor of a video subscription that the
     * server acked before its media stream existed, so success can be reported later.
     */
    public final Map<String, StreamTrackInfo> pendingVideoStreams = new ConcurrentHashMap<>();

    public boolean batchPending = false;

    public long nextRequestId = 1L;

    public List<Integer> pendingRequestIds = new ArrayList<>();

    public int collateRetryCount = 0;

    public boolean disconnected2 = false;

    /**
     * Processes the server's per-stream results for one batch subscribe. Every request that a
     * detail entry matches has its stream cleared, so the closing onBatchSubscribeFailure call
     * sees a null stream for it. Only unmatched requests still carry one.
     */
    public final void handleBatchSubscribeSuccess(
            JSONObject data,
            List<SubscribeRequest2> subscribeRequests2
    ) throws JSONException {
        if (downlinkChannel == null) {
            OwtLog.e("OWT", "onBatchSubscribeSuccess failure for mDownlinkPCChannel == null.");
            return;
        }
        String globalStatus = data.optString("globalStatus");
        OwtLog.i("ConferenceClientOnePC", "onBatchSubscribeSuccess: globalStatus = " + globalStatus);
        // An empty or missing globalStatus fails the whole batch and skips all detail entries.
        if (TextUtils.isEmpty(globalStatus)) {
            onBatchSubscribeFailure(
                    3003,
                    "Received unknown message from server.",
                    subscribeRequests2
            );
            return;
        }
        List<PeerConnection.RTCTrackInfo> rollbackTracks = new ArrayList<>();
        boolean hasAudioFallback = false;
        JSONArray requests = data.getJSONArray("detailStatus");
        // An entry missing id, msg, origin, origin type or origin id, or with no code (read as
        // -1), is skipped silently. Its request stays unmatched.
        for (int i = 0; i < requests.length(); i++) {
            boolean matched = false;
            JSONObject detailStatus = requests.getJSONObject(i);
            String subscriptionId = detailStatus.optString("id");
            if (TextUtils.isEmpty(subscriptionId)) {
                continue;
            }
            String msg = detailStatus.optString("msg");
            if (TextUtils.isEmpty(msg)) {
                continue;
            }
            int errorCode = detailStatus.optInt("code", -1);
            if (errorCode == -1) {
                continue;
            }
            JSONObject origin = detailStatus.optJSONObject("origin");
            if (origin == null) {
                continue;
            }
            String kind = origin.optString("type");
            if (TextUtils.isEmpty(kind)) {
                continue;
            }
            String streamId = origin.optString("id");
            if (TextUtils.isEmpty(streamId)) {
                continue;
            }

            // Find and update 1PC subscription info for result streams; only the first match is handled.
            for (SubscribeRequest2 subscribeRequest2 : subscribeRequests2) {
                OwtRemoteStream subscribedStream = subscribeRequest2.getStream();
                if (subscribedStream == null) {
                    continue;
                }
                if (streamId.equals(subscribedStream.id())) {
                    matched = true;

                    // The rollback track is built before the outcome is known. It is only used if
                    // the subscribe turns out to be cancelled or failed, and then the downlink
                    // removes it.
                    PeerConnection.RTCTrackInfo rollbackTrack = new PeerConnection.RTCTrackInfo();
                    rollbackTrack.setDirection(2);
                    rollbackTrack.setStreamId(streamId);

                    PeerConnection.StreamParams params = rollbackTrack.getStreamParams();
                    params.setGroupId("");
                    params.setCname("");
                    if ("audio".equals(kind)) {
                        rollbackTrack.setMediaType(0);
                        params.setId(subscribedStream.audioTrackId());

                        // Audio tracks are selective only when extended loss rate is supported.
                        // Subscriptions that ask for simultaneous interpretation opt out when the
                        // audio transport supports it.
                        if (isExtLossRateSupported()) {
                            rollbackTrack.setSelectiveTrack(true);

                            boolean simultaneousInterpretationAudioTrack =
                                    mcsConfigHelper.getAudioTransportConfig()
                                            .isSupportSimultaneousInterpretation();

                            if (simultaneousInterpretationAudioTrack &&
                                    subscribeRequest2.getSubscribeOptions() != null
                                    && subscribeRequest2.getSubscribeOptions().simultaneousInterpretation) {
                                rollbackTrack.setSelectiveTrack(false);
                            }
                        }
                    } else {
                        rollbackTrack.setMediaType(1);
                        params.setId(subscribedStream.videoTrackId());
                    }

                    ConferenceStreamInfo conferenceStreamInfo = subscriptions.get(streamId);
                    // A missing entry or a different request id means this ack belongs to a
                    // subscribe that was cancelled or replaced. The track is rolled back and no
                    // callback is invoked for this request.
                    if (conferenceStreamInfo == null || conferenceStreamInfo.getRequestId() !=
                            subscribeRequest2.getRequestId()) {
                        OwtLog.e(
                                "ConferenceClientOnePC",
                                "BatchSubscribeAck subscribe is cancelled, streamId : " +
                                        streamId + ", requestId : " + subscribeRequest2.getRequestId()
                        );
                        rollbackTracks.add(rollbackTrack);
                        subscribeRequest2.setStream(null);
                        break;
                    }

                    // Counts as a failure only when msg is not "ok" and the code is non-zero. An
                    // "ok" msg with a non-zero code, or code 0 with any msg, goes on as a success.
                    if (!"ok".equals(msg) && errorCode != 0) {
                        OwtLog.e(
                                "ConferenceClientOnePC",
                                "OnBatchSubscribeFailure: " + msg + ", errorCode : " + errorCode +
                                        ", streamId : " + streamId
                        );
                        // Set for a failed audio or video subscribe alike. It triggers a single
                        // onAVFallbackChanged(false) after the loop.
                        hasAudioFallback = true;
                        rollbackTracks.add(rollbackTrack);
                        if (isDownlinkRestartable()) {
                            for (Stream.SsrcGroup ssrcGroup : conferenceStreamInfo.getSsrcGroups()
                                    .values()) {
                                releaseSsrcGroup(ssrcGroup);
                            }
                        }
                        // Removal comes after the SSRC groups are released, because they are read
                        // from this entry.
                        subscriptions.remove(streamId);
                        failCallback2(
                                subscribeRequest2.getCallback(),
                                new OwtError(msg)
                        );
                        subscribeRequest2.setStream(null);
                        break;
                    }
                    DebugLogger.log(ConcatFormatter.concat("OnBatchSubscribeSuccess: ", msg, ", streamId : ", streamId,
                            ", subscriptionId : "), subscriptionId, "ConferenceClientOnePC");
                    if (signalingChannel != null) {
                        signalingChannel.addSubscription(subscriptionId);
                    }

                    ValueOptional<ChannelEventTracker> channelEventTracker = statsTracker.getChannelEventTracker(subscribedStream.id());
                    channelEventTracker.ifPresent(tracker -> {
                        tracker.track(new OnSetupChannelSuccessEvent(subscriptionId));
                    });

                    // A missing or zero start time means the subscribe signal was cancelled. The
                    // callback then fails even though the server acked and the tag is stored.
                    Long timeUtil = streamStartTimes.get(subscribedStream.id());

                    boolean simultaneousInterpretationAudioTrack = mcsConfigHelper.getAudioTransportConfig()
                            .isSupportSimultaneousInterpretation();

                    // With simultaneous interpretation supported, the processor is keyed by remote
                    // stream id, otherwise by subscription id.
                    String trackId = simultaneousInterpretationAudioTrack ? streamId
                            : subscriptionId;

                    if ("audio".equals(kind)) {
                        String trackId1 = conferenceStreamInfo.getStream().audioTrackId();
                        for (Stream.SsrcGroup ssrcGroup :
                                conferenceStreamInfo.getStream().getAudioSsrcGroup()) {
                            long ssrc = ssrcGroup.ssrc;

                            channelEventTracker.ifPresent(new ChannelTrackerConsumer(ssrc, ""));

                            channelEventTracker.ifPresent((tracker -> {
                                tracker.registerWebRtcStatsModule("audio_neteq", String.valueOf(ssrc));
                            }));

                        }

                        conferenceStreamInfo.putAudioTag(trackId1, subscriptionId);
                        if (timeUtil == null || timeUtil == 0) {
                            OwtLog.e("ConferenceClientOnePC", "subscribe signal cancelled, streamId : " + streamId);
                            failCallback2(
                                    subscribeRequest2.getCallback(),
                                    new OwtError("subscribe signal cancelled.")
                            );
                        } else if (subscribeRequest2.getCallback() != null) {
                            MediaProcessor mediaProcessor = new MediaProcessor(trackId,
                                    ConferenceClientOnePC.this, channelEventTracker);
                            mediaProcessor.audioSubscriptionId = subscriptionId;
                            invokeSuccessCallback(subscribeRequest2.getCallback(), mediaProcessor);
                        }
                    } else if ("video".equals(kind)) {
                        String videoTrackId =
                                conferenceStreamInfo.getStream().videoTrackId();
                        // A result of 0 means no SSRC was found for the video track. Stats
                        // registration is skipped, but the tag and callback still go ahead.
                        long ssrc = conferenceStreamInfo.findSsrc(videoTrackId);

                        if (ssrc != 0) {
                            String ssrcStr = String.valueOf(ssrc);
                            channelEventTracker.ifPresent(new VideoChannelTrackerConsumer(ssrcStr, ""));

                            channelEventTracker.ifPresent((tracker -> {
                                tracker.registerWebRtcStatsModule("video_quality", ssrcStr);
                            }));
                        }else {
                            OwtLog.e("ConferenceClientOnePC", "onBatchSubscribeSuccess ssrc is 0 when register video recv stream stats, streamId: " + streamId + ", subscriptionId:" + subscriptionId);
                        }

                        conferenceStreamInfo.putTag(videoTrackId, subscriptionId);
                        if (timeUtil == null || timeUtil == 0) {
                            OwtLog.e("ConferenceClientOnePC", "subscribe signal cancelled, streamId : " + streamId);
                            failCallback2(
                                    subscribeRequest2.getCallback(),
                                    new OwtError("subscribe signal cancelled.")
                            );
                        } else if (subscribeRequest2.getCallback() != null) {
                            MediaProcessor mediaProcessor = new MediaProcessor(trackId,
                                    ConferenceClientOnePC.this, channelEventTracker);
                            mediaProcessor.videoSubscriptionId = subscriptionId;
                            OwtLog.i(
                                    "ConferenceClientOnePC",
                                    "OnBatchSub video success, streamId: " + streamId +
                                            "hasMediaStream : " +
                                            (subscribedStream.getMediaStream() != null)
                            );
                            // Success is reported only once the remote stream has a media stream.
                            // Otherwise the callback waits in pendingVideoStreams under the stream
                            // id.
                            if (subscribedStream.getMediaStream() != null) {
                                invokeSuccessCallback(subscribeRequest2.getCallback(), mediaProcessor);
                            } else {
                                pendingVideoStreams.put(
                                        streamId,
                                        new StreamTrackInfo(subscribeRequest2.getCallback(), mediaProcessor)
                                );
                            }
                        }
                    }
                    subscribeRequest2.setStream(null);
                    break;
                }
            }
            if (!matched) {
                OwtLog.e(
                        "ConferenceClientOnePC",
                        "OnBatchSubscribeAck can not find sub stream, streamId : " + streamId +
                                ", subscriptionId : " + subscriptionId
                );
            }
        }

        // All rolled-back tracks are removed in one downlink call after every entry is processed.
        if (!rollbackTracks.isEmpty()) {
            OwtLog.e("OWT", "onBatchSubscribeSuccess removeTracks");
            downlinkChannel.removeTracks(rollbackTracks);
        }

        if (hasAudioFallback) {
            onAVFallbackChanged(false);
        }
        onBatchSubscribeFailure(
                3001,
                "No subscribe ack received.",
                subscribeRequests2
        );
    }

    /**
     * Unpublishes several local streams in one signalling message. Must run on the work thread.
     * Items that fail validation get their own failure callback and are left out of the audio and
     * video id lists.
     */
    public final void batchUnPublishTracks(List<BatchUnpublishItem> requests) {
        OwtLog.i("OWT", "batchUnPublishTrack start.");
        threadExecutor.checkValidWorkThread();
        if (uplinkChannel == null) {
            OwtLog.e("OWT", "batchUnPublishTrack failure for mUplinkPCChannel == null.");
            return;
        }

        publishStartTime = SystemClock.elapsedRealtime();
        List<PeerConnection.RTCTrackInfo> trackInfos = new ArrayList<>();

        List<BatchUnpublishItem> validRequests = new ArrayList<>();
        try {
            JSONObject data = new JSONObject();
            data.put("connectionId", uplinkChannel.getConnectionId());
            JSONArray audioIds = new JSONArray();
            JSONArray videoIds = new JSONArray();
            OwtLog.i("OWT", "batchUnPublishTrack unpublish requests size = " + requests.size());
            for (BatchUnpublishItem request : requests) {
                LocalStream localStream = request.getLocalStream();
                // The publication is looked up by the request's stream id. The published check
                // further down uses the local stream's own id.
                PublicationInfo publicationInfo = publishedStreams.get(request.getStreamId());

                String streamId = localStream.id();

                CheckCondition.RCHECK(localStream);
                CheckCondition.RCHECK(publicationInfo);

                // A wrong room state ends the whole batch here, not just this item, and nothing is
                // signalled.
                if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
                    OwtLog.e("OWT", "batchUnPublishTrack Wrong room status.");
                    failCallback2(
                            request.getCallback(),
                            new OwtError("Wrong room status.")
                    );
                    statsTracker.track(new CommonErrorEvent("error", "unpublish", "0", "Wrong room status when unpublish."));
                    return;
                }
                if (localStream.mediaStream == null) {
                    OwtLog.e(
                            "OWT",
                            "batchUnPublishTrack UnPublish failed because local stream is null."
                    );
                    request.getCallback().onFailure(
                            new OwtError(
                                    5004,
                                    "UnPublish failed because local stream is null."
                            )
                    );
                    continue;
                }
                if (StringUtils.isEmpty(streamId)) {
                    OwtLog.e(
                            "OWT",
                            "batchUnPublishTrack UnPublish failed because local stream's id is empty."
                    );
                    request.getCallback().onFailure(
                            new OwtError(
                                    5004,
                                    "UnPublish failed because local stream's id is empty."
                            )
                    );
                    continue;
                }
                if (publicationInfo.getPublishOptions() == null) {
                    OwtLog.e(
                            "OWT",
                            "batchUnPublishTrack UnPublish failed because publish options id is null."
                    );
                    request.getCallback().onFailure(
                            new OwtError(
                                    5004,
                                    "UnPublish failed because publish options is null."
                            )
                    );
                    continue;
                }
                if (!publishedStreams.containsKey(streamId)) {
                    OwtLog.e(
                            "OWT",
                            "batchUnPublishTrack UnPublish failed because local stream is not published."
                    );
                    request.getCallback().onFailure(
                            new OwtError(
                                    5001,
                                    "UnPublish failed because local stream is not published."
                            )
                    );
                    continue;
                }
                if (publicationInfo.getPublishOptions().isValid() && localStream.hasAudio()) {
                    for (AudioTrack audioTrack : localStream.mediaStream.audioTracks) {
                        PeerConnection.RTCTrackInfo audioTrackInfo = new PeerConnection.RTCTrackInfo();
                        audioTrackInfo.setDirection(1);
                        audioTrackInfo.setMediaType(0);
                        audioTrackInfo.setStreamId(localStream.mediaStream.getId());
                        audioTrackInfo.getStreamParams().setId(audioTrack.id());
                        audioTrackInfo.getStreamParams().setGroupId("");
                        audioTrackInfo.getStreamParams().setCname("");
                        audioTrackInfo.setTrack(audioTrack);
                        trackInfos.add(audioTrackInfo);

                        // Publication tags are keyed "AudioTrack-" plus the track id. The matching
                        // video key uses "VideoTrack-".
                        String tag = (String) publicationInfo.getAudioTags().get("AudioTrack-" + audioTrack.id());

                        audioIds.put(tag);
                        OwtLog.i("OWT", "batchUnPublishTrack add audio." );
                        if (signalingChannel != null) {
                            signalingChannel.removePublication(tag);
                        }
                    }
                    String sourceType = localStream.getStreamSourceInfo().audioSourceInfo.type;
                } else {
                    OwtLog.e("OWT", "batchUnPublishTrack has no audio." );
                }
                if (publicationInfo.getPublishOptions().isValid() && localStream.hasVideo()) {
                    for (VideoTrack videoTrack : localStream.mediaStream.videoTracks) {
                        PeerConnection.RTCTrackInfo videoTrackInfo = new PeerConnection.RTCTrackInfo();
                        videoTrackInfo.setDirection(1);
                        videoTrackInfo.setMediaType(1);
                        videoTrackInfo.setStreamId(localStream.mediaStream.getId());
                        videoTrackInfo.getStreamParams().setId(videoTrack.id());
                        videoTrackInfo.getStreamParams().setGroupId("");
                        videoTrackInfo.getStreamParams().setCname("");
                        videoTrackInfo.setTrack(videoTrack);
                        trackInfos.add(videoTrackInfo);

                        String tag = (String) publicationInfo.getVideoTags().get("VideoTrack-" + videoTrack.id());
                        videoIds.put(tag);
                        OwtLog.i("OWT", "batchUnPublishTrack add video." );
                        if (signalingChannel != null) {
                            signalingChannel.removePublication(tag);
                        }
                    }
                } else {
                    OwtLog.e("OWT", "batchUnPublishTrack has no video." );
                }
                validRequests.add(new BatchUnpublishItem(request));
                Long uptimeObj  = channelStartTimes.get(localStream.id());
                // Duration is -1 when no channel start time was recorded for the stream.
                long duration = uptimeObj == null ? -1L : System.currentTimeMillis() - uptimeObj;
                statsTracker.getChannelEventTracker(localStream.id()).ifPresent(tracker -> {
                    tracker.track(new OnChannelStoppedEvent(duration));
                });
            }
            // If no item yielded an audio or video id, nothing is sent to the uplink or the
            // server.
            if (audioIds.length() == 0 && videoIds.length() == 0) {
                OwtLog.e("OWT", "batchUnPublishTrack no valid sessions." );
                return;
            }
            data.put("audio", audioIds);
            data.put("video", videoIds);
            if (uplinkChannel != null) {
                uplinkChannel.unpublishTracks(requests, trackInfos);
            }
            sendSignalBatchUnPublishTrack(data, requests);
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    /**
     * Fails each bound subscription that has a callback with the same message. Fallback is
     * switched off only if at least one callback was failed.
     */
    public final void failSubscriptions(
            String msg,
            List<SubscriptionBindInfo> subscriptions
    ) {
        boolean isAvFallback = false;
        for (SubscriptionBindInfo bindInfo : subscriptions) {
            if (bindInfo.getCallback() != null) {
                failCallback2(
                        bindInfo.getCallback(),
                        new OwtError(msg)
                );
                isAvFallback = true;
            }
        }
        if (isAvFallback)   {
            onAVFallbackChanged(false);
        }
    }

    @Override
    public void onSignalingEvent(JSONObject notification) {
        // Events are ignored entirely when onePcEnabled is false, and super is not called.
        if (onePcEnabled) {
            try {
                if (notification.has("connectionId")) {
                    String connectionId = notification.getString("connectionId");
                    if (connectionId != null) {
                        // A connection id can match the uplink, the downlink or both. Each match
                        // disposes that channel.
                        if (uplinkChannel != null && uplinkChannel.getConnectionId().equals(connectionId)) {
                            disposeUplinkPc();
                        }
                        if (downlinkChannel != null && downlinkChannel.getConnectionId().equals(connectionId)) {
                            disposeDownlinkPc();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public List<String> getParticipantIds() {
        if (!onePcEnabled) {
            return super.getParticipantIds();
        }
        List<String> streamIds = new ArrayList<>();
        if (uplinkChannel != null) {
            streamIds.addAll(uplinkChannel.getPublishStreamIds());
        }
        if (downlinkChannel != null && conferenceInfo != null) {
            for (String id : (ArrayList<String>) (ArrayList) downlinkChannel.getSubscribeStreamIds()) {
                OwtRemoteStream remoteStream = conferenceInfo.findStream(id);
                if (remoteStream != null && !(remoteStream instanceof MixedStream) && !streamIds.contains(id)) {
                    streamIds.add(id);
                }
            }
        }
        collectRemoteStreamIds(streamIds);
        addStreamsToBeSync(streamIds);
        return streamIds;
    }
}
