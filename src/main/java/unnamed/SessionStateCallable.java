/*
 * Callable that builds a new split-install session state for the request's modules when there is
 * no previous state or the previous state's d() returns true; otherwise it throws
 * SplitInstallException with code -1.
 */
package unnamed;

import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SessionStateCallable implements Callable {
    public final SplitInstallSessionState sessionState;
    public final InstallRequest request;

    public SessionStateCallable(SplitInstallSessionState sessionState, InstallRequest request) {
        this.sessionState = sessionState;
        this.request = request;
    }

    @Override
    public final Object call() throws SplitInstallException {
        SplitInstallSessionState sessionState = this.sessionState;
        InstallRequest request = this.request;
        if (sessionState == null || sessionState.d()) {
            // The id is 1 without a previous state, otherwise the previous state's h() plus 1; for
            // example, h() returning 4 gives 5.
            int sessionId = 1;
            if (sessionState != null) {
                sessionId = sessionState.h() + 1;
            }
            // The new state gets the request's modules and a fresh empty list.
            return SplitInstallSessionState.b(sessionId, 1, 0, 0L, 0L, request.getModules(), new ArrayList<>());
        }
        throw new SplitInstallException(-1);
    }
}
