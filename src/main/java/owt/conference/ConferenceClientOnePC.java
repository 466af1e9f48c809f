package owt.conference;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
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
import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.AudioTransportConfig;
import org.webrtc.mozi.BbrConfig;
import org.webrtc.mozi.GeneralSimulcastConfig;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.MediaStreamTrack;
import org.webrtc.mozi.OnePCConfig;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.SdkConfig;
import org.webrtc.mozi.SdpMediaCodec;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.SignalConfig;
import org.webrtc.mozi.SimulcastConfig;
import org.webrtc.mozi.SimulcastLayerConfig;
import org.webrtc.mozi.VideoTrack;
import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.MediaCodecs;
import owt.base.MediaConstraints;
import owt.base.OWTContext;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.PeerConnectionChannel;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.VideoCodecParameters;
import owt.base.VideoEncodingParameters;
import owt.base.api.ILocalStream;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.statistics.events.OnChannelReadyEvent;
import owt.base.statistics.events.OnChannelStoppedEvent;
import owt.base.statistics.events.OnSetupChannelSuccessEvent;
import owt.base.statistics.events.OnStreamMuteOrUnmuteEvent;
import owt.base.utils.StringUtils;
import owt.conference.api.OwtClientInterface;
import owt.conference.batch.StreamSubscription;
import owt.conference.batch.SuccessPubInfo;
import owt.conference.statistics.OwtMonitor;
import unnamed.ValueConsumer;
import unnamed.AckCallback;
import unnamed.BatchErrorDetail;
import unnamed.BatchPublishItem;
import unnamed.BatchSubscribeInfo;
import unnamed.BatchUnpublishItem;
import unnamed.ChannelEventResult;
import unnamed.ChannelTrackerConsumer;
import unnamed.ConcatFormatter;
import unnamed.ConferenceInfo;
import unnamed.ConferenceNotification;
import unnamed.ConferenceOptions;
import unnamed.ConferenceStreamInfo;
import unnamed.DebugLogger;
import unnamed.LabelAppender;
import unnamed.LocalStreamOperation;
import unnamed.LogUtils3;
import unnamed.MixedStream;
import unnamed.PeerStreamListener;
import unnamed.PendingOperation;
import unnamed.Publication;
import unnamed.PublicationInfo2;
import unnamed.PublicationInfo;
import unnamed.PublishInfo;
import unnamed.PublishOptions2;
import unnamed.StreamAddedEvent;
import unnamed.StreamTrackInfo;
import unnamed.SubscribeRequest2;
import unnamed.SubscribeRequest;
import unnamed.SubscriptionInfo;
import unnamed.RemoteStreamOperation;
import unnamed.TrackEvent;
import unnamed.ValueOptional;
import unnamed.VideoChannelTrackerConsumer;

public class ConferenceClientOnePC extends ConferenceClient {

    /* Uplink and downlink peer connection channels */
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
    // For batch-publish.
    public boolean batchPublishing;
    public final List<PendingOperation> pendingOperations = new CopyOnWriteArrayList<>();
    // 远端流的索引
    /* Subscription info keyed by subscription ID */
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
    // A counter to generate next subscriber SSRC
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
    public List<Integer> pendingRequestIds = new ArrayList<>();
    public static final String TAG = "ConferenceClientOnePC";

    // Whether onePC is enabled.
    public boolean onePcEnabled = true;
    public boolean downlinkReady;
  public boolean collateRetryPending = false;
  public boolean sessionResetPending = false;
    public boolean signalingChannelReady;
    public boolean isBatchMode;
    public boolean isRestarting = false;
    public boolean                                          uplinkIceRestartFailed;
    public boolean pubSubCompleteStatisticsEnabled;
    public boolean fixFailover;
    public boolean fixSrtpFailure;
    public int subDelayTimeInMs;
    public boolean subVideoProfileEnabled = false;
    public boolean downNetworkWeakCheckEnabled = false;

    public boolean batchSubscribing;


    public ConferenceClientOnePC(
            Context context,
            OwtSessionConfig config,
            ConferenceOptions options,
            OWTContext owtContext) {
        super(context, config, options, owtContext);
        OwtLog.i("OWT", "ConferenceClientOnePC create 240304.");

        stopped = sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_ANDROID_MULTIPLE_TERMINALS);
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
    public static void notifySuccess(ActionCallback callback, Object o) {
        callback.onSuccess(o);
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

    public static void accessUpdatePublicationTrack(ConferenceClientOnePC client, String streamId,
            MediaConstraints.TrackKind kind, boolean value, PublishOptions2 options,
            ActionCallback callback, PublicationInfo2 publication) {
        client.updatePublication(streamId, kind, value, options, callback, publication);
    }

    public static void accessHandlePublishResponse(ConferenceClientOnePC client, LocalStream stream,
            JSONObject object, JSONObject object1) throws JSONException {
        client.fillPublishParams(stream, object, object1);
    }

    public static void accessHandleSessionDescription(ConferenceClientOnePC client, String id,
            SessionDescription description) {
        client.createPeerConnection(id, description);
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

    /**
     * Fails a set of batch publish items and unwinds their uplink tracks. Items with no local
     * stream or no callback are skipped entirely, so their tracks stay on the uplink. All
     * collected tracks go out in one removeTracks call, followed by an audio recovery.
     */
    public final void handleBatchPublishTrackFailure(int errorCode, String message, List<BatchPublishItem> items) {
        OwtLog.e("OWT", "handleBatchPublishTrackFailure: errorCode " + errorCode + ", errorMessage " + message);
        List<PeerConnection.RTCTrackInfo> trackInfoList = new ArrayList<>();
        for (BatchPublishItem item : items) {
            LocalStream localStream = item.getStream();
            if (localStream != null && localStream.mediaStream != null) {
                if (item.getCallback() != null) {
                    // The handled flag stops onFailure from firing twice for the same item. Its
                    // tracks are still removed even when the callback is skipped.
                    if (!item.isSucceeded()) {
                        failCallback2(item.getCallback(), new OwtError(errorCode, message));
                        OwtLog.e("OWT", "handleBatchPublishTrackFailure: code = " + errorCode + " , msg = " + message + " , streamId = " + item.getStreamId());
                    }
                    MediaStream stream = item.getStream().mediaStream;
                    PeerConnection.RTCTrackInfo rtcTrackInfoImpl;
                    String trackId;
                    if (item.getOptions() != null && item.getOptions().hasAudio()) {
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
                    if (item.getOptions() != null && item.getOptions().hasVideo()) {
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
                String id = next2.getStream().mediaStream.getId();
                boolean z = false;
                Iterator<AudioTrack> it3 = next2.getStream().mediaStream.audioTracks.iterator();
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
                if (z && next2.getStream() != null) {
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
                            this.onChannelReady(id, next.getSessionId(), next2.getStream());
                            if (signalingChannel != null) {
                                // Each successful track overwrites the signaling channel's session
                                // id. The value left behind is that of the last successful track
                                // processed, video after audio.
                                signalingChannel.allocateStreamSession(next.getSessionId());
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
                            next2.setSucceeded(true);
                            PublicationInfo publicationInfo = publishedStreams.get(id);
                            String trackId = next.getTrackId();
                            // SSRC groups are keyed by the bare track id, while acks carry the
                            // prefixed id. For example, "AudioTrack-a1" is looked up as "a1".
                            if (trackId.startsWith("AudioTrack-")) {
                                trackId = trackId.substring("AudioTrack-".length());
                            }
                            if (publicationInfo.getSsrcGroups().containsKey(trackId)) {
                                List<Stream.SsrcGroup> ssrcGroups = publicationInfo.getSsrcGroups().get(trackId);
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
                            publicationInfo.addAudioSession(next.getTrackId(), next.getSessionId());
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
                    next2.setCallback(null);
                    // Without this break, a track id shared by several items would be applied more
                    // than once.
                    break;
                }
            }
        }
        for (BatchErrorDetail next5 : videoErrorDetails) {
            for (BatchPublishItem next6 : items) {
                String id2 = next6.getStream().mediaStream.getId();
                boolean isFound = false;
                Iterator<VideoTrack> it8 = next6.getStream().mediaStream.videoTracks.iterator();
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
                if (isFound && next6.getStream() != null) {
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
                                this.signalingChannel.allocateStreamSession(next5.getSessionId());
                            }
                            this.onChannelReady(id2, next5.getSessionId(), next6.getStream());
                            ChannelEventTracker channelEventTracker2 = this.statsTracker.getChannelEventTracker(id2).value;
                            if (channelEventTracker2 == null) {
                                channelEventTracker2 = null;
                            }
                            CheckCondition.DCHECK(channelEventTracker2);
                            if (channelEventTracker2 != null) {
                                channelEventTracker2.track(new OnSetupChannelSuccessEvent(next5.getSessionId()));
                            }
                            next6.setSucceeded(true);
                            PublicationInfo videoPublicationInfo = this.publishedStreams.get(id2);
                            String trackId2 = next5.getTrackId();
                            if (trackId2.startsWith("VideoTrack-")) {
                                trackId2 = trackId2.substring("VideoTrack-".length());
                            }
                            if (videoPublicationInfo.getSsrcGroups().containsKey(trackId2)) {
                                List<Stream.SsrcGroup> ssrcGroups2 = videoPublicationInfo.getSsrcGroups().get(trackId2);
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
                            videoPublicationInfo.addVideoSession(next5.getTrackId(), next5.getSessionId());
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
                    next6.setCallback(null);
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
                    obj.audioPublicationId = info3.getAttributes().values().iterator().next();
                    DebugLogger.log(new StringBuilder("handleBatchPublishTrackSuccess set audio pub id: "), obj.audioPublicationId, "OWT");
                }
                if (info3.getExtras().size() > 0) {
                    obj.videoPublicationId = info3.getExtras().values().iterator().next();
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

    @Override
    public void handleStreamUpdate(String streamId, JSONObject updateInfo) {
        if (!onePcEnabled) {
            super.handleStreamUpdate(streamId, updateInfo);
            return;
        }
        if (conferenceInfo == null) {
            return;
        }
        try {
            threadExecutor.checkValidWorkThread();
            String field = updateInfo.optString("field");
            switch (field) {
                case "audio.status":
                    // This is break, not return, so the status handling after the switch runs.
                    break;
                case "activeInput":
                    for (OwtRemoteStream stream : conferenceInfo.getStreams()) {
                        if (stream != null && stream.id() != null && stream.id().equals(streamId)) {
                            // The primary value comes first and non-empty extra_value entries
                            // follow. For example, value "s1" with extra_value ["s2", ""] gives
                            // active inputs ["s1", "s2"].
                            JSONArray extraValue = updateInfo.optJSONArray("extra_value");
                            ArrayList<String> activeInputs = new ArrayList<>();
                            String value = updateInfo.optString("value");
                            activeInputs.add(value);
                            // An empty value keeps the previous activeInputStreamId and status, but the
                            // empty string still becomes the first active input.
                            if (!value.isEmpty()) {
                                activeInputStreamId = value;
                                OwtLog.i("ConferenceClientOnePC",
                                        "doUpdateStream activeInput:" + streamId + ", value:" + value);
                                // Only the first stream matching the active input decides its status.
                                boolean inputActive = false;
                                for (OwtRemoteStream input : conferenceInfo.getStreams()) {
                                    // Without a downlink channel no input can match, so the status
                                    // is reported as inactive.
                                    if (!input.id().equals(value) || downlinkChannel == null) {
                                        continue;
                                    }
                                    OwtLog.i("ConferenceClientOnePC",
                                            "doUpdateStream activeInput find stream:" + value);
                                    inputActive = input.getAudioStatus() == RemoteStream.StreamStatus.Active;
                                    break;
                                }
                                updateVadStreamStatus(inputActive);
                            }
                            if (extraValue != null) {
                                for (int i = 0; i < extraValue.length(); i++) {
                                    String extra = extraValue.optString(i);
                                    if (!TextUtils.isEmpty(extra)) {
                                        activeInputs.add(extra);
                                    }
                                }
                            }
                            ((MixedStream) stream).notifyStreamsChanged(activeInputs);
                            // Only the first stream with this id is updated.
                            return;
                        }
                    }
                    return;
                case "video.layout":
                    for (OwtRemoteStream stream : conferenceInfo.getStreams()) {
                        if (!stream.id().equals(streamId)) {
                            continue;
                        }
                        JSONArray layout = updateInfo.optJSONArray("value");
                        // The layout is skipped when "value" is not an array or the stream is not
                        // a MixedStream. In that case "ver" is not applied either.
                        if (layout != null && stream instanceof MixedStream) {
                            ((MixedStream) stream).parseLayout(layout);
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
                    for (OwtRemoteStream stream : conferenceInfo.getStreams()) {
                        if (stream.id().equals(streamId)) {
                            // A missing or non-object "value" throws JSONException, which is
                            // logged below.
                            JSONObject value = updateInfo.getJSONObject("value");
                            // The info is applied before onStreamInfoUpdated, so the notification
                            // sees the updated stream.
                            stream.updateStreamInfo(value, shouldRenderStream(stream));
                            handleForwardMessage(value, stream);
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
                    statsTracker.track(new OnStreamMuteOrUnmuteEvent(streamId, String.valueOf(ssrc), kind, !active));
                }
            }
            for (OwtRemoteStream stream : conferenceInfo.getStreams()) {
                if (!stream.id().equals(streamId)) {
                    continue;
                }
                stream.setTrackStatus(kind, active);
                stream.notifyTrackActive(kind, active);
                if (updateInfo.has("ver")) {
                    stream.setVersion(updateInfo.getLong("ver"));
                }
                break;
            }
            // The active-input status follows the track status only for the current active input
            // and only when REFINE_VAD_STATS is set.
            if (activeInputStreamId.equals(streamId)
                    && sessionConfig.getProperty(OwtSessionConfig.GrayKey.REFINE_VAD_STATS)) {
                updateVadStreamStatus(active);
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
            if (!item.isPending()) {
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
    public void onStreamRemoved(JSONObject eventData) throws JSONException {
        // A queued event returns here, so neither the SSRC cleanup nor the superclass removal runs
        // now.
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()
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
                            Map<Long, Long> ssrcGroup = conferenceInfo.ssrcMapByStream.get(streamId);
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
        super.onStreamRemoved(eventData);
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
            if (!item.isPending()) {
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
            if (item.getStream() == null || item.getStream().mediaStream == null) {
                OwtLog.e("OWT", "handleUpdatePublishTrackFailure: Localstream is null when handleBatchPublishFailure.");
                continue;
            }
            if (item.getCallback() != null) {
                if (!item.isSucceeded()) {
                    failCallback2(item.getCallback(), new OwtError(errorCode, errorMsg));
                    OwtLog.e("OWT", "handleUpdatePublishTrackFailure: code = " + errorCode + " , msg = " + errorMsg + " , streamId = " + item.getStreamId());
                }
                MediaStream mediaStream = item.getStream().mediaStream;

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
        if (!parseBatchPublishStatusLegacy(ackMessage, audioErrors, videoErrors, publishItems)) {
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
                        List<String> trackIds = publishedStreams.get(streamId2).getPublishingTracks();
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
                                signalingChannel.allocateStreamSession(audioResult.getSessionId());
                            }
                            ChannelEventTracker eventTracker =
                                    statsTracker.getChannelEventTracker(streamId2).value;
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
                                failCallback2(item.getCallback(), new OwtError(3001, audioResult.getMessage()));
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
                        List<String> trackIds = publishedStreams.get(streamId2).getPublishingTracks();
                        if (trackIds.contains(videoResult.getTrackId())) {
                            trackIds.remove(videoResult.getTrackId());
                        }
                        if (videoResult.getMessage() == null ||
                                videoResult.getMessage().equals("ok") ||
                                videoResult.getCode() == 0) {
                            OwtLog.i("OWT", "handleUpdatePublishTrackSuccess videoTrack: msg = " + videoResult.getMessage() + " , code = " +
                                    videoResult.getCode() + " , sessionId = " + videoResult.getSessionId());
                            if (signalingChannel != null) {
                                signalingChannel.allocateStreamSession(videoResult.getSessionId());
                            }
                            onChannelReady(streamId2, videoResult.getSessionId(), item.getStream());
                            ChannelEventTracker eventTracker =
                                    statsTracker.getChannelEventTracker(streamId2).value;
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
                                    Long ssrc = ssrcGroups.get(0).ssrc;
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
                                failCallback2(item.getCallback(), new OwtError(3001, videoResult.getMessage()));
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
                    PublicationInfo2 pubStream = localPublications.get(streamId);
                    if (success.getAttributes().size() > 0) {
                        // One audio and one video session id are kept as publication ids; with
                        // several tracks of one kind, the map's iteration order decides which.
                        pubStream.audioPublicationId = success.getAttributes().values().iterator().next();
                        OwtLog.i("OWT", "handleUpdatePublishTrackSuccess set audio pub id: " + pubStream.audioPublicationId);
                    }
                    if (success.getExtras().size() > 0) {
                        pubStream.videoPublicationId = success.getExtras().values().iterator().next();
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
                List<String> failedTracks = publishedStreams.get(item.getStreamId()).getUnpublishingTracks();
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
                failCallback2(item.getCallback(), new OwtError(err, errMsg));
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
                    List<String> failedTracks = myPub.getUnpublishingTracks();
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
                            failCallback2(item.getCallback(), new OwtError(3001, detailStatus.getMessage()));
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
            conferenceStreamInfo.addSsrcGroupIfAbsent(streamParam.getId(), ssrcGroup);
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
        threadExecutor.checkValidWorkThread();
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
     * stopped decides the route: batchPublishTracks when true, batchPublish2 otherwise.
     */
    public final void onPublishTracks(List<BatchPublishItem> publishItems) {
        if (stopped) {
            batchPublishTracks(publishItems);
        } else {
            batchPublish2(publishItems);
        }
    }

    /**
     * Must run on the work thread. When the caller passes an empty, non-null video encoding list,
     * the configured default codec is added first. A null list is left as is, and an unknown codec
     * name (INVALID) leaves the list empty.
     */
    public final void initUplinkPCChannel(LocalStream stream, PublishOptions2 options, String streamId) {
        OwtLog.i("OWT", "initUplinkPCChannel.");
        threadExecutor.checkValidWorkThread();

        // Check if VideoEncodingParameters vector is empty
        if (options != null &&
            options.videoEncodings != null &&
            options.videoEncodings.isEmpty()) {
            // Add default codec from config if empty
            OnePCConfig config = mcsConfigHelper.getOnePCConfig();
            if (config.getDefaultPubVideoCodec() != null) {
                MediaCodecs.VideoCodec defaultCodec = MediaCodecs.VideoCodec.get(config.getDefaultPubVideoCodec());
                if (defaultCodec != MediaCodecs.VideoCodec.INVALID) {
                    VideoEncodingParameters defaultParams = new VideoEncodingParameters(defaultCodec);
                    options.videoEncodings.add(defaultParams);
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
            ArrayList<String> visibleStreamIds = (ArrayList<String>) (ArrayList) downlinkChannel.getSubscribeStreamIds();
            for (String streamId : visibleStreamIds) {
                RemoteStream rs = conferenceInfo.getStreamById(streamId);
                if (rs != null && !(rs instanceof MixedStream)) {
                    String origin = rs.origin();
                    if (!TextUtils.isEmpty(origin) && !origins.contains(origin)) {
                        origins.add(rs.origin());
                    }
                }
            }
        }
        addParticipantsToBeSync(origins);
        return origins;
    }

  /**
   * Publishes a list of local streams over the single uplink peer connection. Items that fail a
   * check get their own failure callback and are skipped. The rest are gathered into one
   * signalling payload and one publishStreams call, guarded by one timeout.
   */
  public final void batchPublish2(List<BatchPublishItem> items) {
    if (uplinkChannel == null) {
      OwtLog.e("OWT", "batchPublish failure for mUplinkPCChannel == null.");
      return;
    }
    // The start time is taken before any item is checked, so it covers the whole batch.
    publishStartTime = SystemClock.elapsedRealtime();
    // The flag stays false while the payload is built and is set true only just before the request
    // is sent.
    batchPublishing = false;

    List<PeerConnection.RTCTrackInfo> rtcTracks = new ArrayList<>();
    boolean hasSim = false;
    try {

      JSONObject payload = new JSONObject();
      payload.put("connectionId", uplinkChannel.getConnectionId());
      payload.put("type", "webrtc");
      JSONObject mediaPayload = new JSONObject();
      payload.put("media", mediaPayload);
      SimulcastConfig simulcastConfig = mcsConfigHelper.getSimulcastConfig();
      GeneralSimulcastConfig generalSimulcastConfig = mcsConfigHelper.getGeneralSimulcastConfig();
      boolean supportTemporalLayer = mcsConfigHelper.getH264Config().forceSWEncoder();
      boolean enableVideoFec = mcsConfigHelper.getVideoFecConfig().isEnableFec();


      JSONArray audioTrackArray = new JSONArray();
      JSONArray videoTrackArray = new JSONArray();
      for (BatchPublishItem publishItem : items) {
        LocalStream localStream = publishItem.getStream();
        // Room state is checked per item, so every item in a batch sent while not connected gets
        // its own 5003 failure.
        if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
          failCallback2(publishItem.getCallback(), new OwtError(
            5003, "Publish failed because wrong room status."));
          statsTracker.track(new CommonErrorEvent(
            "error",
            "publish", "0", "Wrong room status."));
          continue;
        }
        if (localStream == null || localStream.mediaStream == null) {
          publishItem.getCallback().onFailure(new OwtError(
            5004,
            "Publish failed because local stream is null."));
          continue;
        }
        final String streamId = localStream.id();
        if (StringUtils.isEmpty(streamId)) {
          publishItem.getCallback().onFailure(new OwtError(
            5004,
            "Publish failed because local stream's id is empty."));
          continue;
        }
        // Stream id is the map key, so a second publish of the same stream fails with 5001.
        if (publishedStreams.containsKey(streamId)) {
          publishItem.getCallback().onFailure(new OwtError(
            5001,
            "Publish failed because local stream is already published."));
          continue;
        }
        final PublicationInfo publicationInfo = new PublicationInfo(publishItem.getRequestId(),
           publishItem.getStream(), publishItem.getOptions());
        // The entry registered here is the one that receives the ssrc groups from the video and
        // audio loops below.
        publishedStreams.put(streamId, publicationInfo);
        if (isStreamEnded(localStream)) {
          publishItem.getCallback().onFailure(
            new OwtError(5005, "Publish failed because local stream is ended."));
          continue;
        }
        channelStartTimes.put(streamId, System.currentTimeMillis());
        PublishOptions2 publishOptions = publishItem.getOptions();
        String sdpDescription = "";
        JSONObject object = new JSONObject();
        JSONObject streamParameters = new JSONObject();
        // The object and streamParameters handed to the callback here are filled further down in
        // this loop.
        localStream.prepareForPublish(new PublishCallbackOne(this,
                localStream, object, streamParameters, publishItem, payload, items));
        if (localStream.hasVideo()) {
          boolean isScreenShared =
            localStream.getStreamSourceInfo().videoSourceInfo == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST;
          // Verifying the source resolution can change the simulcast config, so the config is read
          // again afterwards.
          if (simulcastConfig.isSimulcastEnabled()) {
            //验证分辨率
            simulcastConfig.verifySourcewResolution(localStream.resolutionWidth,
              localStream.resolutionHeight, isScreenShared);
            simulcastConfig = mcsConfigHelper.getSimulcastConfig();
          }
          for (VideoTrack track : localStream.mediaStream.videoTracks) {
            PeerConnection.RTCTrackInfo mTrackInfo = new PeerConnection.RTCTrackInfo();
            mTrackInfo.setDirection(1);
            mTrackInfo.setMediaType(1);
            mTrackInfo.setStreamId(localStream.mediaStream.getId());
            mTrackInfo.getStreamParams().setId(track.id());
            ArrayList<String> streamIds = new ArrayList<>();
            streamIds.add(localStream.id());
            mTrackInfo.getStreamParams().setStreamIds(streamIds);
            mTrackInfo.setTrack(track);
            mTrackInfo.getStreamParams().setGroupId("");
            mTrackInfo.getStreamParams().setCname("");
            new PendingOperation(localStream, publishOptions).setCallback(publishItem.getCallback());

            JSONObject videoTrackObject = new JSONObject();
            videoTrackObject.put("trackId", "VideoTrack-" + track.id());
            videoTrackObject.put("msid", "MediaStream-" + localStream.mediaStream.getId());
            videoTrackObject.put("source", localStream.getStreamSourceInfo().videoSourceInfo.type);
            if (isMaskFrameSupported()) {
              videoTrackObject.put("contentType", isScreenShared ? "kScreen" : "kRealtimeVideo");
            }
            if (isScreenShared) {
              if (mcsConfigHelper.getAV1Config().isEnableScreen()) {
                videoTrackObject.put("av1BitrateRatio", mcsConfigHelper.getAV1Config().getScreenBitrateRatio());
              }
            } else if (mcsConfigHelper.getAV1Config().isEnableCamera()) {
              videoTrackObject.put("av1BitrateRatio", mcsConfigHelper.getAV1Config().getCameraBitrateRatio());
            }
            List<SimulcastLayerConfig> bitrateTable =
              isScreenShared ? simulcastConfig.getScreenBitrateTable() : simulcastConfig.getCameraBitrateTable();
            int enabledLayerCount = 0;
            // The count stays 0 when mask frames are unsupported, when the table is null, or when
            // no layer is enabled. In each case the track takes the single-ssrc path below.
            if (isMaskFrameSupported() && bitrateTable != null) {
              for (SimulcastLayerConfig layer : bitrateTable) {
                if (layer.getEnable()) {
                  enabledLayerCount++;
                }
              }
              if (enabledLayerCount == 0) {
                OwtLog.e("OWT", "Invalid simulcast config. No enabled layer found.");
              }
            }
            // Single layer: one ssrc and one rtx ssrc, plus a FEC ssrc only when video FEC is on.
            // A fecSsrc of 0 means no FEC.
            if (enabledLayerCount == 0) {
              JSONArray videoUplinkSsrcGroup = new JSONArray();
              JSONObject videoUplinkSsrcGroupParameter = new JSONObject();
              long ssrc = generateRandomId();
              long rtxSsrc = generateRandomId();
              long fecSsrc = 0;
              if (enableVideoFec) {
                fecSsrc = generateRandomId();
              }
              videoUplinkSsrcGroupParameter.put("ssrc", ssrc);
              videoUplinkSsrcGroupParameter.put("rtxSsrc", rtxSsrc);
              if (enableVideoFec) {
                videoUplinkSsrcGroupParameter.put("fecSsrc", fecSsrc);
              }
              videoUplinkSsrcGroup.put(videoUplinkSsrcGroupParameter);
              videoTrackObject.put("uplinkSsrcGroup", videoUplinkSsrcGroup);
              mTrackInfo.getStreamParams().addSsrc(ssrc);
              mTrackInfo.getStreamParams().addFidSsrc(ssrc, rtxSsrc);
              if (enableVideoFec) {
                mTrackInfo.getStreamParams().addFecSsrc(ssrc, fecSsrc);
              }
              fillPublishParams(localStream, object, streamParameters);
              // The bitrate from the options wins; otherwise the global
              // VideoEncodingParameters.maxBitrate is used.
              int bitrate = -1;
              if (publishItem.getOptions() != null && publishItem.getOptions().videoMaxBitrate != null) {
                bitrate = publishItem.getOptions().videoMaxBitrate;
                streamParameters.put("bitrate", "" + publishItem.getOptions().videoMaxBitrate);
              } else {
                streamParameters.put("bitrate", "" + VideoEncodingParameters.maxBitrate);
                bitrate = VideoEncodingParameters.maxBitrate;
              }
              object.put("ssrc", ssrc);
              if (isMaskFrameSupported()
                  && simulcastConfig.isSimulcastEnabled()) {
                // Screen share may send one non-simulcast layer with a bitrate range. For example,
                // a bitrate of 2000 and a ratio of 0.5 give a minBitrate of 1000; the int cast
                // truncates any fraction.
                if (isScreenShared
                    && generalSimulcastConfig.getAllowNonSimulcastRequest()
                    && bitrate > 0) {
                  int minBitrate = (int) (bitrate * generalSimulcastConfig.getScreenRequestRatio());
                  object.put("maxBitrate", bitrate);
                  object.put("minBitrate", minBitrate);
                  // More than one temporal layer is requested only when the software H264 encoder
                  // is forced; otherwise it is 1.
                  object.put("tlayer",
                      supportTemporalLayer
                          ? generalSimulcastConfig.getScreenTemporalLayerNum()
                          : 1);
                  object.put("active", true);
                }
              }
              JSONArray videoSsrcParametersArray = new JSONArray();
              videoSsrcParametersArray.put(object);
              videoTrackObject.put("ssrcParameters", videoSsrcParametersArray);
              videoTrackObject.put("streamParameters", streamParameters);
              if (localStream.getAttributes() != null) {
                videoTrackObject.put("attributes", new JSONObject(localStream.getAttributes()));
              }
              if (isScreenShared) {
                videoTrackObject.put("forwardOnly", true);
              }
              sdpDescription += "video:" + localStream.getStreamSourceInfo().videoSourceInfo.type + "/";
              sdpDescription += "resolution:" + localStream.resolutionWidth + "*" + localStream.resolutionHeight + "/";
              videoTrackArray.put(videoTrackObject);
              rtcTracks.add(mTrackInfo);
              if (publishedStreams.containsKey(streamId)) {
                PublicationInfo publicationInfoTmp = publishedStreams.get(streamId);
                Stream.SsrcGroup ssrcGroup = new Stream.SsrcGroup();
                ssrcGroup.ssrc = ssrc;
                ssrcGroup.fecSsrc = fecSsrc;
                ssrcGroup.rtxSsrc = rtxSsrc;
                publicationInfoTmp.setSsrcGroups(track.id(), Collections.singletonList(ssrcGroup));
              }
            } else {
              // Simulcast
              List<Stream.SsrcGroup>  ssrcList = new ArrayList<>();
              JSONArray videoUplinkSsrcGroup = new JSONArray();
              JSONArray videoLayerParameters = new JSONArray();
              List<Long> ssrcGroupSim = new ArrayList<Long>();
              // Every table entry yields a layerParams entry, so ssrcParameters stays as long as
              // the table. Disabled layers carry ssrc 0 and get no uplinkSsrcGroup entry.
              for (SimulcastLayerConfig layerConfig : bitrateTable) {
                JSONObject layerParams = new JSONObject();
                if (layerConfig.getEnable()) {
                  JSONObject videoUplinkSsrcGroupParameter = new JSONObject();
                  long ssrc = generateRandomId();
                  long rtxSsrc = generateRandomId();
                  long fecSsrc = 0;
                  if (enableVideoFec) {
                    fecSsrc = generateRandomId();
                  }
                  videoUplinkSsrcGroupParameter.put("ssrc", ssrc);
                  videoUplinkSsrcGroupParameter.put("rtxSsrc", rtxSsrc);
                  if (enableVideoFec) {
                    videoUplinkSsrcGroupParameter.put("fecSsrc", fecSsrc);
                  }
                  videoUplinkSsrcGroup.put(videoUplinkSsrcGroupParameter);

                  mTrackInfo.getStreamParams().addSsrc(ssrc);
                  mTrackInfo.getStreamParams().addFidSsrc(ssrc, rtxSsrc);
                  if (enableVideoFec) {
                    mTrackInfo.getStreamParams().addFecSsrc(ssrc, fecSsrc);
                  }
                  Stream.SsrcGroup ssrcGroup = new Stream.SsrcGroup();
                  ssrcGroup.ssrc = ssrc;
                  ssrcGroup.fecSsrc = fecSsrc;
                  ssrcGroup.rtxSsrc = rtxSsrc;

                  ssrcGroupSim.add(ssrc);
                  ssrcList.add(ssrcGroup);
                  // A width greater than the height counts as landscape; a square source counts as
                  // portrait.
                  fillSimulcastLayerParams(layerConfig, layerParams,
                      supportTemporalLayer, ssrc,
                      localStream.resolutionWidth > localStream.resolutionHeight);
                } else {
                  fillSimulcastLayerParams(layerConfig, layerParams,
                      supportTemporalLayer, 0,
                      localStream.resolutionWidth > localStream.resolutionHeight);
                }
                videoLayerParameters.put(layerParams);
              }
              videoTrackObject.put("uplinkSsrcGroup", videoUplinkSsrcGroup);

              if (isMaskFrameSupported()) {
                JSONObject videoFormat = new JSONObject();
                if (fillVideoFormat(videoFormat)) {
                  videoTrackObject.put("format", videoFormat);
                }
              }
              JSONObject resolutionParams = new JSONObject();
              resolutionParams.put("width", localStream.resolutionWidth);
              resolutionParams.put("height", localStream.resolutionHeight);
              streamParameters.put("resolution", resolutionParams);
              streamParameters.put("framerate", localStream.frameRate);
              if (publishItem.getOptions() != null && publishItem.getOptions().videoMaxBitrate != null) {
                streamParameters.put("bitrate", "" + publishItem.getOptions().videoMaxBitrate);
              } else {
                streamParameters.put("bitrate", "" + VideoEncodingParameters.maxBitrate);
              }
              videoTrackObject.put("ssrcParameters", videoLayerParameters);
              videoTrackObject.put("streamParameters", streamParameters);
              if (localStream.getAttributes() != null) {
                videoTrackObject.put("attributes", new JSONObject(localStream.getAttributes()));
              }
              if (isScreenShared) {
                videoTrackObject.put("forwardOnly", true);
              }
              sdpDescription += "video:" + localStream.getStreamSourceInfo().videoSourceInfo.type + "/";
              sdpDescription += "resolution:" + localStream.resolutionWidth + "*" + localStream.resolutionHeight + "/";
              // The SIM group is added only with at least two enabled layers. With one enabled
              // layer no group is sent and hasSim is unchanged.
              if (ssrcGroupSim.size() > 1) {
                PeerConnection.SsrcGroup ssrcGroup = new PeerConnection.SsrcGroup("SIM", ssrcGroupSim);
                mTrackInfo.getStreamParams().getSsrcGroups().add(ssrcGroup);
                sdpDescription += "sim:" + ssrcGroupSim.size() + "/";
                hasSim = true;
              }

              videoTrackArray.put(videoTrackObject);
              rtcTracks.add(mTrackInfo);
              if (publishedStreams.containsKey(streamId)) {
                PublicationInfo publicationInfoTmp = publishedStreams.get(streamId);
                publicationInfoTmp.setSsrcGroups(track.id(), ssrcList);
              }
            }
          }
        } else {
          sdpDescription += "video:false/";
        }
        if (localStream.hasAudio()) {
          for (AudioTrack track : localStream.mediaStream.audioTracks) {
            PeerConnection.RTCTrackInfo mTrackInfo = new PeerConnection.RTCTrackInfo();
            mTrackInfo.setDirection(1);
            mTrackInfo.setMediaType(0);
            mTrackInfo.setStreamId(localStream.mediaStream.getId());
            mTrackInfo.getStreamParams().setId(track.id());
            ArrayList<String> streamIds = new ArrayList<>();
            streamIds.add(localStream.id());
            mTrackInfo.getStreamParams().setStreamIds(streamIds);
            mTrackInfo.setTrack(track);
            mTrackInfo.getStreamParams().setCname("");
            mTrackInfo.getStreamParams().setGroupId("");
            new PendingOperation(localStream, publishOptions).setCallback(publishItem.getCallback());

            JSONObject audioTrackObject = new JSONObject();
            audioTrackObject.put("trackId", "AudioTrack-" + track.id());
            audioTrackObject.put("msid", "MediaStream-" + localStream.mediaStream.getId());
            audioTrackObject.put("source", localStream.getStreamSourceInfo().audioSourceInfo.type);
            JSONArray audioUplinkSsrcGroup = new JSONArray();
            JSONObject audioUplinkSsrcGroupParameter = new JSONObject();
            // Audio gets only ssrc and rtx ssrc; its stored group always has fecSsrc 0.
            long ssrc = generateRandomId();
            long rtxSsrc = generateRandomId();
            audioUplinkSsrcGroupParameter.put("ssrc", ssrc);
            audioUplinkSsrcGroupParameter.put("rtxSsrc", rtxSsrc);
            audioUplinkSsrcGroup.put(audioUplinkSsrcGroupParameter);
            audioTrackObject.put("uplinkSsrcGroup", audioUplinkSsrcGroup);

            if (isMaskFrameSupported()) {
              JSONObject audioFormat = new JSONObject();
              if (fillAudioFormat(audioFormat)) {
                audioTrackObject.put("format", audioFormat);
              }
            }
            mTrackInfo.getStreamParams().addSsrc(ssrc);
            mTrackInfo.getStreamParams().addFidSsrc(ssrc, rtxSsrc);
            if (localStream.getAttributes() != null) {
              audioTrackObject.put("attributes", new JSONObject(localStream.getAttributes()));
            }
            ConferenceClient.putAutoMix(localStream, audioTrackObject);
            audioTrackArray.put(audioTrackObject);
            rtcTracks.add(mTrackInfo);
            if (publishedStreams.containsKey(streamId)) {
              PublicationInfo publicationInfoTmp = publishedStreams.get(streamId);
              Stream.SsrcGroup ssrcGroup = new Stream.SsrcGroup();
              ssrcGroup.ssrc = ssrc;
              ssrcGroup.fecSsrc = 0;
              ssrcGroup.rtxSsrc = rtxSsrc;
              publicationInfoTmp.setSsrcGroups(track.id(), Collections.singletonList(ssrcGroup));
            }
          }
          sdpDescription += "audio:" + localStream.getStreamSourceInfo().audioSourceInfo.type + "/";
        } else {
          sdpDescription += "audio:false/";
        }
        statsTracker.track(new TrackEvent(
          "publish",
          localStream.id(),
          "",
          "",
          "",
          sdpDescription,
          trackerExecutor,
          trackLock));
        OwtMonitor monitor = owtMonitor;
        if (monitor != null) {
          monitor.getMediaStats().recordPublishStart(localStream);
        }
      }
      mediaPayload.put("audio", audioTrackArray);
      mediaPayload.put("video", videoTrackArray);
      if (isMaskFrameSupported()) {
        // Simulcast is flagged if any track in the batch added a SIM group, or if the config
        // allows non-simulcast requests.
        payload.put("simulcast", hasSim || generalSimulcastConfig.getAllowNonSimulcastRequest());
        payload.put("simulcastVersion", "1.0");
        payload.put("supportTemporalLayer", supportTemporalLayer);
        payload.put("clientType", "Android");
        payload.put("clientVersion", Build.VERSION.RELEASE);
      }
      // Order matters: tracks are added to the peer connection first, then bitrate caps are
      // applied, then the local stream is stopped. Only after that is the signalling request sent.
      uplinkChannel.publishStreams(items, rtcTracks);
      // This walks every published stream id, including ones from earlier batches, not only this
      // batch.
      for (String id : publishedStreams.keySet()) {
        uplinkChannel.applyMaxBitrate(id);
      }
      uplinkChannel.stopLocalStream();
      batchPublishing = true;
      sendBatchPublish(payload, items);
      // The timeout is posted on every call that gets this far and reports 4001 for the whole item
      // list after publishTimeout.
      postDelayed(new Runnable() {
        @Override
        public void run() {
          handleBatchPublishFailure(4001,
              "Publish failed because invoke batch publish timeout.", items);
        }
      }, publishTimeout);
    } catch (JSONException e) {
      // A JSON error abandons the rest of the batch before publishStreams is called.
      CheckCondition.DCHECK(e);
    }
  }

  /**
   * Returns true when the stream or its media stream is null, or when no audio or video track is
   * LIVE. A stream with no tracks counts as ended.
   */
  public final boolean isStreamEnded(LocalStream localStream) {
    boolean ended = true;
    if (localStream != null && localStream.mediaStream != null) {
      for (AudioTrack track : localStream.mediaStream.audioTracks) {
        if (track.state() == MediaStreamTrack.State.LIVE) {
          ended = false;
          // The break only leaves the audio loop; the video loop still runs but can only set ended
          // to false.
          break;
        }
      }
      for (VideoTrack track : localStream.mediaStream.videoTracks) {
        if (track.state() == MediaStreamTrack.State.LIVE) {
          ended = false;
          break;
        }
      }
    }
    return ended;
  }

    /**
     * Builds one signaling message covering all items of the list. Items that fail a check get
     * their own failure callback and are skipped, while the rest are still published together.
     */
    public final void batchPublishTracks(List<BatchPublishItem> list) {
        // No callback is invoked on this early return, so callers get no failure for any item.
        if (uplinkChannel == null) {
            OwtLog.e("OWT", "batchPublishTrack failure for mUplinkPCChannel == null.");
            return;
        }
        OwtLog.i("OWT", "batchPublishTrack start.");

        // Measured on the monotonic elapsed clock, while channelStartTimes uses wall-clock
        // milliseconds. The two values must not be compared.
        publishStartTime = SystemClock.elapsedRealtime();

        // Cleared at the start and set only just before the signal is sent. A batch that aborts
        // early leaves it false.
        batchPublishing = false;
        final List<PeerConnection.RTCTrackInfo> rtcTrackInfos = new ArrayList<>();

        try {
            JSONObject batchPublishSignalMessage = new JSONObject();
            batchPublishSignalMessage.put("connectionId", uplinkChannel.getConnectionId());
            batchPublishSignalMessage.put("type", "webrtc");
            JSONObject media = new JSONObject();
            batchPublishSignalMessage.put("media", media);
            JSONArray audios = new JSONArray();
            JSONArray videos = new JSONArray();
            int numberOfSimulcastTrack = 0;

            SimulcastConfig simulcastConfig = mcsConfigHelper.getSimulcastConfig();
            GeneralSimulcastConfig generalSimulcastConfig = mcsConfigHelper.getGeneralSimulcastConfig();
            // Temporal-layer support follows the H.264 forceSWEncoder switch. It drives both the
            // per-layer tlayer values and supportTemporalLayer in the signal.
            boolean encodEVP8TL3 = mcsConfigHelper.getH264Config().forceSWEncoder();
            boolean fecEnabled = mcsConfigHelper.getVideoFecConfig().isEnableFec();

            for (BatchPublishItem item : list) {
                LocalStream localStream = item.getStream();

                // The room state is checked per item, so every item in a disconnected room gets
                // its own 5003 failure instead of the batch stopping.
                if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
                    failCallback2(item.getCallback(),
                            new OwtError(5003, "Publish failed because wrong room status."));
                    statsTracker.track(
                            new CommonErrorEvent("error", "publish", "0", "Wrong room status.")
                    );
                    continue;
                }

                // Check whether localStream is valid.
                if (localStream == null || localStream.mediaStream == null) {
                    item.getCallback().onFailure(new OwtError(5004, "Publish failed because local stream is null."));
                    continue;
                }

                // The stream id is both the publication key and the single stream id of every
                // track info below.
                String label = localStream.id();
                if (StringUtils.isEmpty(label)) {
                    item.getCallback().onFailure(new OwtError(5004, "Publish failed because local stream's id is empty."));
                    continue;
                }

                PublishOptions2 publishOptions = item.getOptions();

                if (publishedStreams.containsKey(label)) {
                    item.getCallback().onFailure(new OwtError(5001, "Publish failed because stream is already published."));
                    continue;
                }
                // The entry is registered before the ended check, so a stream that fails that
                // check still holds its label. Further items with the same label are then rejected
                // with 5001.
                publishedStreams.put(label, new PublicationInfo(item.getRequestId(), item.getStream(),
                        item.getOptions()));

                if (isStreamEnded(localStream, publishOptions)) {
                    item.getCallback().onFailure(new OwtError(5005, "Publish failed because local stream is ended."));
                    continue;
                }

                channelStartTimes.put(label, System.currentTimeMillis());

                // Prepare the local stream for publishing.
                JSONObject ssrcParameters = new JSONObject();
                JSONObject streamParameters = new JSONObject();

                // The callback gets the same ssrcParameters and streamParameters objects that are
                // filled further down in this iteration.
                localStream.prepareForPublish(new PublishCallbackTwo(this, localStream, ssrcParameters,
                        streamParameters, item, batchPublishSignalMessage, list));

                OwtLog.i("OWT", "batchPublishTrack options has video: "
                        + publishOptions.hasVideo()
                        + ", local stream has video: " + localStream.hasVideo());

                String mediaDesc;
                if (publishOptions.hasVideo() && localStream.hasVideo()) {
                    final boolean isScreenCast = localStream.getStreamSourceInfo().videoSourceInfo
                            == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST;
                    if (simulcastConfig.isSimulcastEnabled()) {
                        // Re-read the simulcast config after verifying the source resolution.
                        simulcastConfig.verifySourcewResolution(localStream.resolutionWidth, localStream.resolutionHeight, isScreenCast);
                        simulcastConfig = mcsConfigHelper.getSimulcastConfig();
                    }
                    mediaDesc = "";
                    for (VideoTrack videoTrack : localStream.mediaStream.videoTracks) {
                        // The prefixes keep audio and video track ids distinct inside one
                        // publication.
                        String trackId = "VideoTrack-" + videoTrack.id();
                        publishedStreams.get(label).getTrackIds().add(trackId);

                        // Create a track info set.
                        PeerConnection.RTCTrackInfo rtcTrackInfo = new PeerConnection.RTCTrackInfo();

                        // Media type is 1 for video here and 0 for audio tracks below.
                        rtcTrackInfo.setDirection(1);
                        rtcTrackInfo.setMediaType(1);
                        rtcTrackInfo.setStreamId(localStream.mediaStream.getId());
                        rtcTrackInfo.getStreamParams().setId(videoTrack.id());
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add(localStream.id());
                        rtcTrackInfo.getStreamParams().setStreamIds(ids);
                        rtcTrackInfo.setTrack(videoTrack);
                        rtcTrackInfo.getStreamParams().setGroupId("");
                        rtcTrackInfo.getStreamParams().setCname("");

                        new PendingOperation(localStream, publishOptions).setCallback(item.getCallback());

                        JSONObject videoJsonObj = new JSONObject();
                        videoJsonObj.put("trackId", trackId);
                        videoJsonObj.put("msid", "MediaStream-" + localStream.mediaStream.getId());
                        videoJsonObj.put("source", localStream.getStreamSourceInfo().videoSourceInfo.type);
                        if (isMaskFrameSupported()) {
                            videoJsonObj.put("contentType", isScreenCast ? "kScreen" : "kRealtimeVideo");
                        }

                        // Screen casts and cameras use separate layer tables.
                        List<SimulcastLayerConfig> simulcastTable = isScreenCast
                                ? simulcastConfig.getScreenBitrateTable()
                                : simulcastConfig.getCameraBitrateTable();

                        int numberOfSim = 0;
                        if (isMaskFrameSupported() && simulcastTable != null) {
                            for (SimulcastLayerConfig c : simulcastTable) {
                                numberOfSim += c.getEnable() ? 1 : 0;
                            }
                            if (numberOfSim == 0) {
                                OwtLog.e("OWT", "Invalid simulcast config. No enabled layer found.");
                            }
                        }
                        // This single-encoding path is also taken when the mask-frame feature is
                        // off, when the table is null, or when every layer is disabled. The last
                        // case only logs an error above and then publishes one encoding.
                        if (numberOfSim == 0) {
                            // No enabled simulcast layer: a single encoding is published.
                            JSONArray simulcastUplink = new JSONArray();
                            JSONObject simulcastUplinkParameter = new JSONObject();
                            // SSRCs are drawn in the order primary, RTX, then FEC. FEC is drawn
                            // only when enabled and is otherwise stored as 0. Each encoding uses 3
                            // SSRCs with FEC and 2 without, so three enabled simulcast layers with
                            // FEC use 9.
                            long ssrc = generateRandomId();
                            long rtx = generateRandomId();
                            long fec = fecEnabled ? generateRandomId() : 0L;
                            simulcastUplinkParameter.put("ssrc", ssrc);
                            simulcastUplinkParameter.put("rtxSsrc", rtx);
                            if (fecEnabled) {
                                simulcastUplinkParameter.put("fecSsrc", fec);
                            }
                            simulcastUplink.put(simulcastUplinkParameter);
                            videoJsonObj.put("uplinkSsrcGroup", simulcastUplink);

                            // The same SSRC numbers go into the signaling JSON and the track info.
                            // RTX and FEC are paired with the primary SSRC, so both sides describe
                            // identical groups.
                            rtcTrackInfo.getStreamParams().addSsrc(ssrc);
                            rtcTrackInfo.getStreamParams().addFidSsrc(ssrc, rtx);
                            if (fecEnabled) {
                                rtcTrackInfo.getStreamParams().addFecSsrc(ssrc, fec);
                            }

                            fillPublishParams(localStream, ssrcParameters, streamParameters);
                            // The default applies when no max bitrate was given, and it is also
                            // what the screen bitrate range below uses.
                            int requiredBitrateKbps = VideoEncodingParameters.maxBitrate;
                            if (!(item.getOptions() == null || item.getOptions().videoMaxBitrate == null)) {
                                streamParameters.put("bitrate", "" + item.getOptions().videoMaxBitrate);
                                requiredBitrateKbps = item.getOptions().videoMaxBitrate;
                            } else {
                                streamParameters.put("bitrate", "" + VideoEncodingParameters.maxBitrate);
                            }
                            ssrcParameters.put("ssrc", ssrc);
                            if (isMaskFrameSupported() && simulcastConfig.isSimulcastEnabled() && isScreenCast && generalSimulcastConfig.getAllowNonSimulcastRequest() && requiredBitrateKbps > 0) {
                                // Bitrate range for non-simulcast screen requests.
                                int minBitrate = (int) (requiredBitrateKbps * generalSimulcastConfig.getScreenRequestRatio());
                                ssrcParameters.put("maxBitrate", requiredBitrateKbps);
                                ssrcParameters.put("minBitrate", minBitrate);
                                // The configured temporal layer count is sent only when
                                // encodEVP8TL3 is set; otherwise one layer is sent.
                                ssrcParameters.put("tlayer", encodEVP8TL3 ? generalSimulcastConfig.getScreenTemporalLayerNum() : 1L);
                                ssrcParameters.put("active", true);
                            }
                            final JSONArray ssrcParametersArray = new JSONArray();
                            ssrcParametersArray.put(ssrcParameters);
                            videoJsonObj.put("ssrcParameters", ssrcParametersArray);

                            videoJsonObj.put("streamParameters", streamParameters);
                            if (localStream.getAttributes() != null) {
                                videoJsonObj.put("attributes", new JSONObject(localStream.getAttributes()));
                            }

                            if (isScreenCast) {
                                videoJsonObj.put("forwardOnly", true);
                            }

                            mediaDesc += ("video:" + localStream.getStreamSourceInfo().videoSourceInfo.type + '/');
                            mediaDesc += ("resolution:" + localStream.resolutionWidth + '*' + localStream.resolutionHeight + '/');
                            videos.put(videoJsonObj);

                            rtcTrackInfos.add(rtcTrackInfo);

                            if (publishedStreams.containsKey(label)) {
                                PublicationInfo publicationInfo = publishedStreams.get(label);
                                Stream.SsrcGroup s = new Stream.SsrcGroup();
                                s.ssrc = ssrc;
                                s.fecSsrc = fec;
                                s.rtxSsrc = rtx;

                                publicationInfo.setSsrcGroups(
                                        videoTrack.id(),
                                        Collections.singletonList(s)
                                );
                            }
                        } else {
                            // Simulcast is enabled.
                            List<Stream.SsrcGroup> currentSsrcGroups = new ArrayList<>();
                            JSONArray simulcastUplink = new JSONArray();
                            JSONArray ssrcParametersArray = new JSONArray();
                            List<Long> ssrcList = new ArrayList<>();
                            // Every layer in the table adds one entry to ssrcParametersArray,
                            // disabled ones with ssrc 0, so entry indexes follow the table. Only
                            // enabled layers get SSRCs, an uplinkSsrcGroup entry and a place in
                            // ssrcList. With three layers and the middle one disabled,
                            // ssrcParametersArray has 3 entries while simulcastUplink and ssrcList
                            // have 2.
                            for (SimulcastLayerConfig layer : simulcastTable) {
                                JSONObject simulcastUplinkParameter = new JSONObject();
                                if (layer.getEnable()) {
                                    JSONObject simulcastUplinkSsrc = new JSONObject();
                                    long ssrc = generateRandomId();
                                    long rtx = generateRandomId();
                                    long fec = fecEnabled ? generateRandomId() : 0L;
                                    simulcastUplinkSsrc.put("ssrc", ssrc);
                                    simulcastUplinkSsrc.put("rtxSsrc", rtx);
                                    if (fecEnabled) {
                                        simulcastUplinkSsrc.put("fecSsrc", fec);
                                    }
                                    simulcastUplink.put(simulcastUplinkSsrc);
                                    rtcTrackInfo.getStreamParams().addSsrc(ssrc);
                                    rtcTrackInfo.getStreamParams().addFidSsrc(ssrc, rtx);
                                    if (fecEnabled) {
                                        rtcTrackInfo.getStreamParams().addFecSsrc(ssrc, fec);
                                    }

                                    Stream.SsrcGroup ssrcGroup = new Stream.SsrcGroup();
                                    ssrcGroup.ssrc = ssrc;
                                    ssrcGroup.fecSsrc = fec;
                                    ssrcGroup.rtxSsrc = rtx;

                                    ssrcList.add(ssrc);
                                    currentSsrcGroups.add(ssrcGroup);

                                    fillSimulcastLayerParams(layer, simulcastUplinkParameter, encodEVP8TL3, ssrc,
                                            localStream.resolutionWidth > localStream.resolutionHeight);
                                } else {
                                    fillSimulcastLayerParams(layer, simulcastUplinkParameter, encodEVP8TL3, 0L,
                                            localStream.resolutionWidth > localStream.resolutionHeight);
                                }
                                ssrcParametersArray.put(simulcastUplinkParameter);
                            }
                            videoJsonObj.put("uplinkSsrcGroup", simulcastUplink);
                            if (isMaskFrameSupported()) {
                                JSONObject format = new JSONObject();
                                if (fillVideoFormat(format)) {
                                    videoJsonObj.put("format", format);
                                }
                            }
                            JSONObject resolution = new JSONObject();
                            resolution.put("width", localStream.resolutionWidth);
                            resolution.put("height", localStream.resolutionHeight);
                            streamParameters.put("resolution", resolution);
                            streamParameters.put("framerate", localStream.frameRate);
                            if (!(item.getOptions() == null || item.getOptions().videoMaxBitrate == null)) {
                                streamParameters.put("bitrate", "" + item.getOptions().videoMaxBitrate);
                            } else {
                                streamParameters.put("bitrate", "" + VideoEncodingParameters.maxBitrate);
                            }

                            videoJsonObj.put("ssrcParameters", ssrcParametersArray);
                            videoJsonObj.put("streamParameters", streamParameters);

                            if (localStream.getAttributes() != null) {
                                videoJsonObj.put("attributes", new JSONObject(localStream.getAttributes()));
                            }

                            if (isScreenCast) {
                                videoJsonObj.put("forwardOnly", true);
                            }

                            mediaDesc += ("video:" + localStream.getStreamSourceInfo().videoSourceInfo.type + '/');
                            mediaDesc += ("resolution:" + localStream.resolutionWidth + '*' + localStream.resolutionHeight + '/');
                            // The SIM group and the simulcast flag need at least two enabled
                            // layers. With exactly one enabled layer the track takes this branch
                            // but is announced without a SIM group.
                            if (ssrcList.size() > 1) {
                                final PeerConnection.SsrcGroup group = new PeerConnection.SsrcGroup("SIM", ssrcList);
                                rtcTrackInfo.getStreamParams().getSsrcGroups().add(group);
                                mediaDesc += ("sim:" + ssrcList.size() + '/');
                                // This is a flag, not a count: it stays 1 however many tracks are
                                // simulcast.
                                numberOfSimulcastTrack = 1;
                            }

                            videos.put(videoJsonObj);

                            rtcTrackInfos.add(rtcTrackInfo);
                            if (publishedStreams.containsKey(label)) {
                                publishedStreams.get(label).setSsrcGroups(
                                        videoTrack.id(),
                                        currentSsrcGroups
                                );
                            }
                        }
                    }
                } else {
                    mediaDesc = "video:false/";
                }

                OwtLog.i("OWT", "batchPublishTrack options has audio: "
                        + publishOptions.hasAudio()
                        + ", local stream has audio: "
                        + localStream.hasAudio());
                if (publishOptions.hasAudio() && localStream.hasAudio()) {
                    // Audio encodings get a primary and an RTX SSRC only; fecSsrc is recorded as
                    // 0.
                    for (AudioTrack audioTrack : localStream.mediaStream.audioTracks) {
                        String trackId = "AudioTrack-" + audioTrack.id();
                        publishedStreams.get(label).getTrackIds().add(trackId);

                        // Create a track info set.
                        PeerConnection.RTCTrackInfo rtcTrackInfo = new PeerConnection.RTCTrackInfo();

                        rtcTrackInfo.setDirection(1);
                        rtcTrackInfo.setMediaType(0);
                        rtcTrackInfo.setStreamId(localStream.mediaStream.getId());
                        rtcTrackInfo.getStreamParams().setId(audioTrack.id());
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add(localStream.id());
                        rtcTrackInfo.getStreamParams().setStreamIds(ids);
                        rtcTrackInfo.setTrack(audioTrack);
                        rtcTrackInfo.getStreamParams().setCname("");
                        rtcTrackInfo.getStreamParams().setGroupId("");

                        new PendingOperation(localStream, publishOptions).setCallback(item.getCallback());

                        // Construct the audios JSON of signal message.
                        JSONObject audioJsonObj = new JSONObject();
                        audioJsonObj.put("trackId", trackId);
                        audioJsonObj.put("msid", "MediaStream-" + localStream.mediaStream.getId());
                        audioJsonObj.put("source", localStream.getStreamSourceInfo().audioSourceInfo.type);

                        JSONArray simulcastUplink = new JSONArray();
                        JSONObject simulcastUplinkObj = new JSONObject();
                        long ssrc = generateRandomId();
                        long rtx = generateRandomId();
                        simulcastUplinkObj.put("ssrc", ssrc);
                        simulcastUplinkObj.put("rtxSsrc", rtx);
                        simulcastUplink.put(simulcastUplinkObj);
                        audioJsonObj.put("uplinkSsrcGroup", simulcastUplink);
                        if (isMaskFrameSupported()) {
                            JSONObject format = new JSONObject();
                            if (fillAudioFormat(format)) {
                                audioJsonObj.put("format", format);
                            }
                        }

                        rtcTrackInfo.getStreamParams().addSsrc(ssrc);
                        rtcTrackInfo.getStreamParams().addFidSsrc(ssrc, rtx);

                        if (localStream.getAttributes() != null) {
                            audioJsonObj.put("attributes", new JSONObject(localStream.getAttributes()));
                        }

                        ConferenceClient.putAutoMix(localStream, audioJsonObj);
                        audios.put(audioJsonObj);

                        rtcTrackInfos.add(rtcTrackInfo);

                        if (publishedStreams.containsKey(label)) {
                            PublicationInfo publicationInfo = publishedStreams.get(label);
                            Stream.SsrcGroup s = new Stream.SsrcGroup();
                            s.ssrc = ssrc;
                            s.fecSsrc = 0L;
                            s.rtxSsrc = rtx;
                            publicationInfo.setSsrcGroups(
                                    audioTrack.id(),
                                    Collections.singletonList(s)
                            );
                        }

                    }
                    // The finished description looks like
                    // "video:<type>/resolution:1280*720/sim:3/audio:<type>/", with the video parts
                    // repeated once per video track.
                    mediaDesc += "audio:" + localStream.getStreamSourceInfo().audioSourceInfo.type + '/';
                } else {
                    mediaDesc += "audio:false/";
                }
                statsTracker.track(
                        new TrackEvent("publish", localStream.id(), "", "", "", mediaDesc, trackerExecutor, trackLock));

                if (owtMonitor != null) {
                    owtMonitor.getMediaStats().recordPublishStart(localStream);
                }
            }

            media.put("audio", audios);
            media.put("video", videos);
            if (isMaskFrameSupported()) {
                // The batch is marked simulcast if any track got a SIM group or if the config
                // allows non-simulcast requests, even when no track is simulcast.
                batchPublishSignalMessage.put("simulcast", numberOfSimulcastTrack != 0 || generalSimulcastConfig.getAllowNonSimulcastRequest());
                batchPublishSignalMessage.put("simulcastVersion", "1.0");
                batchPublishSignalMessage.put("supportTemporalLayer", encodEVP8TL3);
                batchPublishSignalMessage.put("clientType", "Android");
                // This is the Android OS release string, not a library version.
                batchPublishSignalMessage.put("clientVersion", Build.VERSION.RELEASE);
            }
            uplinkChannel.publishStreams(list, rtcTrackInfos);
            // This goes over every key in publishedStreams, including streams published by earlier
            // batches and labels registered above whose items then failed, not only this batch.
            for (String streamId : publishedStreams.keySet()) {
                uplinkChannel.applyMaxBitrate(streamId);
            }
            uplinkChannel.stopLocalStream();

            batchPublishing = true;
            sendSignalBatchPublishTrack(batchPublishSignalMessage, list);
            // The timeout is scheduled for the whole list whenever the signal is sent. The handler
            // decides whether the batch already finished. publishTimeout must be set before this
            // call.
            postDelayed(() -> handleBatchPublishTrackFailure(4001, "Publish failed because invoke batch publish timeout.", list), publishTimeout);
        } catch (JSONException ex) {
            // A JSON error ends the whole batch: no signal is sent, no timeout is scheduled and
            // batchPublishing stays false. Items that had not already failed get no callback.
            CheckCondition.DCHECK(ex);
        }
    }

    /**
     * Returns true for a null stream or a stream without mediaStream. Otherwise it returns false
     * as soon as one LIVE track of a requested kind is found. Tracks of kinds the options do not
     * request are ignored, and options that request neither kind give true. options2 must not be
     * null.
     */
    public final boolean isStreamEnded(LocalStream l, PublishOptions2 options2) {
        if (l != null && l.mediaStream != null) {
            if (options2.hasAudio()) {
                for (AudioTrack track : l.mediaStream.audioTracks) {
                    if (track.state() == MediaStreamTrack.State.LIVE) {
                        return false;
                    }
                }
            }
            if (options2.hasVideo()) {
                for (VideoTrack track : l.mediaStream.videoTracks) {
                    if (track.state() == MediaStreamTrack.State.LIVE) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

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
                failCallback2(achiveVideoComposer, error);
                OwtLog.e("OWT", "Remote stream is null.");
                continue;
            }

            String streamId2 = remoteStream.id();
            if (TextUtils.isEmpty(streamId2)) {
                OwtError error = new OwtError("Empty remote stream id");
                failCallback2(subscribeRequest2.getCallback(), error);
                OwtLog.e("OWT", "Remote stream id is null.");
                continue;
            }
            if (subscriptions.containsKey(streamId2)) {
                OwtError error = new OwtError("This Stream is already subscribed.");
                failCallback2(subscribeRequest2.getCallback(), error);
                OwtLog.e("OWT", "The stream  " + streamId2 + " has already been subscribed.");
                continue;
            }
            // Null options subscribe both audio and video; with options, only the kinds whose
            // options are set.
            boolean hasAudio = subscribeRequest2.getOptions() == null || subscribeRequest2.getOptions().audioOptions != null;
            boolean hasVideo = subscribeRequest2.getOptions() == null || subscribeRequest2.getOptions().videoOptions != null;
            LogUtils3.logWithFlag(new StringBuilder("batchSubscribe streamId: ").append(streamId2).append(", has audio: ").append(hasAudio).append(", has video: "), hasVideo, "OWT");
            if (!hasAudio && !hasVideo) {
                OwtError error = new OwtError("Unsupported subscribe tracks.");
                failCallback2(subscribeRequest2.getCallback(), error);
                OwtLog.e("OWT", "Subscribe no valid tracks");
                continue;
            }

            // A video-only subscription needs a video track id on the stream, or there would be
            // nothing to receive.
            if (!hasAudio && TextUtils.isEmpty(remoteStream.videoTrackId())) {//VideoTrackId
                OwtError error = new OwtError("Unsupported subscribe tracks.");
                failCallback2(subscribeRequest2.getCallback(), error);
                OwtLog.e("OWT", "Subscribe no video tracks");
                continue;
            }

            if (!isSubscribeOptionsSupported(subscribeRequest2.getOptions(), remoteStream.mediaSettings)) {
                OwtError error = new OwtError("Unsupported subscribe option");
                failCallback2(subscribeRequest2.getCallback(), error);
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
            ConferenceStreamInfo conferenceStreamInfo = new ConferenceStreamInfo(subscribeRequest2.getRequestId(), remoteStream, hasAudio, hasVideo, isSelectiveSelectMix);
            // Recorded before the ack, so a repeat request for this stream is refused by the
            // duplicate check above; onBatchSubscribeFailure removes it again.
            subscriptions.put(streamId2, conferenceStreamInfo);
            subscribeRequest2List.add(new SubscribeRequest2(subscribeRequest2.getRequestId(), remoteStream, subscribeRequest2.getOptions(), subscribeRequest2.getCallback()));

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
            statsTracker.track(new TrackEvent("subscribe", streamId2, streamId2, remoteStream.getSourceId(), remoteStream.origin(), options, trackerExecutor, trackLock));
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
        LogUtils3.logWithFlag(new StringBuilder("onBatchSubOrPubComplete isSub: ").append(isSub).append(", streamId: ").append(streamId)
                .append(", result: "), success, "OWT");
        String opaName = isSub ? "subscribe" : "publish";
        String result = success ? "success" : "failed";
        ChannelEventResult eventResult = new ChannelEventResult(opaName, result);
        ChannelEventTracker tracker = statsTracker.getChannelEventTracker(streamId).value;
        if (tracker != null) {
            tracker.track(eventResult);
        } else {
            statsTracker.track(new TrackEvent(opaName, streamId, streamId, "", "", "", trackerExecutor, trackLock));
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
        if (stopped) {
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
                if (subStreamInfo != null && subStreamInfo.getSsrc() == subscribeRequest2.getRequestId()) {
                    if (isDownlinkRestartable()) {
                        for (Stream.SsrcGroup ssrcGroup : subStreamInfo.getSsrcGroups().values()) {
                            releaseSsrcGroup(ssrcGroup);
                        }
                    }
                    subscriptions.remove(remoteStream.id());
                }
                failCallback2(subscribeRequest2.getCallback(), new OwtError(error, str));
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
                LocalStream localStream = batchUnpublishItem.getStream();
                PublicationInfo publicationInfo = publishedStreams.get(batchUnpublishItem.getStreamId());
                String streamId = localStream.id();
                CheckCondition.RCHECK(localStream);
                CheckCondition.RCHECK(publicationInfo);
                // Checked per item; a room that is not connected ends the whole call at that item,
                // failing only its callback and sending nothing.
                if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
                    OwtLog.e("OWT", "ConfPeerConnectionChannel2::BatchUnpublish Wrong room status.");
                    failCallback2(batchUnpublishItem.getCallback(), new OwtError("Wrong room status."));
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
                            String trackId = publicationInfo.getAudioSessions().get("AudioTrack-" + audioTrack.id());
                            audioSession.put(trackId);
                            OwtLog.i("OWT", "ConfPeerConnectionChannel2::BatchUnpublish add audio.");
                            if (signalingChannel != null) {
                                signalingChannel.deallocateStreamSession(trackId);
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
                            String trackId = publicationInfo.getVideoSessions().get("VideoTrack-" + videoTrack.id());
                            videoSessions.put(trackId);
                            OwtLog.i("OWT", "ConfPeerConnectionChannel2::BatchUnpublish add video.");
                            if (signalingChannel != null) {
                                signalingChannel.deallocateStreamSession(trackId);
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
            ConferencePeerConnectionChannel channel = uplinkChannel;
            if (channel != null) {
                // Tracks are taken off the peer connection before the unpublish signal is sent.
                channel.unpublishStreams(requests, unpubTracks);
            }
            sendBatchUnpublishTrack(message, requests);
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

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
                                    subscribeRequest2.getOptions() != null
                                    && subscribeRequest2.getOptions().resolutionLevelEnabled) {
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
                    if (conferenceStreamInfo == null || conferenceStreamInfo.getSsrc() !=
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
                        // scheduleAudioRecovery(false) after the loop.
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
                        signalingChannel.allocateStreamSession(subscriptionId);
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
                        String trackId1 = conferenceStreamInfo.getConference().audioTrackId();
                        for (Stream.SsrcGroup ssrcGroup :
                                conferenceStreamInfo.getConference().getAudioSsrcGroup()) {
                            long ssrc = ssrcGroup.ssrc;

                            channelEventTracker.ifPresent(new ChannelTrackerConsumer(ssrc, ""));

                            channelEventTracker.ifPresent((tracker -> {
                                tracker.registerWebRtcStatsModule("audio_neteq", String.valueOf(ssrc));
                            }));

                        }

                        conferenceStreamInfo.putTag(trackId1, subscriptionId);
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
                                conferenceStreamInfo.getConference().videoTrackId();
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
            scheduleAudioRecovery(false);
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
                LocalStream localStream = request.getStream();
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
                if (publicationInfo.getPublishOptions().hasAudio() && localStream.hasAudio()) {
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
                        String tag = publicationInfo.getAudioSessions().get("AudioTrack-" + audioTrack.id());

                        audioIds.put(tag);
                        OwtLog.i("OWT", "batchUnPublishTrack add audio." );
                        if (signalingChannel != null) {
                            signalingChannel.deallocateStreamSession(tag);
                        }
                    }
                    String sourceType = localStream.getStreamSourceInfo().audioSourceInfo.type;
                } else {
                    OwtLog.e("OWT", "batchUnPublishTrack has no audio." );
                }
                if (publicationInfo.getPublishOptions().hasVideo() && localStream.hasVideo()) {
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

                        String tag = publicationInfo.getVideoSessions().get("VideoTrack-" + videoTrack.id());
                        videoIds.put(tag);
                        OwtLog.i("OWT", "batchUnPublishTrack add video." );
                        if (signalingChannel != null) {
                            signalingChannel.deallocateStreamSession(tag);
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
                uplinkChannel.unpublishStreams(requests, trackInfos);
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
            List<BatchSubscribeInfo> subscriptions
    ) {
        boolean isAvFallback = false;
        for (BatchSubscribeInfo bindInfo : subscriptions) {
            if (bindInfo.getCallback() != null) {
                failCallback2(
                        bindInfo.getCallback(),
                        new OwtError(msg)
                );
                isAvFallback = true;
            }
        }
        if (isAvFallback)   {
            scheduleAudioRecovery(false);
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
                OwtRemoteStream remoteStream = conferenceInfo.getStreamById(id);
                if (remoteStream != null && !(remoteStream instanceof MixedStream) && !streamIds.contains(id)) {
                    streamIds.add(id);
                }
            }
        }
        collectRemoteStreamIds(streamIds);
        addStreamsToBeSync(streamIds);
        return streamIds;
    }


    /**
     * Runs only on the client's work thread. Entries with an empty id, or for a stream that is not
     * subscribed, fail on their own and the rest go on. Every accepted stream is dropped from
     * local state and signaling before the server answers, and a failed answer does not restore
     * it.
     */
    public final void batchUnsubscribe(List<BatchSubscribeInfo> subInfoList) {
        threadExecutor.checkValidWorkThread();
        OwtLog.i("OWT", "batchUnSubscribe, size " + subInfoList.size());
        if (null == this.downlinkChannel) {
            OwtLog.e("OWT", "batchUnSubscribe failure for mDownlinkPCChannel == null.");
            return;
        }
        // Counts as recent activity for collate(), which skips collation once too long has passed
        // since this time. Both use elapsedRealtime.
        publishStartTime = SystemClock.elapsedRealtime();

        List<BatchSubscribeInfo>          subInfoList1 = new ArrayList<>();
        List<PeerConnection.RTCTrackInfo> sessions     = new ArrayList<>();
        final JSONArray                  audios       = new JSONArray();
        final JSONArray videos     = new JSONArray();
        List<Stream.SsrcGroup> groupList = new ArrayList<>();
        Map<String,Stream.SsrcGroup> groupInfos = new HashMap<>();

        for (BatchSubscribeInfo subInfo : subInfoList) {
            String remoteStreamId = subInfo.getStreamId();
            if (TextUtils.isEmpty(remoteStreamId)) {
                failCallback2(subInfo.getCallback(), new OwtError("Empty remote stream id"));
                OwtLog.e("OWT", "Remote stream id is null.");
                continue;
            }
            ConferenceStreamInfo subInfo1 = subscriptions.get(remoteStreamId);
            if (null == subInfo1) {
                failCallback2(subInfo.getCallback(), new OwtError("Remote Stream is not subscribed"));
                OwtLog.e("OWT", "subscribeInfo is null.");
                continue;
            }
            final RemoteStream stream = subInfo1.getConference();
            OwtLog.i("OWT", "batchUnSubscribe streamId:" + remoteStreamId);

            Map<String, String> subAudio = subInfo1.getTags();
            String storePeerSubInfo = subAudio.get(stream.audioTrackId());
            if (!TextUtils.isEmpty(storePeerSubInfo)) {
                audios.put(storePeerSubInfo);
                PeerConnection.RTCTrackInfo groupId = new PeerConnection.RTCTrackInfo();
                // Audio and video entries differ only in media type (0 here, 1 for video) and in
                // the selective-track flag, which is set only for audio.
                groupId.setDirection(2);
                groupId.setMediaType(0);
                groupId.setStreamId(remoteStreamId);
                if (isExtLossRateSupported()) {
                    groupId.setSelectiveTrack(true);
                    // Selective track is turned back off for a stream without simulcast when
                    // simultaneous interpretation is supported.
                    if (mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation() && !subInfo1.isSimulcastEnabled()) {
                        groupId.setSelectiveTrack(false);
                    }
                }
                PeerConnection.StreamParams streamParams = groupId.getStreamParams();
                streamParams.setId(stream.audioTrackId());
                streamParams.setGroupId("");
                streamParams.setCname("");
                sessions.add(groupId);

                // In this mode a group is keyed by the server subscription id. It is released only
                // when that id is acknowledged with success, so groups whose unsubscribe fails
                // stay in use.
                if (dontRemoveUsedSsrcs) {
                    String trackId = stream.audioTrackId();
                    Stream.SsrcGroup ssrcGroup = subInfo1.getSsrcGroups().get(trackId);
                    if (ssrcGroup != null) {
                        groupInfos.put(storePeerSubInfo, ssrcGroup);
                    }
                }

                Long startTime = channelStartTimes.get(remoteStreamId);
                // -1 marks a stream with no recorded start time.
                long timestamp = (startTime == null) ? -1 :
                        System.currentTimeMillis() - startTime;

                statsTracker.getChannelEventTracker(remoteStreamId).ifPresent(
                        (ValueConsumer<ChannelEventTracker>) t -> t.track(new OnChannelStoppedEvent(timestamp)));

                if (null != signalingChannel) {
                    signalingChannel.deallocateStreamSession(storePeerSubInfo);
                }

            }
            Map<String, String> subVideo = subInfo1.getTags();
            String storeVideoSubInfo = subVideo.get(stream.videoTrackId());
            if (!TextUtils.isEmpty(storeVideoSubInfo)) {
                videos.put(storeVideoSubInfo);
                PeerConnection.RTCTrackInfo screenSourceType1 = new PeerConnection.RTCTrackInfo();
                screenSourceType1.setDirection(2);
                screenSourceType1.setMediaType(1);
                screenSourceType1.setStreamId(remoteStreamId);
                PeerConnection.StreamParams streamParams = screenSourceType1.getStreamParams();
                streamParams.setId(stream.videoTrackId());
                streamParams.setGroupId("");
                streamParams.setCname("");
                sessions.add(screenSourceType1);

                if (dontRemoveUsedSsrcs) {
                    String trackId = stream.videoTrackId();
                    Stream.SsrcGroup ssrcGroup = subInfo1.getSsrcGroups().get(trackId);
                    if (ssrcGroup != null) {
                        groupInfos.put(storeVideoSubInfo, ssrcGroup);
                    }
                }

                Long startTime = channelStartTimes.get(remoteStreamId);
                long timestamp = (startTime == null) ? -1 :
                        System.currentTimeMillis() - startTime;

                statsTracker.getChannelEventTracker(remoteStreamId).ifPresent(
                        (ValueConsumer<ChannelEventTracker>) t -> t.track(new OnChannelStoppedEvent(timestamp)));

                if (null != signalingChannel) {
                    signalingChannel.deallocateStreamSession(storeVideoSubInfo);
                }
            }

            // Keeps the audio and video subscription maps so the server's per-id statuses can be
            // matched back to this entry.
            subInfoList1.add(new BatchSubscribeInfo(remoteStreamId, subInfo.getRequestId(),
                    subInfo.getCallback(), subAudio, subVideo));

            // In the default mode every group of the stream is collected and later released on any
            // reply, whatever its result.
            if (!dontRemoveUsedSsrcs && isDownlinkRestartable()) {
                groupList.addAll(subInfo1.getSsrcGroups().values());
            }

            subscriptions.remove(remoteStreamId);

            if (autoSubscribe) {
                onDetachMediaStream(stream);
            }
        }

        // Reached when no accepted stream had an audio or video subscription. No signal is sent,
        // and entries already removed above get no callback.
        if (audios.length() == 0 && videos.length() == 0) {
            OwtLog.e("OWT", "BatchUnsubscribe no valid sessions.");
            return;
        }

        // Tracks leave the downlink connection before the server is told.
        downlinkChannel.unsubscribeTracks(sessions);
        JSONObject data = new JSONObject();
        try {
            data.put("connectionId", this.downlinkChannel.getConnectionId());
            if (audios.length() > 0) {
                data.put("audio", audios);
            }
            if (videos.length() > 0) {
                data.put("video", videos);
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }

        sendSignal("batch-unsubscribe", data, responses -> {
            OwtLog.i(
                "ConferenceClientOnePC",
                "OnBatchUnSubscribeAck: " + Arrays.toString(responses));

            // Released on any acknowledgement, before the reply is checked.
            if (isDownlinkRestartable()) {
                for (Stream.SsrcGroup ssrcGroup : groupList) {
                    releaseSsrcGroup(ssrcGroup);
                }
            }
            if ("ok".equals(callSignal(0, responses))) {

                // A reply without a second element, a JSON body, a globalStatus or a detailStatus
                // array fails every entry with the same message.
                if (responses.length < 2) {
                    failSubscriptions("Received unknown message from server.", subInfoList1);
                    return;
                }
                Object data1 = responses[1];
                if (!(data1 instanceof JSONObject)) {
                    failSubscriptions("Received unknown message from server.", subInfoList1);
                    return;
                }

                JSONObject data2 = (JSONObject) data1;
                String globalStatus = data2.optString("globalStatus");
                if (TextUtils.isEmpty(globalStatus)) {
                    failSubscriptions("Received unknown message from server.", subInfoList1);
                    return;
                }
                JSONArray detailStatus = data2.optJSONArray("detailStatus");
                if (detailStatus == null) {
                    failSubscriptions("Received unknown message from server.", subInfoList1);
                    return;
                }

                int len = detailStatus.length();

                // Statuses without an id, msg or code are skipped. A code of -1 counts as missing.
                for (int i = 0; i < len; i++) {

                    JSONObject status = detailStatus.optJSONObject(i);
                    if (status == null) continue;

                    String id = status.optString("id");
                    if (TextUtils.isEmpty(id)) continue;

                    String msg = status.optString("msg");
                    if (TextUtils.isEmpty(msg)) continue;

                    int code = status.optInt("code", -1);
                    if (code == -1) continue;

                    // Each status is applied to every entry. The entry holding the id gets success
                    // or failure, and every other entry gets a failure carrying this status's
                    // message.
                    for (BatchSubscribeInfo subInfo : subInfoList1) {

                        boolean isContains = false;

                        if (subInfo.getAudioSubscriptions().containsValue(id) ||
                                subInfo.getVideoSubscriptions().containsValue(id)) {
                            isContains = true;
                        }

                        if (isContains) {

                            // Either a zero code or an "ok" message is enough for success.
                            if (code == 0 || "ok".equals(msg)) {
                                invokeSuccessCallback(subInfo.getCallback(), null);
                                if (dontRemoveUsedSsrcs) {
                                    // Removing the group here leaves only unacknowledged groups
                                    // for the warning below.
                                    Stream.SsrcGroup ssrcGroup = groupInfos.remove(id);
                                    if (ssrcGroup != null) {
                                        releaseSsrcGroup(ssrcGroup);
                                    }
                                }
                            } else {
                                OwtLog.i(
                                    "ConferenceClientOnePC",
                                    "OnBatchUnSubscribeFailed, streamId: " + subInfo.getStreamId() + ", msg: " + msg);
                                failCallback2(subInfo.getCallback(), new OwtError(msg));
                            }

                        } else {
                            failCallback2(subInfo.getCallback(), new OwtError(msg));
                        }
                    }
                }
            } else {
                // On a non-ok reply every entry fails with the second reply element as its
                // message.
                for (BatchSubscribeInfo subInfo: subInfoList1) {
                    failCallback2(subInfo.getCallback(), new OwtError(callSignal(1, responses)));
                }
            }
            // Groups still left here were not acknowledged and are kept out of recycling
            if (dontRemoveUsedSsrcs) {
                for (Map.Entry<String, Stream.SsrcGroup> ssrcGroup : groupInfos.entrySet()) {
                    String subId = ssrcGroup.getKey();
                    Stream.SsrcGroup group = ssrcGroup.getValue();
                    OwtLog.w(
                        "ConferenceClientOnePC",
                        "ssrc group [" + group.ssrc + "," + group.rtxSsrc + "," + group.fecSsrc + "] will not be recycled due to unsub fail, subid:" + subId);
                }
            }
        });
    }

    /**
     * Needs the uplink channel, which is handed to the stream listener. The start time is keyed by
     * stream id, or by "" when there is no stream. The tracker is looked up by tag.
     */
    public final void onChannelReady(String tag, String stubConnectionId, LocalStream stream) {
        if (null == uplinkChannel) {
            OwtLog.e("OWT", "onChannelReady failure for mUplinkPCChannel == null.");
            return;
        }
        final ValueOptional channelEventTracker = statsTracker.getChannelEventTracker(tag);
        // Read before it is overwritten, so the ready event carries the time since the previous
        // record, or 0 the first time.
        Long startTime = channelStartTimes.get((stream != null) ? stream.id() : "");
        // Update timestamp for the stream
        channelStartTimes.put((stream != null) ? stream.id() : "", System.currentTimeMillis());

        if (startTime == null) {
            channelEventTracker.ifPresent((ValueConsumer<ChannelEventTracker>) t -> t.track(new OnChannelReadyEvent(0)));
        } else {
            channelEventTracker.ifPresent((ValueConsumer<ChannelEventTracker>) t -> t.track(new OnChannelReadyEvent(
                    System.currentTimeMillis() - startTime)));
        }
        channelEventTracker.ifPresent((ValueConsumer<ChannelEventTracker>) t -> t.track(new OnSetupChannelSuccessEvent(stubConnectionId)));

        // Read once so the field is not fetched again between the check and the call.
        OwtMonitor monitorCopy = this.owtMonitor;
        if (monitorCopy != null) {
            monitorCopy.getMediaStats().onStreamEstablished(stream.id());
        }
        if (streamListener != null) {
            streamListener.onStreamAvailable(uplinkChannel, stream);
        }
    }

    /**
     * Returns false only for a null event or any other code. Both weak-network codes are consumed
     * even when nothing is delivered. Delivery needs both kinds reported, with their latest times
     * at most downNetworkWeakCheckInterval apart. With the interval at 500, weak at 1000 and poor
     * at 1400 give a gap of 400 and deliver. Poor at 1600 gives a gap of 600 and waits for a
     * fresher report. Flags are never cleared here.
     */
    public final boolean handleDownlinkNetworkWeak(McsEvent mcsEvent) {
        if (mcsEvent == null) {
            return false;
        }

        final long code = mcsEvent.getCode();
        if(McsCode.kMcsDownlinkNetworkWeak.getCode() != code &&
                McsCode.kMcsAudioSmoothLevelPoor.getCode() != code ) {
            return false;
        }

        LogUtils3.logWithFlag(new StringBuilder("Receive downlink network weak checking event, code:")
                .append(code).append(", desc:").append(mcsEvent.getDesc()).append(", attr:")
                .append(mcsEvent.getAttr()).append(", finished:"), failoverPending, "ConferenceClientOnePC");

        // After one delivery, further events are swallowed without updating state.
        if (failoverPending) {
            return true;
        }

        long now = System.currentTimeMillis();
        if (McsCode.kMcsDownlinkNetworkWeak.getCode() == code) {
            downlinkWeakReported = true;
            downlinkWeakEvent = mcsEvent;
            downlinkWeakTime = now;
        } else if (McsCode.kMcsAudioSmoothLevelPoor.getCode() == code) {
            audioSmoothPoorReported = true;
            audioSmoothPoorTime = now;
        }

        if (downlinkWeakReported && audioSmoothPoorReported) {
            long diff = Math.abs(downlinkWeakTime - audioSmoothPoorTime);
            if (diff <= downNetworkWeakCheckInterval) {
                OwtLog.i("ConferenceClientOnePC", "Deliver downlink network weak event, reports interval:" + diff +
                        ", current event code:" + code);
                // Set before observers run, so the event is delivered at most once. Observers
                // always get the stored downlink-weak event, even when the audio report triggered
                // delivery.
                failoverPending = true;
                // 调用监听者事件
                for (OwtClientInterface.ClientObserver observer : observers) {
                    observer.onMcsEvent(downlinkWeakEvent);
                }
            } else {
                OwtLog.w("ConferenceClientOnePC", "Cannot deliver downlink network weak event, reports interval:" + diff +
                        ", current event code:" + code);
            }
        }
        return true;
    }

    /**
     * Disposes the downlink channel and fails every pending subscription with the given error.
     */
    public final void onDownlinkFailure(OwtError error) {
        OwtLog.e("ConferenceClientOnePC", "onDownlinkPccFailure : " + error.errorMessage);
        if (downlinkChannel != null) {
            downlinkChannel.dispose();
            downlinkChannel = null;
        }
        downlinkIceRestarting = false;

        List<SubscriptionInfo> subs = new ArrayList<>();
        // All entries are gathered and the map cleared before any callback runs. Each one is
        // failed once, and callbacks see an empty map.
        Iterator<Map.Entry<String, StreamSubscription>> iterator = streamSubscriptions.entrySet().iterator();
        while (iterator.hasNext()) {
            subs.addAll(iterator.next().getValue().getStreams());
        }
        streamSubscriptions.clear();
        for (SubscriptionInfo subInfo : subs) {
            // The request callback wins when both it and the request exist. Otherwise the plain
            // callback is used, if present.
            if (subInfo.getStream() != null && subInfo.getSubscribeCallback() != null) {
                subInfo.getSubscribeCallback().onFailure(error);
            } else if (subInfo.getCallback() != null) {
                subInfo.getCallback().onFailure(error);
            }
        }
    }

    /**
     * Clears publications, subscriptions, queued operations and used SSRCs, disposes both
     * connections and restarts request ids at 1. ICE flags, connectionReady and collateRetryCount
     * are left as they are.
     */
    public final void resetState() {
        publishedStreams.clear();
        pendingOperations.clear();
        this.subscriptions.clear();
        this.streamSubscriptions.clear();
        this.inUseSsrcs.clear();
        this.disposeUplinkPc();
        this.disposeDownlinkPc();
        this.batchPublishing = false;
        this.nextRequestId = 1;
        this.pendingRequestIds.clear();
        streamStartTimes.clear();
    }

    /**
     * Same failure handling as onDownlinkFailure, but the downlink channel is kept and marked as
     * failed to restart.
     */
    public final void onDownlinkIceRestartFailure(OwtError e) {
        OwtLog.w("ConferenceClientOnePC", "onDownlinkPccIceRestartFailure exception: " + e);
        downlinkIceRestarting = false;
        downlinkIceRestartFailed = true;
        List<SubscriptionInfo> subs = new ArrayList<>();
        Iterator<Map.Entry<String, StreamSubscription>> iterator = streamSubscriptions.entrySet().iterator();
        while (iterator.hasNext()) {
            subs.addAll(iterator.next().getValue().getStreams());
        }
        streamSubscriptions.clear();
        for (SubscriptionInfo subInfo : subs) {
            if (subInfo.getStream() != null && subInfo.getSubscribeCallback() != null) {
                subInfo.getSubscribeCallback().onFailure(e);
            } else if (subInfo.getCallback() != null) {
                subInfo.getCallback().onFailure(e);
            }
        }
    }

    /**
     * Only logs the server's answer. An empty answer is ignored, and the first element must be a
     * String.
     */
    public final void closePeerConnection(ConferencePeerConnectionChannel channel) {
        try {
            JSONObject data = new JSONObject();
            data.put("connectionId", channel.getConnectionId());
            sendSignal("close-peer-connection", data, new AckCallback() {
                @Override
                public void call(Object... args) {
                    if (args == null || args.length < 1) {
                        return;
                    }
                    String result = (String) args[0];
                    if (result.equals("ok")) {
                        OwtLog.i("OWT", "closePeerConnection success.");
                    } else {
                        OwtLog.e("OWT", "closePeerConnection error, connectionId = " +
                                channel.getConnectionId() + ", response = " + args[0]);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the restart-failed flag and then runs the queued subscribe operations.
     */
    public final void onDownlinkChannelReady() {
        OwtLog.i("OWT", "Downlink PCChannel is ready");
        downlinkIceRestarting = true;
        downlinkIceRestartFailed = false;
        processSubscribeOps();
    }

    /**
     * With one connection enabled, the superclass is never called. Nothing happens unless enhanced
     * stream mute is configured.
     */
    @Override
    public void setStreamActive(String streamId, boolean active) {
        if (!onePcEnabled) {
            super.setStreamActive(streamId, active);
            return;
        }
        if (mcsConfigHelper.getSdkConfig().isEnhanceStreamMute()) {
            CheckCondition.DCHECK(streamId);
            if (uplinkChannel != null) {
                uplinkChannel.activeVideoStream(streamId, active);
            }
        }
    }

    /**
     * Needs the chosen channel to have a stats id. Collation runs only if a publish or unsubscribe
     * happened within getCollateIntervalSeconds() * 2800 ms. An interval of 3 s gives an 8400 ms
     * window. The next collate task is scheduled either way.
     */
    public final void collate(boolean upLink) {
        ConferencePeerConnectionChannel channel = upLink ? this.uplinkChannel : this.downlinkChannel;
        if (channel == null || TextUtils.isEmpty(channel.getStatsChannelId2())) {
            OwtLog.e("ConferenceClientOnePC", "channel invalid.");
            return;
        }

        long now  = SystemClock.elapsedRealtime();
        long diff = now - publishStartTime;
        long maxInterval = getCollateIntervalSeconds() * 2800L;
        OwtLog.i("ConferenceClientOnePC", "Collate timeDiff: " + diff + ", Collate interval : "
                + (getCollateIntervalSeconds() * 1000L) + ", maxCollateInterval : " + maxInterval);

        if (diff > maxInterval) {
            OwtLog.i("ConferenceClientOnePC", "No new pub or sub, ignore collate.");
            startCollateTask(upLink);
            return;
        }

        collateSessions(upLink);
        startCollateTask(upLink);
    }

    /**
     * Sends the offer for an uplink ("in") or downlink ("out") connection. An id matching neither
     * channel sends nothing.
     */
    public final void createPeerConnection(String connectionId, SessionDescription sessionDescription) {
        OwtLog.i("ConferenceClientOnePC", "create peer connection " + connectionId + ".");

        try {
            // Only the signaled copy loses the google-ice option line. The track id below is read
            // from the unmodified description.
            SessionDescription sessionDesc1 = new SessionDescription(
                    sessionDescription.type,
                    sessionDescription.description.replaceAll("a=ice-options:google-ice\r\n", ""));
            JSONObject options = new JSONObject();
            options.put("supportCVO", 1);
            options.put("supportBFrame", 1);

            AudioTransportConfig audioTransportConfig = mcsConfigHelper.getAudioTransportConfig();
            if (audioTransportConfig.isSupportRed()) {
                options.put("supportAudioRed", 1);
            }

            if (audioTransportConfig.isSupportCSRC()) {
                options.put("supportCSRC", 1);
            }

            if (audioTransportConfig.isSupportRoundTripRTT()) {
                options.put("supportRoundRTT", 1);
            }

            if (audioTransportConfig.isSupportNewRedLogic()) {
                options.put("supportNewRedLogic", 1);
            }

            if (audioTransportConfig.isSupportLossRateBasedRR()) {
                options.put("supportLossRateBasedRR", 1);
            }

            if (isExtLossRateSupported()) {
                options.put("supportExtLossRate", 1);
            }

            if (audioTransportConfig.isSupportRTCPDelay()) {
                options.put("supportRTCPDelay", 1);
            }

            if (autoSubscribe && isMaskFrameSupported()) {
                options.put("supportMaskFrame", 1);
            }

            // Simulcast info is attached only for connections with a pending publish callback.
            // Invalid simulcast JSON is logged and left out.
            if (publishCallbacks.containsKey(connectionId)) {
                String trackId = mcsConfigHelper.getSimulcastConfigHelper().getFirstVideoTrackIdFromSessionDescription(sessionDescription.type.canonicalForm(),
                        sessionDescription.description);
                if (!trackId.isEmpty()) {
                    String begin2send = mcsConfigHelper.getSimulcastConfigHelper().simulcastStream2String(trackId);
                    if (!begin2send.isEmpty()) {
                        try {
                            JSONArray simulcastStreamInfo = new JSONArray(begin2send);
                            options.put("simulcastStreamsInfo", simulcastStreamInfo);
                        } catch (JSONException simulcastStreamInfo) {
                            Logging.w("OWT", "Invalid simulcastStreamsInfo:".concat(begin2send));
                        }
                    }
                }
            }

            JSONObject data = new JSONObject();
            data.put("connectionId", connectionId);

            boolean isUplink = false;
            if (uplinkChannel != null && connectionId.equals(uplinkChannel.key)) {
                isUplink = true;
                data.put("direction", "in");
            } else if (downlinkChannel != null && connectionId.equals(downlinkChannel.key)) {
                isUplink = false;
                data.put("direction", "out");
            } else {
                OwtLog.e("ConferenceClientOnePC", "create peer connection error, can't find pcchannel for id = " + connectionId + ".");
                return;
            }

            data.put("event", "create-peer-connection");
            data.put("options", options);
            data.put("sdpOffer", sessionDesc1.description);
            data.put("tid", connectionId);
            // Marked as failover when the channel's mandatory SDP constraints carry
            // IceRestart=true.
            boolean failover = false;
            if (isUplink) {
                if (uplinkChannel != null && uplinkChannel.getSdpConstraints() != null) {
                    for (org.webrtc.mozi.MediaConstraints.KeyValuePair mandatory: uplinkChannel.getSdpConstraints().mandatory) {
                        if (mandatory.getKey().equals("IceRestart") && mandatory.getValue().equals("true")) {
                            failover = true;
                        }
                    }
                }
            } else {
                if (downlinkChannel != null && downlinkChannel.getSdpConstraints() != null) {
                    for (org.webrtc.mozi.MediaConstraints.KeyValuePair mandatory: downlinkChannel.getSdpConstraints().mandatory) {
                        if (mandatory.getKey().equals("IceRestart") && mandatory.getValue().equals("true")) {
                            failover = true;
                        }
                    }
                }

                // Loss detection is requested only for the downlink connection.
                if (mcsConfigHelper.getServerBWEConfig().isEnablePccLossDetect()) {
                    data.put("enablePccLossDetect", true);
                }
            }

            if (failover) {
                data.put("failover", failover);
                OwtLog.w("ConferenceClientOnePC", "failover: create peer connection " + connectionId + " for " + (isUplink ? "uplink." : "downlink."));
            }
            final PeerResponseCallback runnable = new PeerResponseCallback(ConferenceClientOnePC.this, isUplink);
            sendSignal("create-peer-connection", data, runnable);
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    @Override
    public void setAudioStreamRole2(String str, PeerConnectionChannel.AudioStreamRole audioStreamRole, ActionCallback<Void> actionCallback) {
        if (!this.onePcEnabled) {
            super.setAudioStreamRole2(str, audioStreamRole, actionCallback);
            return;
        }
        // In one-PC mode, a missing uplink or an unknown track id returns early without invoking
        // actionCallback.
        ConferencePeerConnectionChannel peerConnectionChannel = this.uplinkChannel;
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
    public final long getCollateIntervalSeconds() {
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
        ConferencePeerConnectionChannel channel = isPublisher ? this.uplinkChannel : this.downlinkChannel;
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
                if (collateRetryCount < RETRY_LIMIT) {
                    scheduleAudioRecovery(isPublisher);
                } else {
                    collateRetryCount = 0;
                }
            }
        });
    }

    /** The stream ids the server's remote items resolved to: logged, as no observer of this client takes them. */
    public static void notifyRemoteItems(ConferenceClientOnePC client, List<String> streamIds) {
        OwtLog.i(TAG, "remote items of streams " + streamIds);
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
            workExecutor.execute(() -> notifyRemoteItems(ConferenceClientOnePC.this, uniqueStreams));
        }
    }

    /**
     * The tracking event is recorded before the channel is built. A channel created after the
     * client has stopped starts with renegotiating set.
     */
    public final ConferencePeerConnectionChannel createChannel(String channelId, boolean createUplink, boolean useDataChannel, boolean isPublish) {
        statsTracker.track(new TrackEvent(isPublish ? "publish" : "subscribe", channelId, "", "", "", "peer connection",
                trackerExecutor, trackLock));
        ConferencePeerConnectionChannel pc = new ConferencePeerConnectionChannel(channelId, channelFactory.rtcConfiguration, createUplink, useDataChannel, this,
                this.useDataChannelMsg ? this : null, statsTracker, owtMonitor, isPublish, executorProvider,
                pcFactory, sessionConfig, isDownlinkRestartable());
        pc.setEndToEndDelayStats(endToEndDelayStats);
        pc.onePcMode = true;
        pc.setFixDataChannelLeak(sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_DATA_CHANNEL_LEAK));
        pc.setCustomerInfo("roomid", getToken());
        pc.setCustomerInfo("info", isPublish ? "conference:publish:onepc" : "conference:subscribe:onepc");
        if (stopped) {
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
            parseDetailStatusSplit(jSONObject.getJSONArray("detailStatus"), list, list2);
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
            Iterator<ConferencePeerConnectionChannel2> it = this.channels.values().iterator();
            while (it.hasNext()) {
                ConferencePeerConnectionChannel2 next = it.next();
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
        if (publishOptions2 != null && publishOptions2.videoMaxBitrate == null) {
            publishOptions2.videoMaxBitrate = VideoEncodingParameters.maxBitrate;
        }
        // A single publish is wrapped as a one-item batch, so it follows the same queue and
        // ordering as batch publishes.
        PublishInfo publishInfo = new PublishInfo((LocalStream) localStream, publishOptions2, (ActionCallback) actionCallback);
        ArrayList<PublishInfo> arrayList = new ArrayList<>();
        arrayList.add(publishInfo);
        batchPublish(arrayList);
    }

    /** The server's remote items of a connection; only the one-PC client keeps per-track items. */
    public void onRemoteItems(final JSONObject jSONObject) {
        if (!this.onePcEnabled) {
            OwtLog.w(TAG, "remote items without one-PC: " + jSONObject);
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
            parseDetailStatusSplit(jSONObject.getJSONArray("detailStatus"), list, list2);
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
                                    list.add(new BatchErrorDetail(i2, string2, string, jSONObject2.getString("id"), string3));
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
        threadExecutor.checkValidWorkThread();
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
            parseDetailStatusSplit(jSONObject.getJSONArray("detailStatus"), list, list2);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            failBatchPublish(3003, "Batch Publish Resonse's json string is invalid. response  = " + jSONObject.toString(), list3);
            return false;
        }
    }

    /**
     * Must run on the work thread. While the downlink channel exists and downlinkIceRestarting is
     * set, it sends the next pending request of each idle subscription. Otherwise it either
     * creates the downlink channel or retries a failed downlink ICE restart.
     */
    public final void processSubscribeOps() {
        threadExecutor.checkValidWorkThread();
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
                    if (!streamSubscription.isEnabled()) {
                        List<SubscriptionInfo> subscribeOptions = streamSubscription.getStreams();
                        if (!subscribeOptions.isEmpty()) {
                            subscribeInfoList.add(subscribeOptions.remove(0));
                            streamSubscription.setEnabled(true);
                            streamSubscription.setTimestamp(requestId);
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
                for (SubscriptionInfo subscriptionInfo : streamSubscription.getStreams()) {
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
                stream.setExecutor(executorProvider.providePccExecutor());
            }
            subscriptionInfos.add(new SubscriptionInfo(
                    stream, subscribeRequest.getOptions(), subscribeRequest.getCallback(), null));
        }
        // Each request becomes a SubscriptionInfo without an unsubscribe callback, and all of them
        // are handed over in one call.
        enqueueSubscriptions(subscriptionInfos);
    }

    /**
     * Disposes the uplink only when a pending operation carries both a stream and a callback, ICE
     * has failed, and the channel has no streams. A channel that still carries streams is kept.
     */
    public final void destroyFailedUplinkPcc() {
        threadExecutor.checkValidWorkThread();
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
        List<BatchSubscribeInfo> cancelItemList = new ArrayList<>();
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
                        new BatchSubscribeInfo(streamId, requestId, mediaUnsubscribeCallback));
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
                            if (info.remoteStreamsById != null) {
                                unsubscribedStream = info.getStreamById(streamId);
                            } else {
                                for (OwtRemoteStream remoteStream : info.getStreams()) {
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
        threadExecutor.checkValidWorkThread();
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
        unsubscribeStream(stream);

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
                    Collections.singletonList(stream.msid));
            trackInfo.getStreamParams().setGroupId("");
            trackInfo.getStreamParams().setCname("");
            JSONObject audioMedia = new JSONObject();
            try {
                audioMedia.put("from", stream.id());
                if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
                    audioMedia.put("trackId", stream.originAudioTrackId);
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
                    Collections.singletonList(stream.msid));
            videoTrackInfo.getStreamParams().setGroupId("");
            videoTrackInfo.getStreamParams().setCname("");
            try {
                videoMedia.put("from", stream.id());
                if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
                    videoMedia.put("trackId", stream.originVideoTrackId);
                }
                if (subscribeOptions != null) {
                    // videoOptions is non-null here because the enclosing branch requires it
                    // whenever options are given.
                    boolean fpsOnly = stream.getVideoContentType()
                                    == RemoteStream.VideoContentType.Screencast
                            && subscribeOptions.videoOptions.isScreencastOptimized();
                    videoMedia.put("parameters",
                            subscribeOptions.videoOptions.toJson(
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
                    cancelledList.addAll(subsctiption.getStreams());
                    subsctiption.clearStreams();
                }
                subsctiption.addStream(subInfo);
                // A run is scheduled only if some touched stream is not busy. A busy stream keeps
                // its new operation queued, and no run is posted for it here.
                if (!subsctiption.isEnabled()) {
                    scheduleOps = true;
                }
            }
        }

        // Cancelled callbacks fire after syncLock is released. The callback chosen follows the
        // same update test used when the operation was queued.
        for (SubscriptionInfo subInfo : cancelledList) {
            if (subInfo.getUpdateOptions() != null && subInfo.getUpdateCallback() != null) {
                failCallback2(subInfo.getUpdateCallback(), new OwtError(0, "Cancelled"));
            } else {
                failCallback2(subInfo.getCallback(), new OwtError(0, "Cancelled"));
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
            String code = context.callSignal(0, args);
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
            String code = context.callSignal(0, args);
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
    public <T> void failCallback2(final ActionCallback<T> callback,final OwtError error) {
        if (!onePcEnabled) {
            super.failCallback2(callback, error);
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
            String code = context.callSignal(0, args);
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
    public void setStreamEnabled(final String streamId, final boolean enabled) {
        if (!onePcEnabled) {
            super.setStreamEnabled(streamId, enabled);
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
            List<String> sessionIds = downlinkChannel.getSubscribeStreamIds();
            for (String pccSessionId : sessionIds) {
                if (sessionId != null && sessionId.equals(pccSessionId)) {
                    return downlinkChannel;
                }
            }
        }
        if (uplinkChannel != null) {
            List<String> sessionIds = uplinkChannel.getPublishStreamIds();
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
            String code = context.callSignal(0, args);
            if ("ok".equals(code) && args.length >= 2) {
                try {
                    result = (JSONObject) args[1];
                    context.handleUpdatePublishTrackSuccess(_publishItems, result);
                } catch (Exception e) {
                    OwtLog.e("OWT", "handleBatchPublish err : " + e.getMessage());
                }
            } else {
                context.failBatchPublish(3003, "Received batch-publish response is not ok.", _publishItems);
            }
        });
    }
    @Override
    public final ConferencePeerConnectionChannel findChannelByStreamId(String streamId) {
        // Matches on the stream id held in each value, not on the map key. streamId must be
        // non-null whenever either map has entries.
        if (downlinkChannel != null && !subscriptions.isEmpty()) {
            for (Map.Entry<String, ConferenceStreamInfo> entry : subscriptions.entrySet()) {
                if (streamId.equals(entry.getValue().getConference().id())) {
                    return downlinkChannel;
                }
            }
        }

        if ( uplinkChannel != null && !publishedStreams.isEmpty()) {
            for (Map.Entry<String, PublicationInfo> entry : publishedStreams.entrySet()) {
                if (streamId.equals(entry.getValue().getStream().id())) {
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
            String code = context.callSignal(0, args);
            if ("ok".equals(code) && args.length >= 2) {
                try {
                    result = (JSONObject) args[1];
                    context.handleUnPublishTrackSuccess(_unpublishItems, result);
                } catch (Exception e) {
                    OwtLog.e("OWT", "handleBatchUnPublish err : " + e.getMessage());
                }
            } else {
                context.failUnpublishTracks(3003, "Received batch-publish response is not ok.", _unpublishItems);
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
                // The channel's error fails its side as a signaling failure does (GUESS).
                OwtError error = new OwtError(errorMsg);
                if (isPublisher) {
                    onUplinkFailure(error);
                } else {
                    onDownlinkFailure(error);
                }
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
                createPeerConnection(sessionId, desc);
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
                ConferenceClientOnePC.super.onServerDeletedChannel(channelId);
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
                        streamId.equals(pcc.getFirstAudioSelectiveStreamId())) {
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
    public void stopPublication(String publicationId, PublicationInfo2 publication) {
        if (!onePcEnabled) {
            super.stopPublication(publicationId, publication);
            return;
        }
        OwtLog.i("OWT", "ConferenceClientOnePC: unpublish.");

        // An unknown publication id is only logged; no callback is invoked.
        if (publishedStreams.containsKey(publicationId)) {
            // unpublish
            unpublishBatch(Collections.singletonList(new LocalStreamOperation(publishedStreams.get(publicationId).getStream(), null)));
        } else {
            OwtLog.e("OWT", "ConferenceClientOnePC: publish id" + publicationId + " is not valid for unpublish.");
        }
    }

    public final boolean setAudioCodecParams(JSONObject audio, PublishOptions2 options) {
        // Only the first encoding parameter is used. Any missing piece returns false without
        // touching the audio object.
        if(audio == null || options == null || options.audioEncodings == null || options.audioEncodings.get(0) == null || options.audioEncodings.get(0).codec == null) return false;

        MediaCodecs.AudioCodec codec = options.audioEncodings.get(0).codec.name;
        int channelNum = options.audioEncodings.get(0).codec.channelNum;
        int sampleRate = options.audioEncodings.get(0).codec.sampleRate;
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
                postDelayed(() -> collate(force), seconds * 1000);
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
            unsubscribeStream(info.getConference());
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
    public void unsubscribeBatch(List<RemoteStreamOperation> subRequests) {
        if (!onePcEnabled) {
            super.unsubscribeBatch(subRequests);
            return;
        }
        List<SubscriptionInfo> streams = new ArrayList<>();
        for (RemoteStreamOperation request : subRequests) {
            // Only the stream ID and options are carried. The remaining SubscriptionInfo fields
            // are null for removal.
            streams.add(new SubscriptionInfo(request.getStreamId(), null, null, request.getCallback()));
        }
        enqueueSubscriptions(streams);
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
    public void unsubscribeStream(ConferenceNotification conferenceNotification) {
        if (!onePcEnabled) {
            super.unsubscribeStream(conferenceNotification);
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
                        List<RemoteStreamOperation> removedFeatures = Collections.singletonList(new RemoteStreamOperation((OwtRemoteStream) conferenceNotification, null));
                        unsubscribeBatch(removedFeatures);

                        OwtMonitor monitor = ConferenceClientOnePC.this.owtMonitor;
                        if (monitor != null) {
                            monitor.getSignalStats().onStreamRemoved(conferenceNotification);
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

    /**
     * Adds the tracks of one kind from a stream that is already in publishedStreams, sent as a
     * one-item batch. Must run on the worker thread. A missing uplink channel returns without
     * calling the callback, and an unpublished stream fails with 5001.
     */
    public void updatePublishTrack(String streamId, MediaConstraints.TrackKind trackKind, PublishOptions2 publishOptions, ActionCallback<PublicationInfo2> callback) {
        OwtLog.i("OWT", "updatePublishTrack: publishTrack start.");
        threadExecutor.checkValidWorkThread();
        if (uplinkChannel == null) {
            OwtLog.e("OWT", "updatePublishTrack: publishTrack failure for mUplinkPCChannel == null.");
            return;
        }
        if(!publishedStreams.containsKey(streamId)){
            failCallback2(callback, new OwtError(5001,"Publish track failed because stream is not published."));
            return;
        }
        LocalStream pubilshedLocalStream = publishedStreams.get(streamId).getStream();
        // One extra localstream have one actionCallback.
        BatchPublishItem publishStreamItem = new BatchPublishItem(nextRequestId++, pubilshedLocalStream, publishOptions, callback);
        publishStreamItem.setTrackKind(trackKind);
        List<BatchPublishItem> batchPublishItems = new ArrayList<>();
        batchPublishItems.add(publishStreamItem);
        publishStartTime = SystemClock.elapsedRealtime();
        batchPublishing = false;
        List<PeerConnection.RTCTrackInfo> mediaStreamTracks = new ArrayList<>();
        try {
            JSONObject trackMessage = new JSONObject();
            JSONObject metadata = new JSONObject();
            trackMessage.put("connectionId", uplinkChannel.getConnectionId());
            trackMessage.put("type", "webrtc");
            trackMessage.put("media", metadata);
            SimulcastConfig simulcastConfig = mcsConfigHelper.getSimulcastConfig();
            GeneralSimulcastConfig generalSimulcastConfig = mcsConfigHelper.getGeneralSimulcastConfig();
            boolean isSWEncoderEnabled = mcsConfigHelper.getH264Config().forceSWEncoder();
            boolean isFecEnabled = mcsConfigHelper.getVideoFecConfig().isEnableFec();
            // This local shadows the field of the same name. Only the local is set in the layer
            // path and read when building the simulcast flag.
            boolean hasSimulcast = false;

            JSONArray audioDescriptions = new JSONArray();
            JSONArray videoDescriptions = new JSONArray();
            for (final BatchPublishItem publishItem : batchPublishItems) {
                LocalStream stream = publishItem.getStream();
                // Each check fails only the current item and moves on to the next, so one bad item
                // does not stop the rest of the batch.
                if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
                    failCallback2(publishItem.getCallback(), new OwtError(5003,"Publish failed because wrong room status."));
                    statsTracker.track(new CommonErrorEvent("error", "publish", "0", "Wrong room status."));
                    continue;
                }
                if (stream == null || stream.mediaStream == null) {
                    publishItem.getCallback().onFailure(new OwtError(
                        5004, "Publish failed because local stream is null."));
                    continue;
                }
                String streamId_=stream.id();
                if (StringUtils.isEmpty(streamId_)) {
                    publishItem.getCallback().onFailure(new OwtError(
                        5004, "Publish failed because local stream's id is empty."));
                    continue;
                }

                PublishOptions2 pubilshOptions2 =publishItem.getOptions();
                if(!publishedStreams.containsKey(streamId_)){
                    publishItem.getCallback().onFailure(new OwtError(5001,"Publish track failed because stream is not published."));
                    continue;
                }

                if (isStreamEnded(stream, pubilshOptions2)) {
                    publishItem.getCallback().onFailure(new OwtError(
                        5005, "Publish failed because local stream is ended."));
                    continue;
                }

                // This start time is wall-clock milliseconds per stream, unlike publishStartTime,
                // which uses elapsedRealtime.
                channelStartTimes.put(streamId_, System.currentTimeMillis());
                JSONObject publishMetadata = new JSONObject();
                JSONObject formatMetadata = new JSONObject();
                stream.prepareForPublish(
                    new PublishCallbackThree(this, stream, publishMetadata, formatMetadata, publishItem, trackMessage, batchPublishItems));
                String formatDescription = "";
                if (trackKind == MediaConstraints.TrackKind.VIDEO && stream.hasVideo()) {
                    boolean isScreenCast = Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST
                            ==stream.getStreamSourceInfo().videoSourceInfo;
                    int simSsrcCount = 0;
                    // The config is read again after the source resolution is checked, so the
                    // layer tables below come from the helper after that check.
                    if (simulcastConfig.isSimulcastEnabled()) {
                        simulcastConfig.verifySourcewResolution(stream.resolutionWidth, stream.resolutionHeight, isScreenCast);
                        simulcastConfig = mcsConfigHelper.getSimulcastConfig();
                    }
                    for (VideoTrack track : stream.mediaStream.videoTracks) {
                        String trackId = "VideoTrack-" + track.id();

                        // A track that is already published fails with 5008, and one still in
                        // flight fails with 5009. The item's other tracks go on, so one callback
                        // can see several failures. Otherwise the track id is recorded as
                        // publishing, so a second call for the same track while this one is
                        // pending fails with 5009.
                        if(publishedStreams.get(streamId_).getVideoSessions().containsKey(trackId)){
                            publishItem.getCallback().onFailure(new OwtError(5008,"Publish failed because video track has been published."));
                            continue;
                        }

                        List<String> publishingMedias=publishedStreams.get(streamId_).getPublishingTracks();
                        if(publishingMedias.contains(trackId)){
                            publishItem.getCallback().onFailure(new OwtError(5009,"Publish failed because video track is publishing."));
                            continue;
                        }else{
                            publishingMedias.add(trackId);
                        }

                        PeerConnection.RTCTrackInfo subTrackInfo = new PeerConnection.RTCTrackInfo();
                        // Direction 1 is used for every uplink track here. Media type 1 marks
                        // video and 0 marks audio, the same values the removal code below uses.
                        subTrackInfo.setDirection(1);
                        subTrackInfo.setMediaType(1);
                        subTrackInfo.setStreamId(stream.mediaStream.getId());
                        subTrackInfo.getStreamParams().setId(track.id());
                        ArrayList<String> streamIds = new ArrayList<>();
                        streamIds.add(stream.id());
                        subTrackInfo.getStreamParams().setStreamIds(streamIds);
                        subTrackInfo.setTrack(track);
                        subTrackInfo.getStreamParams().setGroupId("");
                        subTrackInfo.getStreamParams().setCname("");

                        new PendingOperation(stream,pubilshOptions2).setCallback(publishItem.getCallback());


                        JSONObject videoDescription = new JSONObject();
                        videoDescription.put("trackId", trackId);
                        videoDescription.put("msid", "MediaStream-" + stream.mediaStream.getId());
                        videoDescription.put("source", stream.getStreamSourceInfo().videoSourceInfo.type);
                        // contentType is sent only when mask frames are supported.
                        if (isMaskFrameSupported()) {
                            videoDescription.put("contentType", isScreenCast ? "kScreen" : "kRealtimeVideo");
                        }
                        List<SimulcastLayerConfig> simLayerConfig;
                        if (isScreenCast) {
                            simLayerConfig = simulcastConfig.getScreenBitrateTable();
                        } else {
                            simLayerConfig = simulcastConfig.getCameraBitrateTable();
                        }
                        int nEnabledLayers = 0;
                        // Layers are counted only when mask frames are supported and a bitrate
                        // table exists. Otherwise nEnabledLayers stays 0 and the track takes the
                        // single SSRC path, even with simulcast turned on.
                        if (isMaskFrameSupported() && null != simLayerConfig) {
                            for (SimulcastLayerConfig layer : simLayerConfig) {
                                if (layer.getEnable()) {
                                    nEnabledLayers++;
                                }
                            }
                            if (nEnabledLayers == 0) {
                                OwtLog.e("OWT", "Invalid simulcast config. No enabled layer found.");
                            }
                        }
                        if (0 == nEnabledLayers) {
                            JSONArray ssrcGroup = new JSONArray();
                            JSONObject description = new JSONObject();
                            // SSRCs are drawn in the order media, RTX, then FEC if enabled, so
                            // each track or layer uses two or three. When FEC is off, the stored
                            // SsrcGroup records it as 0.
                            long ssrc = generateRandomId();
                            long rtx = generateRandomId();
                            long fec = isFecEnabled ? generateRandomId() : 0;

                            description.put("ssrc", ssrc);
                            description.put("rtxSsrc", rtx);
                            if (isFecEnabled) {
                                description.put("fecSsrc", fec);
                            }
                            ssrcGroup.put(description);
                            videoDescription.put("uplinkSsrcGroup", ssrcGroup);

                            // These stream params mirror the uplinkSsrcGroup JSON: the RTX and FEC
                            // SSRCs are each paired to the media SSRC.
                            subTrackInfo.getStreamParams().addSsrc(ssrc);
                            subTrackInfo.getStreamParams().addFidSsrc(ssrc, rtx);
                            if (isFecEnabled) {
                                subTrackInfo.getStreamParams().addFecSsrc(ssrc, fec);
                            }

                            fillPublishParams(stream, publishMetadata, formatMetadata);
                            // A max bitrate in the options overrides the default. It is sent as a
                            // string in streamParameters, and the number is also used for the
                            // screen-share range below.
                            int bitRate = VideoEncodingParameters.maxBitrate;
                            if (null != publishItem.getOptions() && null != publishItem.getOptions().videoMaxBitrate) {
                                bitRate = publishItem.getOptions().videoMaxBitrate;
                                formatMetadata.put("bitrate", "" + publishItem.getOptions().videoMaxBitrate);
                            } else {
                                formatMetadata.put("bitrate", "" + VideoEncodingParameters.maxBitrate);
                            }
                            publishMetadata.put("ssrc", ssrc);
                            if (isMaskFrameSupported()) {
                                // A single-stream screen share can still ask for a bitrate range
                                // when simulcast is on and the general config allows non-simulcast
                                // requests. Example: bitRate 2000 with a ratio of 0.6 gives
                                // minBitrate 1200, and the cast drops any fraction.
                                boolean bSimulcastByConfigSwitch =
                                        simulcastConfig.isSimulcastEnabled()
                                        && isScreenCast
                                        && generalSimulcastConfig.getAllowNonSimulcastRequest();
                                if (bSimulcastByConfigSwitch) {
                                    // Without a positive bitrate, no range, layer count or active
                                    // flag is sent for the layer.
                                    if (bitRate > 0) {
                                        int minBitrate = (int) (bitRate
                                                * generalSimulcastConfig.getScreenRequestRatio());
                                        publishMetadata.put("maxBitrate", bitRate);
                                        publishMetadata.put("minBitrate", minBitrate);
                                        // The temporal layer count comes from config only when the
                                        // software encoder is forced; otherwise one layer is
                                        // requested.
                                        publishMetadata.put("tlayer", isSWEncoderEnabled
                                                ? generalSimulcastConfig.getScreenTemporalLayerNum()
                                                : 1L);
                                        publishMetadata.put("active", true);
                                    }
                                }
                            }
                            JSONArray simulcatsCodecParam = new JSONArray();
                            simulcatsCodecParam.put(publishMetadata);

                            videoDescription.put("ssrcParameters", simulcatsCodecParam);
                            videoDescription.put("streamParameters", formatMetadata);
                            if (stream.getAttributes() != null) {
                                videoDescription.put("attributes", new JSONObject(stream.getAttributes()));
                            }

                            // Screen shares are marked forwardOnly in both the single and the
                            // layered path.
                            if (isScreenCast) {
                                videoDescription.put("forwardOnly", true);
                            }

                            // formatDescription grows per track. For example, one camera track
                            // gives "video:<type>/resolution:1280*720/", and then "audio:false/"
                            // is added, since a call handles only one kind.
                            formatDescription += "video:"
                                                 + stream.getStreamSourceInfo().videoSourceInfo.type
                                                 + "/";
                            formatDescription += "resolution:"
                                                 + stream.resolutionWidth + "*" + stream.resolutionHeight
                                                 + "/";
                            videoDescriptions.put(videoDescription);
                            mediaStreamTracks.add(subTrackInfo);

                            if (publishedStreams.containsKey(streamId_)) {
                                PublicationInfo pubInfo = publishedStreams.get(streamId_);
                                Stream.SsrcGroup tmpSsrcGroup = new Stream.SsrcGroup();
                                tmpSsrcGroup.ssrc = ssrc;
                                tmpSsrcGroup.fecSsrc = fec;
                                tmpSsrcGroup.rtxSsrc = rtx;
                                // SSRC groups are stored under the bare track id, not the prefixed
                                // trackId sent in the message.
                                pubInfo.setSsrcGroups(track.id(), Collections.singletonList(tmpSsrcGroup));
                            }
                        } else {
                            List<Stream.SsrcGroup> ssrcGroups = new ArrayList<>();
                            JSONArray ssrcGroup = new JSONArray();
                            JSONArray scalabilityLayers = new JSONArray();
                            List<Long> simulcastSsrcs = new ArrayList<>();
                            // Every configured layer adds one entry to scalabilityLayers in config
                            // order, whether it is enabled or not. A disabled layer gets ssrc 0,
                            // and uplinkSsrcGroup only gets enabled layers. With three layers and
                            // the middle one off, ssrcParameters has 3 entries and uplinkSsrcGroup
                            // has 2.
                            for (SimulcastLayerConfig layer : simLayerConfig) {
                                JSONObject description = new JSONObject();
                                if (layer.getEnable()) {
                                    JSONObject scalabilityLayer = new JSONObject();
                                    long ssrc = generateRandomId();
                                    long rtx = generateRandomId();
                                    long fec = isFecEnabled ? generateRandomId() : 0;

                                    scalabilityLayer.put("ssrc", ssrc);
                                    scalabilityLayer.put("rtxSsrc", rtx);
                                    if (isFecEnabled) {
                                        scalabilityLayer.put("fecSsrc", fec);
                                    }
                                    ssrcGroup.put(scalabilityLayer);

                                    subTrackInfo.getStreamParams().addSsrc(ssrc);
                                    subTrackInfo.getStreamParams().addFidSsrc(ssrc, rtx);
                                    if (isFecEnabled) {
                                        subTrackInfo.getStreamParams().addFecSsrc(ssrc, fec);
                                    }

                                    Stream.SsrcGroup tmpSsrcGroup = new Stream.SsrcGroup();
                                    tmpSsrcGroup.ssrc = ssrc;
                                    tmpSsrcGroup.fecSsrc = fec;
                                    tmpSsrcGroup.rtxSsrc = rtx;
                                    simulcastSsrcs.add(tmpSsrcGroup.ssrc);
                                    ssrcGroups.add(tmpSsrcGroup);

                                    fillSimulcastLayerParams(layer, description, isSWEncoderEnabled,
                                            ssrc, stream.resolutionWidth > stream.resolutionHeight);
                                } else {
                                    fillSimulcastLayerParams(layer, description, isSWEncoderEnabled,
                                            0L, stream.resolutionWidth > stream.resolutionHeight);
                                }
                                scalabilityLayers.put(description);
                            }
                            videoDescription.put("uplinkSsrcGroup", ssrcGroup);
                            if (isMaskFrameSupported()) {
                                JSONObject pubInfoContainerParam = new JSONObject();
                                if (fillVideoFormat(pubInfoContainerParam)) {
                                    videoDescription.put("format", pubInfoContainerParam);
                                }
                            }

                            JSONObject resolutionDescription = new JSONObject();
                            resolutionDescription.put("width", stream.resolutionWidth);
                            resolutionDescription.put("height", stream.resolutionHeight);
                            formatMetadata.put("resolution", resolutionDescription);
                            formatMetadata.put("framerate", stream.frameRate);
                            if (null != publishItem.getOptions() &&null != publishItem.getOptions().videoMaxBitrate) {
                                formatMetadata.put("bitrate", "" + publishItem.getOptions().videoMaxBitrate);
                            } else {
                                formatMetadata.put("bitrate", "" + VideoEncodingParameters.maxBitrate);
                            }

                            videoDescription.put("ssrcParameters", scalabilityLayers);
                            videoDescription.put("streamParameters", formatMetadata);
                            if (stream.getAttributes() != null) {
                                videoDescription.put("attributes", new JSONObject(stream.getAttributes()));
                            }

                            if (isScreenCast) {
                                videoDescription.put("forwardOnly", true);
                            }

                            formatDescription += "video:"
                                                 + stream.getStreamSourceInfo().videoSourceInfo.type
                                                 + "/";
                            formatDescription += "resolution:"
                                                 + stream.resolutionWidth + "*" + stream.resolutionHeight
                                                 + "/";
                            // A SIM group is added only for two or more enabled layers. A single
                            // enabled layer still uses the per-layer description but leaves
                            // hasSimulcast false.
                            if (simulcastSsrcs.size() > 1) {
                                PeerConnection.SsrcGroup simulcastGroup =
                                        new PeerConnection.SsrcGroup("SIM", simulcastSsrcs);
                                subTrackInfo.getStreamParams().getSsrcGroups().add(simulcastGroup);
                                simSsrcCount = simulcastSsrcs.size();
                                formatDescription += "sim:" + simSsrcCount + "/";
                                hasSimulcast = true;
                            }
                            videoDescriptions.put(videoDescription);
                            mediaStreamTracks.add(subTrackInfo);
                            if (publishedStreams.containsKey(streamId_)) {
                                PublicationInfo pubInfo = publishedStreams.get(streamId_);
                                pubInfo.setSsrcGroups(track.id(), ssrcGroups);
                            }
                        }
                    }
                } else {
                    formatDescription += "video:false/";
                }

                if (trackKind == MediaConstraints.TrackKind.AUDIO && stream.hasAudio()) {
                    for (AudioTrack track : stream.mediaStream.audioTracks) {
                        String trackId = "AudioTrack-" + track.id();

                        if(publishedStreams.get(streamId_).getAudioSessions().containsKey(trackId)){
                            publishItem.getCallback().onFailure(new OwtError(5008,"Publish failed because audio track has been published."));
                            continue;
                        }

                        List<String> publishingMedias=publishedStreams.get(streamId_).getPublishingTracks();
                        if(publishingMedias.contains(trackId)){
                            publishItem.getCallback().onFailure(new OwtError(5009,"Publish failed because audio track  is publishing."));
                            continue;
                        }else{
                            publishingMedias.add(trackId);
                        }

                        PeerConnection.RTCTrackInfo subTrackInfo = new PeerConnection.RTCTrackInfo();
                        subTrackInfo.setDirection(1);
                        subTrackInfo.setMediaType(0);
                        subTrackInfo.setStreamId(stream.mediaStream.getId());
                        subTrackInfo.getStreamParams().setId(track.id());
                        ArrayList<String> streamIds = new ArrayList<>();
                        streamIds.add(stream.id());
                        subTrackInfo.getStreamParams().setStreamIds(streamIds);
                        subTrackInfo.setTrack(track);
                        subTrackInfo.getStreamParams().setCname("");
                        subTrackInfo.getStreamParams().setGroupId("");

                        new PendingOperation(stream, pubilshOptions2).setCallback(publishItem.getCallback());

                        JSONObject audioDescription = new JSONObject();
                        audioDescription.put("trackId", trackId);
                        audioDescription.put("msid", "MediaStream-" + stream.mediaStream.getId());
                        audioDescription.put("source", stream.getStreamSourceInfo().audioSourceInfo.type);

                        JSONArray ssrcGroup = new JSONArray();
                        JSONObject description = new JSONObject();
                        // Audio gets a media SSRC and an RTX SSRC but never FEC; the stored group
                        // records FEC as 0.
                        long ssrc = generateRandomId();
                        long rtx = generateRandomId();

                        description.put("ssrc", ssrc);
                        description.put("rtxSsrc", rtx);
                        ssrcGroup.put(description);
                        audioDescription.put("uplinkSsrcGroup", ssrcGroup);

                        if (isMaskFrameSupported()) {
                            JSONObject pubInfoContainerParam = new JSONObject();
                            if (fillAudioFormat(pubInfoContainerParam)) {
                                audioDescription.put("format", pubInfoContainerParam);
                            }
                        }

                        subTrackInfo.getStreamParams().addSsrc(ssrc);
                        subTrackInfo.getStreamParams().addFidSsrc(ssrc, rtx);

                        if (stream.getAttributes() != null) {
                            audioDescription.put("attributes", new JSONObject(stream.getAttributes()));
                        }
                        putAutoMix(stream, audioDescription);
                        audioDescriptions.put(audioDescription);
                        mediaStreamTracks.add(subTrackInfo);
                        if (publishedStreams.containsKey(streamId_)) {
                            PublicationInfo pubInfo = publishedStreams.get(streamId_);
                            Stream.SsrcGroup tmpSsrcGroup = new Stream.SsrcGroup();
                            tmpSsrcGroup.ssrc = ssrc;
                            tmpSsrcGroup.fecSsrc = 0;
                            tmpSsrcGroup.rtxSsrc = rtx;
                            pubInfo.setSsrcGroups(track.id(), Collections.singletonList(tmpSsrcGroup));
                        }
                    }
                    formatDescription += "audio:" + stream.getStreamSourceInfo().audioSourceInfo.type + "/";
                } else {
                    formatDescription += "audio:false/";
                }

                statsTracker.track(new TrackEvent("publish", stream.id(), "", "",
                        "", formatDescription, trackerExecutor, trackLock));

                OwtMonitor monitor = owtMonitor;
                if(null != monitor) {
                    monitor.getMediaStats().recordPublishStart(stream);
                }

            }

            // Nothing is sent and no timeout is posted when every item or track was skipped.
            // Failures for skipped items or tracks were already reported inside the loop.
            if (audioDescriptions.length() == 0 && videoDescriptions.length() == 0){
                OwtLog.e("OWT", "updatePublishTrack:  no valid sessions.");
                return;
            }

            metadata.put("audio", audioDescriptions);
            metadata.put("video", videoDescriptions);
            if (isMaskFrameSupported()) {
                // The simulcast flag is true when any track got a SIM group or when the config
                // allows non-simulcast requests.
                boolean hasSubpluginSwitch = hasSimulcast || generalSimulcastConfig.getAllowNonSimulcastRequest();
                trackMessage.put("simulcast", hasSubpluginSwitch);
                trackMessage.put("simulcastVersion", "1.0");
                trackMessage.put("supportTemporalLayer", isSWEncoderEnabled);
                trackMessage.put("clientType", "Android");
                trackMessage.put("clientVersion", Build.VERSION.RELEASE);
            }
            // Tracks are added to the peer connection before the request is sent. The max bitrate
            // is then applied again to every published stream, not only this one.
            uplinkChannel.publishStreams(batchPublishItems, mediaStreamTracks);

            for (final String streamId3 : publishedStreams.keySet()) {
                uplinkChannel.applyMaxBitrate(streamId3);
            }

            uplinkChannel.stopLocalStream();

            // Set right before sending, so the flag stays false for the whole time the message is
            // being built.
            batchPublishing = true;
            sendSignalUpdatePublishTrack(trackMessage, batchPublishItems);
            // Posted on every send. When it runs, failBatchPublish gets code 4001 for the same
            // item list.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    failBatchPublish(4001,"Publish failed because invoke batch publish timeout.", batchPublishItems);
                }
            }, publishTimeout);
        } catch (JSONException e) {
            // JSON errors go only to DCHECK. On this path the callback is not invoked and no
            // timeout is posted.
            CheckCondition.DCHECK(e);
        }
    }

    /**
     * Fails every item that has not completed. It also removes all audio and video tracks of each
     * item's media stream from the uplink, whatever kind was requested. Items without a stream are
     * only logged. Items without a callback are neither failed nor have their tracks removed.
     */
    public final void handleBatchPublishFailure(int code, String msg,
            List<BatchPublishItem> publishItemList) {
        List<PeerConnection.RTCTrackInfo> trackInfos = new ArrayList<>();
        for (BatchPublishItem publishItem : publishItemList) {
            if(null != publishItem.getStream() && null != publishItem.getStream().mediaStream){
                if( null != publishItem.getCallback()) {
                    if (!publishItem.isSucceeded()) {
                        failCallback2(publishItem.getCallback(),new OwtError(code,msg));
                        OwtLog.e("OWT",
                                "OnBatchPublishFailure: code = " + code + " , msg = " + msg
                                        + " , streamId = " + publishItem.getStreamId());
                    }

                    MediaStream mediaStream = publishItem.getStream().mediaStream;
                    for (AudioTrack track : mediaStream.audioTracks) {
                        // Removal entries carry only kind, direction, stream id and track id; no
                        // SSRCs are set.
                        PeerConnection.RTCTrackInfo subTrackInfo = new PeerConnection.RTCTrackInfo();
                        subTrackInfo.setMediaType(0);
                        subTrackInfo.setDirection(1);
                        subTrackInfo.setStreamId(mediaStream.getId());
                        subTrackInfo.getStreamParams().setId(track.id());
                        subTrackInfo.getStreamParams().setCname("");
                        subTrackInfo.getStreamParams().setGroupId("");
                        trackInfos.add(subTrackInfo);
                    }
                    for (VideoTrack track : mediaStream.videoTracks) {
                        PeerConnection.RTCTrackInfo subTrackInfo = new PeerConnection.RTCTrackInfo();
                        subTrackInfo.setMediaType(1);
                        subTrackInfo.setDirection(1);
                        subTrackInfo.setStreamId(mediaStream.getId());
                        subTrackInfo.getStreamParams().setId(track.id());
                        subTrackInfo.getStreamParams().setCname("");
                        subTrackInfo.getStreamParams().setGroupId("");
                        trackInfos.add(subTrackInfo);
                    }
                }
            }else{
                OwtLog.e("OWT",
                        "Localstream is null when handleBatchPublishFailure.");
            }

        }
        if (uplinkChannel != null) {
            OwtLog.e("OWT", "handleBatchPublishFailure removeTracks");
            uplinkChannel.removeTracks(trackInfos);
            // Audio recovery is scheduled whenever the channel exists, even when no track was
            // collected.
            scheduleAudioRecovery(true);
        } else {
            OwtLog.e("OWT",
                    "mUplinkPCChannel is null when handleBatchPublishFailure.");
        }
    }

    /**
     * Must be called on the work thread. With no uplink channel it returns without calling the
     * callback. Only tracks of the given kind are unpublished.
     */
    public void unpublishTrack(String streamId, MediaConstraints.TrackKind kind, final ActionCallback<PublicationInfo2> callback) {
        OwtLog.i("OWT", "unPublishTrack start.");
        threadExecutor.checkValidWorkThread();
        if (uplinkChannel == null) {
            OwtLog.e("OWT", "unpublishTrack failure for mUplinkPCChannel == null.");
            return;
        }
        if (!publishedStreams.containsKey(streamId)) {
            failCallback2(callback, new OwtError(5001,
                    "unPublishTrack failed because stream is not published."));
            return;
        }

        LocalStream owtLocalStream = publishedStreams.get(streamId).getStream();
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
                LocalStream localStream = item.getStream();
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
                        if (!publishedStreams.get(stream_id).getAudioSessions().containsKey(trackId)) {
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

                        String sub = unpublishedStream.getAudioSessions().get(trackId);
                        audio.put(sub);

                        OwtLog.i("OWT",
                                "unPublishTrack: add audio.");
                        if (signalingChannel != null) {
                            signalingChannel.deallocateStreamSession(sub);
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

                        if (!publishedStreams.get(stream_id).getVideoSessions().containsKey(trackId)) {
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
                        String sub = unpublishedStream.getVideoSessions().get(trackId);
                        if (sub != null) {
                            video.put(sub);
                        }
                        OwtLog.i("OWT",
                                "unPublishTrack: add video.");
                        if (signalingChannel != null) {
                            signalingChannel.deallocateStreamSession(sub);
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
                    ConferenceClientOnePC.super.leave();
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
                String streamId = publishItem.getStream().mediaStream.getId();
                boolean hasAudioTack = false;
                MediaStreamTrack owtAudioTrack = null;

                for (AudioTrack audioTrack : publishItem.getStream().mediaStream.audioTracks) {
                    if (("AudioTrack-" + audioTrack.id()).equals(audioError.getTrackId())) {
                        hasAudioTack = true;
                        owtAudioTrack = audioTrack;
                        break;
                    }
                }
                if (!hasAudioTack || publishItem.getStream() == null) {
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
                        onChannelReady(streamId, audioError.getSessionId(), publishItem.getStream());

                        if (signalingChannel != null) {
                            signalingChannel.allocateStreamSession(audioError.getSessionId());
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

                        publicationInfo.addAudioSession(audioError.getTrackId(), audioError.getSessionId());
                        if (!stream2success.containsKey(streamId)) {
                            stream2success.put(streamId, new SuccessPubInfo());
                        }
                        SuccessPubInfo pubInfo = stream2success.get(streamId);
                        // For audio the callback is overwritten on every successful track. The
                        // video loop below sets it only if it is still unset.
                        if (pubInfo != null) {
                            pubInfo.setCallback(publishItem.getCallback());
                            pubInfo.putAttribute(audioError.getTrackId(), audioError.getSessionId());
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
                String streamId = publishItem.getStream().mediaStream.getId();
                boolean hasVideoTrack = false;
                MediaStreamTrack owtVideoTrack = null;

                for (VideoTrack videoTrack : publishItem.getStream().mediaStream.videoTracks) {
                    if (("VideoTrack-" + videoTrack.id()).equals(videoError.getTrackId())) {
                        hasVideoTrack = true;
                        owtVideoTrack = videoTrack;
                        break;
                    }
                }
                if (!hasVideoTrack || publishItem.getStream() == null) {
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
                            signalingChannel.allocateStreamSession(videoError.getSessionId());
                        }

                        onChannelReady(streamId, videoError.getSessionId(), publishItem.getStream());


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


                        publicationInfo.addVideoSession(videoError.getTrackId(), videoError.getSessionId());
                        if (!stream2success.containsKey(streamId)) {
                            stream2success.put(streamId, new SuccessPubInfo());
                        }
                        SuccessPubInfo pubInfo = stream2success.get(streamId);
                        if (pubInfo != null) {
                            if (pubInfo.getCallback() == null) {
                                pubInfo.setCallback(publishItem.getCallback());
                            }
                            pubInfo.putExtra(videoError.getTrackId(), videoError.getSessionId());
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
                if (successPubInfo.getAttributes().size() > 0) {
                    successPubInfo.getAttributes().values().iterator().next();
                    result.audioPublicationId = successPubInfo.getAttributes().values().iterator().next();
                }
                if (successPubInfo.getExtras().size() > 0) {
                    result.videoPublicationId = successPubInfo.getExtras().values().iterator().next();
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
    }}
