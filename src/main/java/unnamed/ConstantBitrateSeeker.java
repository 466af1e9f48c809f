package unnamed;

import androidx.media3.extractor.i;
import androidx.media3.extractor.j;
import androidx.media3.extractor.mp3.Seeker;

/** MP3 {@code Seeker} backed by an index seek map that starts with a single point. */
public final class ConstantBitrateSeeker implements Seeker {

  /**
   * 100000 microseconds, that is 100 ms.
   */
  @sgd
  public static final long SEEK_TOLERANCE_US = 100000L;

  public final i seekMap;
  public final long dataStartPosition;
  public final long dataEndPosition;
  public final int bitrate;

  /**
   * @param durationUs The duration in microseconds.
   * @param firstFramePosition The position (byte offset) of the first frame in the stream.
   * @param inputLength The length of the stream in bytes.
   */
  public ConstantBitrateSeeker(long durationUs, long firstFramePosition, long inputLength) {
    // One seek point: time 0 maps to the first frame's byte position.
    seekMap =
        new i(
            new long[] {firstFramePosition},
            new long[] {0},
            durationUs);
    this.dataStartPosition = firstFramePosition;
    this.dataEndPosition = inputLength;
    // Uses only the audio bytes. Example: inputLength 1000100, first frame 100 gives 1000000 bytes
    // over durationUs.
    this.bitrate = RateConverter.computeRate(inputLength - firstFramePosition, durationUs);
  }

  @Override
  public j.a_2 a(long timeUs) {
    return seekMap.a(timeUs);
  }

  @Override
  public boolean b() {
    return seekMap.b();
  }

  /**
   * Checks timeUs against the seek map using SEEK_TOLERANCE_US.
   */
  public boolean isWithinTolerance(long timeUs) {
    return seekMap.l(timeUs, SEEK_TOLERANCE_US);
  }

  @Override
  public long e() {
    return dataStartPosition;
  }

  @Override
  public long g() {
    return dataEndPosition;
  }

  @Override
  public long h(long position) {
    return seekMap.h(position);
  }

  @Override
  public int j() {
    return bitrate;
  }

  @Override
  public long k() {
    return seekMap.c;
  }

  public void updateSeekPoint(long timeUs, long dataPosition) {
    // Times that pass the tolerance check add no new seek point.
    if (isWithinTolerance(timeUs)) {
      return;
    }
    seekMap.c(timeUs, dataPosition);
  }

  public void setDurationUs(long durationUs) {
    // Writes the same field that k() returns.
    seekMap.c = durationUs;
  }
}
