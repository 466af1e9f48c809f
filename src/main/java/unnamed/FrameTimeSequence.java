/*
 * Produces evenly spaced frame timestamps in microseconds from startUs toward endUs at fps. The
 * constructor validates the range and derives frameCount and frameIntervalUs. next() walks index
 * forward until all frames are used, and copy() gives a new sequence with the same settings
 * starting again at index 0.
 */
package unnamed;

import androidx.annotation.FloatRange;
import androidx.annotation.Keep;
import com.google.common.base.Preconditions;

/**
 * 用于生成每一帧时间戳的辅助类。
 */
@Keep
public final class FrameTimeSequence implements FrameMetadata2 {
  public final long startUs;
  public final long endUs;
  public final float fps;
  public final int frameCount;
  public final double frameIntervalUs;

  /**
   * Number of timestamps already returned by next(); starts at 0.
   */
  public int index;

  public FrameTimeSequence(@androidx.annotation.IntRange(from = 0) long startUs, @androidx.annotation.IntRange(from = 1) long endUs, @FloatRange(from = 0, fromInclusive = false) float fps) {
    Preconditions.checkArgument(endUs > 0);
    Preconditions.checkArgument(fps > 0);
    Preconditions.checkArgument(startUs >= 0 && startUs < endUs);
    this.startUs = startUs;
    this.endUs = endUs;
    this.fps = fps;

    // Span in seconds times fps, rounded and at least 1: start 0, end 1,000,000, fps 30 gives 30
    // frames, while a span too short for one frame still gives 1.
    this.frameCount = Math.max(Math.round((float) (endUs - startUs) / 1E06F * fps), 1);
    // Computed in float, about 33333.33 for 30 fps; each timestamp is rounded on its own in
    // timeUsAt, so error does not build up.
    this.frameIntervalUs = 1E06F / fps;
  }

  public FrameTimeSequence(@androidx.annotation.IntRange(from = 1) long durationUs, @FloatRange(from = 0, fromInclusive = false) float fps) {
    this(0, durationUs, fps);
  }

  @Override
  public boolean hasNext() {
    return index < frameCount;
  }

  @Override
  public long next() {
    // Throws IllegalStateException once all frameCount timestamps have been returned.
    Preconditions.checkState(hasNext());
    return timeUsAt(index++);
  }

  @Override
  public long getLastTimeUs() {
    // Independent of index: 30 frames at 30 fps from 0 give round(33333.33 × 29) = 966667.
    return frameCount == 0 ? -9223372036854775807L : timeUsAt(frameCount - 1);
  }

  @Override
  public FrameTimeSequence copy() {
    return new FrameTimeSequence(startUs, endUs, fps);
  }

  public final long timeUsAt(int index) {
    // Index 2 at 30 fps from startUs 0 gives round(66666.66) = 66667.
    long timeUs = startUs + Math.round(frameIntervalUs * index);
    Preconditions.checkState(timeUs >= 0);
    return timeUs;
  }
}
