package owt.conference;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.MediaStreamTrack;
import org.webrtc.mozi.PeerConnection;
import owt.base.CheckCondition;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.RemoteStream;
import owt.base.log.OwtLog;
import owt.base.statistics.events.OnStreamMuteOrUnmuteEvent;
import unnamed.BatchPublishItem;
import unnamed.BatchUnpublishItem;
import unnamed.BatchErrorDetail;
import unnamed.MixedStream;
import unnamed.PendingOperation;
import unnamed.PublicationInfo;
import unnamed.PublicationInfo2;
import unnamed.PublishInfo;

/**
 * Conference client variant that uses one uplink and one downlink peer connection. While
 * onePcEnabled is false, doUpdateStream and batchPublish defer to the superclass.
 */
public class ConferenceClientOnePC extends ConferenceClient {
    public boolean onePcEnabled = true;
    public long nextRequestId = 1L;
    public List<Integer> pendingRequestIds = new ArrayList<>();
    public boolean batchPublishing2 = false;
    public boolean failoverPending = false;

    public final Map<String, PublicationInfo> publishedStreams = new ConcurrentHashMap<>();
    public final Map<String, PublicationInfo2> localPublications
            = new ConcurrentHashMap<>();
    public ConferencePeerConnectionChannel uplinkChannel;
    public ConferencePeerConnectionChannel downlinkChannel;
    public boolean hasSimulcast;
    public boolean downlinkReady;

    @Override
    public void doUpdateStream(String streamId, JSONObject updateInfo) {
        if (!onePcEnabled) {
            super.doUpdateStream(streamId, updateInfo);
            return;
        }
        if (mRemoteMixedStream == null) {
            return;
        }
        try {
            mThreadChecker.checkValidWorkThread();
            String field = updateInfo.optString("field");
            switch (field) {
                case "audio.status":
                    // This is break, not return, so the status handling after the switch runs.
                    break;
                case "activeInput":
                    for (ConferenceRemoteStream stream : mRemoteMixedStream.remoteStreams) {
                        if (stream != null && stream.id() != null && stream.id().equals(streamId)) {
                            // The primary value comes first and non-empty extra_value entries
                            // follow. For example, value "s1" with extra_value ["s2", ""] gives
                            // active inputs ["s1", "s2"].
                            JSONArray extraValue = updateInfo.optJSONArray("extra_value");
                            ArrayList<String> activeInputs = new ArrayList<>();
                            String value = updateInfo.optString("value");
                            activeInputs.add(value);
                            // An empty value keeps the previous mActiveInputId and status, but the
                            // empty string still becomes the first active input.
                            if (!value.isEmpty()) {
                                mActiveInputId = value;
                                OwtLog.i("ConferenceClientOnePC",
                                        "doUpdateStream activeInput:" + streamId + ", value:" + value);
                                // Only the first stream matching the active input decides its status.
                                boolean inputActive = false;
                                for (ConferenceRemoteStream input : mRemoteMixedStream.remoteStreams) {
                                    // Without a downlink channel no input can match, so the status
                                    // is reported as inactive.
                                    if (!input.id().equals(value) || downlinkChannel == null) {
                                        continue;
                                    }
                                    OwtLog.i("ConferenceClientOnePC",
                                            "doUpdateStream activeInput find stream:" + value);
                                    inputActive = input.getStreamStatus() == RemoteStream.StreamStatus.Active;
                                    break;
                                }
                                updateActiveInputStatus(inputActive);
                            }
                            if (extraValue != null) {
                                for (int i = 0; i < extraValue.length(); i++) {
                                    String extra = extraValue.optString(i);
                                    if (!TextUtils.isEmpty(extra)) {
                                        activeInputs.add(extra);
                                    }
                                }
                            }
                            ((MixedStream) stream).setActiveInputs(activeInputs);
                            // Only the first stream with this id is updated.
                            return;
                        }
                    }
                    return;
                case "video.layout":
                    for (ConferenceRemoteStream stream : mRemoteMixedStream.remoteStreams) {
                        if (!stream.id().equals(streamId)) {
                            continue;
                        }
                        JSONArray layout = updateInfo.optJSONArray("value");
                        // The layout is skipped when "value" is not an array or the stream is not
                        // a MixedStream. In that case "ver" is not applied either.
                        if (layout != null && stream instanceof MixedStream) {
                            ((MixedStream) stream).updateLayout(layout);
                            if (updateInfo.has("ver")) {
                                stream.version = updateInfo.optLong("ver");
                            }
                        }
                        return;
                    }
                    return;
                case "video.status":
                    break;
                case ".":
                    for (ConferenceRemoteStream stream : mRemoteMixedStream.remoteStreams) {
                        if (stream.id().equals(streamId)) {
                            // A missing or non-object "value" throws JSONException, which is
                            // logged below.
                            JSONObject value = updateInfo.getJSONObject("value");
                            // The info is applied before onStreamInfoUpdated, so the notification
                            // sees the updated stream.
                            stream.updateInfo(value, getUpdateContext(stream));
                            onStreamInfoUpdated(value, stream);
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
            MediaConstraints.TrackKind kind;
            if (field.equals("audio.status")) {
                kind = MediaConstraints.TrackKind.AUDIO;
            } else {
                kind = MediaConstraints.TrackKind.VIDEO;
            }
            // Any value other than "active" counts as inactive. A missing "value" throws
            // JSONException.
            boolean active = updateInfo.getString("value").equals("active");
            if (downlinkChannel != null) {
                ConferencePeerConnectionChannel channel = downlinkChannel;
                long ssrc;
                if (field.equals("audio.status")) {
                    ssrc = channel.getAudioSsrc(streamId);
                } else {
                    ssrc = channel.getVideoSsrc(streamId);
                }
                // A zero SSRC is skipped, so no mute event is tracked for it. The event takes
                // !active as its mute flag.
                if (ssrc != 0L) {
                    mStatsTracker.track(new OnStreamMuteOrUnmuteEvent(streamId, String.valueOf(ssrc), kind, !active));
                }
            }
            for (ConferenceRemoteStream stream : mRemoteMixedStream.getRemoteStreams()) {
                if (!stream.id().equals(streamId)) {
                    continue;
                }
                stream.setTrackActive(kind, active);
                stream.notifyTrackStatus(kind, active);
                if (updateInfo.has("ver")) {
                    stream.setVersion(updateInfo.getLong("ver"));
                }
                break;
            }
            // The active-input status follows the track status only for the current active input
            // and only when REFINE_VAD_STATS is set.
            if (mActiveInputId.equals(streamId)
                    && mSessionConfig.getProperty(OwtSessionConfig.GrayKey.REFINE_VAD_STATS)) {
                updateActiveInputStatus(active);
            }
        } catch (JSONException e) {
            // JSON errors are logged and passed to DCHECK instead of being thrown to the caller.
            OwtLog.e("ConferenceClientOnePC",
                    "doUpdateStream id  : " + streamId + ", updateInfo : " + updateInfo + ", error : " + e.getMessage());
            CheckCondition.DCHECK(e);
        }
    }

    /**
     * Fails each item that has a callback and needs one, then empties the caller's list. Other
     * items are dropped without notice. Audio recovery is scheduled only if at least one failure
     * was delivered.
     */
    public final void handleBatchUnpublishFailure(int errCode, String errMsg, List<BatchUnpublishItem> batchUnpublishItems) {
        boolean isInPublish = false;
        for (BatchUnpublishItem item : batchUnpublishItems) {
            if (item.getCallback() == null) {
                continue;
            }
            if (!item.needsCallback()) {
                continue;
            }
            isInPublish = true;
            failCallback2(item.getCallback(), new OwtError(errCode, errMsg));
            OwtLog.e("OWT", "OnBatchUnpublishFailure: code = " + errCode + " , msg = " + errMsg + " , streamId = " + item.getStreamId());
        }
        batchUnpublishItems.clear();
        if (isInPublish) {
            scheduleAudioRecovery(true);
        }
    }

    @Override
    public void onStreamRemove(JSONObject eventData) throws JSONException {
        // A queued event returns here, so neither the SSRC cleanup nor the superclass removal runs
        // now.
        if (mConfiguration.getSdkConfig().isEnableRoomInfoPieces()
                && queuePendingEvent(PendingSignalingEventType.STREAM_REMOVE, eventData)) {
            return;
        }
        if (onePcEnabled) {
            final String streamId = eventData.getString("id");
            // Drop the removed stream's SSRC groups from the downlink channel.
            runOnHandler(new Runnable() {
                @Override
                public void run() {
                    // SSRC groups are only removed when extended loss-rate reporting is supported.
                    if (isExtLossRateSupported()) {
                        if (downlinkChannel != null) {
                            Map<Long, Long> ssrcGroup = mRemoteMixedStream.ssrcGroups.get(streamId);
                            // Streams with no recorded SSRC groups send no removal.
                            if (ssrcGroup == null || ssrcGroup.size() <= 0) {
                                return;
                            }
                            Map<String, Map<Long, Long>> ssrcGroupInfos = new HashMap<>();
                            ssrcGroupInfos.put(streamId, ssrcGroup);
                            downlinkChannel.removeSsrcGroups(ssrcGroupInfos);
                        }
                    }
                }
            });
        }
        super.onStreamRemove(eventData);
    }

    @Override
    public boolean supportsBatchPublish() {
        // This reports batchPublishing2, not onePcEnabled.
        return batchPublishing2;
    }

    @Override
    public void batchPublish(List<PublishInfo> publishInfoList) {
        // Each PublishInfo becomes one PendingOperation in list order, and all of them are
        // enqueued together. A null or empty list is only logged, and no callback runs.
        if (!onePcEnabled) {
            super.batchPublish(publishInfoList);
            return;
        }
        OwtLog.i("OWT", "ConferenceClientOnePC: batch publish.");
        if (publishInfoList != null && publishInfoList.size() > 0) {
            ArrayList<PendingOperation> ops = new ArrayList<>();
            for (PublishInfo info : publishInfoList) {
                ops.add(new PendingOperation(info.getLocalStream(), info.getOptions(), info.getCallback(), null));
            }
            enqueuePublishOperations(ops);
        } else {
            OwtLog.e("OWT", "ConferenceClientOnePC: publishInfoList is null or size is 0.");
        }
    }

    /**
     * Matches every detailStatus entry's session id against the publications of the items. A match
     * succeeds only with code 0 and message "ok". Any other result fails the callback with 3001
     * and the server's message.
     */
    public final void handleBatchUnpublishSuccess(List<BatchUnpublishItem> batchUnpublishItems, JSONObject data) throws JSONException {
        if (!data.has("globalStatus")) {
            OwtLog.e("OWT", "handleBatchUnPublishSuccess failure for message without globalStatus.");
            handleBatchUnpublishFailure(3003, "Received unknown message from server.", batchUnpublishItems);
        }
        JSONArray detailStatus = data.getJSONArray("detailStatus");

        if (detailStatus == null) {
            OwtLog.e("OWT", "handleBatchUnPublishSuccess failure for message without detailStatus.");
            handleBatchUnpublishFailure(3003, "Received unknown message from server.", batchUnpublishItems);
        }

        ArrayList<BatchErrorDetail> batchErrorDetails = new ArrayList<>();
        parseDetailStatus(detailStatus, batchErrorDetails);
        boolean isInPublish = false;
        for (BatchErrorDetail errorDetail : batchErrorDetails) {
            boolean isRemoved = false;
            for (BatchUnpublishItem item : batchUnpublishItems) {
                PublicationInfo publicationInfo = publishedStreams.get(item.getStreamId());
                if (publicationInfo != null) {
                    // The session id is searched among audio sessions first, then among video
                    // sessions.
                    isRemoved = publicationInfo.getAudioSessions().values().contains(errorDetail.getSessionId());
                    OwtLog.i("OWT", "handleBatchUnPublishSuccess: session is audio = " + isRemoved + ".");
                    if (!isRemoved) {
                        isRemoved = publicationInfo.getVideoSessions().values().contains(errorDetail.getSessionId());
                        OwtLog.i("OWT", "handleBatchUnPublishSuccess: session is video = " + isRemoved + ".");
                    }
                    publishedStreams.remove(item.getStreamId());
                }
                if (isRemoved) {
                    if (errorDetail.getCode() == 0L && errorDetail.getMessage().equals("ok")) {
                        if (item.getCallback() != null) {
                            invokeSuccessCallback(item.getCallback(), null);
                            OwtLog.e("OWT", "handleBatchUnPublishSuccess: do success callback.");
                        } else {
                            OwtLog.e("OWT", "handleBatchUnPublishSuccess: request success callback is null.");
                        }
                    } else {
                        if (item.getCallback() != null) {
                            failCallback2(item.getCallback(), new OwtError(3001, errorDetail.getMessage()));
                            OwtLog.e("OWT", "handleBatchUnPublishSuccess: do failure callback.");
                            isInPublish = true;
                        } else {
                            OwtLog.e("OWT", "handleBatchUnPublishSuccess: request failure callback is null.");
                        }
                    }
                }
            }
            if (!isRemoved) {
                OwtLog.e("OWT", "handleBatchUnPublishSuccess can not find pub stream, session_id: " + errorDetail.getSessionId());
            }
        }
        // The caller's list is emptied once every status entry has been matched.
        batchUnpublishItems.clear();
        // Recovery is scheduled only when a failure callback ran, not on success.
        if (isInPublish) {
            scheduleAudioRecovery(true);
        }
    }

    public final void handleBatchUnpublishTrackFailure(int errCode, String errMsg, List<BatchUnpublishItem> batchUnpublishItems) {
        boolean isInPublish = false;
        for (BatchUnpublishItem item : batchUnpublishItems) {
            if (item.getCallback() == null) {
                continue;
            }
            if (!item.needsCallback()) {
                continue;
            }
            isInPublish = true;
            failCallback2(item.getCallback(), new OwtError(errCode, errMsg));
            OwtLog.e("OWT", "handleBatchUnPublishTrackFailure: code = " + errCode + " , msg = " + errMsg + " , streamId = " + item.getStreamId());
        }
        batchUnpublishItems.clear();
        if (isInPublish) {
            scheduleAudioRecovery(true);
        }
    }

    /**
     * Same matching as handleBatchUnpublishSuccess, but it also drops the localPublications entry.
     */
    public final void handleBatchUnpublishTrackSuccess(List<BatchUnpublishItem> batchUnpublishItems, JSONObject data) throws JSONException {
        if (!data.has("globalStatus")) {
            OwtLog.e("OWT", "handleBatchUnPublishTrackSuccess failure for message without globalStatus.");
            handleBatchUnpublishTrackFailure(3003, "Received unknown message from server.", batchUnpublishItems);
        }
        JSONArray detailStatus = data.getJSONArray("detailStatus");
        if (detailStatus == null) {
            OwtLog.e("OWT", "handleBatchUnPublishTrackSuccess failure for message without detailStatus.");
            handleBatchUnpublishTrackFailure(3003, "Received unknown message from server.", batchUnpublishItems);
        }

        ArrayList<BatchErrorDetail> batchErrorDetails = new ArrayList<>();
        parseDetailStatus(detailStatus, batchErrorDetails);
        boolean isInPublish = false;
        for (BatchErrorDetail errorDetail : batchErrorDetails) {
            boolean isRemoved = false;
            for (BatchUnpublishItem item : batchUnpublishItems) {
                PublicationInfo publicationInfo = publishedStreams.get(item.getStreamId());
                if (publicationInfo != null) {
                    isRemoved =
                            publicationInfo.getAudioSessions().values().contains(errorDetail.getSessionId());
                    OwtLog.i("OWT", "handleBatchUnPublishTrackSuccess: session is audio = " + isRemoved + ".");
                    if (!isRemoved) {
                        isRemoved =
                                publicationInfo.getVideoSessions().values().contains(errorDetail.getSessionId());
                        OwtLog.i("OWT", "handleBatchUnPublishTrackSuccess: session is video = " + isRemoved + ".");
                    }
                    publishedStreams.remove(item.getStreamId());
                    // This removal is what separates track unpublish from stream unpublish.
                    localPublications.remove(item.getStreamId());
                }
                if (isRemoved) {
                    if (errorDetail.getCode() == 0L && errorDetail.getMessage().equals("ok")) {
                        if (item.getCallback() != null) {
                            invokeSuccessCallback(item.getCallback(), null);
                            OwtLog.e("OWT", "handleBatchUnPublishTrackSuccess: do success callback.");
                        } else {
                            OwtLog.e("OWT", "handleBatchUnPublishTrackSuccess: request success callback is null.");
                        }
                    } else {
                        if (item.getCallback() != null) {
                            failCallback2(item.getCallback(), new OwtError(3001, errorDetail.getMessage()));
                            OwtLog.e("OWT", "handleBatchUnPublishTrackSuccess: do failure callback.");
                            isInPublish = true;
                        } else {
                            OwtLog.e("OWT", "handleBatchUnPublishTrackSuccess: request failure callback is null.");
                        }
                    }
                }
            }
            if (!isRemoved) {
                OwtLog.e("OWT", "handleBatchUnPublishTrackSuccess can not find pub stream, session_id: " + errorDetail.getSessionId());
            }
        }
        batchUnpublishItems.clear();
        if (isInPublish) {
            scheduleAudioRecovery(true);
        }
    }

    /**
     * Fails the callback of each non-silent item and removes its tracks from the publication's
     * track list. It also collects track infos for removal from the uplink channel. Silent items
     * still have their tracks removed. Items without a local stream, media stream or callback add
     * nothing.
     */
    public final void failBatchPublish(int errorCode, String errorMsg, List<BatchPublishItem> batchPublishItems) {
        OwtLog.e("OWT", "handleUpdatePublishTrackFailure: errorCode " + errorCode + ", errorMessage " + errorMsg);
        List<PeerConnection.RTCTrackInfo> trackInfoList = new ArrayList<>();
        for (BatchPublishItem item : batchPublishItems) {
            if (item.getLocalStream() == null || item.getLocalStream().mediaStream == null) {
                OwtLog.e("OWT", "handleUpdatePublishTrackFailure: Localstream is null when handleBatchPublishFailure.");
                continue;
            }
            if (item.getCallback() != null) {
                if (!item.isSilent()) {
                    failCallback2(item.getCallback(), new OwtError(errorCode, errorMsg));
                    OwtLog.e("OWT", "handleUpdatePublishTrackFailure: code = " + errorCode + " , msg = " + errorMsg + " , streamId = " + item.getStreamId());
                }
                MediaStream mediaStream = item.getLocalStream().mediaStream;

                List<String> perTracks =
                        publishedStreams.get(item.getStreamId()).getTrackIds();
                // Only tracks of the item's own kind are removed, but that includes every track of
                // that kind in the stream.
                if (item.getTrackKind() == MediaConstraints.TrackKind.AUDIO) {
                    for (MediaStreamTrack audioTrack : mediaStream.audioTracks) {
                        // Track ids are stored with a kind prefix. For example, track "a1" is
                        // listed as "AudioTrack-a1".
                        String checkTrackId = "AudioTrack-" + audioTrack.id();
                        if (perTracks.contains(checkTrackId)) {
                            perTracks.remove(checkTrackId);
                        }
                        PeerConnection.RTCTrackInfo trackInfo = new PeerConnection.RTCTrackInfo();
                        trackInfo.setMediaType(0);
                        trackInfo.setDirection(1);
                        trackInfo.setStreamId(mediaStream.getId());
                        trackInfo.getStreamParams().setId(audioTrack.id());
                        // Only the stream id and track id identify the track. Cname and group id
                        // stay empty.
                        trackInfo.getStreamParams().setCname("");
                        trackInfo.getStreamParams().setGroupId("");
                        trackInfoList.add(trackInfo);
                    }
                }
                if (item.getTrackKind() == MediaConstraints.TrackKind.VIDEO) {
                    for (MediaStreamTrack videoTrack : mediaStream.videoTracks) {
                        String checkTrackId = "VideoTrack-" + videoTrack.id();
                        if (perTracks.contains(checkTrackId)) {
                            perTracks.remove(checkTrackId);
                        }
                        PeerConnection.RTCTrackInfo trackInfo = new PeerConnection.RTCTrackInfo();
                        trackInfo.setMediaType(1);
                        trackInfo.setDirection(1);
                        trackInfo.setStreamId(mediaStream.getId());
                        trackInfo.getStreamParams().setId(videoTrack.id());
                        trackInfo.getStreamParams().setCname("");
                        trackInfo.getStreamParams().setGroupId("");
                        trackInfoList.add(trackInfo);
                    }
                }
            }
        }
        // Remove tracks from mUplinkPCChannel
        if (uplinkChannel != null) {
            OwtLog.e("OWT", "handleUpdatePublishTrackFailure removeTracks size: " + trackInfoList.size());
            uplinkChannel.removeTracks(trackInfoList);
            scheduleAudioRecovery(true);
        } else {
            OwtLog.e("OWT", "handleUpdatePublishTrackFailure: mUplinkPCChannel is null when handleBatchPublishFailure.");
        }
    }

}
