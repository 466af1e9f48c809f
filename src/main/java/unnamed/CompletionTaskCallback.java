/*
 * Task callback that lets BaseTaskCallback process the result bundle first, then calls e(null) on
 * the TaskCompletionSource held by the base class.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class CompletionTaskCallback extends BaseTaskCallback {
    public CompletionTaskCallback(LanguageManager languageManager, TaskCompletionSource completionSource) {
        super(languageManager, completionSource);
    }

    @Override
    public final void onResult(Bundle bundle) throws RemoteException {
        super.onResult(bundle);
        // Reached only after the base handling returns; if super.onResult throws RemoteException,
        // this call is skipped.
        completionSource.e(null);
    }

    /**
     * The variant argument is ignored; the result matches the two-argument constructor.
     */
    public CompletionTaskCallback(LanguageManager languageManager, TaskCompletionSource completionSource, int variant) {
        super(languageManager, completionSource);
    }
}
