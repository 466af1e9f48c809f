/*
 * Each static method passes its Continuation to a method on DebugProbesImpl.a;
 * probeCoroutineCreated also returns that call's result to its caller.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class CoroutineDebugKt {
   @NonNull
   public static final <T> Continuation<T> probeCoroutineCreated(@NonNull Continuation<? super T> completion) {
      return DebugProbesImpl.a.F(completion);
   }

   public static final void probeCoroutineResumed(@NonNull Continuation<?> frame) {
      DebugProbesImpl.a.G(frame);
   }

   public static final void probeCoroutineSuspended(@NonNull Continuation<?> completion) {
      DebugProbesImpl.a.H(completion);
   }
}
