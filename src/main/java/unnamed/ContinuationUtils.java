/*
 * Supplies a no-op method and one shared empty array of Kotlin Unit continuations.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ContinuationUtils {
  public static void noop() {}

  @NonNull
  @FieldTarget
  public static final Continuation<Unit>[] EMPTY_CONTINUATIONS = new Continuation[0];
}
