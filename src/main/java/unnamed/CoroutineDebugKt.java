package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class CoroutineDebugKt {
   @NonNull3
   public static final <T> Continuation<T> probeCoroutineCreated(@NonNull3 Continuation<? super T> completion) {
      return DebugProbesImpl.a.F(completion);
   }

   public static final void probeCoroutineResumed(@NonNull3 Continuation<?> frame) {
      DebugProbesImpl.a.G(frame);
   }

   public static final void probeCoroutineSuspended(@NonNull3 Continuation<?> completion) {
      DebugProbesImpl.a.H(completion);
   }
}
