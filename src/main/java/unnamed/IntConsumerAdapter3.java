/*
 * Adapts a java.util.function.Consumer to IntCallback2, boxing each int into an Integer before
 * passing it on.
 */
package unnamed;

import java.util.function.Consumer;

public final class IntConsumerAdapter3 implements IntCallback2 {
   public final Consumer delegate;

   public IntConsumerAdapter3(Consumer delegate) {
      this.delegate = delegate;
   }

   public static IntCallback2 wrap(Consumer delegate) {
      return new IntConsumerAdapter3(delegate);
   }

   @Override
   public void accept(int value) {
      this.delegate.accept(value);
   }
}
