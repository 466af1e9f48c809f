package unnamed;

import java.util.Locale;
import java.util.logging.Level;

@NonNullByDefault
@InternalMarker
@ClassMarkerC
public final class UncaughtExceptions {
  @PlatformOnly
  public static final class ExitingExceptionHandler
      implements Thread.UncaughtExceptionHandler {
    public static final Logger2 LOGGER =
        new Logger2(ExitingExceptionHandler.class);
    public final Runtime runtime;

    public ExitingExceptionHandler(Runtime runtime) {
      this.runtime = runtime;
    }

    /**
     * Logs the failure and then exits with status 1. If logging itself throws, both messages go to
     * stderr instead, and the exit still follows.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
      try {
        LOGGER.get().log(
            Level.SEVERE,
            String.format(
                Locale.ROOT, "Caught an exception in %s.  Shutting down.", t),
            e);
      } catch (Throwable error) {
        try {
          System.err.println(e.getMessage());
          System.err.println(error.getMessage());
        } catch (Throwable err) {
          runtime.exit(1);
          // Reached only if runtime.exit returns, so the failure to print still propagates.
          throw err;
        }
      }
      runtime.exit(1);
    }
  }

  /**
   * Creates an exception handler that, upon encountering an uncaught exception,
   * logs it at SEVERE along with a message at SEVERE log level before exiting
   * the application with exit status of 1.
   *
   * @return the exception handler
   */
  public static Thread.UncaughtExceptionHandler createExitingHandler() {
    Runtime runtime = Runtime.getRuntime();
    return new ExitingExceptionHandler(runtime);
  }
}
