package unnamed;

import kotlin.jvm.functions.Function0;

public final class LockUtilsKt {
   @InlineOnly
   public static final <R> R withLock(@NotNull Object lock, @NotNull Function0<? extends R> body) {
      synchronized (lock) {
         return body.invoke();
      }
   }

   /**
    * Does nothing.
    */
   @InlineOnly
   public static void warmUp() {
   }
}
