/*
 * Single-method shutdown contract. DEFAULT points at Companion.INSTANCE, a shared holder object
 * with no state.
 */
package unnamed;

import android.annotation.NonNull;

public interface Shutdownable3 {

   @NonNull
   public static final Shutdownable3.Companion DEFAULT = Shutdownable3.Companion.INSTANCE;

   void shutdown();

   public static final class Companion {
      public static final Shutdownable3.Companion INSTANCE = new Shutdownable3.Companion(0);

      public Companion() {
      }

      public Companion(int marker) {
      }
   }
}
