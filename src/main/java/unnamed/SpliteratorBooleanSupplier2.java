/*
 * Adapts a StreamSpliterators.h to ef0: getAsBoolean returns StreamSpliterators.h.k applied to the
 * stored source, and of builds such an adapter.
 */
package unnamed;

import java8.util.stream.StreamSpliterators;

public final class SpliteratorBooleanSupplier2 implements ef0 {

   public final StreamSpliterators.h source;

   public SpliteratorBooleanSupplier2(StreamSpliterators.h source) {
      this.source = source;
   }

   @Override
   public boolean getAsBoolean() {
      return StreamSpliterators.h.k(this.source);
   }

   public static ef0 of(StreamSpliterators.h source) {
      return new SpliteratorBooleanSupplier2(source);
   }
}
