/*
 * Supplies its MediaRendererFactory after passing it to ExoPlayer.Builder.f, returning the same
 * object on every call.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerSupplier implements ValueSupplier {
    public final MediaRendererFactory factory;

    public PlayerSupplier(MediaRendererFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        MediaRendererFactory builder = this.factory;
        ExoPlayer.Builder.f(builder);
        return builder;
    }
}
