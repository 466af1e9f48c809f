package unnamed;

import kotlin.time.Clock;
import kotlin.time.Instant;

/** Clock backed by the system time. */
public final class SystemClock3 implements Clock {
  @Override
  public Instant now() {
    // Millisecond precision from the wall clock, so values jump when the system time is changed.
    return Instant.Companion.fromEpochMilliseconds(System.currentTimeMillis());
  }
}
