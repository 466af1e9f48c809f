/*
 * Observer type that MultiWindowTrigger registers and unregisters per activity, with a single
 * callback taking a BooleanTriple.
 */
package com.zenrotro.opensdk.wm;

import unnamed.BooleanTriple;

public class ActivityMultiWindowAllowanceObserver {

  public ActivityMultiWindowAllowanceObserver() {
    throw new RuntimeException("stub");
  }

  public void onAllowanceChanged(BooleanTriple triple) {
    throw new RuntimeException("stub");
  }
}
