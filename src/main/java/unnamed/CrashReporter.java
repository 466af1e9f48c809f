package unnamed;

import java.io.File;

public interface CrashReporter {
  /**
   * Both the throwable and the file may be null.
   */
  void reportError(@Nullable8 Throwable crash, @Nullable8 File file);

  void logMessage(String message);

  ImportTracker getSink();
}
