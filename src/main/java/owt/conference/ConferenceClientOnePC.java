package owt.conference;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.MediaStreamTrack;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.VideoTrack;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OWTContext;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.Stream;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.OnChannelReadyEvent;
import owt.base.statistics.events.OnSetupChannelSuccessEvent;
import owt.conference.api.OwtClientInterface;
import owt.conference.batch.StreamSubscription;
import owt.conference.batch.SuccessPubInfo;

import unnamed.ValueOptional;
import unnamed.PublicationInfo;
import unnamed.PendingOperation;
import unnamed.PublishOptions2;
import unnamed.BatchPublishItem;
import unnamed.ConferenceStreamInfo;
import unnamed.PublicationInfo2;
import unnamed.DebugLogger;
import unnamed.StreamTrackInfo;
import unnamed.ConferenceOptions;
import unnamed.BatchErrorDetail;

public class ConferenceClientOnePC extends ConferenceClient {

    public ConferencePeerConnectionChannel uplinkChannel;

    public ConferencePeerConnectionChannel downlinkChannel;
    /**
     * Keyed by media stream id. Each entry's track id list holds prefixed ids, such as
     * "AudioTrack-<id>", for tracks still waiting for a publish ack. Its request id tells a
     * current publish apart from a stale one.
     */
    public final Map<String, PublicationInfo> publishedStreams = new ConcurrentHashMap<>();
    public boolean connectionReady = false;
    public boolean hasSimulcast = false;
    public boolean downlinkIceRestartFailed = false;
    public boolean downlinkOfferPending;
    public boolean batchPublishing;
    public final List<PendingOperation> pendingOperations = new CopyOnWriteArrayList<>();
    public final Map<String, ConferenceStreamInfo> subscriptions = new ConcurrentHashMap<>();
    public final Map<String, StreamSubscription> streamSubscriptions = new ConcurrentHashMap<>();
    /**
     * Concurrent maps allow these to be read and written from callback threads without external
     * locking.
     */
    public final Map<String, StreamTrackInfo> pendingVideoStreams = new ConcurrentHashMap<>();
    public boolean batchPending;
    public int pendingTaskCount;
    public long publishTimeout;
    public boolean downlinkIceRestarting;
    public boolean keepAliveEnabled;
    public long publishStartTime;
    /**
     * A fresh random UUID is generated for every client instance, so neither id survives a new
     * client.
     */
    public final String clientId = UUID.randomUUID().toString();
    public final String clientUuid = UUID.randomUUID().toString();
    public boolean collateOnFailureOnly = false;
    public boolean audioRecoveryScheduled = false;
    public int collateRetryCount = 0;
    public final Map<String, PublicationInfo2> localPublications = new ConcurrentHashMap<>();
    public static final int RETRY_LIMIT = 3;
    public boolean dontRemoveUsedSsrcs = false;
    /**
     * This is a plain HashSet, unlike the concurrent maps around it.
     */
    public final Set<Long> inUseSsrcs = new HashSet<>();
    public long requestCounter = 0L;
    public boolean batchPublishing2 = false;
    public final Object syncLock = new Object();
    public final Map<String, Boolean> streamVadEnabled = new ConcurrentHashMap<>();
    public final Map<String, Float> streamVolumeGains = new ConcurrentHashMap<>();
    public boolean disconnected2 = false;
    public long downNetworkWeakCheckInterval = 0L;
    public boolean failoverPending = false;
    public boolean downlinkWeakReported = false;
    public McsEvent downlinkWeakEvent = null;
    public long downlinkWeakTime = 0L;
    public boolean audioSmoothPoorReported = false;
    public long audioSmoothPoorTime = 0L;
    public long nextRequestId = 1L;
    public List<Integer> integerValues = new ArrayList<>();
    public static final String TAG = "ConferenceClientOnePC";

    public boolean onePcEnabled = true;


    public ConferenceClientOnePC(
            Context context,
            OwtSessionConfig config,
            ConferenceOptions options,
            OWTContext owtContext) {
        super(context, config, options, owtContext);
        OwtLog.i("OWT", "ConferenceClientOnePC create 240304.");

        isStopped = sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_ANDROID_MULTIPLE_TERMINALS);
    }

    /**
     * Returns the value it stored so the call can be used inside an expression.
     */
    public static boolean accessSetAudioRecoveryScheduled(ConferenceClientOnePC client, boolean value) {
        client.audioRecoveryScheduled = value;
        return value;
    }

    /**
     * SSRCs are registered as strings. Audio ones arrive as long and are converted here, while
     * video ones arrive already as strings.
     */
    public static void registerAudioRecvStats(long ssrc, String label, ChannelEventTracker tracker) {
        tracker.registerWebRtcStatsModule("audio_recv_stream", String.valueOf(ssrc), label);
    }

    /**
     * The static access methods below forward to instance members, so code outside this class can
     * reach them through a client reference.
     */
    public static void accessUpdateActive(ConferenceClientOnePC client, boolean value) {
        client.updateActive(value);
    }

    public static void accessUpdateState(ConferenceClientOnePC client) {
        client.updateState();
    }

    public static void accessUpdateStreamState(ConferenceClientOnePC client, String streamId, boolean first,
            boolean second) {
        client.updateStreamState(streamId, first, second);
    }

    public static void notifySuccess(ActionCallback callback, Object o) {
        callback.onSuccess(o);
    }

    public static void accessApplyBatchResult(ConferenceClientOnePC client, JSONObject object, List list)
            throws JSONException {
        client.applyBatchResult(object, list);
    }

    public static void accessOnBatchPublishFailed(ConferenceClientOnePC client, int errorCode, String message,
            List list) {
        client.onBatchPublishFailed(errorCode, message, list);
    }

    public static void accessApplyBatchUpdate(ConferenceClientOnePC client, JSONObject object, List list)
            throws JSONException {
        client.applyBatchUpdate(object, list);
    }

    public static void accessHandleBatchPublishTrackFailure(ConferenceClientOnePC client, int errorCode,
            String message, List list) {
        client.handleBatchPublishTrackFailure(errorCode, message, list);
    }

    public static void registerVideoRecvStats(String ssrc, String label, ChannelEventTracker tracker) {
        tracker.registerWebRtcStatsModule("video_recv_stream", ssrc, label);
    }

    public static void notifyChannelReady(ChannelEventTracker tracker) {
        // A channel-ready event with id -1 is recorded.
        tracker.track(new OnChannelReadyEvent(-1L));
    }

    public static void notifyFailure(ActionCallback callback, OwtError error) {
        callback.onFailure(error);
    }

    public static void notifyReofferFailed(ConferenceClientOnePC conferenceClientOnePC, List list) {
        // No observer callback is made for a failed re-offer.
        for (OwtClientInterface.ConferenceClientObserver obs : conferenceClientOnePC.observers) {
            McsCode code = McsCode.kMcsServerReofferFailed;
        }
    }

    public static void accessUpdatePublicationTrack(ConferenceClientOnePC client, String streamId,
            MediaConstraints.TrackKind kind, boolean value, PublishOptions2 options,
            ActionCallback callback, PublicationInfo2 publication) {
        client.updatePublicationTrack(streamId, kind, value, options, callback, publication);
    }

    public static void accessHandlePublishResponse(ConferenceClientOnePC client, LocalStream stream,
            JSONObject object, JSONObject object1) throws JSONException {
        client.handlePublishResponse(stream, object, object1);
    }

    public static void accessCheckState(ConferenceClientOnePC client) {
        client.checkState();
    }

    public static void accessRefreshState(ConferenceClientOnePC client) {
        client.refreshState();
    }

    public static void accessHandleSessionDescription(ConferenceClientOnePC client, String id,
            SessionDescription description) {
        client.handleSessionDescription(id, description);
    }

    /**
     * Either channel may be null; callers have to check before use.
     */
    public static ConferencePeerConnectionChannel accessGetUplinkChannel(ConferenceClientOnePC client) {
        return client.uplinkChannel;
    }

    public static ConferencePeerConnectionChannel accessGetDownlinkChannel(ConferenceClientOnePC client) {
        return client.downlinkChannel;
    }

    public static void accessDispatchError(ConferenceClientOnePC client, OwtError error) {
        client.dispatchError(error);
    }

    public static void accessNotifyError(ConferenceClientOnePC client, OwtError error) {
        client.notifyError(error);
    }

    public static void accessReportError(ConferenceClientOnePC client, OwtError error) {
        client.reportError(error);
    }

    public static void accessHandleError(ConferenceClientOnePC client, OwtError error) {
        client.handleError(error);
    }

    public static void accessFlushState(ConferenceClientOnePC client) {
        client.flushState();
    }

    public static void accessApplyBatchAck(ConferenceClientOnePC client, JSONObject object, List list)
            throws JSONException {
        client.applyBatchAck(object, list);
    }

    public static void accessUpdateSessionState(ConferenceClientOnePC client, String id, long value,
            boolean first, boolean second) {
        client.updateSessionState(id, value, first, second);
    }

    /**
     * Callers synchronize on this same lock object that the client holds.
     */
    public static Object accessGetSyncLock(ConferenceClientOnePC client) {
        return client.syncLock;
    }

    public static Map accessGetStreamSubscriptions(ConferenceClientOnePC client) {
        return client.streamSubscriptions;
    }

    public static void accessHandleStreamRemoved(ConferenceClientOnePC client, String id) {
        client.handleStreamRemoved(id);
    }

    public static void accessSuperOnServerDeletedChannel(ConferenceClientOnePC client, String id) {
        client.superOnServerDeletedChannel(id);
    }

    public static void accessResetState(ConferenceClientOnePC client) {
        client.resetState();
    }

    public static void accessHandleMessage(ConferenceClientOnePC client, JSONObject object) {
        client.handleMessage(object);
    }

    public static ConferencePeerConnectionChannel accessGetPeerConnectionChannel(ConferenceClientOnePC client,
            String id) {
        return client.getPeerConnectionChannel(id);
    }

    public static void accessSuperRelease(ConferenceClientOnePC client) {
        client.superRelease();
    }

    public static void accessUpdateTrackState(ConferenceClientOnePC client, String first, String second,
            boolean value) {
        client.updateTrackState(first, second, value);
    }

    public static void accessOnBatchPublishItemsFailed(ConferenceClientOnePC client, int errorCode,
            String message, List list) {
        client.onBatchPublishItemsFailed(errorCode, message, list);
    }

    public static void accessUpdateEnabled(ConferenceClientOnePC client, boolean value) {
        client.updateEnabled(value);
    }

    /**
     * Fails a set of batch publish items and unwinds their uplink tracks. Items with no local
     * stream or no callback are skipped entirely, so their tracks stay on the uplink. All
     * collected tracks go out in one removeTracks call, followed by an audio recovery.
     */
    public final void handleBatchPublishTrackFailure(int errorCode, String message, List<BatchPublishItem> items) {
        OwtLog.e("OWT", "handleBatchPublishTrackFailure: errorCode " + errorCode + ", errorMessage " + message);
        List<PeerConnection.RTCTrackInfo> trackInfoList = new ArrayList<>();
        for (BatchPublishItem item : items) {
            LocalStream localStream = item.getLocalStream();
            if (localStream != null && localStream.mediaStream != null) {
                if (item.getCallback() != null) {
                    // The handled flag stops onFailure from firing twice for the same item. Its
                    // tracks are still removed even when the callback is skipped.
                    if (!item.isCallbackHandled()) {
                        failCallback2(item.getCallback(), new OwtError(errorCode, message));
                        OwtLog.e("OWT", "handleBatchPublishTrackFailure: code = " + errorCode + " , msg = " + message + " , streamId = " + item.getStreamId());
                    }
                    MediaStream stream = item.getLocalStream().mediaStream;
                    PeerConnection.RTCTrackInfo rtcTrackInfoImpl;
                    String trackId;
                    if (item.getTrackOptions() != null && item.getTrackOptions().hasAudio()) {
                        for (MediaStreamTrack track : stream.audioTracks) {
                            trackId = "AudioTrack-" + track.id();
                            if (publishedStreams.containsKey(item.getStreamId())) {
                                List<String> ids = publishedStreams.get(item.getStreamId()).getTrackIds();
                                if (ids.contains(trackId)) {
                                    ids.remove(trackId);
                                }
                            }
                            rtcTrackInfoImpl = new PeerConnection.RTCTrackInfo();
                            // Media type 0 marks audio tracks here and 1 marks video tracks.
                            // Direction 1 is used for every uplink track built in this class.
                            rtcTrackInfoImpl.setMediaType(0);
                            rtcTrackInfoImpl.setDirection(1);
                            rtcTrackInfoImpl.setStreamId(stream.getId());
                            rtcTrackInfoImpl.getStreamParams().setId(track.id());
                            // Only the stream id and track id are filled in. Cname and group id
                            // are left empty.
                            rtcTrackInfoImpl.getStreamParams().setCname("");
                            rtcTrackInfoImpl.getStreamParams().setGroupId("");
                            trackInfoList.add(rtcTrackInfoImpl);
                        }
                    }
                    if (item.getTrackOptions() != null && item.getTrackOptions().hasVideo()) {
                        for (MediaStreamTrack track : stream.videoTracks) {
                            trackId = "VideoTrack--" + track.id();
                            if (publishedStreams.containsKey(item.getStreamId())) {
                                List<String> ids = publishedStreams.get(item.getStreamId()).getTrackIds();
                                if (ids.contains(trackId)) {
                                    ids.remove(trackId);
                                }
                            }
                            rtcTrackInfoImpl = new PeerConnection.RTCTrackInfo();
                            rtcTrackInfoImpl.setMediaType(1);
                            rtcTrackInfoImpl.setDirection(1);
                            rtcTrackInfoImpl.setStreamId(stream.getId());
                            rtcTrackInfoImpl.getStreamParams().setId(track.id());
                            rtcTrackInfoImpl.getStreamParams().setCname("");
                            rtcTrackInfoImpl.getStreamParams().setGroupId("");
                            trackInfoList.add(rtcTrackInfoImpl);
                        }
                    }
                }
            } else {
                OwtLog.e("OWT", "handleBatchPublishTrackFailure: Localstream is null when handleBatchPublishFailure.");
            }
        }

        if (uplinkChannel != null) {
            OwtLog.e("OWT", "handleBatchPublishTrackFailure removeTracks size: " + trackInfoList.size());
            uplinkChannel.removeTracks(trackInfoList);
            // Audio recovery is scheduled after every removal pass on the uplink.
            scheduleAudioRecovery(true);
        } else {
            OwtLog.e("OWT", "handleBatchPublishTrackFailure: mUplinkPCChannel is null when handleBatchPublishFailure.");
        }
    }

    /**
     * Handles the server's batch publish ack. The ack is split into per-track audio and video
     * details. Each detail is matched to the first item whose stream holds a track with the
     * prefixed id. Successes feed one callback per stream. Stale and failed tracks are removed
     * from the uplink. The method returns without any callback if the uplink channel is null or
     * the ack cannot be parsed.
     */
    public final void handleBatchPublishTrackSuccess(List<BatchPublishItem> items, JSONObject jsonObject) throws JSONException {
        PeerConnection.RTCTrackInfo rtcTrackInfo;
        List<BatchErrorDetail> audioErrorDetails = new ArrayList<>();
        List<BatchErrorDetail> videoErrorDetails = new ArrayList<>();
        OwtLog.i("OWT", "handleBatchPublishTrackSuccess start.");
        if (uplinkChannel == null) {
            OwtLog.e("OWT", "handleBatchPublishTrackSuccess failure for mUplinkPCChannel == null.");
            return;
        }
        OwtLog.i("ConferenceClientOnePC", "handleBatchPublishTrackSuccess: globalStatus = " + jsonObject.getString("globalStatus"));
        if (!this.parseBatchPublishStatusAlt(jsonObject, audioErrorDetails, videoErrorDetails, items)) {
            OwtLog.i("OWT", "handleBatchPublishTrackSuccess: failure for fail to decodeBatchPublishAckMessage. ");
            return;
        }
        ArrayList<PeerConnection.RTCTrackInfo> failedTrackInfoList = new ArrayList<>();
        HashMap<String, SuccessPubInfo> successAttrMap = new HashMap<>();
        Iterator<BatchErrorDetail> it = audioErrorDetails.iterator();
        while (it.hasNext()) {
            BatchErrorDetail next = it.next();
            for (BatchPublishItem next2 : items) {
                String id = next2.getLocalStream().mediaStream.getId();
                boolean z = false;
                Iterator<AudioTrack> it3 = next2.getLocalStream().mediaStream.audioTracks.iterator();
                AudioTrack next3 = null;
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    AudioTrack next4 = it3.next();
                    // Ack track ids carry the "AudioTrack-" prefix, so the local id is prefixed
                    // before comparing.
                    if (("AudioTrack-" + next4.id()).equals(next.getTrackId())) {
                        z = true;
                        next3 = next4;
                        break;
                    }
                }
                if (z && next2.getLocalStream() != null) {
                    PeerConnection.RTCTrackInfo rtcTrackInfo2 = new PeerConnection.RTCTrackInfo();
                    rtcTrackInfo2.setDirection(1);
                    rtcTrackInfo2.setMediaType(0);
                    rtcTrackInfo2.setStreamId(id);
                    rtcTrackInfo2.getStreamParams().setId(next.getTrackId());
                    rtcTrackInfo2.getStreamParams().setGroupId("");
                    rtcTrackInfo2.getStreamParams().setCname("");
                    rtcTrackInfo2.setTrack(next3);
                    // The ack counts as stale if the stream was unpublished or republished since
                    // the batch was sent. Both are detected by the missing entry or a different
                    // request id. Stale tracks are only removed from the uplink; no callback fires
                    // for them.
                    if (!publishedStreams.containsKey(id) || publishedStreams.get(id).getRequestId() != next2.getRequestId()) {
                        OwtLog.i("OWT", "ConferenceClientOnePC.handleBatchPublishTrackSuccess publish is cancelled, streamId: " + id + " , requestId: " + next2.getRequestId() + " .");
                        failedTrackInfoList.add(rtcTrackInfo2);
                    } else {
                        // The track id leaves the pending list on both success and failure. After
                        // that, the list holds only the tracks still waiting for an ack.
                        List<String> audioTrackIds = publishedStreams.get(id).getTrackIds();
                        if (audioTrackIds.contains(next.getTrackId())) {
                            audioTrackIds.remove(next.getTrackId());
                        }
                        // Any one of these conditions means success. A null message, a message of
                        // "ok", or code 0 is enough, so code 0 with message "busy" still succeeds.
                        // A non-zero code with message "ok" also succeeds.
                        if (next.getMessage() == null || next.getMessage().equals("ok") || next.getCode() == 0) {
                            OwtLog.i("OWT", "handleBatchPublishTrackSuccess: audioTrack, msg = " + next.getMessage() + " , code = " + next.getCode() + " , sessionId = " + next.getSessionId());
                            this.onChannelReady(id, next.getSessionId(), next2.getLocalStream());
                            if (signalingChannel != null) {
                                // Each successful track overwrites the signaling channel's session
                                // id. The value left behind is that of the last successful track
                                // processed, video after audio.
                                signalingChannel.setSessionId(next.getSessionId());
                            }
                            ChannelEventTracker channelEventTracker = statsTracker.getChannelEventTracker(id).value;
                            if (channelEventTracker == null) {
                                channelEventTracker = null;
                            }
                            CheckCondition.DCHECK(channelEventTracker);

                            if (channelEventTracker != null) {
                                channelEventTracker.setAudioSessionId(next.getSessionId());
                                channelEventTracker.track(new OnSetupChannelSuccessEvent(next.getSessionId()));
                            }
                            next2.setPublished(true);
                            PublicationInfo publicationInfo = publishedStreams.get(id);
                            String trackId = next.getTrackId();
                            // SSRC groups are keyed by the bare track id, while acks carry the
                            // prefixed id. For example, "AudioTrack-a1" is looked up as "a1".
                            if (trackId.startsWith("AudioTrack-")) {
                                trackId = trackId.substring("AudioTrack-".length());
                            }
                            if (publicationInfo.getSsrcGroups().containsKey(trackId)) {
                                List<Stream.SsrcGroup> ssrcGroups = (List<Stream.SsrcGroup>) publicationInfo.getSsrcGroups().get(trackId);
                                for (Stream.SsrcGroup ssrcGroup : ssrcGroups) {
                                    Long longValue = ssrcGroup.ssrc;
                                    if (channelEventTracker != null) {
                                        channelEventTracker.registerWebRtcStatsModule("audio_send_stream", String.valueOf(longValue));
                                        // End-to-end audio stats are registered only when the
                                        // audio transport config supports round-trip RTT.
                                        if (mcsConfigHelper.getAudioTransportConfig().isSupportRoundTripRTT()) {
                                            channelEventTracker.registerWebRtcStatsModule("audio_end_to_end", String.valueOf(longValue));
                                        }
                                    }
                                }
                            }
                            publicationInfo.putAudioSession(next.getTrackId(), next.getSessionId());
                            if (!successAttrMap.containsKey(id)) {
                                successAttrMap.put(id, new SuccessPubInfo());
                            }
                            SuccessPubInfo info = successAttrMap.get(id);
                            if (info != null) {
                                info.setCallback(next2.getCallback());
                                // Audio session ids go into the attributes, video ones into the
                                // extras. Those extras become audioPublicationId and
                                // videoPublicationId below.
                                info.putAttribute(next.getTrackId(), next.getSessionId());
                            }
                        } else {
                            OwtLog.i("OWT", "handleBatchPublishTrackSuccess: publish fail,  msg = " + next.getMessage() + " , code = " + next.getCode() + " , streamId = " + id);
                            failedTrackInfoList.add(rtcTrackInfo2);
                            // A failed track drops the whole stream entry, not just the track. A
                            // later ack for another track of the same stream then fails the
                            // containsKey check and goes down the cancelled branch. For example,
                            // if audio fails first, the stream's video ack only removes the video
                            // track and fires no callback.
                            publishedStreams.remove(id);
                            if (next2.getCallback() != null) {
                                // Per-track publish failures are reported with code 3001 and the
                                // server's message.
                                failCallback2(next2.getCallback(), new OwtError(3001, next.getMessage()));
                            }
                        }
                    }
                    // Clearing the reference ends this item's handling for this track. The break
                    // stops the search at the first item that owns the track id.
                    next2.setCallbackRef(null);
                    // Without this break, a track id shared by several items would be applied more
                    // than once.
                    break;
                }
            }
        }
        for (BatchErrorDetail next5 : videoErrorDetails) {
            for (BatchPublishItem next6 : items) {
                String id2 = next6.getLocalStream().mediaStream.getId();
                boolean isFound = false;
                Iterator<VideoTrack> it8 = next6.getLocalStream().mediaStream.videoTracks.iterator();
                VideoTrack videoTrack = null;
                while (true) {
                    if (!it8.hasNext()) {
                        break;
                    }
                    VideoTrack next7 = it8.next();
                    // Same matching as audio, but with the "VideoTrack-" prefix.
                    if (("VideoTrack-" + next7.id()).equals(next5.getTrackId())) {
                        isFound = true;
                        videoTrack = next7;
                        break;
                    }
                }
                if (isFound && next6.getLocalStream() != null) {
                    rtcTrackInfo = new PeerConnection.RTCTrackInfo();
                    rtcTrackInfo.setDirection(1);
                    rtcTrackInfo.setMediaType(1);
                    rtcTrackInfo.setStreamId(id2);
                    rtcTrackInfo.getStreamParams().setId(next5.getTrackId());
                    rtcTrackInfo.getStreamParams().setGroupId("");
                    rtcTrackInfo.getStreamParams().setCname("");
                    rtcTrackInfo.setTrack(videoTrack);
                    if (!publishedStreams.containsKey(id2) || publishedStreams.get(id2).getRequestId() != next6.getRequestId()) {
                        OwtLog.i("OWT", "ConferenceClientOnePC.handleBatchPublishTrackSuccess: publish is cancelled, streamId: " + id2 + " , requestId: " + next6.getRequestId() + " .");
                        failedTrackInfoList.add(rtcTrackInfo);
                    } else {
                        List<String> videoTrackIds = publishedStreams.get(id2).getTrackIds();
                        if (videoTrackIds.contains(next5.getTrackId())) {
                            videoTrackIds.remove(next5.getTrackId());
                        }
                        if (next5.getMessage() == null || next5.getMessage().equals("ok") || next5.getCode() == 0) {
                            OwtLog.i("OWT", "handleBatchPublishTrackSuccess videoTrack: msg = " + next5.getMessage() + " , code = " + next5.getCode() + " , sessionId = " + next5.getSessionId());
                            if (this.signalingChannel != null) {
                                this.signalingChannel.setSessionId(next5.getSessionId());
                            }
                            this.onChannelReady(id2, next5.getSessionId(), next6.getLocalStream());
                            ChannelEventTracker channelEventTracker2 = this.statsTracker.getChannelEventTracker(id2).value;
                            if (channelEventTracker2 == null) {
                                channelEventTracker2 = null;
                            }
                            CheckCondition.DCHECK(channelEventTracker2);
                            if (channelEventTracker2 != null) {
                                channelEventTracker2.track(new OnSetupChannelSuccessEvent(next5.getSessionId()));
                            }
                            next6.setPublished(true);
                            PublicationInfo videoPublicationInfo = this.publishedStreams.get(id2);
                            String trackId2 = next5.getTrackId();
                            if (trackId2.startsWith("VideoTrack-")) {
                                trackId2 = trackId2.substring("VideoTrack-".length());
                            }
                            if (videoPublicationInfo.getSsrcGroups().containsKey(trackId2)) {
                                List<Stream.SsrcGroup> ssrcGroups2 = (List<Stream.SsrcGroup>) videoPublicationInfo.getSsrcGroups().get(trackId2);
                                if (ssrcGroups2 != null && !ssrcGroups2.isEmpty()) {
                                    // Video registers stats for the first SSRC group only. Audio,
                                    // by contrast, registers every group of the track.
                                    Long longValue2 = ssrcGroups2.get(0).ssrc;
                                    if (channelEventTracker2 != null) {
                                        channelEventTracker2.registerWebRtcStatsModule("video_send_stream", String.valueOf(longValue2));
                                        // Bandwidth estimation stats hang off the video send SSRC
                                        // only when audio BWE stats are disabled.
                                        if (!mcsConfigHelper.getStatsConfig().isEnableAudioBweStats()) {
                                            channelEventTracker2.registerWebRtcStatsModule("bwe", String.valueOf(longValue2));
                                        }
                                    }
                                }
                            }
                            StringBuilder sb10 = new StringBuilder("handleBatchPublishTrackSuccess: media type ");
                            sb10.append(next5.getMediaType());
                            sb10.append(", track id ");
                            sb10.append(next5.getTrackId());
                            sb10.append(", session id ");
                            sb10.append(next5.getSessionId());
                            OwtLog.i("OWT", sb10.toString());
                            videoPublicationInfo.putVideoSession(next5.getTrackId(), next5.getSessionId());
                            if (!successAttrMap.containsKey(id2)) {
                                successAttrMap.put(id2, new SuccessPubInfo());
                            }
                            SuccessPubInfo info2 = successAttrMap.get(id2);
                            if (info2 != null) {
                                // Audio sets the callback unconditionally. Video sets it only if
                                // audio has not already done so. Either way the stream ends up
                                // with its item's callback.
                                if (info2.getCallback() == null) {
                                    info2.setCallback(next6.getCallback());
                                }
                                info2.putExtra(next5.getTrackId(), next5.getSessionId());
                            }
                        } else {
                            OwtLog.i("OWT", "handleBatchPublishTrackSuccess BatchPublishFailure: msg = " + next5.getMessage() + " , code = " + next5.getCode() + " , streamId = " + id2);
                            failedTrackInfoList.add(rtcTrackInfo);
                            publishedStreams.remove(id2);
                            if (next6.getCallback() != null) {
                                failCallback2(next6.getCallback(), new OwtError(3001, next5.getMessage()));
                                break;
                            }
                        }
                    }
                    next6.setCallbackRef(null);
                    break;
                }
            }
        }
        // Exactly one success callback fires per stream id, and only when a callback was captured.
        // The first audio session id becomes audioPublicationId, and likewise the first video
        // session id becomes videoPublicationId. With two audio tracks, only one of their session
        // ids is exposed here.
        for (String str : successAttrMap.keySet()) {
            SuccessPubInfo info3 = successAttrMap.get(str);
            if (info3 != null && info3.getCallback() != null) {
                ValueOptional<ChannelEventTracker> channelEventTracker3 = statsTracker.getChannelEventTracker(str);
                PublicationInfo2 obj = new PublicationInfo2(str, this, channelEventTracker3);
                if (info3.getAttributes().size() > 0) {
                    obj.audioPublicationId = (String) info3.getAttributes().values().iterator().next();
                    DebugLogger.log(new StringBuilder("handleBatchPublishTrackSuccess set audio pub id: "), obj.audioPublicationId, "OWT");
                }
                if (info3.getExtras().size() > 0) {
                    obj.videoPublicationId = (String) info3.getExtras().values().iterator().next();
                    DebugLogger.log(new StringBuilder("handleBatchPublishTrackSuccess set video pub id: "), obj.videoPublicationId, "OWT");
                }
                // Replaces any earlier local publication stored under the same stream id.
                localPublications.put(str, obj);
                OwtLog.i("OWT", "handleBatchPublishTrackSuccess publish success.");
                invokeSuccessCallback(info3.getCallback(), obj);
            }
        }

        // Stale and failed tracks are removed in one call before the final sweep.
        if (!failedTrackInfoList.isEmpty()) {
            OwtLog.e("OWT", "handleBatchPublishTrackSuccess removeTracks");
            uplinkChannel.removeTracks(failedTrackInfoList);
        }
        // Every item in the batch reaches this sweep, including those answered above. Any item
        // whose callback is still set and not marked handled is failed with 3001 "No publish ack
        // received.". Its tracks are then dropped from the publication and removed from the
        // uplink. Callbacks were already delivered for acked items, so this only touches items the
        // ack left unresolved.
        this.handleBatchPublishTrackFailure(3001, "No publish ack received.", items);
    }

}
