/*
 * A shared ToLongFunction that unboxes a Long, and getInstance returns INSTANCE. A non-Long
 * argument throws ClassCastException, and null throws NullPointerException.
 */
package unnamed;

import java.util.function.ToLongFunction;

public final class LongUnboxFunction implements ToLongFunction {
   public static final LongUnboxFunction INSTANCE = new LongUnboxFunction(0);

   public LongUnboxFunction() {
   }

   public static ToLongFunction getInstance() {
      return INSTANCE;
   }

   @Override
   public long applyAsLong(Object value) {
      return ((Long) value).longValue();
   }

   public LongUnboxFunction(int i) {
   }
}
