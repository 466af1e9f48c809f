package unnamed;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ContinuationUtils {
  public static void noop() {}

  @NonNull3
  @FieldTarget
  public static final Continuation<Unit>[] EMPTY_CONTINUATIONS = new Continuation[0];
}
