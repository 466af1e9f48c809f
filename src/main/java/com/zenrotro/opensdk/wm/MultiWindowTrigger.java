/*
 * Entry points for multi-window use from an activity: a support check, registering and
 * unregistering an ActivityMultiWindowAllowanceObserver per activity, a split-screen request
 * described by SplitScreenParams, a multi-window mode query and a window-state query.
 */
package com.zenrotro.opensdk.wm;

import android.app.Activity;
import android.content.Context;

/**
 * Stub implementation: every method throws at runtime.
 */
public class MultiWindowTrigger {

  public static final int REQUEST_CODE_MULTI_WINDOW = 10000;


  public boolean isSupported(Context context) {
    throw new RuntimeException("Not supported");
  }


  public void registerAllowanceObserver(Activity activity,
                                        ActivityMultiWindowAllowanceObserver observer) {
    throw new RuntimeException("Not supported");
  }


  /**
   * The params carry the intent, request code and allow flag, as set on SplitScreenParams.Builder.
   */
  public boolean enterSplitScreen(Activity activity, SplitScreenParams params) {
    throw new RuntimeException("Not supported");
  }


  public void unregisterAllowanceObserver(Activity activity,
                                          ActivityMultiWindowAllowanceObserver observer) {
    throw new RuntimeException("Not supported");
  }

  public boolean isInMultiWindowMode(Activity activity) {
    throw new RuntimeException("Not supported");
  }


  public int getWindowState() {
    throw new RuntimeException("Not supported");
  }
}
