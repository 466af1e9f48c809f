/*
 * A Guava Supplier whose get passes the stored MediaRendererFactory to ExoPlayer.Builder.a and
 * then returns that same factory. Every call therefore yields the one instance given to the
 * constructor.
 */
package unnamed;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerBuilderSupplier2 implements Supplier {
    public final MediaRendererFactory provider;

    public PlayerBuilderSupplier2(MediaRendererFactory mediaRenderer) {
        this.provider = mediaRenderer;
    }

    @Override
    public final Object get() {
        MediaRendererFactory player = provider;
        ExoPlayer.Builder.a(player);
        return player;
    }
}
