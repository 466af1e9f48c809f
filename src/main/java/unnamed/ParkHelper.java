package unnamed;

import java.util.concurrent.locks.LockSupport;

import javax.annotation.CheckForNull;

@NonNullByDefault
@InternalMarker
public final class ParkHelper {
    public static final long MAX_PARK_NANOS = 2147483647999999999L;

    // Parks the current thread for at most MAX_PARK_NANOS nanoseconds.
    public static void parkNanos(@CheckForNull Object blocker, long nanos) {
        // Longer waits are clamped to MAX_PARK_NANOS; zero or negative returns at once.
        LockSupport.parkNanos(blocker, Math.min(nanos, 2147483647999999999L));
    }
}
