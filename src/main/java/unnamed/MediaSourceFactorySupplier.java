/*
 * Wraps one media source factory so it can be returned through ObjectSupplier or, via the nested
 * class, InstanceSupplier. Each get first passes the factory to a static ExoPlayer.Builder helper
 * and then returns that same factory object.
 */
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
        // The helper runs on every get, before the return. get never creates a new factory.
        ExoPlayer.Builder.j(this.factory);
        return this.factory;
    }

    /**
     * The same supplier for InstanceSupplier: each call hands the same factory instance to
     * ExoPlayer.Builder.p and then returns it.
     */
    public static final class ForInstanceSupplier implements InstanceSupplier {
        public final o.a_2 mediaSourceFactory;

        public ForInstanceSupplier(o.a_2 mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
        }

        @Override
        public final Object get() {
            o.a_2 factory = this.mediaSourceFactory;
            ExoPlayer.Builder.p(factory);
            return factory;
        }
    }
}
