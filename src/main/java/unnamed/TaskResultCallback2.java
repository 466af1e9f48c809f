/*
 * Resolves a Void task once a result Bundle arrives: the base class handles the bundle first, then
 * completionSource is completed with null.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback2 extends BaseTaskCallback {

    public TaskResultCallback2(LanguageManager support, TaskCompletionSource<Void> completionSource) {
        super(support, completionSource);
    }

    @Override
    public final void onResult(Bundle data) throws RemoteException {
        super.onResult(data);

        // trySetResult leaves an already completed source unchanged instead of throwing, so a
        // repeated result causes no exception.
        completionSource.trySetResult(null);
    }

    /**
     * The int argument is ignored.
     */
    public TaskResultCallback2(LanguageManager support, TaskCompletionSource<Void> completionSource, int i) {
        super(support, completionSource);
    }
}
