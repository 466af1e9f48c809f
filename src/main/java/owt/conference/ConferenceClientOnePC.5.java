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
import org.webrtc.mozi.MediaStreamTrack;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.SimulcastConfig;
import org.webrtc.mozi.SimulcastLayerConfig;
import org.webrtc.mozi.VideoTrack;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.OwtError;
import owt.base.Stream;
import owt.base.VideoEncodingParameters;
import owt.base.log.OwtLog;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.utils.StringUtils;
import owt.conference.api.OwtClientInterface;
import unnamed.BatchPublishItem;
import unnamed.PendingOperation;
import unnamed.PublishOptions2;
import unnamed.PublicationInfo;
import unnamed.PublicationInfo2;
import unnamed.TrackEvent;

/**
 * Conference client that publishes all local streams over one uplink peer connection.
 */
public class ConferenceClientOnePC extends ConferenceClient {

    public ConferencePeerConnectionChannel uplinkChannel;
    public long publishStartTime;
    public long publishTimeout;
    public boolean connectionReady;
    public boolean signalingChannelReady;

    /**
     * Keyed by local stream id, holding one entry per stream that has passed the duplicate check.
     */
    public final Map<String, PublicationInfo> publishedStreams = new ConcurrentHashMap<>();
    public final Map<String, PublicationInfo2> localPublications = new ConcurrentHashMap<>();

    /**
     * True only after a batch signal has been sent in the current batch.
     */
    public boolean batchPublishing = false;
    public long nextRequestId = 1L;

    public boolean failoverPending = false;
    public int collateRetryCount = 0;
    public boolean audioRecoveryScheduled = false;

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
                LocalStream localStream = item.getLocalStream();

                // The room state is checked per item, so every item in a disconnected room gets
                // its own 5003 failure instead of the batch stopping.
                if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
                    triggerCallbackFailure(item.getCallback(),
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

                PublishOptions2 publishOptions = item.getPublishOptions();

                if (publishedStreams.containsKey(label)) {
                    item.getCallback().onFailure(new OwtError(5001, "Publish failed because stream is already published."));
                    continue;
                }
                // The entry is registered before the ended check, so a stream that fails that
                // check still holds its label. Further items with the same label are then rejected
                // with 5001.
                publishedStreams.put(label, new PublicationInfo(item.getPublishRequest(), item.getLocalStream(),
                        item.getPublishOptions()));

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
                localStream.prepareForPublish(new PublishCallbackTwo(localStream, ssrcParameters,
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
                            long ssrc = nextSsrc();
                            long rtx = nextSsrc();
                            long fec = fecEnabled ? nextSsrc() : 0L;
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
                            if (!(item.getPublishOptions() == null || item.getPublishOptions().getMaxBitrate() == null)) {
                                streamParameters.put("bitrate", "" + item.getPublishOptions().getMaxBitrate());
                                requiredBitrateKbps = item.getPublishOptions().getMaxBitrate();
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
                                    long ssrc = nextSsrc();
                                    long rtx = nextSsrc();
                                    long fec = fecEnabled ? nextSsrc() : 0L;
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
                            if (!(item.getPublishOptions() == null || item.getPublishOptions().getMaxBitrate() == null)) {
                                streamParameters.put("bitrate", "" + item.getPublishOptions().getMaxBitrate());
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
                        long ssrc = nextSsrc();
                        long rtx = nextSsrc();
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
                        new TrackEvent("publish", localStream.id(), "", "", "", mediaDesc, startTime, trackLock));

                if (owtMonitor != null) {
                    owtMonitor.getMediaStats().addLocalStream(localStream);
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
}
