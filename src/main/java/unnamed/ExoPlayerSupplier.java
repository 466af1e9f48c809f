package unnamed;

import androidx.media3.exoplayer.e;

/**
 * Returns the same player instance on every get call.
 */
public final class ExoPlayerSupplier implements Supplier2 {
    public final e player;

    public ExoPlayerSupplier(e player) {
        this.player = player;
    }

    @Override // unnamed.Supplier2
    public final Object get() {
        return this.player;
    }
}
