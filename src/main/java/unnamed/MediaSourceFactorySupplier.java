package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.o;

public final class MediaSourceFactorySupplier implements ObjectSupplier {
    public final o.a_2 factory;

    public MediaSourceFactorySupplier(o.a_2 factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Hands the same factory to ExoPlayer.Builder.j on every call, then returns that same
        // instance.
        ExoPlayer.Builder.j(this.factory);
        return this.factory;
    }
}
