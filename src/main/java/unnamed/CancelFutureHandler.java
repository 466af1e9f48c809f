/*
 * Coroutine cancel handler that cancels the wrapped Future when it is invoked with a non-null
 * cause; invoke casts its argument to Throwable and delegates to a.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.util.concurrent.Future;

import kotlinx.coroutines.CancelHandler;

public final class CancelFutureHandler extends CancelHandler {
   @NonNull
   public final Future<?> future;

   public CancelFutureHandler(@NonNull Future<?> future) {
      this.future = future;
   }

   @Override
   public void a(@Nullable Throwable cause) {
      if (cause != null) {
         // false does not interrupt a task that is already running.
         this.future.cancel(false);
      }
   }

   @Override
   public Object invoke(Object cause) {
      a((Throwable) cause);
      return Unit.INSTANCE;
   }

   @Override
   @NonNull
   public String toString() {
      return "CancelFutureOnCancel[" + this.future + "]";
   }
}
