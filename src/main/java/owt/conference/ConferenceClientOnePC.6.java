package owt.conference;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.VideoTrack;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.OwtError;
import owt.base.Stream;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.statistics.events.OnChannelStoppedEvent;
import owt.base.utils.StringUtils;
import owt.conference.api.OwtClientInterface;

import unnamed.PublicationInfo;
import unnamed.MediaProcessor;
import unnamed.TrackEvent;
import unnamed.ConferenceStreamInfo;
import unnamed.SubscribeRequest2;
import unnamed.LogUtils3;
import unnamed.ChannelEventResult;
import unnamed.PublicationInfo2;
import unnamed.BatchUnpublishItem;

/**
 * Client variant that sends batch subscriptions through downlinkChannel and batch unpublications
 * through uplinkChannel.
 */
public class ConferenceClientOnePC extends ConferenceClient {

    public PeerConnectionChannelOnePC uplinkChannel;
    public PeerConnectionChannelOnePC downlinkChannel;
    public long publishStartTime;
    public boolean hasSimulcast;
    public boolean isBatchMode;

    public final Map<String, PublicationInfo> publishedStreams = new ConcurrentHashMap<>();
    public final Map<String, ConferenceStreamInfo> subscriptions = new ConcurrentHashMap<>();
    public final Map<String, PublicationInfo2> localPublications = new ConcurrentHashMap<>();

    public boolean batchPending = false;
    public long nextRequestId = 1L;
    public List<Integer> pendingRequestIds = new ArrayList<>();
    public int collateRetryCount = 0;
    public boolean failoverPending = false;
    public long downNetworkWeakCheckInterval = 0L;
    public boolean isRestarting = false;

    /**
     * Each request is checked on its own; a rejected one gets its failure callback and is skipped,
     * and the rest go out in one "batch-subscribe" signal. Nothing is sent when every request is
     * rejected.
     */
    public final void batchSubscribe2(List<SubscribeRequest2> subscribeRequests) {
        if (subscribeRequests == null || subscribeRequests.isEmpty()) {
            OwtLog.e("OWT", "batchSubscribe, subscribeRequests is empty");
            return;
        }
        if (null == downlinkChannel) {
            OwtLog.e("OWT", "batchSubscribe failure for mDownlinkPCChannel == null.");
            return;
        }

        publishStartTime = SystemClock.elapsedRealtime();

        OwtLog.i("OWT", "batchSubscribe, size: " + subscribeRequests.size());
        // build signal
        List<SubscribeRequest2> subscribeRequest2List = new ArrayList<>();
        List<PeerConnection.RTCTrackInfo> trackInfos = new ArrayList<>();
        boolean hasAudioTrack = false;
        boolean isSimultaneousInterpretation = false;
        JSONObject msg = new JSONObject();
        for (SubscribeRequest2 subscribeRequest2 : subscribeRequests) {
            OwtRemoteStream remoteStream = subscribeRequest2.getStream();
            ActionCallback<MediaProcessor> achiveVideoComposer = subscribeRequest2.getCallback();
            if (remoteStream == null) {
                OwtError error = new OwtError("Empty remote stream");
                triggerFailureCallback(achiveVideoComposer, error);
                OwtLog.e("OWT", "Remote stream is null.");
                continue;
            }

            String streamId2 = remoteStream.id();
            if (TextUtils.isEmpty(streamId2)) {
                OwtError error = new OwtError("Empty remote stream id");
                triggerFailureCallback(subscribeRequest2.getCallback(), error);
                OwtLog.e("OWT", "Remote stream id is null.");
                continue;
            }
            if (subscriptions.containsKey(streamId2)) {
                OwtError error = new OwtError("This Stream is already subscribed.");
                triggerFailureCallback(subscribeRequest2.getCallback(), error);
                OwtLog.e("OWT", "The stream  " + streamId2 + " has already been subscribed.");
                continue;
            }
            // Null options subscribe both audio and video; with options, only the kinds whose
            // options are set.
            boolean hasAudio = subscribeRequest2.getOptions() == null || subscribeRequest2.getOptions().audioOptions != null;
            boolean hasVideo = subscribeRequest2.getOptions() == null || subscribeRequest2.getOptions().videoOptions != null;
            LogUtils3.appendAndLog(new StringBuilder("batchSubscribe streamId: ").append(streamId2).append(", has audio: ").append(hasAudio).append(", has video: "), hasVideo, "OWT");
            if (!hasAudio && !hasVideo) {
                OwtError error = new OwtError("Unsupported subscribe tracks.");
                triggerFailureCallback(subscribeRequest2.getCallback(), error);
                OwtLog.e("OWT", "Subscribe no valid tracks");
                continue;
            }

            // A video-only subscription needs a video track id on the stream, or there would be
            // nothing to receive.
            if (!hasAudio && TextUtils.isEmpty(remoteStream.videoTrackId())) {//VideoTrackId
                OwtError error = new OwtError("Unsupported subscribe tracks.");
                triggerFailureCallback(subscribeRequest2.getCallback(), error);
                OwtLog.e("OWT", "Subscribe no video tracks");
                continue;
            }

            if (!isSubscribeOptionSupported(subscribeRequest2.getOptions(), remoteStream.mediaSettings)) {
                OwtError error = new OwtError("Unsupported subscribe option");
                triggerFailureCallback(subscribeRequest2.getCallback(), error);
                OwtLog.e("OWT", "Subscribe option mismatch with stream subscription capabilities.");
                continue;
            }

            // Set once for the batch if any accepted request receives an audio track; it later
            // gates the selective SSRC groups.
            if (hasAudio && !TextUtils.isEmpty(remoteStream.audioTrackId())) {//AudioTrackId
                hasAudioTrack = true;
            }
            // Null options give false here, so selective mixing needs explicit options with
            // resolutionLevelEnabled off.
            boolean isSelectiveSelectMix = (hasAudio && isExtLossRateSupported() && (null != subscribeRequest2.getOptions()
                    && !subscribeRequest2.getOptions().resolutionLevelEnabled));
            ConferenceStreamInfo conferenceStreamInfo = new ConferenceStreamInfo(subscribeRequest2.getSsrc(), remoteStream, hasAudio, hasVideo, isSelectiveSelectMix);
            // Recorded before the ack, so a repeat request for this stream is refused by the
            // duplicate check above; onBatchSubscribeFailure removes it again.
            subscriptions.put(streamId2, conferenceStreamInfo);
            subscribeRequest2List.add(new SubscribeRequest2(subscribeRequest2.getSsrc(), remoteStream, subscribeRequest2.getOptions(), subscribeRequest2.getCallback()));

            // Fills msg and trackInfos as side effects; the "media" object read after the loop
            // comes from these calls.
            String options = buildRemoteSdpMedia(msg, trackInfos, subscribeRequest2.getOptions(), conferenceStreamInfo);
            // SSRC groups taken here are released again in onBatchSubscribeFailure when the
            // subscription is rolled back.
            if (isDownlinkRestartable()) {
                for (Stream.SsrcGroup ssrcGroup : conferenceStreamInfo.ssrcGroups.values()) {
                    useSubSsrcGroup(ssrcGroup);
                }
            }
            statsTracker.track(new TrackEvent("subscribe", streamId2, streamId2, remoteStream.getSourceId(), remoteStream.origin(), options, imageContainer, trackLock));
            // The start time is read back on unpublish to compute the channel lifetime.
            channelStartTimes.put(streamId2, System.currentTimeMillis());
            Long cjindex = sequenceCounter.incrementAndGet();
            streamStartTimes.put(streamId2, cjindex);
            // One qualifying request is enough to keep the whole batch from asking for "selective"
            // audio below.
            if (mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation()
                    && isExtLossRateSupported() && hasAudio && null != subscribeRequest2.getOptions() && subscribeRequest2.getOptions().resolutionLevelEnabled) {
                isSimultaneousInterpretation = true;
            }
        }
        if (subscribeRequest2List.isEmpty()) {
            // no need to send to signal and peer connection
            return;
        }

        // Read only after the loop, because buildRemoteSdpMedia is what adds "media" to msg.
        JSONObject mediaObj = msg.optJSONObject("media");
        try {
            msg.put("connectionId", downlinkChannel.getConnectionId());
            if (isMaskFrameSupported()) {
                msg.put("supportTemporalLayer", true);
                msg.put("clientType", "Android");
                msg.put("clientVersion", Build.VERSION.RELEASE);
            }
            if (mediaObj != null && mediaObj.has("audio")) {
                JSONObject audioObj = new JSONObject();
                if (mcsConfigHelper.getAudioTransportConfig().isSupportOpusExtendInbandFec()) {
                    audioObj.put("opusExtendInbandFec", true);
                }
                // Selective audio is requested only with extended loss rate support and no
                // simultaneous interpretation in this batch.
                if (isExtLossRateSupported() && !(mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation() && isSimultaneousInterpretation)) {
                    audioObj.put("type", "selective");
                }
                // "properties" is left out rather than sent as an empty object.
                if (audioObj.length() > 0) {
                    msg.put("properties", audioObj);
                }
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
        // built signal ready
        // try to subscribe through peer connection
        downlinkChannel.updateSubscription(subscriptions, trackInfos);

        // Applied only when at least one accepted request receives audio.
        if (isExtLossRateSupported() && hasAudioTrack && conferenceInfo != null) {
            Map<String, Map<Long, Long>> subscriptionMap = conferenceInfo.ssrcMapByStream;
            if (subscriptionMap != null && !subscriptionMap.isEmpty()) {
                downlinkChannel.setSelectiveSsrcGroups(subscriptionMap);
            }
        }
        // args[0] is the result string; on "ok", args[1] holds the answer payload.
        sendSignal("batch-subscribe", msg, (Object... args) -> {
            OwtLog.i("ConferenceClientOnePC", "OnBatchSubscribeAck: " + Arrays.toString(args));
            String result = callSignal(0, args);
            if ("ok".equals(result)) {
                try {
                    JSONObject jsonObject = (JSONObject) args[1];
                    handleBatchSubscribeSuccess(jsonObject, subscribeRequest2List);
                } catch (Exception e) {
                    // An error while handling a successful ack rolls the whole batch back with
                    // code 3003.
                    onBatchSubscribeFailure(3003, e.getMessage(), subscribeRequest2List);
                }
            } else {
                boolean isRoomBusy = false;
                int retryDefer = 0;
                try {
                    // The error payload carries "message", which is itself a JSON string holding
                    // "Reason" and, for RoomBusy, "retryDefer".
                    JSONObject jsonObject = new JSONObject(callSignal(1, args));
                    String message = jsonObject.getString("message");
                    jsonObject = new JSONObject(message);
                    if ("RoomBusy".equals(jsonObject.getString("Reason"))) {
                        retryDefer = jsonObject.getInt("retryDefer");
                        isRoomBusy = true;
                    }
                } catch (Exception e) {
                    OwtLog.e("OWT", "handleBatchSubscribe err : " + e.getMessage());
                    // Any parse failure is treated as not busy, so the generic 3003 path is taken.
                    retryDefer = 0;
                }
                if (isRoomBusy) {
                    OwtLog.w("OWT", "batch-subscribe isRoomBusy retryTime:" + retryDefer);
                    // For RoomBusy, code 1500 carries the retry delay as the message text, e.g.
                    // "2000" for a retryDefer of 2000.
                    onBatchSubscribeFailure(1500, String.valueOf(retryDefer), subscribeRequest2List);
                } else {
                    onBatchSubscribeFailure(3003, result, subscribeRequest2List);
                }
            }
        });
    }

    /**
     * Only records a result when simulcast is on; an empty stream id is ignored.
     */
    public final void onBatchSubOrPubComplete(boolean isSub, String streamId, boolean success) {
        if (!hasSimulcast) {
            return;
        }
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        LogUtils3.appendAndLog(new StringBuilder("onBatchSubOrPubComplete isSub: ").append(isSub).append(", streamId: ").append(streamId)
                .append(", result: "), success, "OWT");
        String opaName = isSub ? "subscribe" : "publish";
        String result = success ? "success" : "failed";
        ChannelEventResult eventResult = new ChannelEventResult(opaName, result);
        ChannelEventTracker tracker = statsTracker.getChannelEventTracker(streamId).value;
        if (tracker != null) {
            tracker.track(eventResult);
        } else {
            statsTracker.track(new TrackEvent(opaName, streamId, streamId, "", "", "", imageContainer, trackLock));
            statsTracker.execute(new Runnable() {
                @Override
                public void run() {
                    statsTracker.getChannelEventTracker(streamId).ifPresent(channelEventTracker -> channelEventTracker.track(eventResult));
                }
            });
        }
    }

    /**
     * A stopped client takes the batchUnPublishTracks path; otherwise the signalled unpublish
     * below is used.
     */
    public final void batchUnpublish(List<BatchUnpublishItem> requests) {
        if (isStopped) {
            batchUnPublishTracks(requests);
        } else {
            batchUnpublishTwoPc(requests);
        }
    }

    /**
     * Rolls back each request of a failed batch and removes its receive tracks from the downlink
     * channel. Requests without a callback are skipped entirely, so their subscription entry
     * stays.
     */
    public final void onBatchSubscribeFailure(int error, String str, List<SubscribeRequest2> list) {
        List<PeerConnection.RTCTrackInfo> tracks = new ArrayList<>();
        for (SubscribeRequest2 subscribeRequest2 : list) {
            OwtRemoteStream remoteStream = subscribeRequest2.getStream();
            if (remoteStream == null) {
                continue;
            }
            String streamId = remoteStream.id();
            if (subscribeRequest2.getCallback() != null) {
                OwtLog.i("ConferenceClientOnePC", "OnBatchSubscribeFailure: " + str + ", streamId: " + streamId);
                if (remoteStream.hasAudioFormat() && !TextUtils.isEmpty(remoteStream.audioTrackId())) {
                    PeerConnection.RTCTrackInfo trackInfo = new PeerConnection.RTCTrackInfo();
                    // Direction 2 is used here for subscribed tracks, and 1 for published ones in
                    // batchUnpublishTwoPc; media type 0 is audio and 1 is video.
                    trackInfo.setDirection(2);
                    trackInfo.setMediaType(0);
                    trackInfo.setStreamId(streamId);
                    PeerConnection.StreamParams streamParams = trackInfo.getStreamParams();
                    streamParams.setId(remoteStream.audioTrackId());
                    streamParams.setGroupId("");
                    streamParams.setCname("");
                    if (isExtLossRateSupported()) {
                        trackInfo.setSelectiveTrack(true);
                        // Mirrors the simultaneous interpretation condition in batchSubscribe2, so
                        // the removed track carries the same selective flag it was added with.
                        if (mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation()
                                && (null != subscribeRequest2.getOptions() && subscribeRequest2.getOptions().resolutionLevelEnabled)) {
                            trackInfo.setSelectiveTrack(false);
                        }
                    }
                    tracks.add(trackInfo);
                }
                if (remoteStream.hasVideoFormat()
                        && !TextUtils.isEmpty(remoteStream.videoTrackId())) {
                    PeerConnection.RTCTrackInfo trackInfo = new PeerConnection.RTCTrackInfo();
                    trackInfo.setDirection(2);
                    trackInfo.setMediaType(1);
                    trackInfo.setStreamId(streamId);
                    PeerConnection.StreamParams streamParams = trackInfo.getStreamParams();
                    streamParams.setId(remoteStream.videoTrackId());
                    streamParams.setGroupId("");
                    streamParams.setCname("");
                    tracks.add(trackInfo);
                }
                ConferenceStreamInfo subStreamInfo = subscriptions.get(remoteStream.id());
                // The SSRC must match, so a newer subscription of the same stream id under another
                // SSRC is not removed.
                if (subStreamInfo != null && subStreamInfo.getSsrc() == subscribeRequest2.getSsrc()) {
                    if (isDownlinkRestartable()) {
                        for (Stream.SsrcGroup ssrcGroup : subStreamInfo.getSsrcGroups().values()) {
                            releaseSsrcGroup(ssrcGroup);
                        }
                    }
                    subscriptions.remove(remoteStream.id());
                }
                triggerFailureCallback(subscribeRequest2.getCallback(), new OwtError(error, str));
            }
        }
        // Tracks are removed and audio recovery is scheduled only when at least one track was
        // collected.
        if (!tracks.isEmpty() && downlinkChannel != null) {
            OwtLog.e("OWT", "onBatchSubscribeFailure removeTracks");
            downlinkChannel.removeTracks(tracks);
            scheduleAudioRecovery(false);
        }

    }

    /**
     * Must run on the work thread. Items failing validation get their own callback and are left
     * out; the rest are unpublished in one signal.
     */
    public final void batchUnpublishTwoPc(List<BatchUnpublishItem> requests) {
        OwtLog.e("OWT", "batchUnPublish start.");
        threadExecutor.checkValidWorkThread();
        if (uplinkChannel == null) {
            OwtLog.e("OWT", "batchUnPublish failure for mUplinkPCChannel == null.");
            return;
        }

        publishStartTime = SystemClock.elapsedRealtime();

        List<PeerConnection.RTCTrackInfo> unpubTracks = new ArrayList<>();
        List<BatchUnpublishItem> requestClones = new ArrayList<>();
        try {
            JSONObject message = new JSONObject();
            message.put("connectionId", uplinkChannel.getConnectionId());
            JSONArray audioSession = new JSONArray();
            JSONArray videoSessions = new JSONArray();
            OwtLog.i("OWT", "ConfPeerConnectionChannel2::BatchUnpublish unpublish requests size = " + requests.size());
            for (BatchUnpublishItem batchUnpublishItem : requests) {
                LocalStream localStream = batchUnpublishItem.getLocalStream();
                PublicationInfo publicationInfo = publishedStreams.get(batchUnpublishItem.getStreamId());
                String streamId = localStream.id();
                CheckCondition.RCHECK(localStream);
                CheckCondition.RCHECK(publicationInfo);
                // Checked per item; a room that is not connected ends the whole call at that item,
                // failing only its callback and sending nothing.
                if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
                    OwtLog.e("OWT", "ConfPeerConnectionChannel2::BatchUnpublish Wrong room status.");
                    triggerFailureCallback(batchUnpublishItem.getCallback(), new OwtError("Wrong room status."));
                    statsTracker.track(new CommonErrorEvent("error", "unpublish", "0", "Wrong room status when unpublish."));
                    return;
                }
                if (null == localStream.mediaStream) {
                    OwtLog.e("OWT", "ConfPeerConnectionChannel2::BatchUnpublish UnPublish failed because local stream is null.");
                    batchUnpublishItem.getCallback().onFailure(new OwtError(5004, "UnPublish failed because local stream is null."));
                } else if (StringUtils.isEmpty(streamId)) {
                    OwtLog.e("OWT", "ConfPeerConnectionChannel2::BatchUnpublish UnPublish failed because local stream's id is empty.");
                    batchUnpublishItem.getCallback().onFailure(new OwtError(5004, "UnPublish failed because local stream's id is empty."));
                } else if (!publishedStreams.containsKey(streamId)) {
                    OwtLog.e("OWT", "ConfPeerConnectionChannel2::BatchUnpublish UnPublish failed because local stream is not published.");
                    batchUnpublishItem.getCallback().onFailure(new OwtError(5001, "UnPublish failed because local stream is not published."));
                } else {
                    if (localStream.hasAudio()) {
                        for (AudioTrack audioTrack : localStream.mediaStream.audioTracks) {
                            PeerConnection.RTCTrackInfo trackInfo = new PeerConnection.RTCTrackInfo();
                            trackInfo.setDirection(1);
                            trackInfo.setMediaType(0);
                            trackInfo.setStreamId(localStream.mediaStream.getId());
                            trackInfo.getStreamParams().setId(audioTrack.id());
                            trackInfo.getStreamParams().setGroupId("");
                            trackInfo.getStreamParams().setCname("");
                            trackInfo.setTrack(audioTrack);
                            unpubTracks.add(trackInfo);
                            // Session ids are keyed "AudioTrack-" plus the track id; each is both
                            // sent to the server and removed from the signaling channel.
                            String trackId = (String) publicationInfo.getAudioSessions().get("AudioTrack-" + audioTrack.id());
                            audioSession.put(trackId);
                            OwtLog.i("OWT", "ConfPeerConnectionChannel2::BatchUnpublish add audio.");
                            if (signalingChannel != null) {
                                signalingChannel.removeTrack(trackId);
                            }
                        }
                        String audioSourceType = localStream.getStreamSourceInfo().audioSourceInfo.type;
                    } else {
                        OwtLog.e("OWT", "ConfPeerConnectionChannel2::BatchUnpublish has no audio.");
                    }
                    if (localStream.hasVideo()) {
                        for (VideoTrack videoTrack : localStream.mediaStream.videoTracks) {
                            PeerConnection.RTCTrackInfo trackInfo = new PeerConnection.RTCTrackInfo();
                            trackInfo.setDirection(1);
                            trackInfo.setMediaType(1);
                            trackInfo.setStreamId(localStream.mediaStream.getId());
                            trackInfo.getStreamParams().setId(videoTrack.id());
                            trackInfo.getStreamParams().setGroupId("");
                            trackInfo.getStreamParams().setCname("");
                            trackInfo.setTrack(videoTrack);
                            unpubTracks.add(trackInfo);
                            String trackId = (String) publicationInfo.getVideoSessions().get("VideoTrack-" + videoTrack.id());
                            videoSessions.put(trackId);
                            OwtLog.i("OWT", "ConfPeerConnectionChannel2::BatchUnpublish add video.");
                            if (signalingChannel != null) {
                                signalingChannel.removeTrack(trackId);
                            }
                        }
                    } else {
                        OwtLog.e("OWT", "ConfPeerConnectionChannel2::BatchUnpublish has no video.");
                    }
                    requestClones.add(new BatchUnpublishItem(batchUnpublishItem));

                    Long creationTime = channelStartTimes.get(localStream.id());
                    // -1 marks a stream with no recorded start time; otherwise this is the channel
                    // lifetime in milliseconds.
                    long creationDuration = (creationTime == null) ? -1 :
                            (System.currentTimeMillis() - creationTime);
                    statsTracker.getChannelEventTracker(localStream.id())
                            .ifPresent(channelEventTracker -> channelEventTracker.track(
                                    new OnChannelStoppedEvent(creationDuration)));
                }
            }

            // No session ids means every item failed validation, so neither the channel nor the
            // server is contacted.
            if (audioSession.length() == 0 && videoSessions.length() == 0) {
                OwtLog.e("OWT", "ConfPeerConnectionChannel2::BatchUnpublish no valid sessions.");
                return;
            }
            message.put("audio", audioSession);
            message.put("video", videoSessions);
            // Read once into a local, so the null check and the call use the same channel.
            PeerConnectionChannelOnePC channel = uplinkChannel;
            if (channel != null) {
                // Tracks are taken off the peer connection before the unpublish signal is sent.
                channel.unpublishStreams(requests, unpubTracks);
            }
            sendBatchUnpublishTrack(message, requests);
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

}
