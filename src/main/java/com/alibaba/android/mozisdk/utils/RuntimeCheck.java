/*
 * Checks runtime conditions and handles failures by build mode. In debug mode a failed check calls
 * ExceptionHelper3.fail; in gray mode it does so only when gray checking is on. Otherwise the
 * message is logged with a stack trace and committed as an "mcs_android" statistics event.
 * checkCondition follows the grayCheckEnabled switch, checkConditionStrict always treats gray mode
 * like debug, and the thread assertions are checkCondition over a comparison of the current Looper
 * with the main Looper.
 */
package com.alibaba.android.mozisdk.utils;

import android.os.Looper;

import com.alibaba.android.mozisdk.statistic.StatisticUtils;
import com.alibaba.doraemon.Doraemon;

import java.util.Collections;
import java.util.HashMap;

import unnamed.ExceptionHelper3;
import unnamed.Errors;
import unnamed.StringConcatUtils;

/**
 * runtime check utils
 */
public class RuntimeCheck {

  public static final String TAG = "RuntimeCheck";

  public static void checkCondition(boolean condition, final String message) {
    checkConditionWithGray(condition, message, grayCheckEnabled);
  }

  public static void checkConditionStrict(boolean condition, String message) {
    checkConditionWithGray(condition, message, true);
  }

  /**
   * brayCheck decides whether gray mode behaves like debug; example: a gray build with brayCheck
   * false logs and reports instead of failing.
   */
  public static void checkConditionWithGray(boolean condition, final String message, boolean brayCheck) {
    if (condition) {
      return;
    }

    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || (brayCheck && Doraemon.getRunningMode() == Doraemon.MODE_GRAY)) {
      ExceptionHelper3.fail(message);
    } else {
      DDLog.error(TAG, message);
      DDLog.logStackTrace();
      HashMap<String, String> sv = new HashMap<>();
      sv.put("msg", message);
      StatisticUtils.commitStats("mcs_android", "check_condition", sv, Collections.EMPTY_MAP);
    }
  }
  /**
   * Outside debug mode and enabled gray mode, the throwable is dropped with no log or statistics.
   */
  public static void reportThrowable(Throwable throwable) {
    if (throwable == null) {
      return;
    }

    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || (grayCheckEnabled && Doraemon.getRunningMode() == Doraemon.MODE_GRAY)) {
      Errors.rethrow(throwable);
    }
  }

  public static void assertMainThread() {
    checkCondition(Looper.myLooper() == Looper.getMainLooper(), "should be called on main thread");
  }

  public static void assertMainThreadWithMessage(final String message) {
    checkCondition(Looper.myLooper() == Looper.getMainLooper(), message + "should be called on main thread");
  }

  public static void assertNotMainThread(final String message) {
    checkCondition(Looper.myLooper() != Looper.getMainLooper(), message + "should not be called on main thread");
  }

  /**
   * Same mode split as checkConditionWithGray, but with no condition to test; the event is
   * recorded as "method_never_reach" with the method name.
   */
  public static void reportUnreachable(final String method) {
    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || (grayCheckEnabled && Doraemon.getRunningMode() == Doraemon.MODE_GRAY)) {
      ExceptionHelper3.fail(StringConcatUtils.concat("method should never reach : ", method));
    } else {
      DDLog.error(TAG, "method should never reach : " + method);
      DDLog.logStackTrace();
      HashMap<String, String> sv = new HashMap<>();
      sv.put("method", method);
      StatisticUtils.commitStats("mcs_android", "method_never_reach", sv, Collections.EMPTY_MAP);
    }
  }

  public static void setGrayCheckEnabled(boolean enabled) {
    grayCheckEnabled = enabled;
  }

  /**
   * Off by default, so gray builds only log failed checks until setGrayCheckEnabled(true) is
   * called.
   */
  public static boolean grayCheckEnabled = false;
}
