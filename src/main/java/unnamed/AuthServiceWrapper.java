package unnamed;

import android.content.Context;

import com.alibaba.wukong.auth.ALoginParam;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthParam;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.auth.LoginType;
import com.alibaba.wukong.auth.TokenParam;
import com.alibaba.wukong.auth.e;

import java.util.Map;

/**
 * Delegates to an IAuthService set by initAuthService, initAuthServiceFallback or setAuthService.
 * Guarded getters return null, false, "" or 0 when there is no delegate.
 */
public class AuthServiceWrapper implements IAuthService {
    public static final String AUTH_PREFIX = "au";

    /**
     * Volatile so unsynchronized callers see a delegate assigned under the lock.
     */
    public volatile IAuthService authService = null;

    public AuthServiceWrapper() {
    }

    public static AuthServiceWrapper getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public String exchangeGlobalHost(String hostName) {
        // Checked before ensureInitialized, so the error report comes only from methods without
        // this guard.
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
    public String n() {
        if (authService == null) {
            return null;
        }
        ensureInitialized();
        return authService.n();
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
    public String p() {
        if (authService == null) {
            return "";
        }
        ensureInitialized();
        return authService.p();
    }

    @Override
    public void q() {
        // No null guard here. ensureInitialized only reports, so with no delegate the next line
        // throws NullPointerException. The same holds for the other unguarded calls.
        ensureInitialized();
        authService.q();
    }

    @Override
    public String r() {
        ensureInitialized();
        return authService.r();
    }

    @Override
    public void s(long uid) {
        if (authService == null) {
            return;
        }
        ensureInitialized();
        authService.s(uid);
    }

    @Override
    public void t(Map<String, String> userInfo) {
        if (authService == null) {
            return;
        }
        // Skips ensureInitialized, so nothing is reported when the delegate is missing.
        authService.t(userInfo);
    }

    @Override
    public void u(String accessToken) {
        if (authService == null) {
            return;
        }
        authService.u(accessToken);
    }

    @Override
    public void v(ALoginParam loginParamPro, ResultCallback15<AuthInfo> cb) {
        ensureInitialized();
        authService.v(loginParamPro, cb);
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
    public void y(int buzz, String msg, ResultCallback15<Void> cb) {
        ensureInitialized();
        authService.y(buzz, msg, cb);
    }

    @Override
    public void z(String seed) {
        ensureInitialized();
        authService.z(seed);
    }

    @zo8
    public String authSign(String appKey, String secret, String token) {
        // Goes through e.p() and works without a delegate.
        return e.p().a(appKey, secret, token);
    }

    public String computeDigest(String secreteKey, String hostName) {
        return AuthDigest.compute(secreteKey, hostName);
    }

    public void resetAuthService() {
        e.p().n();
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
     * Synchronized and first-wins: once a delegate exists, later init calls do nothing.
     */
    public synchronized void initAuthService(Context application) {
        if (authService == null) {
            authService = new com.alibaba.wukong.auth.g();
            ((com.alibaba.wukong.auth.g) authService).f(application);
        }
    }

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
            return 0L;
        }
        ensureInitialized();
        return authService.getOpenId();
    }

    @Override
    public LoginType A() {
        if (authService == null) {
            return LoginType.OTHER;
        }
        return authService.A();
    }

    @Override
    public AuthInfo G() {
        ensureInitialized();
        return authService.G();
    }

    @Override
    public void C(AuthParam authParam, ResultCallback15<AuthInfo> cb) {
        ensureInitialized();
        authService.C(authParam, cb);
    }

    @Override
    public void D(LoginType loginType) {
        if (authService == null) {
            return;
        }
        authService.D(loginType);
    }

    @Override
    public void E(LoginParam loginParam, ResultCallback15<AuthInfo> cb) {
        ensureInitialized();
        authService.E(loginParam, cb);
    }

    @Override
    public void H(ResultCallback15<Void> cb) {
        ensureInitialized();
        authService.H(cb);
    }

    @Override
    public long l() {
        if (authService == null) {
            return 0L;
        }
        ensureInitialized();
        return authService.l();
    }

    @Override
    public void F(long value) {
        ensureInitialized();
        authService.F(value);
    }

    @Override
    public void logout() {
        if (authService == null) {
            return;
        }
        ensureInitialized();
        authService.logout();
        // I() runs after the delegate's logout.
        I();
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
    public void I() {
        if (authService == null) {
            return;
        }
        authService.I();
    }

    @Override
    public void B(TokenParam tokenParamPro, ResultCallback15<AuthInfo> cb) {
        ensureInitialized();
        authService.B(tokenParamPro, cb);
    }

    public final void ensureInitialized() {
        if (authService != null) {
            return;
        }
        // Only reports. It neither creates a delegate nor throws.
        ErrorReporter.report("mIAuthService is null, please invoke init() method.");
    }

    public synchronized void setAuthService(IAuthService authService) {
        // Null is ignored, so this cannot clear the delegate. A non-null value replaces any
        // existing one.
        if (authService == null) {
            return;
        }
        this.authService = authService;
    }

    /**
     * The instance is created when this holder class is first used, through getInstance.
     */
    public static class SingletonHolder {
        public static final AuthServiceWrapper INSTANCE = new AuthServiceWrapper();

        public static AuthServiceWrapper getInstance() {
            return INSTANCE;
        }
    }

}
