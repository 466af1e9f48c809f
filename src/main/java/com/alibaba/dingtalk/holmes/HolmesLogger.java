/*
 * Lazily created singleton whose debug, info, warn and error methods send messages to
 * HolmesService.addLog at the matching level. The key goes in as the class and the subkey as the
 * tag, with no category, detecting type or trace id.
 */
package com.alibaba.dingtalk.holmes;

import com.alibaba.dingtalk.holmesinterface.HolmesLevel;

public class HolmesLogger {
  public static volatile HolmesLogger instance;

  public static HolmesLogger getInstance() {
    // Double-checked locking. The second null check inside the lock stops two threads that both
    // saw null from each creating an instance, and the volatile field publishes the finished
    // object.
    if (instance == null) {
      synchronized (com.alibaba.dingtalk.holmes.HolmesLogger.class) {
        if (instance == null) {
          instance = new HolmesLogger();
        }
      }
    }

    return instance;
  }

  public HolmesLogger() {

  }

  public void debug(String key, String subkey, String message) {
    HolmesService.Companion.getInstance().addLog(key, subkey, HolmesLevel.HolmesLevelDebug,
            null, null, null, message);
  }


  public void info(String key, String subkey, String message) {
    HolmesService.Companion.getInstance().addLog(key, subkey, HolmesLevel.HolmesLevelInfo,
            null, null, null, message);
  }

  public void warn(String key, String subkey, String message) {
    HolmesService.Companion.getInstance().addLog(key, subkey, HolmesLevel.HolmesLevelWarning,
            null, null, null, message);
  }

  public void error(String key, String subkey, String message) {
    HolmesService.Companion.getInstance().addLog(key, subkey, HolmesLevel.HolmesLevelError,
            null, null, null, message);
  }
}
