/*
 * Supplier that, on each get, passes the stored MediaRendererFactory to ExoPlayer.Builder.n and
 * then returns that same factory object.
 */
package unnamed;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerProvider implements Supplier {
    public final MediaRendererFactory provider;

    public PlayerProvider(MediaRendererFactory mediaRendererFactory) {
        this.provider = mediaRendererFactory;
    }

    @Override
    public final Object get() {
        MediaRendererFactory provider = this.provider;
        ExoPlayer.Builder.n(provider);
        return provider;
    }
}
