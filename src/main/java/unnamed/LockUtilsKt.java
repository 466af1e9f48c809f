/*
 * Runs a supplied block while holding the monitor of the given lock object and returns the block's
 * result; warmUp does nothing.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.jvm.functions.Function0;

public final class LockUtilsKt {
   @InlineOnly
   public static final <R> R withLock(@NonNull Object lock, @NonNull Function0<? extends R> body) {
      synchronized (lock) {
         return body.invoke();
      }
   }

   @InlineOnly
   public static void warmUp() {
   }
}
