/*
 * Declares a handler's lifecycle steps as Kotlin suspend functions seen from Java: each takes the
 * caller's Continuation and returns either its result or the coroutine-suspended marker.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Handler whose lifecycle steps run as suspending calls.
 */
public interface SuspendableHandler {
  @Nullable
  Object start(@NonNull Continuation<? super Unit> continuation);

  @Nullable
  Object stop(@NonNull Continuation<? super Unit> continuation);

  @Nullable
  Object pause(@NonNull Continuation<? super Unit> continuation);

  @Nullable
  Object resume(@NonNull Continuation<? super Unit> continuation);

  @Nullable
  Object close(@NonNull Continuation<? super Unit> continuation);

  /** Default implementations */
  final class Defaults {
    /**
     * Default start implementation - returns Unit immediately.
     */
    @Nullable
    public static Object defaultStart(
        @NonNull SuspendableHandler self,
        @NonNull Continuation<? super Unit> continuation) {
      // Returning Unit directly completes the call without suspending, so the continuation is
      // never resumed here.
      return Unit.INSTANCE;
    }
  }
}
