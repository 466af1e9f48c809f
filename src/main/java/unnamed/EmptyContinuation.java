/*
 * A Continuation that represents an already finished coroutine: asking it for a context or
 * resuming it throws IllegalStateException, and toString reports that it is complete.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import org.jetbrains.annotations.NotNull;

public final class EmptyContinuation implements Continuation<Object> {

  @NotNull
  public static final EmptyContinuation INSTANCE = new EmptyContinuation(0);

  public EmptyContinuation() {}

  @Override
  public @NotNull CoroutineContext getContext() {
    throw new IllegalStateException("This continuation is already complete");
  }

  @Override
  public void resumeWith(@NotNull Object result) {
    throw new IllegalStateException("This continuation is already complete");
  }

  @Override
  public @NotNull String toString() {
    return "This continuation is already complete";
  }

  public EmptyContinuation(int i) {}
}
