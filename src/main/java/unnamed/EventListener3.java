/*
 * Callback contract that gets one EventPayload for each onEvent call. DEFAULT exposes the shared
 * Companion instance.
 */
package unnamed;

import android.annotation.NonNull;

public interface EventListener3 {
   @NonNull
   Companion DEFAULT = Companion.INSTANCE;

   void onEvent(@NonNull EventPayload event);

   final class Companion {
      public static final Companion INSTANCE = new Companion(0);

      public Companion() {}

      public Companion(int marker) {}
   }
}
