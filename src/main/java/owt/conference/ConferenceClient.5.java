package owt.conference;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.StatsInfo;
import org.webrtc.mozi.StreamCompositorHelper;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.Audio3AConfig;
import owt.base.AudioDeviceCtl;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.PCFactoryProxy;
import owt.base.PeerConnectionChannel;
import owt.base.RemoteStream;
import owt.base.VideoCapturer;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.ILocalStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.log.OwtLog;
import owt.base.log.WebrtcLogSystem;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.EndToEndDelayStats;
import owt.base.statistics.events.OnChannelStoppedEvent;
import owt.base.thread.OwtThreadExecutor;
import owt.base.thread.ThreadHelper;
import owt.base.thread.WorkExecutor;
import owt.base.utils.CollectionUtils;
import owt.base.utils.ThreadUtils;
import owt.conference.api.ISubscription;
import owt.conference.api.OwtClientInterface;
import owt.conference.api.SubscriptionParams;
import owt.conference.statistics.impl.ParticipantStateManager;

import unnamed.ConferenceInfo;
import unnamed.ConferenceNotification;
import unnamed.AckCallback;
import unnamed.BooleanHolder;
import unnamed.ConferenceOptions;
import unnamed.JsonWrapper2;
import unnamed.LocalStreamManager;
import unnamed.PeerStreamListener;
import unnamed.Publication;
import unnamed.PublicationInfo2;
import unnamed.PublishOptions2;
import unnamed.StatsCollector;
import unnamed.TrackEvent;
import unnamed.ValueOptional;

public class ConferenceClient
        implements ConferenceEventListener,
        PeerConnectionChannel.PeerConnectionChannelObserver,
        McsStatsObserver,
        ChannelEventInterceptor,
        OwtClientInterface,
        EndToEndDelayStats.EndToEndDelayMsgSender,
        PeerConnectionChannel.DataChannelMessageObserver {

  public StreamCompositorHelper compositorHelper;
  public JsonWrapper2 localSdpConfig;
  public PeerStreamListener streamListener;
  public IAudioProcessCtl audioProcessCtl;
  public IAudioDeviceCtl audioDeviceCtl;
  public IOwtCachePoolCtl cachePoolCtl;
  // Track if room info is received(and handled) when signaling is not ready.
  public boolean hasPendingRoomInfo;
  public IFileRotatingLogSink logSink;
  public File logFile;
  public String logFileName;
  public String logZipName;
  public volatile PeerConnectionChannel.DataChannelMessageObserver dataChannelObserver;
  // handle room_info pieces
  public ConferenceInfo conferenceInfo;
  /**
   * signaling channel's consistency protector
   **/
  public SignalingChannel consistencyProtector;
  public int congestionCount = 0;
  public long connectStartTime = -1L;
  /**
   * A single thread, so tracker work submitted with it runs in order.
   */
  public final ScheduledExecutorService trackerExecutor =
          Executors.newSingleThreadScheduledExecutor(ThreadUtils.createThreadFactory("owt-tracker"));
  public final Object stateLock = new Object();
  public final Object trackLock = new Object();
  public boolean isReleased = false;
  /**
   * Overwritten by networkMonitorConfig "reportNqMaxParticipantNum" in configureAudio.
   */
  public int maxRetryCount = 2;
  /**
   * Default 10000 ms, i.e. 10 seconds; overwritten by "reportNqMinIntervalMs".
   */
  public int nqReportMinIntervalMs = 10000;
  public final PCFactoryProxy pcFactory;
  public final McsConfigHelper mcsConfigHelper;
  public Context appContext;
  public OwtThreadExecutor threadExecutor;
  public PeerConnectionChannel.ExecutorServiceProvider executorProvider;
  /**
   * for handling signaling event in single thread
   */
  public final WorkExecutor workExecutor;
  public final ConferenceOptions channelFactory;
  public final List<OwtClientInterface.ClientObserver> observers;
  public final List<ChannelEventInterceptor> channelInterceptors;
  /**
   * Concurrent map, since channels are read from several threads.
   */
  public final ConcurrentHashMap<String, ConferencePeerConnectionChannel2> channels;
  public final ConcurrentHashMap<String, ActionCallback<PublicationInfo2>> publishCallbacks;
  public final ConcurrentHashMap<String, Long> channelStartTimes;
  public StatsCollector statsTracker;
  public ParticipantStateManager participantStateManager;
  public LocalStreamManager localStreamFactory;
  public boolean autoSubscribe;
  public Map<String, String> clientProperties;
  public boolean isJoined;
  public boolean hasSubscribedUpdates;
  public boolean isFlashBluetooth;
  public boolean syncEnabled;
  // Track room info pieces.
  public List<String> pendingStreamIds;
  public boolean isAudioOnly;

  /**
   * Kinds of signaling events that can be queued while room info is still arriving; STREAM_UPDATE
   * is queued by onStreamUpdated.
   */
  public enum PendingSignalingEventType {
    STREAM_ADD, STREAM_REMOVE, STREAM_UPDATE, USER_JOIN, USER_LEFT
  }

  /**
   * Rebuilds participant and stream state from a participants-and-streams ack: adds are queued on
   * workExecutor through the consistency protector, and entries missing from the ack are culled.
   * Does nothing until the protector exists.
   */
  public final void handleGetParticipantsAndStreamsAck(JSONObject data, List<String> validIds, BooleanHolder isNeedSync) {
    if (consistencyProtector == null) {
      OwtLog.e("ConferenceClient", "handleGetParticipantsAndStreamsAckNew2 consistencyProtector is null");
      return;
    }
    OwtLog.i("ConferenceClient", "handleGetParticipantsAndStreamsAckNew2");
    JSONArray participants = data.optJSONArray("participants");
    if (null != participants) {
      // collect the ids of the participants in the message
      Set<String> participantIds = new HashSet<>();
      try {
        for (int i = 0; i < participants.length(); ++i) {
          final JSONObject participantInfo = participants.optJSONObject(i);
          participantIds.add(participantInfo.getString("id"));
          final JSONObject messageData = new JSONObject();
          messageData.put("data", participantInfo);
          messageData.put("total_ver", -999L);
          
          workExecutor.execute(() -> {
            consistencyProtector.sendMessageWithAck(() -> addParticipant(participantInfo), "doAddParticipant", messageData);
          });
        }
      } catch (JSONException e) {
        OwtLog.w("ConferenceClient", "queryParticipantInfoInner participantInfo " + " JSONException:" + e);
      }

      // cull participants
      {
        // Any known participant missing from this ack is queued for removal; this relies on
        // participantIds holding every id from the message.
        for (final String pid : validIds) {
          if (!participantIds.contains(pid)) {
            JSONObject messageData = new JSONObject();
            try {
              messageData.put("data", pid);
              messageData.put("total_ver", -999L);
              
              OwtLog.i("ConferenceClient", "removeParticipantAfterCheck : " + pid);
              workExecutor.execute(() -> {
                consistencyProtector.sendMessageWithAck(() -> removeParticipant(pid), "doRemoveParticipant", messageData);
              });
            } catch (JSONException e) {
              OwtLog.w("ConferenceClient", "doRemoveParticipant" + "  JSONException:" + e);
            }
          }
        }
      }
    }

    // streamPidMap: owner peer id -> [stream ids]
    Map<String, Set<String>> streamPidMap = new HashMap<>();
    // streams
    JSONArray streams = data.optJSONArray("streams");

    if (null != streams) {
      try {
        for (int i = 0; i < streams.length(); ++i) {
          final JSONObject streamInfo = streams.optJSONObject(i);
          final JSONObject messageData = new JSONObject();
          messageData.put("data", streamInfo);
          messageData.put("total_ver", -999L);
          
          // The reset flag is read now and captured, so a later change to isNeedSync does not
          // affect tasks already queued.
          final boolean reset = isNeedSync != null && isNeedSync.flag;
          workExecutor.execute(() -> {
            // Streams go through sendMessage while participants use sendMessageWithAck.
            consistencyProtector.sendMessage(() -> addStreamSkippingHidden(streamInfo, reset), "doAddStream", messageData);
          });

          JSONObject mediaStreamInfo = streamInfo.getJSONObject("info");
          String ownerId = mediaStreamInfo.getString("owner");
          String streamId = streamInfo.getString("id");

          // Group stream ids by owner so each participant's current streams can be compared with
          // the stored ones below.
          Set<String> info = streamPidMap.get(ownerId);
          if (null == info) {
            info = new HashSet<>();
            streamPidMap.put(ownerId, info);
          }
          info.add(streamId);
        }
      } catch (JSONException e) {
        OwtLog.w("ConferenceClient", "queryParticipantInfoInner streamInfo " + " JSONException:" + e);
      }

      // cull streams
      Map<String, Set<String>> participantStreamsMap = this.conferenceInfo != null ? this.conferenceInfo.participantStreamIds : null;
      // Without stored per-participant streams there is nothing to cull, so stream culling is
      // skipped entirely.
      if (null == participantStreamsMap) {
        OwtLog.i("ConferenceClient", "empty participantStreamsMap!");
        return;
      }

      for (final String pid : validIds) {
        if (!participantStreamsMap.containsKey(pid)) {
          continue;
        }

        Set<String> rstSet = participantStreamsMap.get(pid);
        if (null == rstSet || rstSet.isEmpty()) {
          continue;
        }

        Set<String> curSet = streamPidMap.get(pid);
        // Iterate a copy, so changes to the stored set while streams are removed cannot disturb
        // this loop.
        Set<String> streamRemoveSet = new HashSet<>(rstSet);

        // The ack lists no streams for this participant, so every stored stream of theirs is
        // removed.
        if (null == curSet || curSet.isEmpty()) {
          for (final String sid : streamRemoveSet) {
            removeStreamAfterCheck(pid, sid);
          }
          continue;
        }

        for (final String sid : streamRemoveSet) {
          if (!curSet.contains(sid)) {
            removeStreamAfterCheck(pid, sid);
          }
        }

      }
    }
    else {
      OwtLog.i("ConferenceClient", "queryParticipantInfoInner streams null pids:" + CollectionUtils.toString(validIds));
    }
  }
  
  public void setAudioStreamRole2(String streamId, final PeerConnectionChannel.AudioStreamRole audioStreamRole, final ActionCallback<Void> callback){
    CheckCondition.DCHECK(streamId);
    ConferencePeerConnectionChannel2 pcChannel = null;
    // Only an existing channel is used; without one the call fails with "pcChannel is empty".
    if (channels.containsKey(streamId)) {
      pcChannel = findOrCreateChannel(streamId, false);
    }
    if (pcChannel != null) {
      final ConferencePeerConnectionChannel2 pcChannelTemp = pcChannel;
      AckCallback ack =  args -> {
        // The role is applied locally only after the server acknowledges it; on failure args[1]
        // carries the reason.
        if (args[0].equals("ok")) {
          pcChannelTemp.applyAudioStreamRole(audioStreamRole);
          if (callback != null)
            callback.onSuccess(null);
        } else {
          if (callback != null)
            callback.onFailure(new OwtError(args[1].toString()));
        }
      };
      String role = "communication";
      // Only MULTIMEDIA maps to "multimedia"; every other role is sent as "communication".
      switch (audioStreamRole) {
        case MULTIMEDIA:
          role = "multimedia";
          break;
        default:
          role = "communication";
      }
      try {
        JSONObject data = new JSONObject();
        data.put("id",streamId);
        JSONObject properties = new JSONObject();
        properties.put("audio-stream-role",role);
        data.put("properties",properties);
        sendSignal("set-stream-properties",data,ack);
      } catch (JSONException e) {
        if (callback != null)
          callback.onFailure(new OwtError(e.getMessage()));
      }
    } else {
      if (callback != null)
        callback.onFailure(new OwtError("pcChannel is empty"));
    }
  }

  /**
   * subscribe stream in conference using given options
   * 
   * @param id
   * @param notification
   * @param params stream subscription params
   * @param callback callbacks for the different possible outcomes
   */
  @Override
  public void subscribeWithParams(String id, final ConferenceNotification notification, final SubscriptionParams params, final ActionCallback<ISubscription> callback) {
    runOnHandler(new ConferenceClientSubscribeTask(this, id, notification, params, callback));
  }

  /**
   * if sync is enabled, the streams will be sync once after invoked this method
   * 
   * @param streamIds if empty, all pending streams will be synchronized
   */
  public void addStreamsToBeSync(final List<String> streamIds) {
    OwtLog.i("ConferenceClient", "addStreamsToBeSync size before: " + streamIds.size());

    if (syncEnabled) {
      // An empty list means "all pending"; the caller's list is filled in place. streamIds must
      // not be null.
      if (streamIds.isEmpty()) {
        streamIds.addAll(pendingStreamIds);
      }

      // Pending ids are cleared in both cases, so each pending id is handed out at most once.
      // Nothing changes when sync is off.
      pendingStreamIds.clear();
      OwtLog.i("ConferenceClient", "addStreamsToBeSync size after: " + streamIds.size());
    }
  }
  
  public final void handleParticipantsNetworkState(JSONObject data) {
    try {
      JSONObject participantsInfo = data.getJSONObject("participants");
      if (participantsInfo == null) {
        return;
      }
      Iterator<String> items = participantsInfo.keys();
      while (items.hasNext()) {
        String participantId = items.next();
        JSONObject participantInfo = participantsInfo.getJSONObject(participantId);

        int rtt = participantInfo.has("rtt") ? participantInfo.optInt("rtt") : 0;
        int lossRate = participantInfo.has("loseRate") ? participantInfo.optInt("loseRate") : 0;
        long ts = participantInfo.has("timestamp") ? participantInfo.optLong("timestamp") : 0l;

        // Entries without a positive timestamp, including those lacking one, are skipped; missing
        // rtt or loseRate count as 0.
        if (ts > 0) {
          participantStateManager.a(participantId, ts, lossRate, rtt);
        }
      }

    } catch (JSONException e) {
      OwtLog.w("ConfClient","handleGetParticipantsNetworkState JSONException:" + e );
    }
  }

  public void setDataChannelObserver(PeerConnectionChannel.DataChannelMessageObserver observer) {
    runOnHandler(new Runnable() {
      @Override
      public void run() {
        // Runs on the handler thread; setting the same observer again is a no-op.
        if (dataChannelObserver == observer) {
          return;
        }
        dataChannelObserver = observer;
      }
    });
  }

  @Override
  public void onServerError(String error, String status, String reason) {
    CheckCondition.DCHECK(workExecutor);
    // Server errors are moved onto the single signaling thread before observers are notified.
    workExecutor.execute(() -> notifyServerError(this, error, status, reason));
  }

  /**
   * @param streamList A list vector to store remote stream ids.
   */
  public void collectRemoteStreamIds(List<String> streamList) {
    if (conferenceInfo == null || streamList == null) {
      return;
    }

    // Only screencast streams are collected, each id added at most once; a null list or missing
    // conference info is a no-op.
    for (RemoteStream remoteStream : conferenceInfo.getScreencastStreams()) {
      if (!streamList.contains(remoteStream.id())) {
        streamList.add(remoteStream.id());
      }
    }
  }

  /**
   * @return the conferenceInfo
   */
  public ConferenceInfo getConferenceState() {
    // Reads of conferenceInfo through the public getters are guarded by stateLock.
    synchronized (stateLock) {
      return conferenceInfo;
    }
  }
  
  /**
   * set the selective stream's volume gain.
   *
   * @param level the volume gain
   */
  public void setSelectiveStreamVolumeGain(final float level) {
    runOnHandler(new Runnable() {
      @Override
      public void run() {
        Map<Long, OwtRemoteStream> streams = conferenceInfo.audioStreamsBySsrc;
        if (streams.isEmpty()){
          OwtLog.e("ConferenceClient", "SetSelectiveStreamVolumeGain, selective stream not found");
          return;
        }
        for (long ssrc : streams.keySet()){
          // An ssrc of 0 ends the whole loop, so streams after it in iteration order get no gain.
          if (ssrc == 0) {
            OwtLog.e("ConferenceClient", "SetSelectiveStreamVolumeGain, Audio selective stream not found, ssrc : " + ssrc);
            return;
          }
          try {
            // The ssrc is narrowed to int; a 32-bit RTP ssrc above 2147483647 arrives negative,
            // e.g. 3000000000 becomes -1294967296.
            getAudioDeviceCtl().setStreamVolumeGain((int)ssrc, level);
            OwtLog.i("ConferenceClient", "SetSelectiveStreamVolumeGain, set selective ssrc : " + ssrc + ", gain: " + level);
          } catch (Exception e) {
            // A failure for one ssrc is logged and the loop moves on to the next.
            OwtLog.i("ConferenceClient", "fail to setSelectiveStreamVolumeGain, " + e.getMessage()  + ", ssrc: " + ssrc);
          }
        }
      }
    });
  }

  @Override
  public ILocalStream createLocalStream(
          VideoCapturer capturer,
          MediaConstraints.AudioTrackConstraints audioConstraints) {

    return localStreamFactory.createCapturerStream(capturer, audioConstraints, executorProvider.providePccExecutor());
  }

  /**
   * handle a stream update sent by the server
   * param e [in] stream id + updated data
   */
  @Override
  public void onStreamUpdated(JSONObject e) throws JSONException {
    CheckCondition.DCHECK(workExecutor);
    if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
      // With room-info pieces enabled the update may be held back; when queued, it is not handled
      // here.
      if (queuePendingEvent(PendingSignalingEventType.STREAM_UPDATE, e)) {
        return;
      }
    }
    if (null != consistencyProtector) {
      final String streamId = e.getString("id");
      final JSONObject data = e.getJSONObject("data");
      workExecutor.execute(()->{
        consistencyProtector.sendMessage(()-> handleStreamUpdate(streamId,data), "doUpdateStream",e);
      });
    } else {
        // Signaling is not ready yet: remember that room info arrived and, if sync is on, record
        // the stream id once for a later sync.
        hasPendingRoomInfo = true;
        if (syncEnabled) {
          final String streamId = e.getString("id");
          // If not exist, add.
          if (!pendingStreamIds.contains(streamId)) {
            pendingStreamIds.add(streamId);
          }
        }
    }
  }

  public boolean isFailoverSupported() {
    return true;
  }

  /**
   * initial 3A
   *
   * @param config
   */
  public final void applySoftware3A(IAudioProcessCtl audioProcessCtl, JsonWrapper2 config) {

    if (null == config || null == config.getJson()) {
      OwtLog.i("OWT", "init3AConfig config json is null");
      return;
    }

    JSONObject obj = config.getJson().optJSONObject("audio3AConfig");
    if (null == obj) {
      OwtLog.i("OWT", "init3AConfig config is null");
      return;
    }

    // Each of AGC, ANC and AEC stays enabled unless the config sets its key to false; missing
    // config leaves 3A untouched.
    boolean enableAgc = obj.optBoolean("enableSoftwareAgc", true);
    boolean enableAnc = obj.optBoolean("enableSoftwareAnc", true);
    boolean enableAec = obj.optBoolean("enableSoftwareAec", true);

    Audio3AConfig audio3AConfig = new Audio3AConfig(enableAgc, enableAnc, enableAec);

    audioProcessCtl.setAudio3AConfig(audio3AConfig, true);
  }

  public boolean setVideoMaxBitrate(String publicationId, Integer maxBitrateKbps) {
    return applyVideoMaxBitrate(publicationId, maxBitrateKbps);
  }

  @Override
  public String getToken() {
    synchronized (stateLock) {
      return conferenceInfo == null ? null : conferenceInfo.roomId;
    }
  }

  /**
   * register a listener to be notified of stream available event
   * 
   * @param streamListener the listener to be notified.
   */
  @Override
  public void setLegacyListener(PeerStreamListener streamListener) {
    // A null listener is ignored and the previous one kept; a new listener immediately receives
    // every stream already available.
    if (streamListener != null) {
      this.streamListener = streamListener;
      for (ConferencePeerConnectionChannel2 channel : channels.values()) {
        if (channel.stream != null) {
          streamListener.onStreamAvailable(channel, channel.stream);
        }
      }
    }
  }

  /**
   * @param config usable fields are: "networkMonitorConfig" with "reportNqMaxParticipantNum" and
   *        "reportNqMinIntervalMs"
   */
  public final void configureAudio(JsonWrapper2 config) {
    if (null == config || null == config.getJson()) {
      return;
    }
    JSONObject obj = localSdpConfig.getJson().optJSONObject("networkMonitorConfig");
    if (null != obj) {
      // Absent keys keep the current values (2 and 10000 ms by default).
      maxRetryCount = obj.optInt("reportNqMaxParticipantNum", maxRetryCount);
      nqReportMinIntervalMs = obj.optInt("reportNqMinIntervalMs", nqReportMinIntervalMs);
    }

  }

  /**
   * @param publicationId
   * @param maxBitrateKbps
   * @return
   */
  public boolean applyVideoMaxBitrate(String publicationId, Integer maxBitrateKbps) {
    CheckCondition.DCHECK(publicationId);
    // Null or non-positive bitrates are rejected; false also means no channel or no stream for
    // this publication.
    if (maxBitrateKbps == null || maxBitrateKbps < 1) {
      return false;
    }
    ConferencePeerConnectionChannel2 channel = findOrCreateChannel(publicationId, false);
    if (channel == null || channel.stream == null) {
      return false;
    }
    // The stored limit is set first and then applied to the channel's stream.
    channel.setVideoMaxBitrate(maxBitrateKbps);
    channel.applyMaxBitrate(channel.stream.id());
    return true;
  }

  /**
   * publish local stream to conference server
   * 
   * @param stream stream to be sent
   * @param publishOptions publishing options
   * @param callback
   */
  @Override
  public void publish(ILocalStream stream, PublishOptions2 publishOptions, final ActionCallback<Publication> callback) {
    // The stream must be a LocalStream; the PublicationInfo2 result is passed through to the
    // Publication callback.
    publishAsync((LocalStream) stream, publishOptions, new ActionCallback<PublicationInfo2>() {
      @Override
      public void onSuccess(PublicationInfo2 result) {
        ActionCallbackUtil.onSuccess(callback, result);
      }

      @Override
      public void onFailure(OwtError error) {
        ActionCallbackUtil.onFail(callback, error);
      }
    });
  }

  @Override
  public void onFailoverSummary(JSONObject message) {
    OwtLog.e("ConferenceClient", "not support failover summary.");
  }

  /**
   * @param onResponse onSuccess to allow subsequent execution, like publishing; onFailure to indicate error
   */
  public final void asyncSendSignalMessage(final String type, final JSONObject message, final ActionCallback<JSONObject> onResponse) {
    // When not connected the call returns without sending and without invoking onResponse, so
    // callers waiting on it get no success or failure.
    if (!isConnected()) {
      return;
    }
    // Exactly one of the 2-second timeout failure or the ack result reaches onResponse; whichever
    // sets this flag first wins, and the other is dropped, so an ack arriving after the timeout is
    // ignored.
    final AtomicBoolean hasCallbacked = new AtomicBoolean(false);
    ThreadHelper.getScheduler().schedule(new Runnable() {
      @Override
      public void run() {
        if (hasCallbacked.compareAndSet(false, true)) {
          ActionCallbackUtil.onFail(onResponse, new OwtError("wait message:" + type + " ack more then 2 seconds"));
        }
      }
    }, 2, TimeUnit.SECONDS);
    sendSignal(type, message, args -> {
      if (hasCallbacked.compareAndSet(false, true)) {
        final String resultCode = callSignal(0, args);
        String rsp;
        if (args.length > 1) {
          rsp = callSignal(1, args);
        } else {
          // An ack without a payload is treated as "{}", so success then delivers an empty
          // JSONObject.
          rsp = "{}";
        }
        if (!"ok".equals(resultCode)) {
          // This failure reason also stops signaling before the failure is reported.
          if ("checkQpsPermissionFailed".equals(rsp)) {
            SignalingChannel protector = consistencyProtector;
            if (protector != null) {
              protector.stopSignaling();
            }
          }
          ActionCallbackUtil.onFail(onResponse, new OwtError("send message:" + type + " failed, status:" + resultCode + ", reason:" + rsp));
          return;
        }
        Log.d("OWT", "asyncSendSignalMessage success, req:{type:" + type + ", msg:" + message + "} -> rsp:{" + "status:" + resultCode + ", data:" + rsp + "}");
        try {
          // A success payload that is not valid JSON is reported as a failure.
          ActionCallbackUtil.onSuccess(onResponse, new JSONObject(rsp));
        } catch (JSONException e) {
          e.printStackTrace();
          ActionCallbackUtil.onFail(onResponse, new OwtError("invalid json data"));
        }
      }
    });
  }

  /**
   * The token is Base64 of a JSON object whose "room" and "tokenId" name the log directory and
   * archive.
   */
  public final void parseToken(String token) {
    try {
      // 解码
      byte[] decodeBytes = Base64.decode(token, Base64.DEFAULT);
      JSONObject parsedTokenJson = new JSONObject(new String(decodeBytes));
      logFileName = parsedTokenJson.getString("room");
      logZipName = parsedTokenJson.getString("tokenId");
      // The sink is created only once per client; later tokens do not replace it.
      if (!TextUtils.isEmpty(logFileName) && !TextUtils.isEmpty(logZipName) && logSink == null) {
        logFile = WebrtcLogSystem.getInstance(appContext).generateLogDir(logFileName, logZipName);
        if (logFile != null) {
          // The sink size limit is 20 * 1024 * 1024 = 20971520 bytes.
          logSink = createLogSink(logFile.getAbsolutePath(), 20 * 1024 * 1024, Logging.Severity.LS_INFO);
          WebrtcLogSystem.getInstance(appContext).stopProcessLogging();
        }

      }
    } catch (Exception e) {
      OwtLog.e("ConferenceClient", "parse token err : " + e.getMessage());
    }
  }

  /**
   * register the audio channel statistics of the stream with the given SSRC
   * 
   * @param audioSsrc [in] SSRC of the remote audio stream
   */
  public final void registerAudioChannelStats(long audioSsrc) {
    OwtRemoteStream stream = findStreamByHandle(audioSsrc);
    // An ssrc with no matching stream is ignored.
    if (stream == null) {
      return;
    }
    String audioChannelId = audioTrackId2(stream.id());
    OwtLog.i("OWT", "Register sfu audio channelstatistics and webrtcstatsmodule, channel id is "
            + audioChannelId + ", ssrc is " + audioSsrc);
    statsTracker.track(new TrackEvent("", audioChannelId, stream.id(), stream.getSourceId(),
            stream.origin(), "audio:true/", trackerExecutor, trackLock));
    // Module registration runs on the stats tracker's executor after the track event, keyed by the
    // ssrc as a decimal string.
    this.statsTracker.execute(() -> {
      ValueOptional<ChannelEventTracker> tracker = statsTracker.getChannelEventTracker(audioChannelId);
      tracker.ifPresent(trackRef -> trackRef.registerWebRtcStatsModule("audio_recv_stream", String.valueOf(audioSsrc)));
      tracker.ifPresent(trackRef -> trackRef.registerWebRtcStatsModule("audio_neteq", String.valueOf(audioSsrc)));
    });
  }

  @Override
  @Deprecated
  public void close() {
    OwtLog.i("ConferenceClient", "close, do nothing");
  }

  @Override
  public IAudioDeviceCtl getAudioDeviceCtl() {
    // Created on first use with the session config and then reused.
    if (audioDeviceCtl == null) {
      audioDeviceCtl = AudioDeviceCtl.create(getSessionConfig(), pcFactory);
    }
    return audioDeviceCtl;
  }

  @Override
  public void onServerDisconnected() {
    // Observers are notified on the signaling thread.
    workExecutor.execute(()-> {
      for (OwtClientInterface.ClientObserver observer : observers) {
        observer.onServerDisconnected();
      }
    });
  }

  public void attachRemoteStream(OwtRemoteStream remoteResampledSfuStream) {
    if (compositorHelper != null) {
      compositorHelper.attachMediaStream(false, remoteResampledSfuStream.id(), remoteResampledSfuStream.mediaStream);
    }
  }

  /**
   * collect the statistics of all channels and report them
   */
  public final void collectChannelStats() {
    ArrayList<StatsInfo> statsList = new ArrayList<>();
    for (String channelId : channels.keySet()) {
      // A channel can be removed between reading the keys and this lookup, hence the null check.
      ConferencePeerConnectionChannel2 channel = channels.get(channelId);
      if (channel != null && channel.isStatsEnabled()) {
        channel.collectStats(statsList);
      }
    }
    // Reports even when no channel contributed, in which case the list is empty.
    reportStats(statsList);
  }

  /**
   * report the stop of the audio channel of the stream with the given SSRC
   *
   * @param audioSsrc [in] SSRC of the unsubscribed remote audio stream
   */
  public final void deregisterAudioChannelStats(long audioSsrc) {
    RemoteStream stream = findStreamByHandle(audioSsrc);
    if (stream == null) {
      return;
    }
    String audioChannelId = audioTrackId2(stream.id());
    OwtLog.w("OWT", "Deregister sfu audio channelstatistics for unsubscribed stream, channel id is "
            + audioChannelId + ", ssrc is " + audioSsrc);
    Long startTime = channelStartTimes.get(stream.id());
    // Duration is -1 when no start time was recorded for the stream.
    long duration = startTime == null ? -1L : System.currentTimeMillis() - startTime.longValue();
    statsTracker.getChannelEventTracker(audioChannelId).ifPresent(tracker -> tracker.track(new OnChannelStoppedEvent(duration)));
  }

  @Override
  public boolean isInConference() {
    return mcsConfigHelper.getSignalConfig().isSupportTransaction();
  }
}
