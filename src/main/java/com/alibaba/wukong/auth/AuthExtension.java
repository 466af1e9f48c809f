/*
 * Connects the signed-in session to the network protocol's Extension hooks for the "WK" vhost.
 * Identity and token values are read from the AuthServiceWrapper singleton on each call rather
 * than cached here; only the context and trace token are kept per instance. The constructor runs
 * initialize, which reads the trace token and registers the sync protocol version. Token lifecycle
 * callbacks forward to the wrapper, while getHeaders, getCookies and getParamsForType build fresh
 * maps of request metadata on every call.
 */
package com.alibaba.wukong.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.wukong.WKConstants;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.settings.CloudSettingProxy;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.utils.AndroidTools;
import com.alibaba.wukong.utils.AuthGrayUtils;
import com.alibaba.wukong.utils.Utils;
import com.selrovel.protocol.Config;
import com.selrovel.protocol.android.DeviceListener;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.TokenListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AuthServiceWrapper;
import unnamed.BroadcastRegistry;
import unnamed.SyncManager;
import unnamed.SyncService2;

/**
 * 统一认证服务框架
 */
public class AuthExtension extends Extension {

    public static final String TEST_TAG = "TEST";
    public static long timestamp;
    /**
     * The signed-in user's organisation id, as the upload statistics report it ("orgId"). GUESS:
     * the decompiled static e; nothing in this tree sets it yet, so it reads 0.
     */
    public static volatile long orgId;
    public Context context;
    public String traceToken;

    public AuthExtension(Context context) {
        this.context = context;
        // Must follow the context assignment, since initialize reads manifest meta-data through
        // context.
        this.initialize();
    }

    public String getAppKey2() {
        return WKManager.getAppKey(context);
    }

    @Override
    public long getStartDelay() {
        return 0;
    }

    @Override
    public String getVhost() {
        return "WK";
    }

    @Override
    public String getAppKey() {
        // Builds "openId@corpId", so openId 42 in corp "c1" gives "42@c1"; an openId of 0 means no
        // signed-in user and gives an empty string.
        AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
        long uid = authService.getOpenId();
        return uid != 0 ? uid + "@" + authService.getCorpId() : "";
    }

    @Override
    public String getAccountName() {
        return AuthServiceWrapper.SingletonHolder.INSTANCE.getSessionKey();
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("appkey", getAppKey2());

        // The env entry is added only outside ONLINE, so production requests carry just the
        // appkey.
        final WKConstants.Environment environment = WKManager.getEnvironment();
        if (environment != WKConstants.Environment.ONLINE) {
            extraParams.put("env", environment.getValue());
        }
        AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
        long uid = authService.getOpenId();
        // Besides returning the params, this writes the global Config.USER_TAG in the same
        // openId@corpId form; with openId 0 the previous tag is left unchanged.
        if (uid != 0) {
            Config.USER_TAG = uid + "@" + authService.getCorpId();
        }
        return extraParams;
    }

    public boolean isFlagEnabled(String flag, boolean defValue) {
        return false;
    }

    public String getTraceToken() {
        return traceToken;
    }

    public final synchronized String getWvVersion() {
        return WKManager.getProtocolVersionsString();
    }

    public final void initialize() {
        try {
            // If reading the meta-data throws, the exception is swallowed and traceToken stays
            // null.
            traceToken = AndroidTools.getMetaDataString(context, "wk.traceToken");
        } catch (Exception e) {

        }

        // 上传客户端支持的sync版本到网络框架
        int version = AuthGrayUtils.isSyncV2Enabled() ? 10 : 9;
        // Registers 10 under "sy" when sync v2 is enabled, else 9.
        WKManager.putProtocolVersion("sy", version);
    }

    @Override
    public final void onAuthResult(TokenListener.AuthResult authResult) {
        try {
            // Exceptions from syncing auth state are dropped so they do not escape the protocol
            // callback.
            AuthServiceWrapper.SingletonHolder.INSTANCE.syncAuthState();
        } catch (Exception e) {

        }
    }

    @Override
    public final boolean shouldRefreshToken() {
        TraceUtils.logTraceInfo("[TAG] Auth login", "[Auth] token require check", "auth");
        AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
        String token = authService.getAccessToken();
        // A refresh is requested only when a non-empty access token exists, and that token is
        // written back to the wrapper before returning true.
        if (!TextUtils.isEmpty(token)) {
            authService.setAccessToken(token);
            return true;
        }
        return false;
    }

    @Override
    public final void onTokenRefresh() {
        TraceUtils.logTraceInfo("[TAG] Auth login", "[Auth] token invalid", "auth");
        // An invalid token ends the local session.
        AuthServiceWrapper.SingletonHolder.INSTANCE.clearSession();
    }

    @Override
    public void onReset() {
        // Auth state is refreshed first, then a heartbeat intent is broadcast through
        // BroadcastRegistry.
        AuthManager.getInstance().refresh();
        BroadcastRegistry.getInstance(context).sendBroadcast(new Intent("com.alibaba.dingtalk.HEARTBEAT"));
    }

    @Override
    public final void onDeviceAuthResult(DeviceListener.DeviceAuthResult deviceAuthResult) {

    }

    @Override
    public final void onTokenCleared() {
        TraceUtils.logTraceInfo("[TAG] Auth login", "[Auth] token require", "auth");
        AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
        // Re-applies whatever token the wrapper currently holds, which may be null or empty.
        String token = authService.getAccessToken();
        authService.setAccessToken(token);
    }

    @Override
    public String getToken() {
        AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
        return authService.getAccessToken();
    }

    @Override
    public final List<String> getTokenList() {
        // A new fixed-size list of the four paths is built on each call; adding to it throws
        // UnsupportedOperationException.
        List<String> useTokenList = Arrays.asList("/r/OAuthI/refreshToken", "/r/OAuthI/login",
                "/r/OAuthI/sendLoginSms", "/r/OAuthI/alogin");
        return useTokenList;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        SyncInfo syncInfo = SyncService2.getInstance().getSyncInfo();
        // The sync header appears only when sync info exists, and app-stat only when the
        // foreground state is non-empty, so either may be absent.
        if (syncInfo != null) {
            headers.put("sync", syncInfo.toString());
        }
        String appState = WKManager.getForegroundState();
        if (!TextUtils.isEmpty(appState)) {
            headers.put("app-stat", appState);
        }
        return headers;
    }

    @Override
    public byte[] getPayload() {
        return SyncManager.getInstance().getPayloadBytes();
    }

    @Override
    public Map<String, String> getCookies() {
        Map<String, String> cookies = new HashMap<>();
        cookies.put("ua", WKManager.getWebUserAgent(context));
        cookies.put("did", WKManager.getDeviceId(context));
        cookies.put("app-key", getAppKey2());
        cookies.put("trace", Utils.urlEncode(getTraceToken()));
        cookies.put("wv", getWvVersion());

        // The settings version becomes a string through concatenation with "".
        cookies.put("set-ver", "" + CloudSettingProxy.getInstance().getVersion());

        //数据索引版本号
        String indexVersion = LocalStore.getInstance().getString("CS_IDX_VER" + AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId());
        // The index version is stored per user under "CS_IDX_VER" plus the openId, e.g.
        // "CS_IDX_VER42"; a missing or empty value is sent as "0".
        cookies.put("cs-idx-ver", TextUtils.isEmpty(indexVersion) ? "0" : indexVersion);

        String tz = AndroidTools.getTimeZone();
        if (!TextUtils.isEmpty(tz)) {
            cookies.put("tz", tz);
        }

        if (WKManager.isCustomEnabled()) {
            cookies.put("beta", "1");
        }

        /**
         * 接入方预设自定义请求Header.
         */
        try {
            // Custom params are merged only for non-empty keys not already set, so they cannot
            // replace built-in entries; a map that is not a ConcurrentHashMap fails the cast,
            // which is caught and logged, and then no custom entries are added.
            final Map<String, String> ctCookies = WKManager.getCustomParams();
            if (ctCookies != null) {
                final ConcurrentHashMap<String, String> ctMap = (ConcurrentHashMap<String, String>) ctCookies;
                if (!ctMap.isEmpty()) {
                    for (final Map.Entry<String, String> entry : ctMap.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        String key = entry.getKey();
                        if (!TextUtils.isEmpty(key) && !cookies.containsKey(key)) {
                            cookies.put(key, entry.getValue());
                        }
                    }
                }
            }
        } catch (Exception e) {
            TraceUtils.logTraceInfo("[TAG] Base", "Custom header exp", "base");
        }

        TraceUtils.logTraceInfo("[TAG] Base", "[Base] cacheHeader " + cookies.toString(), "base");
        // The token is put last, after the log line, so it is absent from the logged map and
        // overwrites any custom entry named "token".
        cookies.put("token", AuthServiceWrapper.SingletonHolder.INSTANCE.getAccessToken());
        return cookies;
    }

    @Override
    public Map<String, String> getParamsForType(int type) {
        Map<String, String> cookies = getCookies();
        // A positive type swaps the web user agent for the plain one; zero or negative keeps the
        // web one, and since getCookies returns a new map the change affects only this call.
        if (type > 0) {
            cookies.put("ua", WKManager.getUserAgent(context));
        }
        return cookies;
    }
}
