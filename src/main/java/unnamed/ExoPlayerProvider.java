/*
 * Supplier whose get() passes its stored MediaRendererFactory to the static ExoPlayer.Builder.q
 * and then returns that same factory object rather than a player.
 */
package unnamed;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.ExoPlayer;

public final class ExoPlayerProvider implements Supplier {
    public final MediaRendererFactory context;

    public ExoPlayerProvider(MediaRendererFactory context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        MediaRendererFactory mediaRendererFactory = this.context;
        ExoPlayer.Builder.q(mediaRendererFactory);
        return mediaRendererFactory;
    }
}
