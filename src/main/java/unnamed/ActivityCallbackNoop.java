/*
 * ActivityCallback whose onActivity ignores its argument; neither constructor does anything,
 * including the int one.
 */
package unnamed;

import android.app.Activity;

/**
 * no-op 占位实现。
 */
public final class ActivityCallbackNoop implements ActivityCallback {
  public ActivityCallbackNoop() {
  }

  @Override
  public void onActivity(Activity activity) {
    // 占位实现，什么都不做
  }

  public ActivityCallbackNoop(int n) {
  }
}
