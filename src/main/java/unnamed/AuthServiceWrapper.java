/*
 * Process-wide facade that forwards every IAuthService call to one delegate held in a volatile
 * field, which initAuthService, initAuthServiceFallback or setAuthService installs. Read-style
 * calls and a few setters check for a missing delegate first and then either return a default
 * (null, empty string, false, 0 or LoginType.OTHER) or do nothing. The other calls go through
 * ensureInitialized, which only reports a missing delegate, and then use the delegate directly, so
 * one of the install methods has to run before them. authSign, computeDigest and resetAuthService
 * use the auth manager or AuthDigest and never touch the delegate.
 */
package unnamed;

import android.annotation.Nullable;
import android.content.Context;

import com.alibaba.wukong.auth.ALoginParam;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthParam;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.auth.LoginType;
import com.alibaba.wukong.auth.TokenParam;
import com.alibaba.wukong.auth.AuthManager;

import java.util.Map;

public class AuthServiceWrapper implements IAuthService {
    public static final String AUTH_PREFIX = "au";

    /**
     * Volatile so that a delegate installed by the synchronized install methods is seen by
     * unsynchronized readers on other threads. It stays null until an install method runs.
     */
    public volatile IAuthService authService = null;

    public AuthServiceWrapper() {
    }

    /**
     * Returns the holder's instance, created once on first use. The public constructor still
     * allows separate wrappers, each with its own delegate.
     */
    public static AuthServiceWrapper getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public String exchangeGlobalHost(String hostName) {
        // Guarded calls like this one return a fixed default before touching the delegate, so they
        // can run before initialization. The ensureInitialized call after the guard then never
        // reports.
        if (authService == null) {
            return null;
        }
        ensureInitialized();
        return authService.exchangeGlobalHost(hostName);
    }

    @Override
    public Map<String, String> m() {
        if (authService == null) {
            return null;
        }
        ensureInitialized();
        return authService.m();
    }

    @Override
    public String getSessionKey() {
        if (authService == null) {
            return null;
        }
        ensureInitialized();
        return authService.getSessionKey();
    }

    @Override
    public boolean o() {
        if (authService == null) {
            return false;
        }
        ensureInitialized();
        return authService.o();
    }

    @Override
    public String getCorpId() {
        if (authService == null) {
            // Unlike the other string getters, this method returns an empty string, not null, when
            // no delegate is installed.
            return "";
        }
        ensureInitialized();
        return authService.getCorpId();
    }

    @Override
    public void syncAuthState() {
        // No null guard: syncAuthState, getDomain and every other method here without a null check
        // need an installed delegate.
        ensureInitialized();
        authService.syncAuthState();
    }

    @Override
    public String getDomain() {
        ensureInitialized();
        return authService.getDomain();
    }

    @Override
    public void setUserId(long uid) {
        if (authService == null) {
            return;
        }
        ensureInitialized();
        authService.setUserId(uid);
    }

    @Override
    public void t(Map<String, String> userInfo) {
        // Guarded like the getters but without ensureInitialized, as are setAccessToken,
        // getLoginType, setLoginType and clearSession.
        if (authService == null) {
            return;
        }
        authService.t(userInfo);
    }

    @Override
    public void setAccessToken(String accessToken) {
        if (authService == null) {
            return;
        }
        authService.setAccessToken(accessToken);
    }

    @Override
    public void loginByLegacyParam(ALoginParam loginParamPro, ResultCallback15<AuthInfo> cb) {
        ensureInitialized();
        authService.loginByLegacyParam(loginParamPro, cb);
    }

    @Override
    public void w(String code) {
        ensureInitialized();
        authService.w(code);
    }

    @Override
    public void x() {
        ensureInitialized();
        authService.x();
    }

    @Override
    public void updateProfile(int buzz, String msg, ResultCallback15<Void> cb) {
        ensureInitialized();
        authService.updateProfile(buzz, msg, cb);
    }

    @Override
    public void bindDevice(String seed) {
        ensureInitialized();
        authService.bindDevice(seed);
    }

    @Nullable
    public String authSign(String appKey, String secret, String token) {
        // Goes through the auth manager and works without a delegate.
        return AuthManager.getInstance().sign(appKey, secret, token);
    }

    /**
     * Delegates to AuthDigest and works with no delegate installed.
     */
    public String computeDigest(String secreteKey, String hostName) {
        return AuthDigest.compute(secreteKey, hostName);
    }

    /**
     * Resets state in the auth manager, not in the installed delegate; the authService field keeps
     * its value.
     */
    public void resetAuthService() {
        AuthManager.getInstance().resetAuth();
    }

    @Override
    public Context getContext() {
        if (authService == null) {
            return null;
        }
        ensureInitialized();
        return authService.getContext();
    }

    /**
     * Installs a new delegate only when none exists, so repeated calls keep the first one.
     * Synchronization means two racing install calls cannot both create a delegate.
     */
    public synchronized void initAuthService(Context application) {
        if (authService == null) {
            authService = new com.alibaba.wukong.auth.g();
            ((com.alibaba.wukong.auth.g) authService).f(application);
        }
    }

    /**
     * Same as initAuthService except for the setup call made on the new delegate. Whichever of the
     * two runs first decides the delegate.
     */
    public synchronized void initAuthServiceFallback(Context application) {
        if (authService == null) {
            authService = new com.alibaba.wukong.auth.g();
            ((com.alibaba.wukong.auth.g) authService).h(application);
        }
    }

    @Override
    public String getAccessToken() {
        if (authService == null) {
            return null;
        }
        ensureInitialized();
        return authService.getAccessToken();
    }

    @Override
    public String getDeviceId() {
        ensureInitialized();
        return authService.getDeviceId();
    }

    @Override
    public long getOpenId() {
        if (authService == null) {
            // With no delegate this returns an open id of 0, just as getLastLoginTime returns 0.
            return 0L;
        }
        ensureInitialized();
        return authService.getOpenId();
    }

    @Override
    public LoginType getLoginType() {
        if (authService == null) {
            return LoginType.OTHER;
        }
        return authService.getLoginType();
    }

    @Override
    public AuthInfo getAuthInfo() {
        ensureInitialized();
        return authService.getAuthInfo();
    }

    @Override
    public void authenticate(AuthParam authParam, ResultCallback15<AuthInfo> cb) {
        ensureInitialized();
        authService.authenticate(authParam, cb);
    }

    @Override
    public void setLoginType(LoginType loginType) {
        if (authService == null) {
            return;
        }
        authService.setLoginType(loginType);
    }

    @Override
    public void login(LoginParam loginParam, ResultCallback15<AuthInfo> cb) {
        ensureInitialized();
        authService.login(loginParam, cb);
    }

    @Override
    public void refreshSession(ResultCallback15<Void> cb) {
        ensureInitialized();
        authService.refreshSession(cb);
    }

    @Override
    public long getLastLoginTime() {
        if (authService == null) {
            return 0L;
        }
        ensureInitialized();
        return authService.getLastLoginTime();
    }

    @Override
    public void setOpenId(long value) {
        ensureInitialized();
        authService.setOpenId(value);
    }

    @Override
    public void logout() {
        // With no delegate, logout does nothing, and that includes the session clear below.
        if (authService == null) {
            return;
        }
        ensureInitialized();
        authService.logout();
        // clearSession() runs after the delegate's logout.
        clearSession();
    }

    @Override
    public boolean isInitialized() {
        if (authService == null) {
            return false;
        }
        ensureInitialized();
        return authService.isInitialized();
    }

    @Override
    public boolean isLogin() {
        if (authService == null) {
            return false;
        }
        ensureInitialized();
        return authService.isLogin();
    }

    @Override
    public void clearSession() {
        if (authService == null) {
            return;
        }
        authService.clearSession();
    }

    @Override
    public void loginWithToken(TokenParam tokenParamPro, ResultCallback15<AuthInfo> cb) {
        ensureInitialized();
        authService.loginWithToken(tokenParamPro, cb);
    }

    /**
     * Only reports through ErrorReporter when the delegate is missing. It neither throws nor
     * installs a delegate, and it returns normally either way.
     */
    public final void ensureInitialized() {
        if (authService != null) {
            return;
        }
        ErrorReporter.report("mIAuthService is null, please invoke init() method.");
    }

    /**
     * Unlike the init methods, this replaces an existing delegate. A null argument is ignored, so
     * this method cannot be used to clear the field.
     */
    public synchronized void setAuthService(IAuthService authService) {
        if (authService == null) {
            return;
        }
        this.authService = authService;
    }

    /**
     * Holder class: the JVM builds INSTANCE once, when getInstance first loads this class.
     */
    public static class SingletonHolder {
        public static final AuthServiceWrapper INSTANCE = new AuthServiceWrapper();

        public static AuthServiceWrapper getInstance() {
            return INSTANCE;
        }
    }

}
