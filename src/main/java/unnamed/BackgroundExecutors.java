/*
 * Holds one process-wide Executor, created on first request as a single-thread executor unless
 * setExecutor installed one earlier; both methods lock on the class.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import androidx.media3.common.util.Util;

import java.util.concurrent.Executor;

@Keep
public final class BackgroundExecutors {
   @Nullable
   public static Executor sharedExecutor;

   public static synchronized Executor getExecutor() {
      Executor executor = sharedExecutor;
      if (executor == null) {
         executor = Util.newSingleThreadExecutor("ExoPlayer:BackgroundExecutor");
         sharedExecutor = executor;
      }

      return executor;
   }

   /**
    * Affects only later getExecutor calls; passing null makes the next call create a fresh
    * executor.
    */
   public static synchronized void setExecutor(Executor executor) {
      BackgroundExecutors.sharedExecutor = executor;
   }
}
