/*
 * A task callback that first lets the base class handle the completion Bundle and then completes
 * its pending result with null. The constructor that takes an int ignores it and builds the same
 * callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultCallback7 extends BaseTaskCallback {
  public ResultCallback7(
      LanguageManager apiExceptionMapper, TaskCompletionSource taskCompletionSource) {
    super(apiExceptionMapper, taskCompletionSource);
  }

  @Override
  public final void onComplete(Bundle bundle) throws RemoteException {
    super.onComplete(bundle);

    // This is reached only if super.onComplete returns normally; the bundle's contents do not
    // affect the value passed here.
    pending.complete(null);
  }

  public ResultCallback7(
      LanguageManager apiExceptionMapper, TaskCompletionSource taskCompletionSource, int variant) {
    super(apiExceptionMapper, taskCompletionSource);
  }
}
