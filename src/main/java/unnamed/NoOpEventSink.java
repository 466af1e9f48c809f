/*
 * Implements EventSink2 with methods that mostly only check arguments: a passes category, action
 * and screen name to EventLogger and drops value, while b and c only reject nulls. INSTANCE is
 * built through the int constructor, which does the same as the no-argument one.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Objects;

public final class NoOpEventSink implements EventSink2 {

  /** The singleton instance. */
  @NonNull public static final NoOpEventSink INSTANCE = new NoOpEventSink(0);

  public NoOpEventSink() {}

  @Override
  public void a(
      @NonNull String category,
      @NonNull String action,
      long value,
      @NonNull String screenName) {
    EventLogger.log(category, action, screenName);
  }

  @Override
  public void b(
      @NonNull String category,
      @NonNull String action,
      @NonNull String label,
      @NonNull String screenName,
      long value,
      @NonNull String itemId) {
    ParamChecks.requireAllNonNull(category, action, label, screenName, itemId);
  }

  @Override
  public void c(@NonNull String screenName, @NonNull String itemId) {
    Objects.requireNonNull(screenName);
    Objects.requireNonNull(itemId);
  }

  public NoOpEventSink(int ignored) {}
}
