/*
 * Login listener that forwards every login state change, together with its result, to
 * QNPaaS.refreshClientConfigOnLogin, with no state of its own.
 */
package unnamed;

import com.obtaren.qwnote.paas.QNPaaS;
import com.obtaren.qwnote.rpc.auth.AccountLoginResult;
import com.obtaren.qwnote.rpc.auth.LoginStateListener;

public final class LoginStateForwarder implements LoginStateListener {
    public LoginStateForwarder() {
    }

    @Override
    public final void onLoginStateChanged(boolean loggedIn, AccountLoginResult accountLoginResult) {
        QNPaaS.refreshClientConfigOnLogin(loggedIn, accountLoginResult);
    }

    public LoginStateForwarder(int i) {
    }
}
