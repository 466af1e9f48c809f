/*
 * Creates an Android media metrics TrackChangeEvent builder for the given track type.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventFactory {
    public static TrackChangeEvent.Builder createBuilder(final int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }
}
