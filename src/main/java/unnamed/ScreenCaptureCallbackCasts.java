/*
 * Unchecked cast to Activity.ScreenCaptureCallback; a wrong type throws ClassCastException, and
 * null passes through.
 */
package unnamed;

import android.app.Activity;

public final class ScreenCaptureCallbackCasts {
  public static Activity.ScreenCaptureCallback asScreenCaptureCallback(Object object) {
    return (Activity.ScreenCaptureCallback) object;
  }
}
