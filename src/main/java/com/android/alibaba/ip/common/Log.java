/*
 * Routes log output through a replaceable static Logging sink. DefaultLogging maps
 * java.util.logging levels onto android.util.Log calls under the "instantPatch" tag.
 */
package com.android.alibaba.ip.common;

import java.util.logging.Level;

public class Log {
  /**
   * Null until assigned, and while it is null e() drops every message.
   */
  public static Logging logging;

  public static class DefaultLogging implements Logging {
    @Override
    public boolean isLoggable(Level level) {
      return true;
    }

    @Override
    public void log(Level level, String message) {
      // WARNING maps to w, SEVERE to e and FINE to v; every other level, including ALL, maps to i.
      if (level == Level.WARNING) {
        android.util.Log.w("instantPatch", message);
      } else if (level == Level.SEVERE) {
        android.util.Log.e("instantPatch", message);
      } else if (level == Level.FINE) {
        android.util.Log.v("instantPatch", message);
      } else {
        android.util.Log.i("instantPatch", message);
      }
    }

    @Override
    public void log(Level level, String message, Throwable throwable) {
      // The stack trace is written as a second message at the same level.
      log(level, message);
      if (throwable != null) {
        log(level, android.util.Log.getStackTraceString(throwable));
      }
    }
  }

  public interface Logging {
    boolean isLoggable(Level level);

    void log(Level level, String message);

    void log(Level level, String message, Throwable throwable);
  }

  public static void e(String key, String value) {
    // Messages are formatted as "key,value" and sent at Level.ALL, which DefaultLogging writes
    // with Log.i.
    Logging logging2 = logging;
    if (logging2 != null && logging2.isLoggable(Level.ALL)) {
      logging.log(Level.ALL, new StringBuilder(key).append(",").append(value).toString());
    }
  }
}
