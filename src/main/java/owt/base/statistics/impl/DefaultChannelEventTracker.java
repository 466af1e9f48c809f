/*
 * Tracks statistics for one media channel. Every event passed to track becomes a StatsContent
 * queued in a StatsContentManager, and generateLogItem drains that queue into a LogItem along with
 * the channel's ids, session ids, remote address and video mute summary. Along the way, track
 * updates shared state: the session id from setup results, the video mute flag, a per-log change
 * count and the muted time before the first frame. Registered WebRTC stats modules are remembered
 * by name, so control events can set the video receive module's status. A stopped event runs the
 * stop callback on the given executor.
 */
package owt.base.statistics.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.StatsContent;
import org.webrtc.mozi.StatsInfo;
import org.webrtc.mozi.WebRTCStatistics;

import owt.base.CheckCondition;
import owt.base.MediaConstraints;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.LogItem;
import owt.base.statistics.StatsContentManager;
import owt.base.statistics.events.BaseTrackingEvent;
import owt.base.statistics.events.OnChannelControlEvent;
import owt.base.statistics.events.OnChannelStoppedEvent;
import owt.base.statistics.events.OnStreamMuteOrUnmuteEvent;
import owt.base.statistics.events.SetupChannelResultInfoProvider;

import unnamed.ValueOptional;
import java.util.function.Consumer;

public class DefaultChannelEventTracker implements ChannelEventTracker {

  /**
   * Non-static inner class, so its constructor can stamp the enclosing tracker's
   * channelSetupTimeStamp with the WebRTC clock; it records the stream options as attr_options at
   * level 2.
   */
  public class ChannelInitializeEvent extends BaseTrackingEvent {

    public ChannelInitializeEvent(String streamOptions) {
      super(
          new EventInfo(
              "initialize",
              2,
              BaseTrackingEvent.buildAttrs("options", streamOptions)));
      channelSetupTimeStamp = WebRTCStatistics.getTimestamp();
    }
  }

  private boolean videoMuted;
  private boolean screenCast;
  private String sessionId;
  private String audioSessionId;
  /**
   * Video mute changes since the last generateLogItem, which resets it.
   */
  private int videoMuteChanged;
  /**
   * -1 until the ChannelInitializeEvent created at the end of construction sets it.
   */
  private long channelSetupTimeStamp;
  /**
   * WebRTC time of the latest switch into video mute.
   */
  private long muteTime;
  /**
   * Muted time counted only before the first video frame; never reset, so each log item carries
   * the running total.
   */
  private long muteDuration;
  /**
   * -1 until setFirstFrameTime is called; while it is -1, a whole mute span counts toward
   * muteDuration.
   */
  private long firstFrameTimeStamp;

  private final String module;
  private final String channelId;
  private final String roomId;
  private final String participantId;
  private final String remoteStreamId;
  private final String remoteUserId;
  private final String remoteParticipantId;
  private final String streamOptions;
  private final ValueOptional<Consumer<ChannelEventTracker>> onChannelStopped;
  private final StatsContentManager statsContentManager;
  private final ExecutorService callbackExecutor;
  private final Object executLock;
  private String remoteAddress;
  /**
   * Maps each registered stats name to its module name, so track can find the module behind
   * "video_recv_stream".
   */
  private Map<String, String> statsModule;

  public DefaultChannelEventTracker(
      String module,
      String channelId,
      String roomId,
      String remoteUserId,
      String streamOptions,
      Consumer<ChannelEventTracker> onChannelStopped,
      ExecutorService callbackExecutor,
      Object executLock,
      McsConfigHelper helper) {
    // Absent ids become empty strings; an empty remoteStreamId makes track follow
    // OnChannelControlEvent for mute state.
    this(module, channelId, roomId, "", "", remoteUserId, "", streamOptions, onChannelStopped,
        callbackExecutor, executLock, helper);
  }

  public DefaultChannelEventTracker(String module, String channelId, String roomId,
      String streamOptions,
      Consumer<ChannelEventTracker> onChannelStopped,
      ExecutorService callbackExecutor, Object executLock, McsConfigHelper helper) {
      // Like the constructor above, but remoteUserId is empty as well.
      this(module, channelId, roomId, "", "", "", "", streamOptions, onChannelStopped,
      callbackExecutor, executLock, helper);
  }

  public DefaultChannelEventTracker(String module,
      String channelId,
      String roomId,
      String participantId,
      String remoteStreamId,
      String remoteUserId,
      String remoteParticipantId,
      String streamOptions,
      Consumer<ChannelEventTracker> onChannelStopped,
      ExecutorService callbackExecutor,
      Object executLock,
      McsConfigHelper helper) {
    this.videoMuted = false;
    this.screenCast = false;
    this.videoMuteChanged = 0;
    this.channelSetupTimeStamp = -1;
    this.firstFrameTimeStamp = -1;
    this.muteTime = 0;
    this.muteDuration = 0;
    this.module = module;
    this.channelId = channelId;
    this.roomId = roomId;
    this.participantId = participantId;
    this.remoteStreamId = remoteStreamId;
    this.remoteUserId = remoteUserId;
    this.remoteParticipantId = remoteParticipantId;
    this.streamOptions = streamOptions;
    this.onChannelStopped = ValueOptional.ofNullable(onChannelStopped);
    this.callbackExecutor = callbackExecutor;
    this.remoteAddress = "";
    this.executLock = executLock;
    this.statsContentManager =
        new StatsContentManager(new WebRTCStatistics(helper.getNativeMcsConfig()));
    this.statsModule = new HashMap<String, String>();
    this.screenCast = false;
    // A null streamOptions leaves screenCast false, so processQualityMonitorStatistics then
    // reports camera mode.
    if (streamOptions != null && streamOptions.contains("video:screen-cast")) {
      this.screenCast = true;
    }
    // Must come last, because track uses statsContentManager, statsModule and the id fields set
    // above; this makes the initialize event the first one queued.
    track(new ChannelInitializeEvent(streamOptions));
  }

  private long getWebRtcTimestamp() {
    return WebRTCStatistics.getTimestamp();
  }

  @Override
  public LogItem generateLogItem() {
    // Takes the queued contents from statsContentManager, then zeroes videoMuteChanged so each log
    // item counts only changes since the previous one.
    final List<StatsContent> channelEventLogs = statsContentManager.pollStatsContents();
    String videoMuteState = this.videoMuted ? "mute" : "unmute";
    String videoMuteCount = Integer.toString(this.videoMuteChanged);
    this.videoMuteChanged = 0;
    return new LogItem(
        "channel_stats",
        roomId,
        participantId,
        channelId,
        sessionId,
        audioSessionId,
        remoteStreamId,
        remoteUserId,
        remoteParticipantId,
        remoteAddress,
        streamOptions,
        videoMuteState,
        videoMuteCount,
        channelSetupTimeStamp,
        muteDuration,
        channelEventLogs);
  }

  @Override
  public String getChannelId() {
    return channelId;
  }

  @Override
  public String getModule() {
    return module;
  }

  @Override
  public StatsInfo getRecvAudioVolumeInfo() {
    // Streams whose id ends in "-common" report no volume; otherwise the receive volume is tagged
    // with the remote user id under "uid".
    if (remoteStreamId != null && remoteStreamId.endsWith("-common")) {
      return null;
    }
    StatsInfo volumeInfo = statsContentManager.getRecvAudioVolumeInfo("audio_recv_stream");
    if (volumeInfo != null) {
      try {
        volumeInfo.getAttrs().put("uid", remoteUserId);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return volumeInfo;
  }

  @Override
  public String getRemoteStreamId() {
    return remoteStreamId;
  }

  @Override
  public String getSessionId() {
    return sessionId;
  }

  @Override
  public boolean hasWebrtcStatsIndex(String modulName) {
    if (modulName == null) {
      return false;
    }
    return statsContentManager.hasWebrtcStatsIndex(modulName);
  }

  @Override
  public void registerWebRtcStatsModule(String statsName, String modulName) {
    statsContentManager.registerWebRtcStatsModule(statsName, modulName);
    statsModule.put(statsName, modulName);
  }

  @Override
  public void registerWebRtcStatsModule(
      String statsName, String modulName, String remoteAddress) {
    statsContentManager.registerWebRtcStatsModule(statsName, modulName);
    // Only a non-empty address replaces the stored one, so a later registration without an address
    // keeps the earlier value.
    if (remoteAddress != null && remoteAddress.length() > 0) {
      this.remoteAddress = remoteAddress;
    }
    statsModule.put(statsName, modulName);
  }

  @Override
  public void setAudioSessionId(String id) {
    audioSessionId = id;
  }

  @Override
  public void setFirstFrameTime(long timeStamp) {
    // 0 means "use the current WebRTC time".
    if (timeStamp == 0) {
      timeStamp = getWebRtcTimestamp();
    }
    firstFrameTimeStamp = timeStamp;
  }

  @Override
  public void processChannelStatisticsData() {
    statsContentManager.processStatisticsData();
  }

  @Override
  public void processPerSecond() {
    statsContentManager.processPerSecond();
  }

  @Override
  public StatsInfo processQualityMonitorStatistics(String moduleName) {
    StatsInfo info = statsContentManager.processQualityMonitorStatistics(moduleName);
    if (info != null) {
      try {
        // Tags the quality sample with capture mode and the current video mute flag; a null result
        // is returned untouched.
        info.getAttrs().put("mode", screenCast ? "screen" : "camera");
        info.getAttrs().put("mute", videoMuted);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return info;
  }

  @Override
  public void track(BaseTrackingEvent event) {
    // The session id of a setup-result event replaces any earlier one.
    if (event instanceof SetupChannelResultInfoProvider) {
      String id = ((SetupChannelResultInfoProvider) event).getSessionId();

      CheckCondition.DCHECK(id);
      sessionId = id;
    }

    if (event instanceof OnStreamMuteOrUnmuteEvent) {
      OnStreamMuteOrUnmuteEvent muteEvent = (OnStreamMuteOrUnmuteEvent) event;
      // Events for other streams return here, so they are neither queued nor able to trigger the
      // stop callback.
      if (!muteEvent.getStreamId().equals(remoteStreamId)) {
        return;
      }
      // Only video-bearing kinds change mute state; audio-only events fall through and are still
      // queued.
      boolean videoMuteEnabled =
          muteEvent.getTrackKind() == MediaConstraints.TrackKind.VIDEO
              || muteEvent.getTrackKind() == MediaConstraints.TrackKind.AUDIO_AND_VIDEO;
      if (videoMuteEnabled) {
        // Unlike the control-event branch, a repeated mute or unmute still increments
        // videoMuteChanged, but muteTime is set only on an actual switch to muted.
        if (muteEvent.isMuted() && !videoMuted) {
          muteTime = getWebRtcTimestamp();
        }
        // On unmute, only time before the first frame counts. With no first frame, the whole span
        // is added. If the first frame came after muteTime, the span is cut at it: muteTime 1000,
        // first frame 1500, unmute 2000 adds 500. If the first frame came at or before muteTime,
        // nothing is added.
        if (!muteEvent.isMuted() && videoMuted) {
          if (firstFrameTimeStamp == -1) {
            muteDuration += getWebRtcTimestamp() - muteTime;
          } else if (firstFrameTimeStamp > muteTime) {
            long unmuteTime = getWebRtcTimestamp();
            muteDuration +=
                ((unmuteTime > firstFrameTimeStamp ? firstFrameTimeStamp : unmuteTime) - muteTime);
          }
        }
        videoMuted = muteEvent.isMuted();
        videoMuteChanged++;
      }
    }

    // Control events drive mute state only for trackers built with an empty remoteStreamId;
    // "pause" means muted, and any other operation means unmuted.
    if ("".equals(remoteStreamId) && event instanceof OnChannelControlEvent) {
      OnChannelControlEvent controlEvent = (OnChannelControlEvent) event;
      boolean videoMuteEnabled =
          ("video".equals(controlEvent.getAction())) || ("av".equals(controlEvent.getAction()));
      if (videoMuteEnabled) {
        boolean muteState = "pause".equals(controlEvent.getOperation());
        if (videoMuted != muteState) {
          if (muteState && !videoMuted) {
            muteTime = getWebRtcTimestamp();
          }
          if (!muteState && videoMuted) {
            if (firstFrameTimeStamp == -1) {
              muteDuration += getWebRtcTimestamp() - muteTime;
            } else if (firstFrameTimeStamp > muteTime) {
              long unmuteTime = getWebRtcTimestamp();
              muteDuration +=
                  ((unmuteTime > firstFrameTimeStamp ? firstFrameTimeStamp : unmuteTime) - muteTime);
            }
          }
          videoMuted = muteState;
          ++videoMuteChanged;
        }
        // The video receive module's status follows the operation even when the mute state did not
        // change, and only if that stats name was registered.
        if (statsModule.containsKey("video_recv_stream")) {
          String moduleId = statsModule.get("video_recv_stream");
          String status = muteState ? "inactive" : "active";
          statsContentManager.setStatus(moduleId, status);
        }
      }
    }
    // Queued under the tracker's module name unless the event carries its own.
    statsContentManager.addStatsContent(event.toStatsContent(module));

    // The shutdown test is repeated inside executLock because the executor can be shut down
    // between the first check and taking the lock, and a submit would then be rejected; the event
    // is already queued either way.
    if (event instanceof OnChannelStoppedEvent
        && callbackExecutor != null
        && !callbackExecutor.isShutdown()) {
      synchronized (executLock) {
        if (callbackExecutor.isShutdown() || callbackExecutor.isTerminated()) {
          return;
        }
        callbackExecutor.submit(
            () -> {
              // Runs on the executor thread, not the caller's, and does nothing when no callback
              // was given.
              onChannelStopped.ifPresent(consumer -> consumer.accept(this));
            });
      }
    }
  }
}
