/*
 * FormatSupport that hands each format and frame-rate check to FormatSupportChecks.isSupported;
 * the int constructor ignores its argument.
 */
package unnamed;

import androidx.media3.common.Format;

public final class TrackSupportChecker implements VideoSink3.FormatSupport {

  public TrackSupportChecker() {}

  @Override
  public final boolean supports(Format format, long frameRate) {
    return FormatSupportChecks.isSupported(format, frameRate);
  }

  public TrackSupportChecker(int i) {}
}
