package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.o;

public final class MediaSourceFactorySupplier implements InstanceSupplier {
   public final o.a_2 mediaSourceFactory;

   public MediaSourceFactorySupplier(o.a_2 mediaSourceFactory) {
      this.mediaSourceFactory = mediaSourceFactory;
   }

   @Override
   public final Object get() {
      // Each call hands the same factory instance to ExoPlayer.Builder.p and then returns it.
      o.a_2 factory = this.mediaSourceFactory;
      ExoPlayer.Builder.p(factory);
      return factory;
   }
}
