package owt.conference;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.MediaStreamTrack;
import org.webrtc.mozi.OnePCConfig;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.SimulcastLayerConfig;
import org.webrtc.mozi.VideoTrack;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.MediaCodecs;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.VideoEncodingParameters;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.OnSetupChannelSuccessEvent;
import owt.conference.batch.SuccessPubInfo;
import unnamed.PublicationInfo;
import unnamed.MixedStream;
import unnamed.OnePCPublishOptions;
import unnamed.BatchPublishItem;
import unnamed.ConferenceStreamInfo;
import unnamed.LocalPublication;
import unnamed.BatchUnpublishItem;
import unnamed.BatchErrorDetail;

public class ConferenceClientOnePC extends ConferenceClient {

    public long publishTimeout;

    /**
     * Concurrent maps, keyed by media stream id.
     */
    public final Map<String, PublicationInfo> publishedStreams = new ConcurrentHashMap<>();
    public final Map<String, LocalPublication> localPublications = new ConcurrentHashMap<>();
    public ConferencePeerConnectionChannel downlinkChannel;
    public ConferencePeerConnectionChannel uplinkChannel;
    public boolean hasSimulcast;
    public boolean batchPending = false;
    /**
     * Request ids start at 1.
     */
    public long nextRequestId = 1L;
    public final String clientId = UUID.randomUUID().toString();
    public final String clientUuid = UUID.randomUUID().toString();

    public int collateRetryCount = 0;
    public boolean disconnected = false;
    public boolean connectionReady;
    public boolean onePcEnabled = true;
    public boolean failoverPending = false;

    /**
     * Matches each audio and then video ack detail to the publish item owning that track. Tracks
     * that failed, or whose stream was no longer in publishedStreams, are collected and removed
     * from the uplink in one call after both loops. Successful tracks are grouped per stream so
     * each stream's success callback runs once.
     */
    public final void handleUpdatePublishTrackSuccess(List<BatchPublishItem> publishItems, JSONObject ackMessage) throws JSONException {
        OwtLog.i("OWT", "handleUpdatePublishTrackSuccess start.");
        if (uplinkChannel == null) {
            OwtLog.e("OWT", "handleUpdatePublishTrackSuccess failure for mUplinkPCChannel == null.");
            return;
        }
        List<BatchErrorDetail> audioErrors = new ArrayList<>();
        List<BatchErrorDetail> videoErrors = new ArrayList<>();
        OwtLog.i("ConferenceClientOnePC", "handleUpdatePublishTrackSuccess: globalStatus = " + ackMessage.getString("globalStatus"));
        if (!decodeBatchPublishAckMessage(ackMessage, audioErrors, videoErrors, publishItems)) {
            OwtLog.i("OWT", "handleUpdatePublishTrackSuccess failure for fail to decodeBatchPublishAckMessage. ");
            return;
        }
        Map<String, SuccessPubInfo> successList = new HashMap<>();
        ArrayList<PeerConnection.RTCTrackInfo> trackList = new ArrayList<>();
        for (BatchErrorDetail audioResult : audioErrors) {
            for (BatchPublishItem item : publishItems) {
                String streamId2 = item.getStream().mediaStream.getId();
                List<AudioTrack> audioTrackList = item.getStream().mediaStream.audioTracks;
                MediaStreamTrack trackInfo = null;
                boolean handled = false;
                for (AudioTrack audioTrack : audioTrackList) {
                    // Ack track ids carry a kind prefix, so "AudioTrack-" + local id must equal
                    // the ack's id exactly, e.g. local "a1" matches "AudioTrack-a1".
                    if (("AudioTrack-" + audioTrack.id()).equals(audioResult.getTrackId())) {
                        handled = true;
                        trackInfo = audioTrack;
                        break;
                    }
                }
                if (handled && item.getStream() != null) {
                    PeerConnection.RTCTrackInfo rtcTrackInfo = new PeerConnection.RTCTrackInfo();
                    rtcTrackInfo.setDirection(1);
                    rtcTrackInfo.setMediaType(0);
                    rtcTrackInfo.setStreamId(streamId2);
                    rtcTrackInfo.getStreamParams().setId(audioResult.getTrackId());
                    rtcTrackInfo.getStreamParams().setGroupId("");
                    rtcTrackInfo.getStreamParams().setCname("");
                    rtcTrackInfo.setTrack(trackInfo);

                    // The stream left publishedStreams while the ack was in flight, so the track
                    // is removed from the uplink whatever the server reported.
                    if (!publishedStreams.containsKey(streamId2)) {
                        OwtLog.i("OWT", "ConferenceClientOnePC.handleUpdatePublishTrackSuccess publish is cancelled, streamId: " +
                                streamId2 + " , requestId: " + item.getRequestId() + " .");
                        trackList.add(rtcTrackInfo);
                    } else {
                        List<String> trackIds = publishedStreams.get(streamId2).getPendingPublishTracks();
                        if (trackIds.contains(audioResult.getTrackId())) {
                            trackIds.remove(audioResult.getTrackId());
                        }
                        // Any one of these counts as success: no message, message "ok", or code 0.
                        if (audioResult.getMessage() == null ||
                                audioResult.getMessage().equals("ok") ||
                                audioResult.getCode() == 0) {
                            OwtLog.i("OWT", "handleUpdatePublishTrackSuccess audioTrack: msg = " + audioResult.getMessage() + " , code = " +
                                    audioResult.getCode() + " , sessionId = " + audioResult.getSessionId());
                            onChannelReady(streamId2, audioResult.getSessionId(), item.getStream());
                            if (signalingChannel != null) {
                                signalingChannel.addSessionId(audioResult.getSessionId());
                            }
                            ChannelEventTracker eventTracker =
                                    (ChannelEventTracker) statsTracker.getChannelEventTracker(streamId2).value;
                            CheckCondition.DCHECK(eventTracker);
                            if (eventTracker != null) {
                                eventTracker.setAudioSessionId(audioResult.getSessionId());
                                eventTracker.track(new OnSetupChannelSuccessEvent(audioResult.getSessionId()));
                            }
                            item.setSucceeded(true);
                            PublicationInfo publicationInfo = publishedStreams.get(streamId2);
                            String trackId = audioResult.getTrackId();
                            // Strips the 11-character "AudioTrack-" prefix because ssrc groups are
                            // keyed by the bare track id, e.g. "AudioTrack-a1" becomes "a1".
                            if (trackId.startsWith("AudioTrack-")) {
                                trackId = trackId.substring(11);
                            }
                            if(publicationInfo.getSsrcGroups().containsKey(trackId)) {
                                List<Stream.SsrcGroup> ssrcGroups =
                                        (List<Stream.SsrcGroup>) (List) publicationInfo.getSsrcGroups().get(trackId);
                                // Every ssrc group of an audio track is registered with the stats
                                // tracker, unlike video below, where only the first group is.
                                for (Stream.SsrcGroup ssrcGroup: ssrcGroups
                                ) {
                                    Long ssrc = ssrcGroup.ssrc;
                                    if(eventTracker != null) {
                                        eventTracker.registerWebRtcStatsModule("audio_send_stream", String.valueOf(ssrc));
                                        if (mcsConfigHelper.getAudioTransportConfig().isSupportRoundTripRTT()) {
                                            eventTracker.registerWebRtcStatsModule("audio_end_to_end", String.valueOf(ssrc));
                                        }
                                    }
                                }
                            }
                            publicationInfo.addAudioSession(audioResult.getTrackId(), audioResult.getSessionId());
                            // attributes hold audio track id to session id. The last audio result
                            // for a stream sets the callback, overwriting earlier ones.
                            if (!successList.containsKey(streamId2)) {
                                successList.put(streamId2, new SuccessPubInfo());
                            }
                            SuccessPubInfo success = successList.get(streamId2);
                            if (success != null) {
                                success.setCallback(item.getCallback());
                                success.putAttribute(audioResult.getTrackId(), audioResult.getSessionId());
                            }
                        } else {
                            OwtLog.i("OWT", "handleUpdatePublishTrackSuccess: failure, msg = " + audioResult.getMessage() +
                                    " , code = " + audioResult.getCode() + " , streamId = " + streamId2);
                            trackList.add(rtcTrackInfo);
                            if (item.getCallback() != null) {
                                invokeFailureCallback(item.getCallback(), new OwtError(3001, audioResult.getMessage()));
                            }
                        }
                    }
                    // Cleared once this track is handled, so a later step that reads
                    // item.getCallback() does not invoke the same callback again for this item.
                    item.setCallback(null);
                    // A track id belongs to one item, so the search over items stops at the first
                    // match.
                    break;
                }
            }
        }
        for (BatchErrorDetail videoResult : videoErrors) {
            for (BatchPublishItem item : publishItems) {
                String streamId2 = item.getStream().mediaStream.getId();
                List<VideoTrack> videoTrackList = item.getStream().mediaStream.videoTracks;
                MediaStreamTrack trackInfo = null;
                boolean handled = false;
                for (VideoTrack videoTrack : videoTrackList) {
                    if (("VideoTrack-" + videoTrack.id()).equals(videoResult.getTrackId())) {
                        handled = true;
                        trackInfo = videoTrack;
                        break;
                    }
                }
                if (handled && item.getStream() != null) {
                    PeerConnection.RTCTrackInfo rtcTrackInfo = new PeerConnection.RTCTrackInfo();
                    rtcTrackInfo.setDirection(1);
                    rtcTrackInfo.setMediaType(1);
                    rtcTrackInfo.setStreamId(streamId2);
                    rtcTrackInfo.getStreamParams().setId(videoResult.getTrackId());
                    rtcTrackInfo.getStreamParams().setGroupId("");
                    rtcTrackInfo.getStreamParams().setCname("");
                    rtcTrackInfo.setTrack(trackInfo);

                    if (!publishedStreams.containsKey(streamId2)) {
                        OwtLog.i("OWT", "ConferenceClientOnePC.handleUpdatePublishTrackSuccess publish is cancelled, streamId: " +
                                streamId2 + " , requestId: " + item.getRequestId() + " .");
                        trackList.add(rtcTrackInfo);
                    } else {
                        List<String> trackIds = publishedStreams.get(streamId2).getPendingPublishTracks();
                        if (trackIds.contains(videoResult.getTrackId())) {
                            trackIds.remove(videoResult.getTrackId());
                        }
                        if (videoResult.getMessage() == null ||
                                videoResult.getMessage().equals("ok") ||
                                videoResult.getCode() == 0) {
                            OwtLog.i("OWT", "handleUpdatePublishTrackSuccess videoTrack: msg = " + videoResult.getMessage() + " , code = " +
                                    videoResult.getCode() + " , sessionId = " + videoResult.getSessionId());
                            if (signalingChannel != null) {
                                signalingChannel.addSessionId(videoResult.getSessionId());
                            }
                            onChannelReady(streamId2, videoResult.getSessionId(), item.getStream());
                            ChannelEventTracker eventTracker =
                                    (ChannelEventTracker) statsTracker.getChannelEventTracker(streamId2).value;
                            CheckCondition.DCHECK(eventTracker);
                            if (eventTracker != null) {
                                eventTracker.track(new OnSetupChannelSuccessEvent(videoResult.getSessionId()));
                            }
                            item.setSucceeded(true);
                            PublicationInfo publicationInfo = publishedStreams.get(streamId2);
                            String trackId = videoResult.getTrackId();
                            // "VideoTrack-" is also 11 characters, so the same substring length
                            // applies.
                            if (trackId.startsWith("VideoTrack-")) {
                                trackId = trackId.substring(11);
                            }
                            if(publicationInfo.getSsrcGroups().containsKey(trackId)) {
                                List<Stream.SsrcGroup> ssrcGroups =
                                        (List<Stream.SsrcGroup>) (List) publicationInfo.getSsrcGroups().get(trackId);
                                if (ssrcGroups != null && !ssrcGroups.isEmpty()) {
                                    // Only the first ssrc group of a video track is registered for
                                    // send and bwe stats.
                                    Stream.SsrcGroup ssrcGroup = ssrcGroups.get(0);
                                    Long ssrc = ssrcGroup.ssrc;
                                    if (eventTracker != null) {
                                        eventTracker.registerWebRtcStatsModule("video_send_stream", String.valueOf(ssrc));
                                        // bwe stats come from the video ssrc only when audio BWE
                                        // stats are not enabled.
                                        if (!mcsConfigHelper.getStatsConfig().isEnableAudioBweStats()) {
                                            eventTracker.registerWebRtcStatsModule("bwe", String.valueOf(ssrc));
                                        }
                                    }
                                }
                            }
                            OwtLog.i("OWT", "handleUpdatePublishTrackSuccess: media type " + videoResult.getMediaType() +
                                    ", track id " + videoResult.getTrackId() + ", session id " + videoResult.getSessionId());
                            publicationInfo.addVideoSession(videoResult.getTrackId(), videoResult.getSessionId());
                            // extras hold video track id to session id. Here the callback is set
                            // only if audio did not set one first.
                            if (!successList.containsKey(streamId2)) {
                                successList.put(streamId2, new SuccessPubInfo());
                            }
                            SuccessPubInfo success = successList.get(streamId2);
                            if (success != null) {
                                if (success.getCallback() == null) {
                                    success.setCallback(item.getCallback());
                                }
                                success.putExtra(videoResult.getTrackId(), videoResult.getSessionId());
                            }
                        } else {
                            OwtLog.i("OWT", "handleUpdatePublishTrackSuccess: failure,  msg = " + videoResult.getMessage() +
                                    " , code = " + videoResult.getCode() + " , streamId = " + streamId2);
                            trackList.add(rtcTrackInfo);
                            if (item.getCallback() != null) {
                                invokeFailureCallback(item.getCallback(), new OwtError(3001, videoResult.getMessage()));
                                break;
                            }
                        }
                    }
                    item.setCallback(null);
                    break;
                }
            }
        }
        // Streams whose callback was cleared or never set get no success callback here, and
        // neither does a stream missing from localPublications.
        for (String streamId : successList.keySet()) {
            SuccessPubInfo success = successList.get(streamId);
            if (success != null && success.getCallback() != null) {
                statsTracker.getChannelEventTracker(streamId);
                if (localPublications.containsKey(streamId)) {
                    LocalPublication pubStream = localPublications.get(streamId);
                    if (success.getAttributes().size() > 0) {
                        // One audio and one video session id are kept as publication ids; with
                        // several tracks of one kind, the map's iteration order decides which.
                        pubStream.audioPublicationId = (String) success.getAttributes().values().iterator().next();
                        OwtLog.i("OWT", "handleUpdatePublishTrackSuccess set audio pub id: " + pubStream.audioPublicationId);
                    }
                    if (success.getExtras().size() > 0) {
                        pubStream.videoPublicationId = (String) success.getExtras().values().iterator().next();
                        OwtLog.i("OWT", "handleUpdatePublishTrackSuccess set video pub id: " + pubStream.videoPublicationId);
                    }
                    OwtLog.i("OWT", "handleUpdatePublishTrackSuccess publish success.");
                    invokeSuccessCallback(success.getCallback(), pubStream);
                }
            }
        }
        if (!trackList.isEmpty()) {
            OwtLog.e("OWT", "handleUpdatePublishTrackSuccess removeTracks");
            uplinkChannel.removeTracks(trackList);
        }
        // Runs after every ack, including successful ones. Items already handled above have had
        // their callbacks cleared.
        failBatchPublish(3001, "No publish ack received.", publishItems);
    }

    /**
     * Builds one simulcast layer's JSON. The layer's width and height are swapped unless
     * "landscape" equals downscale, so downscale true always yields width >= height and false
     * yields height >= width. For example, a 640x360 layer gives 640x360 with downscale true and
     * width 360, height 640 with false; a 360x640 layer with downscale true gives 640x360.
     */
    public final void fillSimulcastLayerParams(SimulcastLayerConfig layerConfig, JSONObject result, boolean hasTemporalLayer, long ssrc, boolean downscale) throws JSONException
    {
        JSONObject resolution = new JSONObject();
        if ((layerConfig.getWidth() > layerConfig.getHeight()) == downscale) {
            resolution.put("width", layerConfig.getWidth());
            resolution.put("height", layerConfig.getHeight());
        } else {
            resolution.put("width", layerConfig.getHeight());
            resolution.put("height", layerConfig.getWidth());
        }
        result.put("resolution", resolution);
        result.put("framerate", layerConfig.getMaxFramerate());
        result.put("maxBitrate", layerConfig.getMaxBitrateKpbs());
        // bitrate and maxBitrate both take the layer's maximum; only minBitrate differs.
        result.put("bitrate", layerConfig.getMaxBitrateKpbs());
        result.put("minBitrate", layerConfig.getMinBitrateKpbs());
        // Without temporal layers the count is reported as 1, whatever the layer config holds.
        result.put("tlayer", hasTemporalLayer ? layerConfig.getNumTemporalLayers() : 1L);
        result.put("active", layerConfig.getEnable());
        result.put("ssrc", ssrc);
    }

    /**
     * Drops the items' track ids from the pending-unpublish list, fails every item still pending
     * that has a callback, and empties the list. Audio recovery is scheduled only when at least
     * one failure callback ran.
     */
    public final void failUnpublishTracks(int err, String errMsg, List<BatchUnpublishItem> unpublishItems)
    {
        boolean failureHandled = false;
        for (BatchUnpublishItem item : unpublishItems) {
            if (publishedStreams.containsKey(item.getStreamId())) {
                List<String> failedTracks = publishedStreams.get(item.getStreamId()).getPendingUnpublishTracks();
                if (item.getTrackKind() == MediaConstraints.TrackKind.AUDIO) {
                    List<AudioTrack> trackList = item.getStream().mediaStream.audioTracks;
                    for (AudioTrack localStreamTrack : trackList) {
                        String trackId = "AudioTrack-" + localStreamTrack.id();
                        if (failedTracks.contains(trackId)) {
                            failedTracks.remove(trackId);
                        }
                    }
                }
                if (item.getTrackKind() == MediaConstraints.TrackKind.VIDEO) {
                    List<VideoTrack> trackList = item.getStream().mediaStream.videoTracks;
                    for (VideoTrack localStreamTrack : trackList) {
                        String trackId = "VideoTrack-" + localStreamTrack.id();
                        if (failedTracks.contains(trackId)) {
                            failedTracks.remove(trackId);
                        }
                    }
                }
            }
            if (item.getCallback() != null && item.isPending()) {
                invokeFailureCallback(item.getCallback(), new OwtError(err, errMsg));
                failureHandled = true;
                OwtLog.e("OWT", "OnUnpublishTrackFailure: code = " + err + " , msg = " + errMsg + " , streamId = " + item.getStreamId());
            }
        }
        // The caller's list is emptied, so items cannot be reported twice.
        unpublishItems.clear();
        if (failureHandled) {
            scheduleAudioRecovery(true);
        }
    }

    /**
     * The same resolution object is put into both video and audio, so a later change to one shows
     * in the other.
     */
    public final void fillPublishParams(LocalStream stream, JSONObject video, JSONObject audio) throws JSONException
    {
        JSONObject resolution = new JSONObject();
        resolution.put("width", stream.resolutionWidth);
        resolution.put("height", stream.resolutionHeight);
        video.put("resolution", resolution);
        audio.put("resolution", resolution);
        video.put("framerate", stream.frameRate);
        audio.put("framerate", stream.frameRate);
    }

    /**
     * Each detail status is matched to an item by looking for its session id among the stream's
     * audio sessions, then its video sessions. The session is removed by track id according to the
     * reported media type. Audio recovery is scheduled if any failure callback ran.
     */
    public final void handleUnPublishTrackSuccess(List<BatchUnpublishItem> unpublishItems, JSONObject ackMessage) throws JSONException {
        if (!ackMessage.has("globalStatus")) {
            OwtLog.e("OWT", "handleUnPublishTrackSuccess failure for message without globalStatus.");
            failUnpublishTracks(3003, "Received unknown message from server.", unpublishItems);
        }
        JSONArray detailStatusJsonArray = ackMessage.getJSONArray("detailStatus");
        if (detailStatusJsonArray == null) {
            OwtLog.e("OWT", "handleUnPublishTrackSuccess failure for message without detailStatus.");
            failUnpublishTracks(3003, "Received unknown message from server.", unpublishItems);
        }
        List<BatchErrorDetail> detailStatusList = new ArrayList<>();
        parseDetailStatus(detailStatusJsonArray, detailStatusList);
        boolean failureHandled = false;
        for (BatchErrorDetail detailStatus : detailStatusList) {
            boolean found = false;
            for (BatchUnpublishItem item : unpublishItems) {
                String sessionId = detailStatus.getSessionId();
                PublicationInfo myPub = publishedStreams.get(item.getStreamId());
                if (myPub != null) {
                    found = myPub.getAudioSessions().values().contains(sessionId);
                    OwtLog.i("OWT", "handleUnPublishTrackSuccess: session is audio = " + found + ".");
                    if (!found) {
                        found = myPub.getVideoSessions().values().contains(sessionId);
                        OwtLog.i("OWT", "handleUnPublishTrackSuccess: session is video = " + found + ".");
                    }
                    OwtLog.i("OWT", "handleUpdateUnPublishTrackSuccess: media type " + detailStatus.getMediaType() +
                            ", track id " + detailStatus.getTrackId() + ".");
                    if (detailStatus.getMediaType().equals(MediaConstraints.TrackKind.VIDEO.kind)) {
                        myPub.removeVideoSession(detailStatus.getTrackId());
                    }
                    if (detailStatus.getMediaType().equals(MediaConstraints.TrackKind.AUDIO.kind)) {
                        myPub.removeAudioSession(detailStatus.getTrackId());
                    }
                }
                if (found) {
                    List<String> failedTracks = myPub.getPendingUnpublishTracks();
                    if (failedTracks.contains(detailStatus.getTrackId())) {
                        failedTracks.remove(detailStatus.getTrackId());
                    }

                    // Unpublish success needs both code 0 and message "ok". This is stricter than
                    // the publish ack, where either one is enough.
                    if (detailStatus.getCode() == 0 && detailStatus.getMessage().equals("ok")) {
                        if (item.getCallback() != null) {
                            invokeSuccessCallback(item.getCallback(), null);
                            OwtLog.e("OWT", "handleUnPublishTrackSuccess: do success callback.");
                        } else {
                            OwtLog.e("OWT", "handleUnPublishTrackSuccess: request success callback is null.");
                        }
                    } else {
                        if (item.getCallback() != null) {
                            invokeFailureCallback(item.getCallback(), new OwtError(3001, detailStatus.getMessage()));
                            failureHandled = true;
                            OwtLog.e("OWT", "handleUnPublishTrackSuccess: do failure callback.");
                        } else {
                            OwtLog.e("OWT", "handleUnPublishTrackSuccess: request failure callback is null.");
                        }
                    }
                }
            }
            if (!found) {
                OwtLog.e("OWT", "handleUnPublishTrackSuccess can not find pub stream, session_id: " + detailStatus.getSessionId());
            }
        }
        unpublishItems.clear();
        if (failureHandled) {
            scheduleAudioRecovery(true);
        }
    }

    /**
     * Allocates primary, RTX and optional FEC ssrcs for one subscribed track. The group is
     * recorded in the stream info, the request JSON and the track's stream params. Returns false,
     * changing nothing, if the primary or RTX ssrc comes back 0.
     */
    public final boolean appendSubSsrcGroup(JSONObject subscriptionReq, ConferenceStreamInfo conferenceStreamInfo, PeerConnection.RTCTrackInfo info, boolean hasFec) {
        long ssrc = generateSubSsrc();
        long rtxSsrc = generateSubSsrc();
        // 0 means "no FEC ssrc"; it is left out of the JSON and the stream params.
        long fecSsrc = 0;
        if (hasFec) {
            fecSsrc = generateSubSsrc();
        }
        // A 0 from generateSubSsrc is treated as allocation failure. A 0 FEC ssrc is not checked
        // here, only skipped later.
        if (ssrc == 0 || rtxSsrc == 0) {
            return false;
        } else {
            Stream.SsrcGroup ssrcGroup = new Stream.SsrcGroup();
            ssrcGroup.ssrc = ssrc;
            ssrcGroup.rtxSsrc = rtxSsrc;
            ssrcGroup.fecSsrc = fecSsrc;
            PeerConnection.StreamParams streamParam = info.getStreamParams();
            conferenceStreamInfo.addSsrcGroup(streamParam.getId(), ssrcGroup);
            JSONObject ssrcGroupJson = new JSONObject();
            try {
                ssrcGroupJson.put("ssrc", ssrc);
                ssrcGroupJson.put("rtxSsrc", rtxSsrc);
                if (fecSsrc != 0) {
                    ssrcGroupJson.put("fecSsrc", fecSsrc);
                }
                subscriptionReq.put("subSsrcGroup", ssrcGroupJson);
            } catch (JSONException e) {
                OwtLog.e("OWT", "appendSubSsrcGroup err: " + e.getMessage());
            }
            streamParam.addSsrc(ssrc);
            // RTX and FEC ssrcs are paired with the primary ssrc, so the primary must be added
            // first.
            streamParam.addFidSsrc(ssrc, rtxSsrc);
            if (fecSsrc != 0) {
                streamParam.addFecSsrc(ssrc, fecSsrc);
            }
            return true;
        }
    }

    /**
     * Must run on the work thread. The downlink channel is created with clientUuid and the uplink
     * with clientId, so the two channels carry distinct random ids.
     */
    public final void initDownlinkPCChannel(SubscribeOptions options) {
        OwtLog.i("OWT", "initDownlinkPCChannel.");
        ThreadChecker.checkValidWorkThread();
        downlinkChannel = createChannel(clientUuid, true, true, false);
        downlinkChannel.setExtLossRateSupported(isExtLossRateSupported());
        downlinkChannel.setMaskFrameSupported(isMaskFrameSupported());
        // The SFU audio mixer is enabled exactly when extended loss rate is supported, matching
        // the downlink setting above.
        getAudioDeviceCtl().enableSfuAudioMixer(isExtLossRateSupported());
        // The ready callback may arrive on another thread, so it is posted back through
        // runOnHandler before onDownlinkChannelReady runs.
        downlinkChannel.subscribe(options, new Runnable() {
            @Override
            public void run() {
                ConferenceClientOnePC.this.runOnHandler(new Runnable() {
                    @Override
                    public void run() {
                        ConferenceClientOnePC.this.onDownlinkChannelReady();
                    }
                });
            }
        });
        startCollateTask(false);
    }

    /**
     * isStopped decides the route: batchPublishTracks when true, publishTracks otherwise.
     */
    public final void onPublishTracks(List<BatchPublishItem> publishItems) {
        if (isStopped) {
            batchPublishTracks(publishItems);
        } else {
            publishTracks(publishItems);
        }
    }

    /**
     * Must run on the work thread. When the caller passes an empty, non-null video encoding list,
     * the configured default codec is added first. A null list is left as is, and an unknown codec
     * name (INVALID) leaves the list empty.
     */
    public final void initUplinkPCChannel(LocalStream stream, OnePCPublishOptions options, String streamId) {
        OwtLog.i("OWT", "initUplinkPCChannel.");
        ThreadChecker.checkValidWorkThread();

        // Check if VideoEncodingParameters vector is empty
        if (options != null &&
            options.videoEncodingParameters != null &&
            options.videoEncodingParameters.isEmpty()) {
            // Add default codec from config if empty
            OnePCConfig config = mcsConfigHelper.getOnePCConfig();
            if (config.getDefaultPubVideoCodec() != null) {
                MediaCodecs.VideoCodec defaultCodec = MediaCodecs.VideoCodec.get(config.getDefaultPubVideoCodec());
                if (defaultCodec != MediaCodecs.VideoCodec.INVALID) {
                    VideoEncodingParameters defaultParams = new VideoEncodingParameters(defaultCodec);
                    options.videoEncodingParameters.add(defaultParams);
                    OwtLog.w("OWT", "Adding default codec for empty video config: " + config.getDefaultPubVideoCodec());
                }
            }
        }

        // options is dereferenced here without a check, so a null options reaches this line and
        // fails.
        publishTimeout = options.publishTimeout;
        uplinkChannel = createChannel(clientId, false, false, true);
        uplinkChannel.setMaskFrameSupported(isMaskFrameSupported());
        uplinkChannel.setFixFailoverBitrateSetting(sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_ONEPC_FAILOVER_BITRATE_SETTING));
        // publishedStreams is handed to the channel, so the channel and this class work on the
        // same map. The ready callback is posted back through runOnHandler.
        uplinkChannel.publish(options, new Runnable() {
            @Override
            public void run() {
                ConferenceClientOnePC.this.runOnHandler(new Runnable() {
                    @Override
                    public void run() {
                        ConferenceClientOnePC.this.onUplinkReady();
                    }
                });
            }
        }, localStreamFactory, publishedStreams);
        startCollateTask(true);
    }

    /**
     * With one-PC enabled, lists each distinct non-empty origin of remote streams visible on the
     * downlink, excluding mixed streams. Without a downlink channel or conference info the list
     * starts empty. Pending participants are added last in both cases.
     */
    @Override
    public List<String> getRemoteOrigins() {
        if (!onePcEnabled) {
            return super.getRemoteOrigins();
        }
        List<String> origins = new ArrayList<>();
        if (downlinkChannel != null && conferenceInfo != null) {
            ArrayList<String> visibleStreamIds = (ArrayList<String>) (ArrayList) downlinkChannel.getRemoteStreamIds();
            for (String streamId : visibleStreamIds) {
                RemoteStream rs = conferenceInfo.g(streamId);
                if (rs != null && !(rs instanceof MixedStream)) {
                    String origin = rs.origin();
                    if (!TextUtils.isEmpty(origin) && !origins.contains(origin)) {
                        origins.add(rs.origin());
                    }
                }
            }
        }
        addPendingParticipants(origins);
        return origins;
    }

}
