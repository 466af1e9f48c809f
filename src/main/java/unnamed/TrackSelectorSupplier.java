/*
 * Supplier that, on each get, passes the TrackSelector given at construction to
 * ExoPlayer.Builder.s and then returns that same instance.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

public final class TrackSelectorSupplier implements ValueSupplier {
    public final TrackSelector trackSelector;

    public TrackSelectorSupplier(TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public final Object get() {
        TrackSelector trackSelector = this.trackSelector;
        ExoPlayer.Builder.s(trackSelector);
        return trackSelector;
    }
}
