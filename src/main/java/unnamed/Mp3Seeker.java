/*
 * Seeker for MP3 data built on the seeking logic of its superclass, adding an optional known
 * duration and the data size. A known duration takes the place of the superclass's f in k(), and
 * seeks at or past it go to one fixed point near the end of the data. r() rebuilds the seeker for
 * a new input length with isCbr false.
 */
package unnamed;

import androidx.media3.extractor.MpegAudioUtil;
import androidx.media3.extractor.c;
import androidx.media3.extractor.mp3.Seeker;

public final class Mp3Seeker extends c implements Seeker {

  public final long knownDurationUs;
  public final long dataSize;

  public Mp3Seeker(
      long inputLength, long firstFramePosition, MpegAudioUtil.Header firstFrameHeader, boolean allowSeeks) {
    // The header's f and c fill the bitrate and frameSize slots; Long.MIN_VALUE + 1 is the
    // sentinel that k() and a() treat as no known duration.
    this(
        inputLength,
        firstFramePosition,
        firstFrameHeader.f,
        firstFrameHeader.c,
        allowSeeks,
        /* isCbr= */ true,
        -9223372036854775807L);
  }

  public Mp3Seeker(
      long inputLength,
      long firstFramePosition,
      int bitrate,
      int frameSize,
      boolean enableConstantBitrateSeeking,
      long knownDurationUs) {
    this(
        inputLength,
        firstFramePosition,
        bitrate,
        frameSize,
        enableConstantBitrateSeeking,
        /* isCbr= */ true,
        knownDurationUs);
  }

  public Mp3Seeker(
      long inputLength,
      long firstFramePosition,
      int bitrate,
      int frameSize,
      boolean enableConstantBitrateSeeking,
      boolean isCbr,
      long knownDurationUs) {
    super(inputLength, firstFramePosition, bitrate, frameSize, enableConstantBitrateSeeking, isCbr);
    this.knownDurationUs = knownDurationUs;
    dataSize = inputLength == -1L ? -1L : inputLength;
  }

  @Override
  public long h(long timeUs) {
    return o(timeUs);
  }

  @Override
  public long g() {
    return dataSize;
  }

  @Override
  public long e() {
    return b;
  }

  @Override
  public int j() {
    return e;
  }

  @Override
  public long k() {
    return knownDurationUs != -9223372036854775807L ? knownDurationUs : f;
  }

  @Override
  public androidx.media3.extractor.j.a_2 a(long timeUs) {
    if (knownDurationUs != -9223372036854775807L && timeUs >= knownDurationUs && dataSize != -1L) {

      // The position is dataSize - c, but no earlier than b; the time is knownDurationUs less o(b
      // + c), floored at 0. Both ends of the returned pair are the same point.
      long startPosition = Math.max(b, dataSize - c);
      long endTimeUs = o(b + c);
      SeekPoint startPoint = new SeekPoint(Math.max(0, knownDurationUs - endTimeUs), startPosition);
      return new androidx.media3.extractor.j.a_2(startPoint, startPoint);
    }
    return super.a(timeUs);
  }

  public Mp3Seeker r(long inputLength) {
    // b, e, c and g fill the firstFramePosition, bitrate, frameSize and
    // enableConstantBitrateSeeking slots of the full constructor.
    return new Mp3Seeker(
        inputLength,
        b,
        e,
        c,
        g,
        /* isCbr= */ false,
        knownDurationUs);
  }
}
