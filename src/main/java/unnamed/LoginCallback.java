/*
 * Declares a login hook taking a LifecycleActions callback, plus queries for session state and
 * context.
 */
package unnamed;

import com.taobao.tao.remotebusiness.login.LoginContext;

public interface LoginCallback {
    void login(LifecycleActions callback, boolean isClearPending);

    boolean isSessionValid();

    boolean isLoggingIn();

    LoginContext getLoginContext();

}
