package com.alibaba.wukong.auth;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wukong.WKConstants;

import java.util.HashMap;
import java.util.Map;

import unnamed.IAuthService;
import unnamed.ResultCallback15;

/**
 * Stand-in for the IM SDK's sign-in service, the implementation AuthServiceWrapper creates (the
 * SDK and its sign-in server are not available). It signs nobody in by itself: every login,
 * authentication, session refresh and profile update fails through its callback with
 * NOT_LOGIN. It keeps what the app hands it (context, user and open id, access token, device,
 * user info, login kind), and counts as logged in only while the app has handed it both an open
 * id and an access token. f initialises it with the application context, h is the wrapper's
 * fallback initialisation (the same here: there is no stored session to restore).
 */
public class g implements IAuthService {
    private static final String NO_SIGN_IN = "sign-in service not available";

    private Context context;
    private volatile boolean initialized;
    private volatile long userId;
    private volatile long openId;
    private volatile String accessToken;
    private volatile String deviceId;
    private volatile LoginType loginType = LoginType.OTHER;
    private final Map<String, String> userInfo = new HashMap<>();

    public void f(Context application) {
        context = application.getApplicationContext() != null ? application.getApplicationContext() : application;
        initialized = true;
    }

    public void h(Context application) {
        f(application);
    }

    private static <T> void refuse(ResultCallback15<T> callback) {
        if (callback != null) {
            callback.onException(WKConstants.ErrorCode.NOT_LOGIN_CODE, NO_SIGN_IN);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public boolean isLogin() {
        return openId != 0 && !TextUtils.isEmpty(accessToken);
    }

    @Override
    public long getLastLoginTime() {
        // No sign-in ever happens here.
        return 0L;
    }

    @Override
    public void loginByLegacyParam(ALoginParam param, ResultCallback15<AuthInfo> callback) {
        refuse(callback);
    }

    @Override
    public void setOpenId(long openId) {
        this.openId = openId;
    }

    @Override
    public String getSessionKey() {
        return null;
    }

    @Override
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void syncAuthState() {
    }

    @Override
    public void updateProfile(int type, String value, ResultCallback15<Void> callback) {
        refuse(callback);
    }

    @Override
    public void bindDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void loginWithToken(TokenParam param, ResultCallback15<AuthInfo> callback) {
        refuse(callback);
    }

    @Override
    public void authenticate(AuthParam param, ResultCallback15<AuthInfo> callback) {
        refuse(callback);
    }

    @Override
    public void login(LoginParam param, ResultCallback15<AuthInfo> callback) {
        refuse(callback);
    }

    @Override
    public void logout() {
        clearSession();
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public long getOpenId() {
        return openId;
    }

    @Override
    public String getCorpId() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public AuthInfo getAuthInfo() {
        return null;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public void clearSession() {
        openId = 0L;
        userId = 0L;
        accessToken = null;
        loginType = LoginType.OTHER;
        synchronized (userInfo) {
            userInfo.clear();
        }
    }

    @Override
    public void refreshSession(ResultCallback15<Void> callback) {
        refuse(callback);
    }

    @Override
    public String exchangeGlobalHost(String hostName) {
        // No global host table without the sign-in server: the host stays as it is.
        return hostName;
    }

    @Override
    public Map<String, String> m() {
        synchronized (userInfo) {
            return new HashMap<>(userInfo);
        }
    }

    // o, w and x: what they stand for is not known from the app's code (only the wrapper hands
    // them on), so here they hold and change nothing; nobody is signed in, so there is no domain.
    @Override
    public boolean o() {
        return false;
    }

    @Override
    public String getDomain() {
        return null;
    }

    @Override
    public void t(Map<String, String> info) {
        synchronized (userInfo) {
            userInfo.clear();
            if (info != null) {
                userInfo.putAll(info);
            }
        }
    }

    @Override
    public void w(String code) {
    }

    @Override
    public void x() {
    }

    @Override
    public LoginType getLoginType() {
        return loginType;
    }

    @Override
    public void setLoginType(LoginType loginType) {
        if (loginType != null) {
            this.loginType = loginType;
        }
    }
}
