/*
 * Declares a cancel operation, plus an EMPTY constant that holds the single shared NoOp instance.
 */
package unnamed;

import android.annotation.NonNull;

public interface Cancellable {
   @NonNull
   Cancellable.NoOp EMPTY = Cancellable.NoOp.INSTANCE;

   void cancel();

   public static final class NoOp {
      public static final Cancellable.NoOp INSTANCE = new Cancellable.NoOp(0);

      public NoOp() {
      }

      public NoOp(int ignored) {
      }
   }
}
