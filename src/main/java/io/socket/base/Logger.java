/*
 * Routes tagged log messages to one process-wide sink that callers install with setSink. Each
 * Logger holds only a tag. Its level methods map onto the LogLevel enum and forward to whatever
 * sink is current, and they drop the message when no sink is set. isLoggable answers true for any
 * level, so any level filtering is left to the sink.
 */
package io.socket.base;

import java.util.logging.Level;

import unnamed.StringBuilderHelper;

public class Logger {
  public interface LoggerInterface {
    enum LogLevel {
      OFF,
      SEVERE,
      WARNING,
      INFO,
      CONFIG,
      FINE,
      FINER,
      FINEST,
      ALL
    }

    void log(LogLevel logLevel, String tag, String message);
  }

  public static boolean isLoggable(final Level level) {
    return true;
  }

  public static Logger create(final String name) {
    return new Logger(name);
  }

  public static void setSink(LoggerInterface sink) {
    Logger.sink = sink;
  }

  /**
   * This field is shared by every Logger instance, so replacing it affects all later calls, and
   * setting it to null silences them.
   */
  public static LoggerInterface sink;
  public String tag;

  public Logger(final String tag) {
    this.tag = tag;
  }

  public void logConfig(final String msg) {
    // Reading the field once into a local means a concurrent setSink(null) between the check and
    // the call cannot cause a NullPointerException.
    LoggerInterface sink = Logger.sink;
    if (sink == null) {
      return;
    }
    sink.log(LoggerInterface.LogLevel.CONFIG, tag, msg);
  }

  public void logFine(final String msg) {
    LoggerInterface sink = Logger.sink;
    if (sink == null) {
      return;
    }
    sink.log(LoggerInterface.LogLevel.FINE, tag, msg);
  }

  public void logFiner(final String msg) {
    LoggerInterface sink = Logger.sink;
    if (sink == null) {
      return;
    }
    sink.log(LoggerInterface.LogLevel.FINER, tag, msg);
  }

  public void logFinest(final String msg) {
    LoggerInterface sink = Logger.sink;
    if (sink == null) {
      return;
    }
    sink.log(LoggerInterface.LogLevel.FINEST, tag, msg);
  }

  public void logInfo(final String msg) {
    LoggerInterface sink = Logger.sink;
    if (sink == null) {
      return;
    }
    sink.log(LoggerInterface.LogLevel.INFO, tag, msg);
  }

  public void logWarning(final String msg) {
    LoggerInterface sink = Logger.sink;
    if (sink == null) {
      return;
    }
    sink.log(LoggerInterface.LogLevel.WARNING, tag, msg);
  }

  public void logSevere(final String msg) {
    LoggerInterface sink = Logger.sink;
    if (sink == null) {
      return;
    }
    sink.log(LoggerInterface.LogLevel.SEVERE, tag, msg);
  }

  public void logWarningWithException(final Level level, final String msg, final Throwable ex) {
    LoggerInterface sink = Logger.sink;
    if (sink == null) {
      return;
    }
    // This method always logs at WARNING, whatever level is passed. The text is msg, then ",
    // exception:", then ex.toString(), so a null ex throws once a sink is set.
    sink.log(LoggerInterface.LogLevel.WARNING, tag, StringBuilderHelper.create(msg, ", exception:")
        .append(ex.toString())
        .toString());
  }


}
