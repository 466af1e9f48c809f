package unnamed;

import android.content.Context;

import com.alibaba.wukong.auth.ALoginParam;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthParam;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.auth.TokenParam;

/**
 * The IM SDK's sign-in service as the app sees it: the account's ids and tokens, the login calls
 * (answered through a ResultCallback15) and the session's upkeep. DefaultAuthServiceAdapter is the
 * no-op form; IAuthService adds what AuthServiceWrapper hands on besides.
 */
public interface AuthService {
    Context getContext();

    void setUserId(long userId);

    boolean isLogin();

    long getLastLoginTime();

    void loginByLegacyParam(ALoginParam param, ResultCallback15<AuthInfo> callback);

    void setOpenId(long openId);

    String getSessionKey();

    void setAccessToken(String accessToken);

    void syncAuthState();

    void updateProfile(int type, String value, ResultCallback15<Void> callback);

    void bindDevice(String deviceId);

    void loginWithToken(TokenParam param, ResultCallback15<AuthInfo> callback);

    void authenticate(AuthParam param, ResultCallback15<AuthInfo> callback);

    void login(LoginParam param, ResultCallback15<AuthInfo> callback);

    void logout();

    boolean isInitialized();

    long getOpenId();

    String getCorpId();

    String getDeviceId();

    AuthInfo getAuthInfo();

    String getAccessToken();

    void clearSession();

    void refreshSession(ResultCallback15<Void> callback);
}
