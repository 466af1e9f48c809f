/*
 * Returns a new android.media.metrics NetworkEvent.Builder on every call; nothing is cached.
 */
package unnamed;

import android.media.metrics.NetworkEvent;

public final class NetworkEventBuilderFactory {
    public NetworkEventBuilderFactory() {
    }

    public static NetworkEvent.Builder newBuilder() {
        return new NetworkEvent.Builder();
    }
}
