/*
 * Handles a result by first letting the base callback process the code and bundle, then completing
 * resultSink with null.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback extends BaseTaskCallback {
    public TaskResultCallback(LanguageManager callbackContext, TaskCompletionSource completionSource) {
        super(callbackContext, completionSource);
    }

    @Override
    public final void onResult(int resultCode, Bundle data) throws RemoteException {
        super.onResult(resultCode, data);
        resultSink.complete(null);

    }

    public TaskResultCallback(LanguageManager callbackContext, TaskCompletionSource completionSource, int i) {
        super(callbackContext, completionSource);
    }
}
