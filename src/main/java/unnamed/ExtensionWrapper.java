/*
 * Wraps another Extension and forwards every call to it, but for start delay, priority, account
 * name, token, headers, payload, cookies, per-type params and options it may prefer values from
 * the PushIpcManager singleton. Every cache read and every broadcast first checks
 * PushIpcManager.isTimeSyncEnabled(). When that check is false the getters return a sentinel
 * (null, 0 or -1) and the callers fall back to the delegate. Lifecycle callbacks run the delegate
 * first and then broadcast a token state code through PushIpcManager. getHeaders and getPayload
 * also report to StatisticsWorker whether they ended with a value.
 */
package unnamed;

import android.annotation.Nullable;
import android.text.TextUtils;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.DeviceListener;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.TokenListener;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.RegSettingVersion;
import com.selrovel.protocol.proxy.ProxyInfo;
import com.selrovel.protocol.util.AndroidUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtensionWrapper extends Extension {
    /**
     * Read on every call, never copied. If it is null, most methods throw NullPointerException;
     * the ones wrapped in try/catch return their fallback value instead (0 or null).
     */
    public Extension delegate;

    public ExtensionWrapper(Extension extension) {
        this.delegate = extension;
    }

    /**
     * Passed to the delegate unchanged, with no cache lookup. Every override below that consists
     * of one delegate call behaves the same way.
     */
    @Override
    public ProxyInfo getProxyInfo() {
        return delegate.getProxyInfo();
    }

    @Override
    public String getAppKey() {
        return delegate.getAppKey();
    }

    @Override
    public long getStartDelay() {
        // A cached value wins only when it is strictly positive. Example: with sync disabled,
        // getCachedExpiry() gives 0, so the delegate's delay is used. Any exception from the cache
        // or the delegate yields 0.
        try {
            long cache = getCachedExpiry();
            if (cache > 0) {
                return cache;
            }
            return delegate.getStartDelay();
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public Map<Integer, String> getCommandPaths() {
        return delegate.getCommandPaths();
    }

    @Override
    public Map<String, Integer> getRequestCodes() {
        return delegate.getRequestCodes();
    }


    @Override
    public String getAccountName() {
        // The cached device id replaces the delegate's name only when that name is non-empty. A
        // null or empty delegate value is returned as is, even when a cached id exists.
        String origin = delegate.getAccountName();
        if (!TextUtils.isEmpty(origin)) {
            String cache = getCachedDeviceId();
            if (cache != null) {
                return cache;
            }
        }
        return origin;
    }

    @Override
    public String getVhost() {
        return delegate.getVhost();
    }

    @Override
    public URI getDefaultUri() {
        return delegate.getDefaultUri();
    }

    @Override
    public @Nullable
    URI buildUri(boolean isSecure) {
        return delegate.buildUri(isSecure);
    }

    @Override
    public @Nullable
    URI buildUriWithHost(boolean isSecure, String vhost) {
        return delegate.buildUriWithHost(isSecure, vhost);
    }

    @Override
    public int getPriority() {
        // Unlike getStartDelay, a cached 0 counts here; only a negative value such as the disabled
        // sentinel -1 falls through to the delegate. Any exception gives 0.
        try {
            int cache = getCachedRetryCount();
            if (cache >= 0) {
                return cache;
            }
            return delegate.getPriority();
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Each getCached* helper returns its sentinel when sync is disabled and otherwise returns
     * PushIpcManager's value directly, which may itself be null.
     */
    public final String getCachedAuthToken() {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return null;
        }
        return PushIpcManager.getInstance().getAToken();
    }

    public final Map<String, String> getCachedHeaders() {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return null;
        }
        return PushIpcManager.getInstance().getAuth();
    }

    public final byte[] getCachedSyncAuth() {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return null;
        }
        return PushIpcManager.getInstance().getAuthSync();
    }

    public final Map<String, String> getCachedPushHeaders(int commandType) {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return null;
        }
        return PushIpcManager.getInstance().getCacheHeaders(commandType);
    }

    public final Map<String, String> getCachedExtras() {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return null;
        }
        return PushIpcManager.getInstance().getExtras();
    }

    /**
     * The 0L sentinel matches the strictly-positive check in getStartDelay, so a disabled cache
     * never overrides the delegate.
     */
    public final long getCachedExpiry() {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return 0L;
        }
        return PushIpcManager.getInstance().getOrgId();
    }

    public final String getCachedDeviceId() {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return null;
        }
        return PushIpcManager.getInstance().getRToken();
    }

    /**
     * -1 is both the disabled sentinel and the default handed to getXpn, so getPriority treats
     * either result as "no cached value".
     */
    public final int getCachedRetryCount() {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return -1;
        }
        return PushIpcManager.getInstance().getXpn(-1);
    }

    public final boolean isDidMissing(Map<String, String> data) {
        // True for a null or empty map, a missing "did" key, or a "did" mapped to null or "".
        // Example: {"did": ""} counts as missing.
        return data == null || data.isEmpty() || !data.containsKey("did") || TextUtils.isEmpty(data.get("did"));
    }

    public final void clearCache() {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return;
        }
        // When sync is disabled this does nothing, so onReset only resets the delegate.
        PushIpcManager.getInstance().broadcastHeartbeat();
    }

    /**
     * Broadcasts the given code on the token-invalid channel; setTokenState2 uses the
     * token-required channel. Both do nothing when sync is disabled.
     */
    public final void setTokenState(int state) {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return;
        }
        PushIpcManager.getInstance().broadcastTokenInvalid(state);
    }

    public final void setTokenState2(int state) {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return;
        }
        PushIpcManager.getInstance().broadcastTokenRequired(state);
    }

    @Override
    public void onDeviceStart() {
        delegate.onDeviceStart();
        // Runs only after the delegate returns normally; an exception from the delegate skips the
        // broadcast.
        setTokenState(TOKEN_REFRESHED);
    }

    @Override
    public void onAuthResult(TokenListener.AuthResult result) {
        delegate.onAuthResult(result);
    }

    @Override
    public boolean shouldRefreshToken() {
        TraceLogger.info("[Extension-w] token required check");
        return delegate.shouldRefreshToken();
    }

    @Override
    public void onDeviceStop() {
        delegate.onDeviceStop();
        // Same code as onDeviceStart, but sent through the token-required channel.
        setTokenState2(TOKEN_REFRESHED);
    }

    @Override
    public String getRegisterPath() {
        return delegate.getRegisterPath();
    }

    @Override
    public void onTokenRefresh() {
        TraceLogger.info("[Extension-w] token invalid");
        delegate.onTokenRefresh();
        // TOKEN_INVALID goes out on the invalid channel after the delegate has handled the
        // refresh.
        setTokenState(TOKEN_INVALID);
    }

    @Override
    public void onReset() {
        delegate.onReset();
        // The delegate resets first; only then is the heartbeat broadcast.
        clearCache();
    }

    @Override
    public boolean isDeviceBound() {
        return delegate.isDeviceBound();
    }

    @Override
    public void onTokenCleared() {
        TraceLogger.info("[Extension-w] token required");
        delegate.onTokenCleared();
        // This goes through this.shouldRefreshToken(), which logs and then asks the delegate. TOKEN_INVALID is
        // broadcast on the token-required channel only when shouldRefreshToken() returns false.
        if (!shouldRefreshToken()) {
            setTokenState2(TOKEN_INVALID);
        }
    }

    /**
     * Same rule as getAccountName(): a cached token replaces only a non-empty delegate token.
     */
    @Override
    public String getToken() {
        String origin = delegate.getToken();
        if (!TextUtils.isEmpty(origin)) {
            // Null when sync is disabled, in which case the delegate's token is returned.
            String cached = getCachedAuthToken();
            if (cached != null) {
                return cached;
            }
        }
        return origin;
    }

    @Override
    public void onDeviceAuthResult(DeviceListener.DeviceAuthResult result) {
        delegate.onDeviceAuthResult(result);
    }

    @Override
    public List<String> getTokenList() {
        return delegate.getTokenList();
    }

    /**
     * State codes passed to the two broadcast channels: 100 for invalid and 101 for refreshed.
     */
    public static final int TOKEN_INVALID = 100;
    public static final int TOKEN_REFRESHED = 101;

    @Override
    public Map<String, String> getHeaders() {
        // A non-null cached map wins even when it is empty; only null falls back to the delegate.
        // If an exception occurs, the method returns whatever was assigned before it. Example: the
        // cache gives null and the delegate throws, so the result is null and the finally block
        // reports false.
        Map<String, String> datamap = null;
        try {
            datamap = getCachedHeaders();
            if (datamap == null) {
                datamap = delegate.getHeaders();
            }
            return datamap;
        } catch (Exception ignored) {
            return datamap;
        } finally {
            StatisticsWorker.reportIpcGet("getAuth_final", datamap != null);
        }
    }

    @Override
    public byte[] getPayload() {
        byte[] data = null;
        try {
            data = getCachedSyncAuth();
            // Unlike getHeaders, an empty cached array also counts as missing and falls back to
            // the delegate. The finally block reports only non-null, so an empty delegate array
            // reports true.
            if (data == null || data.length == 0) {
                data = delegate.getPayload();
            }
            return data;
        } catch (Exception ignored) {
            return data;
        } finally {
            StatisticsWorker.reportIpcGet("getAuthSync_final", data != null);
        }
    }

    @Override
    public Map<String, String> getCookies() {
        // The delegate is asked first, and the cache is consulted with command type 0 only when
        // the delegate map lacks a usable "did". Example: the delegate returns {"a":"b"}, so the
        // result is the cached headers for type 0, or null when sync is disabled, and the delegate
        // map is dropped.
        Map<String, String> datamap = delegate.getCookies();
        if (isDidMissing(datamap)) {
            return getCachedPushHeaders(0);
        }
        return datamap;
    }

    @Override
    public Map<String, String> getParamsForType(int type) {
        // Same rule as getCookies, but the cache is queried with the caller's type instead of 0.
        Map<String, String> datamap = delegate.getParamsForType(type);
        if (isDidMissing(datamap)) {
            return getCachedPushHeaders(type);
        }
        return datamap;
    }

    @Override
    public URI getQuicUri() {
        return delegate.getQuicUri();
    }

    @Override
    public URI getBackupUri() {
        return delegate.getBackupUri();
    }

    @Override
    public URI getFallbackUri() {
        return delegate.getFallbackUri();
    }

    @Override
    public String getEnv() {
        return delegate.getEnv();
    }

    /**
     * Both branches return a non-empty cached map as is. They differ in the "setting_gv" handling,
     * which exists only when LWPSwitch.isSettingGvCacheEnable() is on.
     */
    @Override
    public Map<String, String> getOptions() {
        if (LWPSwitch.isSettingGvCacheEnable()) {
            try {
                // A cached map that is null or empty falls through to the delegate or
                // version-filling path below.
                Map<String, String> data = getCachedExtras();
                if (data != null && !data.isEmpty()) {
                    //update version
                    if(data.containsKey("setting_gv")) {
                        // The cached version is stored under the key getAppKey().
                        RegSettingVersion.saveVersion(getAppKey(), data.get("setting_gv"));
                    }
                    return data;
                }
                // The delegate is skipped when AndroidUtils.isMainThread() is true, which leaves data null or
                // empty here.
                if (!AndroidUtils.isMainThread()) {
                    data = delegate.getOptions();
                }
                // The saved version fills in when there is no map, no "setting_gv" key, or the
                // value "0". Example: the delegate returns {"setting_gv":"0"}, so that entry is
                // overwritten with RegSettingVersion.getVersion(getAppKey()).
                if(data == null || !data.containsKey("setting_gv") || "0".equals(data.get("setting_gv"))){
                    String lastVer = RegSettingVersion.getVersion(getAppKey());
                    if(data == null) {
                        // no Map need initial
                        data = new HashMap<String, String>(1);
                    }
                    // This writes into the delegate's own map when one was returned. If that map
                    // rejects put, the catch below returns null.
                    data.put("setting_gv", lastVer);
                }
                return data;
            } catch (Exception ignored) {
                return null;
            }
        } else {
            try {
                Map<String, String> data = getCachedExtras();
                if (data != null && !data.isEmpty()) {
                    return data;
                }
                // Without the switch, a call on the main thread and no cache give null rather than a delegate
                // call.
                if (AndroidUtils.isMainThread()) {
                    return null;
                }
                return delegate.getOptions();
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    @Override
    public URI getSecondaryUri() {
        return delegate.getSecondaryUri();
    }

    @Override
    public URI getTertiaryUri() {
        return delegate.getTertiaryUri();
    }

    @Override
    public URI getDnsUri() {
        return delegate.getDnsUri();
    }

    @Override
    public String getUrlFormat() {
        return delegate.getUrlFormat();
    }

    @Override
    public TimeoutAwareLookup getConnectionInfo() {
        return delegate.getConnectionInfo();
    }
}
