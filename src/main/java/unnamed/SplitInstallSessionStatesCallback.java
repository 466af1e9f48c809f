/*
 * Handles a session-states reply: after the base handling, each Bundle in the list is turned into
 * a state through SplitInstallSessionState.n, and the resulting list of states is handed to
 * completionSource.e.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import java.util.ArrayList;
import java.util.List;

public final class SplitInstallSessionStatesCallback extends BaseTaskCallback {
    public SplitInstallSessionStatesCallback(LanguageManager languageManager, TaskCompletionSource taskCompletionSource) {
        super(languageManager, taskCompletionSource);
    }

    @Override
    public final void onGetSessionStates(List list) throws RemoteException {
        super.onGetSessionStates(list);
        // Presized to the input; one state per bundle, in input order.
        ArrayList arrayList = new ArrayList(list.size());
        for (Bundle bundle : (List<Bundle>) list) {
            arrayList.add(SplitInstallSessionState.n(bundle));
        }
        completionSource.e(arrayList);
    }

    /**
     * The int argument is not used.
     */
    public SplitInstallSessionStatesCallback(LanguageManager languageManager, TaskCompletionSource taskCompletionSource, int i) {
        super(languageManager, taskCompletionSource);
    }
}
