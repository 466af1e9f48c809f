package unnamed;

import java.util.Objects;

public final class NoOpEventSink implements EventSink2 {

  /** The singleton instance. */
  @NonNull3 public static final NoOpEventSink INSTANCE = new NoOpEventSink(0);

  public NoOpEventSink() {}

  @Override
  public void a(
      @NonNull3 String category,
      @NonNull3 String action,
      long value,
      @NonNull3 String screenName) {
    // Method a forwards category, action and screenName to EventLogger; value is not passed on.
    EventLogger.log(category, action, screenName);
  }

  @Override
  public void b(
      @NonNull3 String category,
      @NonNull3 String action,
      @NonNull3 String label,
      @NonNull3 String screenName,
      long value,
      @NonNull3 String itemId) {
    // Records nothing; it only checks the arguments, so nulls still fail fast.
    ParamChecks.requireAllNonNull(category, action, label, screenName, itemId);
  }

  @Override
  public void c(@NonNull3 String screenName, @NonNull3 String itemId) {
    // Throws NullPointerException on null input even though nothing is recorded.
    Objects.requireNonNull(screenName);
    Objects.requireNonNull(itemId);
  }

  public NoOpEventSink(int ignored) {}
}
