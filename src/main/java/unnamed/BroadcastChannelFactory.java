/*
 * Maps a capacity code to a broadcast channel. -2 takes the default buffered capacity and -1 gives
 * a conflated channel. Any other value except 0 and Integer.MAX_VALUE, including other negatives,
 * becomes the array capacity.
 */
package unnamed;

import android.annotation.NonNull;
import kotlinx.coroutines.channels.ConflatedBroadcastChannel;

public final class BroadcastChannelFactory {
    @NonNull
    @UnstableApi2
    public static final <E> Channel<E> create(int i) {
        if (i == -2) {
            return new BroadcastChannelArray<>(BufferedChannel.CHANNEL_DEFAULTS.defaultCapacity);
        }
        if (i != -1) {
            if (i == 0) {
                // For 0 and for Integer.MAX_VALUE the method returns null if Preconditions2.fail
                // comes back.
                Preconditions2.fail("Unsupported 0 capacity for BroadcastChannel");
                return null;
            }
            if (i != Integer.MAX_VALUE) {
                return new BroadcastChannelArray<>(i);
            }
            Preconditions2.fail("Unsupported UNLIMITED capacity for BroadcastChannel");
            return null;
        }
        return new ConflatedBroadcastChannel<>();
    }
}
