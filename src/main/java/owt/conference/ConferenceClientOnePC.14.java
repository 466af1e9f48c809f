package owt.conference;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.MediaStreamTrack;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.VideoTrack;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.statistics.events.OnChannelStoppedEvent;
import owt.base.statistics.events.OnSetupChannelSuccessEvent;
import owt.base.statistics.events.OnStreamMuteOrUnmuteEvent;
import owt.base.utils.StringUtils;
import owt.conference.api.OwtClientInterface;
import owt.conference.batch.SuccessPubInfo;

import unnamed.ValueOptional;
import unnamed.PublicationInfo;
import unnamed.BatchPublishItem;
import unnamed.PublicationInfo2;
import unnamed.BatchUnpublishItem;
import unnamed.BatchErrorDetail;

/**
 * A conference client that carries all publishing over one uplink and one downlink peer
 * connection. When onePcEnabled is false, leave and updateVadStreamStatus fall back to the
 * superclass.
 */
public class ConferenceClientOnePC extends ConferenceClient {
    public boolean onePcEnabled = true;
    /**
     * Keyed by media stream id. Concurrent because entries are read and removed in the publish-ack
     * and unpublish paths.
     */
    public final Map<String, PublicationInfo> publishedStreams = new ConcurrentHashMap<>();
    public List<Integer> pendingRequestIds = new ArrayList<>();
    public ConferencePeerConnectionChannel uplinkChannel;
    public ConferencePeerConnectionChannel downlinkChannel;
    public boolean connectionReady;
    public boolean hasSimulcast;
    public long nextRequestId = 1;
    public boolean batchPending = false;
    /**
     * useSubSsrcGroup never adds 0 to this set.
     */
    public final Set<Long> inUseSsrcs = new HashSet<>();

    public int collateRetryCount = 0;
    public boolean disconnected2 = false;
    public long publishStartTime;

    /**
     * Must be called on the work thread. With no uplink channel it returns without calling the
     * callback. Only tracks of the given kind are unpublished.
     */
    public void unpublishTrack(String streamId, MediaConstraints.TrackKind kind, final ActionCallback<PublicationInfo2> callback) {
        OwtLog.i("OWT", "unPublishTrack start.");
        ThreadChecker.checkValidWorkThread();
        if (uplinkChannel == null) {
            OwtLog.e("OWT", "unpublishTrack failure for mUplinkPCChannel == null.");
            return;
        }
        if (!publishedStreams.containsKey(streamId)) {
            failCallback2(callback, new OwtError(5001,
                    "unPublishTrack failed because stream is not published."));
            return;
        }

        LocalStream owtLocalStream = publishedStreams.get(streamId).getLocalStream();
        // Post-increment, so ids start at 1 and every call takes a new one.
        final long requestId = nextRequestId++;


        publishStartTime = SystemClock.elapsedRealtime();

        BatchUnpublishItem request =
                new BatchUnpublishItem(requestId, owtLocalStream, callback);
        request.trackKind = kind;
        // The single request is wrapped in a list so the batch-shaped loop, peer-connection call
        // and signaling call can be shared.
        List<BatchUnpublishItem> requests = new ArrayList<>();
        requests.add(request);

        List<PeerConnection.RTCTrackInfo> pStreamIn = new ArrayList<>();
        List<BatchUnpublishItem> pendingUnPublishRequests = new ArrayList<>();
        try {

            JSONObject jsonData = new JSONObject();
            jsonData.put("connectionId", uplinkChannel.getConnectionId());

            JSONArray audio = new JSONArray();
            JSONArray video = new JSONArray();

            OwtLog.i("OWT",
                    "unPublishTrack:  unpublish requests size = " + requests.size());
            for (BatchUnpublishItem item : requests) {
                LocalStream localStream = item.getLocalStream();
                PublicationInfo unpublishedStream = publishedStreams.get(item.getStreamId());

                String stream_id = localStream.id();
                CheckCondition.RCHECK(localStream);
                CheckCondition.RCHECK(unpublishedStream);

                // A room that is not connected fails this item and ends the whole call, so nothing
                // is signaled.
                if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
                    OwtLog.e("OWT",
                            "unPublishTrack: Wrong room status.");
                    failCallback2(item.getCallback(), new OwtError("Wrong room status."));
                    statsTracker.track(new CommonErrorEvent("error", "unpublish", "0",
                            "Wrong room status when unpublish."));
                    return;
                }
                if (localStream.mediaStream == null) {
                    OwtLog.e("OWT",
                            "unPublishTrack: UnPublish failed because local stream is null.");
                    item.getCallback().onFailure(new OwtError(5004,
                            "UnPublish failed because local stream is null."));
                    continue;
                }
                if (StringUtils.isEmpty(stream_id)) {
                    OwtLog.e("OWT",
                            "unPublishTrack: UnPublish failed because local stream's id is empty.");
                    item.getCallback().onFailure(new OwtError(5004,
                            "UnPublish failed because local stream's id is empty."));
                    continue;
                }

                if (unpublishedStream.getPublishOptions() == null) {
                    OwtLog.e("OWT",
                            "unPublishTrack: UnPublish failed because publish options id is null.");
                    item.getCallback().onFailure(new OwtError(5004,
                            "UnPublish failed because publish options is null."));
                    continue;
                }

                if (!publishedStreams.containsKey(stream_id)) {
                    OwtLog.e("OWT",
                            "unPublishTrack: UnPublish failed because local stream is not published.");
                    item.getCallback().onFailure(new OwtError(5001,
                            "UnPublish failed because local stream is not published."));
                    continue;
                }
                // A track unpublishes only if it has a recorded audio session and is not already
                // in the unpublishing list. Otherwise its callback fails with 5007 or 5010 and the
                // loop moves to the next track.
                if (kind == MediaConstraints.TrackKind.AUDIO && localStream.hasAudio()) {

                    for (AudioTrack audioTrack : localStream.mediaStream.audioTracks) {
                        // The key format "AudioTrack-" + id must match the keys stored by
                        // addAudioTrackSession in handleBatchPublishSuccess.
                        String trackId = "AudioTrack-" + audioTrack.id();
                        if (!publishedStreams.get(stream_id).getAudioTrackSessions().containsKey(trackId)) {
                            item.getCallback().onFailure(new OwtError(5007,
                                    "UnPublish failed because audio track is not published."));
                            continue;
                        }
                        List<String> unPublishTracks = publishedStreams.get(stream_id).getUnpublishingTracks();

                        if (unPublishTracks.contains(trackId)) {
                            item.getCallback().onFailure(new OwtError(5010,
                                    "UnPublish failed because audio track is unpublishing."));
                            continue;
                        }
                        // The track is marked before the request is sent, so a second unpublish of
                        // the same track fails with 5010 instead of being sent twice.
                        unPublishTracks.add(trackId);
                        PeerConnection.RTCTrackInfo tmp_track = new PeerConnection.RTCTrackInfo();
                        // Direction 1 and media type 0 here and media type 1 for video match the
                        // track infos built when a publish fails.
                        tmp_track.setDirection(1);
                        tmp_track.setMediaType(0);
                        tmp_track.setStreamId(localStream.mediaStream.getId());
                        tmp_track.getStreamParams().setId(audioTrack.id());
                        tmp_track.getStreamParams().setGroupId("");
                        tmp_track.getStreamParams().setCname("");
                        tmp_track.setTrack(audioTrack);
                        pStreamIn.add(tmp_track);

                        String sub = unpublishedStream.getAudioTrackSessions().get(trackId);
                        audio.put(sub);

                        OwtLog.i("OWT",
                                "unPublishTrack: add audio.");
                        if (signalingChannel != null) {
                            signalingChannel.removeSession(sub);
                        }
                    }
                    String audioType = localStream.getStreamSourceInfo().audioSourceInfo.type;
                } else {
                    OwtLog.e("OWT",
                            "unPublishTrack: has no audio.");
                }

                if (kind == MediaConstraints.TrackKind.VIDEO && localStream.hasVideo()) {

                    for (VideoTrack videoTrack : localStream.mediaStream.videoTracks) {
                        String trackId = "VideoTrack-" + videoTrack.id();

                        if (!publishedStreams.get(stream_id).getVideoTrackSessions().containsKey(trackId)) {
                            item.getCallback().onFailure(new OwtError(5007,
                                    "UnPublish failed because video track is not published."));
                            continue;
                        }
                        List<String> unPublishTracks = publishedStreams.get(stream_id).getUnpublishingTracks();

                        if (unPublishTracks.contains(trackId)) {
                            item.getCallback().onFailure(new OwtError(5010,
                                    "UnPublish failed because video track is unpublishing."));
                            continue;
                        }
                        unPublishTracks.add(trackId);
                        PeerConnection.RTCTrackInfo tmpTrack = new PeerConnection.RTCTrackInfo();
                        tmpTrack.setDirection(1);
                        tmpTrack.setMediaType(1);
                        tmpTrack.setStreamId(localStream.mediaStream.getId());
                        tmpTrack.getStreamParams().setId(videoTrack.id());
                        tmpTrack.getStreamParams().setGroupId("");
                        tmpTrack.getStreamParams().setCname("");
                        tmpTrack.setTrack(videoTrack);
                        pStreamIn.add(tmpTrack);
                        String sub = unpublishedStream.getVideoTrackSessions().get(trackId);
                        if (sub != null) {
                            video.put(sub);
                        }
                        OwtLog.i("OWT",
                                "unPublishTrack: add video.");
                        if (signalingChannel != null) {
                            signalingChannel.removeSession(sub);
                        }
                    }

                } else {
                    OwtLog.e("OWT",
                            "unPublishTrack: has no video.");
                }

                // A copy of the item is queued, not the request object itself.
                BatchUnpublishItem r = new BatchUnpublishItem(item);
                pendingUnPublishRequests.add(r);
                Long stamp = channelStartTimes.get(localStream.id());
                // -1 marks a stream with no recorded start time.
                long duration = stamp == null ? -1 : System.currentTimeMillis() - stamp;
                statsTracker.getChannelEventTracker(localStream.id())
                        .ifPresent(tracker -> tracker.track(new OnChannelStoppedEvent(duration)));
            }
            // With no session ids collected, neither the peer connection nor the server is told
            // anything.
            if (audio.length() == 0 && video.length() == 0) {
                OwtLog.e("OWT", "updateUnPublishTrack: no valid sessions.");
                return;
            }
            jsonData.put("audio", audio);
            jsonData.put("video", video);

            // Tracks are removed from the uplink peer connection before the unpublish signal is
            // sent.
            if (uplinkChannel != null) {
                uplinkChannel.unpublishStreams(requests, pStreamIn);
            }

            sendSignalUnPublishTrack(jsonData, requests);
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }


    @Override
    public void leave() {
        if (!onePcEnabled) {
            super.leave();
        } else {
            // Runs on the handler thread. The one-PC gray switch and BBR are turned off before
            // state is reset, and base state is reset before this class's state.
            runOnHandler(new Runnable() {
                @Override
                public void run() {
                    mcsConfig.updateGraySwitchKey("enable_one_pc_webrtc", false);
                    mcsConfigHelper.enableBbrWebrtc(false);
                    ConferenceClientOnePC.resetBaseState(ConferenceClientOnePC.this);
                    resetState();
                }
            });
        }
    }


    @Override
    public void updateVadStreamStatus(boolean status) {
        if (!onePcEnabled) {
            super.updateVadStreamStatus(status);
        } else {
            // Nothing is reported without a downlink channel or a current VAD stream. The mute
            // flag sent is the inverse of status, and it is always reported as a video mute.
            if (downlinkChannel != null) {
                RemoteStream stream = downlinkChannel.findVadStream();
                if (stream != null) {
                    long ssrc = downlinkChannel.getVideoSsrc(stream.id());
                    OwtLog.i("ConferenceClientOnePC", "updateVadStreamStatus[OnePC] " + stream.id() + ", ssrc:" + ssrc + ", active:"
                            + status);
                    statsTracker.
                            track(new OnStreamMuteOrUnmuteEvent(stream.id(), String.valueOf(ssrc),
                                    MediaConstraints.TrackKind.VIDEO, !status));

                }
            }
        }

    }


    /**
     * Handles the server ack for a batch publish. Succeeded tracks get session ids and stats
     * registration, rejected or stale ones are removed from the uplink, and callbacks are fired
     * per stream.
     */
    public final void handleBatchPublishSuccess(List<BatchPublishItem> publishItems, JSONObject msg) throws JSONException {
        OwtLog.i("OWT", "handleBatchPublishSuccess start.");
        if (uplinkChannel == null) {
            OwtLog.e("OWT",
                    "handleBatchPublishSuccess failure for mUplinkPCChannel == null.");
            return;
        }

        List<BatchErrorDetail> audioErrorDetailList = new ArrayList<>();
        List<BatchErrorDetail> videoErrorDetailList = new ArrayList<>();

        // getString throws JSONException when "globalStatus" is missing, which aborts the handler
        // before any track is processed.
        msg.getString("globalStatus");

        // Parsing fills both error-detail lists. A false result stops the handler without touching
        // any publish item.
        if (!parseBatchPublishStatus(msg, audioErrorDetailList, videoErrorDetailList, publishItems)) {
            OwtLog.i("OWT",
                    "handleBatchPublishSuccess failure for fail to decodeBatchPublishAckMessage. ");
            return;
        }


        Map<String, SuccessPubInfo> stream2success = new HashMap<>();

        // Tracks whose publish failed or was cancelled; removed from the peer connection at the end.
        List<PeerConnection.RTCTrackInfo> trackInfos = new ArrayList<>();

        // Each audio detail is matched to the first publish item whose local stream owns a track
        // with that prefixed id. The break at the end of the inner loop means one detail is
        // consumed by at most one item.
        for (BatchErrorDetail audioError : audioErrorDetailList) {
            for (BatchPublishItem publishItem : publishItems) {
                String streamId = publishItem.getLocalStream().mediaStream.getId();
                boolean hasAudioTack = false;
                MediaStreamTrack owtAudioTrack = null;

                for (AudioTrack audioTrack : publishItem.getLocalStream().mediaStream.audioTracks) {
                    if (("AudioTrack-" + audioTrack.id()).equals(audioError.getTrackId())) {
                        hasAudioTack = true;
                        owtAudioTrack = audioTrack;
                        break;
                    }
                }
                if (!hasAudioTack || publishItem.getLocalStream() == null) {
                    continue;
                }

                // Direction 1 and media type 0 are the same values unpublishTrack uses for audio
                // track infos.
                PeerConnection.RTCTrackInfo tmpTrack = new PeerConnection.RTCTrackInfo();
                tmpTrack.setDirection(1);
                tmpTrack.setMediaType(0);
                tmpTrack.setStreamId(streamId);
                tmpTrack.getStreamParams().setId(audioError.getTrackId());
                tmpTrack.getStreamParams().setGroupId("");
                tmpTrack.getStreamParams().setCname("");
                tmpTrack.setTrack(owtAudioTrack);


                // A publication whose request id differs from this item's means the stream was
                // unpublished or published again after this request went out. The ack is then
                // stale, so the track is handled like a cancelled publish and taken off the peer
                // connection.
                if (publishedStreams.containsKey(streamId) && publishedStreams.get(streamId).getRequestId() == publishItem.getRequestId()) {

                    // A track counts as published when the message is null, the message is "ok",
                    // or the code is 0. Any one of these is enough.
                    if (audioError.getMessage() == null || audioError.getMessage().equals("ok") || audioError.getCode() == 0) {
                        OwtLog.i("OWT",
                                "OnBatchPublishSuccess audioTrack: msg = " + audioError.getMessage() + " , code = " +
                                        audioError.getCode() + " , sessionId = " + audioError.getSessionId());
                        onChannelReady(streamId, audioError.getSessionId(), publishItem.getLocalStream());

                        if (signalingChannel != null) {
                            signalingChannel.addSession(audioError.getSessionId());
                        }

                        ChannelEventTracker tracker = statsTracker.getChannelEventTracker(streamId).value;
                        if (tracker == null) {
                            tracker = null;
                        }
                        CheckCondition.DCHECK(tracker);
                        if (tracker != null) {
                            tracker.setAudioSessionId(audioError.getSessionId());
                            tracker.track(new OnSetupChannelSuccessEvent(audioError.getSessionId()));
                        }
                        publishItem.setSucceeded(true);


                        PublicationInfo publicationInfo = publishedStreams.get(streamId);
                        String track_name = audioError.getTrackId();
                        // SSRC groups are keyed by the bare track id, so the prefix is stripped
                        // first, e.g. "AudioTrack-a1" becomes "a1".
                        if (track_name.startsWith("AudioTrack-")) {
                            track_name = track_name.substring("AudioTrack-".length());
                        }
                        if (publicationInfo.getSsrcGroups().containsKey(track_name)) {
                            List<Stream.SsrcGroup> ssrcGroups = publicationInfo.getSsrcGroups().get(track_name);
                            // Audio registers stats for every SSRC group of the track. Video
                            // registers only the first group.
                            for (Stream.SsrcGroup m : ssrcGroups) {
                                Long ssrc = m.ssrc;
                                if (tracker != null) {
                                    tracker.registerWebRtcStatsModule("audio_send_stream", String.valueOf(ssrc));
                                    if (mcsConfigHelper.getAudioTransportConfig().isSupportRoundTripRTT()){
                                        tracker.registerWebRtcStatsModule("audio_end_to_end", String.valueOf(ssrc));
                                    }
                                }
                            }
                        }

                        publicationInfo.addAudioTrackSession(audioError.getTrackId(), audioError.getSessionId());
                        if (!stream2success.containsKey(streamId)) {
                            stream2success.put(streamId, new SuccessPubInfo());
                        }
                        SuccessPubInfo pubInfo = stream2success.get(streamId);
                        // For audio the callback is overwritten on every successful track. The
                        // video loop below sets it only if it is still unset.
                        if (pubInfo != null) {
                            pubInfo.setCallback(publishItem.getCallback());
                            pubInfo.addAudioSession(audioError.getTrackId(), audioError.getSessionId());
                        }
                    } else {
                        OwtLog.i("OWT",
                                "BatchPublishFailure: msg = " + audioError.getMessage() + " , code = " +
                                        audioError.getCode() + " , streamId = " + streamId);
                        trackInfos.add(tmpTrack);
                        // One failed track drops the whole stream's entry from publishedStreams,
                        // even if another track of the same stream succeeded earlier in this pass.
                        publishedStreams.remove(streamId);
                        if (publishItem.getCallback() != null) {
                            failCallback2(publishItem.getCallback(), new OwtError(3001,
                                    audioError.getMessage()));
                        }
                    }

                } else {
                    OwtLog.i("OWT",
                            "ConferenceClientOnePC.handleBatchPublishSuccess publish is cancelled, streamId: " +
                                    streamId + " , requestId: " + publishItem.getRequestId() + " .");
                    trackInfos.add(tmpTrack);
                }
                // The timeout task of the matched item is cleared whatever the outcome, whether
                // success, failure or cancellation.
                publishItem.setTimeoutTask(null);
                break;
            }
        }

        // This mirrors the audio loop, with media type 1 and "VideoTrack-" ids.
        for (BatchErrorDetail videoError : videoErrorDetailList) {
            for (BatchPublishItem publishItem : publishItems) {
                String streamId = publishItem.getLocalStream().mediaStream.getId();
                boolean hasVideoTrack = false;
                MediaStreamTrack owtVideoTrack = null;

                for (VideoTrack videoTrack : publishItem.getLocalStream().mediaStream.videoTracks) {
                    if (("VideoTrack-" + videoTrack.id()).equals(videoError.getTrackId())) {
                        hasVideoTrack = true;
                        owtVideoTrack = videoTrack;
                        break;
                    }
                }
                if (!hasVideoTrack || publishItem.getLocalStream() == null) {
                    continue;
                }

                PeerConnection.RTCTrackInfo tmpTrack = new PeerConnection.RTCTrackInfo();
                tmpTrack.setDirection(1);
                tmpTrack.setMediaType(1);
                tmpTrack.setStreamId(streamId);
                tmpTrack.getStreamParams().setId(videoError.getTrackId());
                tmpTrack.getStreamParams().setGroupId("");
                tmpTrack.getStreamParams().setCname("");
                tmpTrack.setTrack(owtVideoTrack);


                if (publishedStreams.containsKey(streamId) && publishedStreams.get(streamId).getRequestId() == publishItem.getRequestId()) {

                    if (videoError.getMessage() == null || videoError.getMessage().equals("ok") || videoError.getCode() == 0) {
                        OwtLog.i("OWT",
                                "OnBatchPublishSuccess videoTrack: msg = " + videoError.getMessage() + " , code = " +
                                        videoError.getCode() + " , sessionId = " + videoError.getSessionId());

                        if (signalingChannel != null) {
                            signalingChannel.addSession(videoError.getSessionId());
                        }

                        onChannelReady(streamId, videoError.getSessionId(), publishItem.getLocalStream());


                        ChannelEventTracker tracker = statsTracker.getChannelEventTracker(streamId).value;
                        if (tracker == null) {
                            tracker = null;
                        }
                        CheckCondition.DCHECK(tracker);
                        if (tracker != null) {
                            tracker.track(new OnSetupChannelSuccessEvent(videoError.getSessionId()));
                        }
                        publishItem.setSucceeded(true);



                        PublicationInfo publicationInfo = publishedStreams.get(streamId);
                        String track_id = videoError.getTrackId();
                        if (track_id.startsWith("VideoTrack-")) {
                            track_id = track_id.substring("VideoTrack-".length());
                        }
                        String track_name = track_id;
                        if (publicationInfo.getSsrcGroups().containsKey(track_name)) {
                            List<Stream.SsrcGroup> ssrcGroups = publicationInfo.getSsrcGroups().get(track_name);
                            if (ssrcGroups != null && !ssrcGroups.isEmpty()) {
                                Stream.SsrcGroup m = ssrcGroups.get(0);
                                Long ssrc = m.ssrc;
                                if (tracker != null) {
                                    tracker.registerWebRtcStatsModule("video_send_stream", String.valueOf(ssrc));
                                    // Bandwidth-estimation stats are tied to the video SSRC only
                                    // when audio BWE stats are switched off, so each stream
                                    // registers one "bwe" module at most.
                                    if (!mcsConfigHelper.getStatsConfig().isEnableAudioBweStats()) {
                                        tracker.registerWebRtcStatsModule("bwe", String.valueOf(ssrc));
                                    }
                                }
                            }
                        }


                        publicationInfo.addVideoTrackSession(videoError.getTrackId(), videoError.getSessionId());
                        if (!stream2success.containsKey(streamId)) {
                            stream2success.put(streamId, new SuccessPubInfo());
                        }
                        SuccessPubInfo pubInfo = stream2success.get(streamId);
                        if (pubInfo != null) {
                            if (pubInfo.getCallback() == null) {
                                pubInfo.setCallback(publishItem.getCallback());
                            }
                            pubInfo.addVideoSession(videoError.getTrackId(), videoError.getSessionId());
                        }
                    } else {
                        OwtLog.i("OWT",
                                "BatchPublishFailure: msg = " + videoError.getMessage() + " , code = " +
                                        videoError.getCode() + " , streamId = " + streamId);
                        trackInfos.add(tmpTrack);
                        publishedStreams.remove(streamId);
                        if (publishItem.getCallback() != null) {
                            failCallback2(publishItem.getCallback(), new OwtError(3001,
                                    videoError.getMessage()));
                            break;
                        }
                    }

                } else {
                    OwtLog.i("OWT",
                            "ConferenceClientOnePC.handleBatchPublishSuccess publish is cancelled, streamId: " +
                                    streamId + " , requestId: " + publishItem.getRequestId() + " .");
                    trackInfos.add(tmpTrack);
                }
                publishItem.setTimeoutTask(null);
                break;
            }
        }

        // Each stream gets exactly one success callback. It carries the first audio and the first
        // video session id collected for that stream.
        for (String streamId : stream2success.keySet()) {
            SuccessPubInfo successPubInfo = stream2success.get(streamId);
            if (successPubInfo != null && successPubInfo.getCallback() != null) {
                ValueOptional<ChannelEventTracker> tracker = statsTracker.getChannelEventTracker(streamId);
                PublicationInfo2 result = new PublicationInfo2(streamId, this, tracker);
                if (successPubInfo.getAudioSessions().size() > 0) {
                    successPubInfo.getAudioSessions().values().iterator().next();
                    result.audioSessionId = successPubInfo.getAudioSessions().values().iterator().next();
                }
                if (successPubInfo.getVideoSessions().size() > 0) {
                    result.videoSessionId = successPubInfo.getVideoSessions().values().iterator().next();
                }
                invokeSuccessCallback(successPubInfo.getCallback(), result);
            }
        }

        // Failed and cancelled tracks are removed from the uplink peer connection in one call,
        // after all callbacks have run.
        if (!trackInfos.isEmpty()) {
            OwtLog.e("OWT", "handleBatchPublishSuccess removeTracks");
            uplinkChannel.removeTracks(trackInfos);
        }
        // This runs on every path that gets here and receives the full item list. Successful items
        // were marked with setSucceeded above.
        handleBatchPublishFailure(3001, "No publish ack received.",
                publishItems);

    }

    /**
     * Zero means the SSRC slot is unused, so it is skipped. The set ignores SSRCs that are already
     * recorded.
     */
    public final void useSubSsrcGroup(Stream.SsrcGroup subSsrcInfo) {
        if (subSsrcInfo.ssrc != 0) {
            inUseSsrcs.add(subSsrcInfo.ssrc);
        }
        if (subSsrcInfo.rtxSsrc != 0) {
            inUseSsrcs.add(subSsrcInfo.rtxSsrc);
        }

        if (subSsrcInfo.fecSsrc != 0) {
            inUseSsrcs.add(subSsrcInfo.fecSsrc);
        }

        OwtLog.i("ConferenceClientOnePC",
                "useSubSsrcGroup :[" + subSsrcInfo.ssrc + "," + subSsrcInfo.rtxSsrc + "," + subSsrcInfo.fecSsrc + "], inuse count: " + inUseSsrcs.size());
    }

    // Direct access to the superclass implementations.
    private void superOnServerDeletedChannel(String channelId) {
        super.onServerDeletedChannel(channelId);
    }

    private void superLeave() {
        super.leave();
    }
}
