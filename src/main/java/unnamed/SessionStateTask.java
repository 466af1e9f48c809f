/*
 * Runnable that hands a listener a new SplitSessionState built from a Play Core split-install
 * session state, with the session id and status replaced by values fixed at construction.
 */
package unnamed;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

public final class SessionStateTask implements Runnable {
    public final SplitStateListener listener;

    public final SplitInstallSessionState state;
    public final int status;
    public final int sessionId;

    public SessionStateTask(SplitStateListener listener, SplitInstallSessionState splitInstallSessionState, int i, int i2) {
        this.listener = listener;
        this.state = splitInstallSessionState;
        this.sessionId = i;
        this.status = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplitStateListener listener = this.listener;
        SplitInstallSessionState splitInstallSessionState = this.state;
        // The constructor takes sessionId before status, and both reach SplitSessionState in that
        // order, right after the state's first accessor value; the remaining values are read from
        // the state at run time.
        listener.updateState(new SplitSessionState(splitInstallSessionState.h(), this.sessionId, this.status, splitInstallSessionState.a(), splitInstallSessionState.j(), splitInstallSessionState.l(), splitInstallSessionState.k(), splitInstallSessionState.g(), splitInstallSessionState.m()));
    }
}
