/*
 * Records a mute or unmute of one stream's tracks as an "on_mute_unmute" event at level 0, whose
 * only attribute, attr_info, reads like "s1/video/muted". The stream id, track kind, muted flag
 * and ssrc are also kept as fields so a tracker can act on them.
 */
package owt.base.statistics.events;

import owt.base.MediaConstraints;

public class OnStreamMuteOrUnmuteEvent extends BaseTrackingEvent {

  private final String streamId;
  private final boolean muted;
  private final MediaConstraints.TrackKind trackKind;
  private final String ssrc;

  public OnStreamMuteOrUnmuteEvent(
      String streamId, String ssrc, MediaConstraints.TrackKind trackKind, boolean muted) {
    super(
        new EventInfo(
            "on_mute_unmute",
            0,
            buildAttrs("info", buildInfo(streamId, trackKind, muted))));
    this.streamId = streamId;
    this.muted = muted;
    this.trackKind = trackKind;
    this.ssrc = ssrc;
  }

  /**
   * kind must not be null, since switching on a null enum throws NullPointerException;
   * AUDIO_AND_VIDEO is written as "av" and any other kind as "unknown".
   */
  private static String buildInfo(String streamId, MediaConstraints.TrackKind kind,
      boolean isMuted) {
    String muteInfo = isMuted ? "muted" : "unmuted";
    switch (kind) {
      case AUDIO:
        return streamId + "/audio/" + muteInfo;
      case VIDEO:
        return streamId + "/video/" + muteInfo;
      case AUDIO_AND_VIDEO:
        return streamId + "/av/" + muteInfo;
      default:
        return streamId + "/" + "unknown" + "/" + muteInfo;
    }
  }

  public String getSsrc() {
    return ssrc;
  }

  public String getStreamId() {
    return streamId;
  }

  public MediaConstraints.TrackKind getTrackKind() {
    return trackKind;
  }

  public boolean isMuted() {
    return muted;
  }
}
