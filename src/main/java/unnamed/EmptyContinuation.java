package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class EmptyContinuation implements Continuation<Object> {

  @NotNull3
  public static final EmptyContinuation INSTANCE = new EmptyContinuation(0);

  public EmptyContinuation() {}

  @Override
  public @NotNull3 CoroutineContext getContext() {
    throw new IllegalStateException("This continuation is already complete");
  }

  @Override
  public void resumeWith(@NotNull3 Object result) {
    throw new IllegalStateException("This continuation is already complete");
  }

  @Override
  public @NotNull3 String toString() {
    return "This continuation is already complete";
  }

  public EmptyContinuation(int i) {}
}
