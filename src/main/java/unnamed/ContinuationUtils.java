package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationUtils {
  public static void noop() {}

  @NonNull3
  @FieldTarget
  public static final Continuation<UnitValue>[] EMPTY_CONTINUATIONS = new Continuation[0];
}
