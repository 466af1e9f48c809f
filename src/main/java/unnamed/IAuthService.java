package unnamed;

import com.alibaba.wukong.auth.LoginType;

import java.util.Map;

/**
 * The sign-in service AuthServiceWrapper delegates to: AuthService plus the members only the
 * wrapper hands on. The single-letter members keep the names the wrapper calls them by; nothing
 * else calls them.
 */
public interface IAuthService extends AuthService {
    String exchangeGlobalHost(String hostName);

    Map<String, String> m();

    boolean o();

    /** The signed-in account's domain (QuicClientPool's call-proxy config); GUESS: the decompiled r(). */
    String getDomain();

    void t(Map<String, String> userInfo);

    void w(String code);

    void x();

    LoginType getLoginType();

    void setLoginType(LoginType loginType);
}
