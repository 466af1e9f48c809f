/*
 * Mapper whose apply casts its input to androidx.media3.exoplayer.m.c and returns it; null passes
 * through.
 */
package unnamed;

public final class ExoPlayerCastConverter implements Mapper {
   public ExoPlayerCastConverter() {}

   @Override
   public final Object apply(Object value) {
      return (androidx.media3.exoplayer.m.c) value;
   }

   public ExoPlayerCastConverter(int marker) {}
}
