/*
 * Holds a duration and an ordered list of track spans. From a target timestamp it works out where
 * the first track and a video track lie. findSegment walks the tracks from last to first, cutting
 * each span off the end of the remaining position. It returns the first track's span and the
 * lowest-index non-empty video span in a SeekResult, or null.
 */
package unnamed;

import android.annotation.Nullable;
import java.util.List;

public final class MediaSeekIndex {
  public static final class MediaTrackInfo {
    public final String mimeType;
    public final String codecName;
    public final long startOffset;
    public final long endOffset;

    public MediaTrackInfo(String mime, String codec, long start, long end) {
      this.mimeType = mime;
      this.codecName = codec;
      this.startOffset = start;
      this.endOffset = end;
    }
  }

  public final long durationUs;
  public final List<MediaTrackInfo> tracks;

  public MediaSeekIndex(long duration, List<MediaTrackInfo> tracks) {
    this.durationUs = duration;
    this.tracks = tracks;
  }

  @Nullable
  public SeekResult findSegment(long targetPts) {
    if (this.tracks.size() < 2) {
      return null;
    }

    long firstStart = -1;
    long firstEnd = -1;
    long videoStart = -1;
    long videoLength = -1;
    // Tracks are laid out backwards: each one ends where the following one starts
    long position = targetPts;

    // Example: target 100 with tracks [A endOffset 10, B video startOffset 30]. B spans 70..100,
    // then A spans 0..60, giving SeekResult(0, 60, duration, 70, 30).
    for (int track = this.tracks.size() - 1; track >= 0; --track) {
      MediaTrackInfo info = this.tracks.get(track);

      boolean video = info.mimeType.equals("video/mp4") || info.mimeType.equals("video/quicktime");

      long start;
      if (track == 0) {
        position -= info.endOffset;
        start = 0;
      } else {
        start = position - info.startOffset;
      }
      long end = position;
      position = start;

      if (video && start != end) {
        videoLength = end - start;
        videoStart = start;
      }

      if (track == 0) {
        firstEnd = end;
        firstStart = start;
      }
    }

    // A null result means there are fewer than two tracks or no video track with a non-zero span.
    if (videoStart == -1 || videoLength == -1 || firstStart == -1 || firstEnd == -1) {
      return null;
    }

    return new SeekResult(firstStart, firstEnd, this.durationUs, videoStart, videoLength);
  }
}
