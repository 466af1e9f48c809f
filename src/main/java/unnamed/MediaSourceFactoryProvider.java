/*
 * Guava Supplier that passes its stored factory to ExoPlayer.Builder.c on each get before
 * returning it.
 */
package unnamed;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.o;

/**
 * Supplies the media source factory it was created with.
 */
public final class MediaSourceFactoryProvider implements Supplier {

    public final o.a_2 sourceFactory;

    public MediaSourceFactoryProvider(o.a_2 sourceFactory) {
        this.sourceFactory = sourceFactory;
    }

    @Override
    public final Object get() {
        o.a_2 factory = sourceFactory;
        // Runs on every get, not once at construction, before the same instance is returned.
        ExoPlayer.Builder.c(factory);
        return factory;
    }
}
