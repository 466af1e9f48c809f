/*
 * BaseJob subclass whose shouldReportError answers false for every throwable; the int constructor
 * ignores its extra argument.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ErrorSwallowingSubscriber extends BaseJob {

  public ErrorSwallowingSubscriber(@Nullable Job2 actual) {
    super(actual);
  }

  public ErrorSwallowingSubscriber(Job2 actual, int i) {
    super(actual);
  }

  @Override
  public boolean shouldReportError(@NotNull Throwable ignored) {
    return false;
  }
}
