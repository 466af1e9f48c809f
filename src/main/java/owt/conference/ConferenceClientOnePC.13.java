package owt.conference;
import android.os.Build;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.GeneralSimulcastConfig;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.SimulcastConfig;
import org.webrtc.mozi.SimulcastLayerConfig;
import org.webrtc.mozi.VideoTrack;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.Stream;
import owt.base.VideoEncodingParameters;
import owt.base.log.OwtLog;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.utils.StringUtils;
import owt.conference.api.OwtClientInterface;
import owt.conference.statistics.OwtMonitor;
import unnamed.PublicationInfo;
import unnamed.PendingOperation;
import unnamed.PublishOptions2;
import unnamed.BatchPublishItem;
import unnamed.TrackEvent;
import unnamed.PublicationInfo2;

/**
 * Publishes extra tracks of already published local streams over the single uplinkChannel. SSRC
 * groups and track state are kept per stream in publishedStreams.
 */
public class ConferenceClientOnePC
        extends ConferenceClient {
    public ConferencePeerConnectionChannel uplinkChannel;
    public long publishStartTime;
    public long publishTimeout;
    public boolean hasSimulcast;
    public final Map<String, PublicationInfo> publishedStreams = new ConcurrentHashMap<>();
    public final Map<String, PublicationInfo2> localPublications = new ConcurrentHashMap<>();
    public boolean batchPending = false;
    public boolean batchPublishing = false;
    public long nextRequestId = 1L;
    public boolean failoverPending = false;
    public boolean audioRecoveryScheduled = false;

    /**
     * Adds the tracks of one kind from a stream that is already in publishedStreams, sent as a
     * one-item batch. Must run on the worker thread. A missing uplink channel returns without
     * calling the callback, and an unpublished stream fails with 5001.
     */
    public void updatePublishTrack(String streamId, MediaConstraints.TrackKind trackKind, PublishOptions2 publishOptions, ActionCallback<PublicationInfo2> callback) {
        OwtLog.i("OWT", "updatePublishTrack: publishTrack start.");
        ThreadChecker.checkValidWorkThread();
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
                        if(publishedStreams.get(streamId_).getPublishedVideoTracks().containsKey(trackId)){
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

                        PendingOperation pendingOperation = new PendingOperation(stream,pubilshOptions2);
                        pendingOperation.setCallback(publishItem.getCallback());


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
                            long ssrc = nextSsrc();
                            long rtx = nextSsrc();
                            long fec = isFecEnabled ? nextSsrc() : 0;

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
                            if (null != publishItem.getOptions() && null != publishItem.getOptions().getMaxBitrate()) {
                                bitRate = publishItem.getOptions().getMaxBitrate();
                                formatMetadata.put("bitrate", "" + publishItem.getOptions().getMaxBitrate());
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
                                    long ssrc = nextSsrc();
                                    long rtx = nextSsrc();
                                    long fec = isFecEnabled ? nextSsrc() : 0;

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
                            if (null != publishItem.getOptions() &&null != publishItem.getOptions().getMaxBitrate()) {
                                formatMetadata.put("bitrate", "" + publishItem.getOptions().getMaxBitrate());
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

                        if(publishedStreams.get(streamId_).getPublishedAudioTracks().containsKey(trackId)){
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

                        PendingOperation pendingOperation = new PendingOperation(stream, pubilshOptions2);
                        pendingOperation.setCallback(publishItem.getCallback());

                        JSONObject audioDescription = new JSONObject();
                        audioDescription.put("trackId", trackId);
                        audioDescription.put("msid", "MediaStream-" + stream.mediaStream.getId());
                        audioDescription.put("source", stream.getStreamSourceInfo().audioSourceInfo.type);

                        JSONArray ssrcGroup = new JSONArray();
                        JSONObject description = new JSONObject();
                        // Audio gets a media SSRC and an RTX SSRC but never FEC; the stored group
                        // records FEC as 0.
                        long ssrc = nextSsrc();
                        long rtx = nextSsrc();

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
                    monitor.getCollector().addPublishedStream(stream);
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
            sendBatchPublishRequest(trackMessage, batchPublishItems);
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
                    if (!publishItem.isCompleted()) {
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
}
