/*
 * Seek source anchored at startPosition: advance returns the time relative to it, and frameTime
 * returns its input unchanged. indexAt reports 0 until a qualifying call sets consumed, then
 * reports 3 until reset clears it.
 */
package unnamed;

public class ResettableSeekMap implements SeekableLongSource {

  public final long startPosition;
  public final long windowEnd;
  public boolean consumed;

  public ResettableSeekMap(long startPosition, long windowEnd) {
    this.startPosition = startPosition;
    this.windowEnd = windowEnd;
  }

  @Override
  public long advance(long time) {
    return time - startPosition;
  }

  @Override
  public int indexAt(long time, int flags) {
    if (consumed) {
      return 3;
    }
    // With windowEnd 100, time 120 with flags 0 returns 0, while time 120 with flags 1 sets
    // consumed and returns 3.
    if (time < windowEnd || (flags & 1) <= 0) {
      return 0;
    }
    consumed = true;
    return 3;
  }

  @Override
  public long frameTime(long time) {
    return time;
  }

  @Override
  public long position() {
    return startPosition;
  }

  @Override
  public int indexOf(long timeUs) {
    return 3;
  }

  @Override
  public void reset() {
    consumed = false;
  }
}
