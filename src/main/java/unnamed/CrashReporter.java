/*
 * Contract for reporting an error with an optional file, logging messages and exposing an
 * ImportTracker.
 */
package unnamed;

import java.io.File;
import org.jetbrains.annotations.Nullable;

public interface CrashReporter {
  void reportError(@Nullable Throwable crash, @Nullable File file);

  void logMessage(String message);

  ImportTracker getSink();
}
