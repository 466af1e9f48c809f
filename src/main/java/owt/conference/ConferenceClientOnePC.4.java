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
import owt.conference.statistics.OwtMonitor;
import unnamed.PublicationInfo;
import unnamed.PendingOperation;
import unnamed.PublishOptions2;
import unnamed.BatchPublishItem;
import unnamed.TrackEvent;
import unnamed.PublicationInfo2;

public class ConferenceClientOnePC extends ConferenceClient {
  public ConferencePeerConnectionChannel uplinkChannel;
  public boolean collateRetryPending = false;
  public boolean sessionResetPending = false;

  public boolean batchPublishing = false;

  public final Map<String, PublicationInfo> publishedStreams =
    new ConcurrentHashMap<>();
  public final Map<String, PublicationInfo2> localPublications =
    new ConcurrentHashMap<>();

  public boolean failoverPending;
  public long publishStartTime;
  public int collateRetryCount = 0;
  public long publishTimeout;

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
        final PublicationInfo publicationInfo = new PublicationInfo(publishItem.getContext(),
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
              long ssrc = nextSsrc();
              long rtxSsrc = nextSsrc();
              long fecSsrc = 0;
              if (enableVideoFec) {
                fecSsrc = nextSsrc();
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
              if (publishItem.getOptions() != null && publishItem.getOptions().getMaxBitrate() != null) {
                bitrate = publishItem.getOptions().getMaxBitrate();
                streamParameters.put("bitrate", "" + publishItem.getOptions().getMaxBitrate());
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
                  long ssrc = nextSsrc();
                  long rtxSsrc = nextSsrc();
                  long fecSsrc = 0;
                  if (enableVideoFec) {
                    fecSsrc = nextSsrc();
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
              if (publishItem.getOptions() != null && publishItem.getOptions().getMaxBitrate() != null) {
                streamParameters.put("bitrate", "" + publishItem.getOptions().getMaxBitrate());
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
            long ssrc = nextSsrc();
            long rtxSsrc = nextSsrc();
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
          imageContainer,
          trackLock));
        OwtMonitor monitor = owtMonitor;
        if (monitor != null) {
          monitor.getStreamMonitor().onPublish(localStream);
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

}
