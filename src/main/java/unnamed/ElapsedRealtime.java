/*
 * Reads time from the clock that counts since boot, in nanoseconds, and converts a difference to
 * milliseconds.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;

public final class ElapsedRealtime {

  public static final double NANOS_TO_MILLIS = 1.0 / Math.pow(10, 6);

  @TargetApi(17)
  public static long nanoTime() {
    return SystemClock.elapsedRealtimeNanos();
  }

  /**
   * Expects start to come from nanoTime; e.g. a gap of 2,500,000 ns gives 2.5.
   */
  public static double elapsedMillis(long start) {
    return (SystemClock.elapsedRealtimeNanos() - start) * NANOS_TO_MILLIS;
  }
}
