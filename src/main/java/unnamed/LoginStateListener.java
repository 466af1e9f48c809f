package unnamed;

import com.obtaren.qwnote.rpc.auth.AccountLoginResult;

/**
 * Told when the account signs in or out, with the login result when there is one.
 */
public interface LoginStateListener {

    void onLoginStateChanged(boolean isLogin, AccountLoginResult result);
}
