package unnamed;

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

/**
 * Wraps another Extension and forwards most calls to it. Some getters prefer values from
 * PushIpcManager, but only while isTimeSyncEnabled() is true. Token callbacks broadcast a state
 * after the delegate has run.
 */
public class ExtensionWrapper extends Extension {
    public Extension delegate;

    public ExtensionWrapper(Extension extension) {
        this.delegate = extension;
    }

    @Override
    public ProxyInfo B() {
        return delegate.B();
    }

    @Override
    public String C() {
        return delegate.C();
    }

    /**
     * A positive value from getCachedExpiry wins; zero or negative falls through to the delegate.
     * Any exception yields 0.
     */
    @Override
    public long D() {
        try {
            long cache = getCachedExpiry();
            if (cache > 0) {
                return cache;
            }
            return delegate.D();
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public Map<Integer, String> E() {
        return delegate.E();
    }

    @Override
    public Map<String, Integer> F() {
        return delegate.F();
    }


    /**
     * The cached id replaces the delegate's only when the delegate returned a non-empty value. A
     * null or empty origin is returned unchanged.
     */
    @Override
    public String G() {
        String origin = delegate.G();
        if (!TextUtils.isEmpty(origin)) {
            String cache = getCachedDeviceId();
            if (cache != null) {
                return cache;
            }
        }
        return origin;
    }

    @Override
    public String H() {
        return delegate.H();
    }

    @Override
    public URI J() {
        return delegate.J();
    }

    @Override
    public @Nullable3
    URI K(boolean isSecure) {
        return delegate.K(isSecure);
    }

    @Override
    public @Nullable3
    URI L(boolean isSecure, String vhost) {
        return delegate.L(isSecure, vhost);
    }

    /**
     * Zero is a valid override here: only -1, returned when caching is off or used as getXpn's
     * default, falls through. Any exception yields 0.
     */
    @Override
    public int M() {
        try {
            int cache = getCachedRetryCount();
            if (cache >= 0) {
                return cache;
            }
            return delegate.M();
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Each getCached helper returns a "nothing" value when time sync is off (null, 0L or -1), so
     * callers fall back to the delegate.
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

    public final int getCachedRetryCount() {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return -1;
        }
        return PushIpcManager.getInstance().getXpn(-1);
    }

    /**
     * True for a null map, an empty map, an absent "did" key or an empty "did" value.
     */
    public final boolean isDidMissing(Map<String, String> data) {
        return data == null || data.isEmpty() || !data.containsKey("did") || TextUtils.isEmpty(data.get("did"));
    }

    /**
     * The broadcast helpers below do nothing while time sync is off.
     */
    public final void clearCache() {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return;
        }
        PushIpcManager.getInstance().broadcastHeartbeat();
    }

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

    /**
     * The delegate runs first, then TOKEN_REFRESHED is broadcast.
     */
    @Override
    public void a() {
        delegate.a();
        setTokenState(TOKEN_REFRESHED);
    }

    @Override
    public void b(TokenListener.AuthResult result) {
        delegate.b(result);
    }

    @Override
    public boolean c() {
        TraceLogger.info("[Extension-w] token required check");
        return delegate.c();
    }

    @Override
    public void d() {
        delegate.d();
        setTokenState2(TOKEN_REFRESHED);
    }

    @Override
    public String e() {
        return delegate.e();
    }

    @Override
    public void f() {
        TraceLogger.info("[Extension-w] token invalid");
        delegate.f();
        setTokenState(TOKEN_INVALID);
    }

    @Override
    public void g() {
        delegate.g();
        clearCache();
    }

    @Override
    public boolean h() {
        return delegate.h();
    }

    @Override
    public void i() {
        TraceLogger.info("[Extension-w] token required");
        // This goes through this.c(), which logs and then asks the delegate. TOKEN_INVALID is
        // broadcast on the token-required channel only when c() returns false.
        if (!c()) {
            setTokenState2(TOKEN_INVALID);
        }
    }

    /**
     * Same rule as G(): a cached token replaces only a non-empty delegate token.
     */
    @Override
    public String j() {
        String origin = delegate.j();
        if (!TextUtils.isEmpty(origin)) {
            String cached = getCachedAuthToken();
            if (cached != null) {
                return cached;
            }
        }
        return origin;
    }

    @Override
    public void k(DeviceListener.DeviceAuthResult result) {
        delegate.k(result);
    }

    @Override
    public List<String> l() {
        return delegate.l();
    }

    public static final int TOKEN_INVALID = 100;
    public static final int TOKEN_REFRESHED = 101;

    /**
     * The cache is checked first and the delegate only when the cache returns null. On an
     * exception, whatever was obtained so far is returned, possibly null. The finally block
     * records whether the result is non-null.
     */
    @Override
    public Map<String, String> m() {
        Map<String, String> datamap = null;
        try {
            datamap = getCachedHeaders();
            if (datamap == null) {
                datamap = delegate.m();
            }
            return datamap;
        } catch (Exception ignored) {
            return datamap;
        } finally {
            StatisticsWorker.l("getAuth_final", datamap != null);
        }
    }

    /**
     * An empty cached array counts as missing too. The finally block records whether the result is
     * non-null.
     */
    @Override
    public byte[] n() {
        byte[] data = null;
        try {
            data = getCachedSyncAuth();
            if (data == null || data.length == 0) {
                data = delegate.n();
            }
            return data;
        } catch (Exception ignored) {
            return data;
        } finally {
            StatisticsWorker.l("getAuthSync_final", data != null);
        }
    }

    /**
     * The delegate is asked first. The cache, keyed by command type 0, is used only when "did" is
     * missing, and it may itself return null.
     */
    @Override
    public Map<String, String> o() {
        Map<String, String> datamap = delegate.o();
        if (isDidMissing(datamap)) {
            return getCachedPushHeaders(0);
        }
        return datamap;
    }

    @Override
    public Map<String, String> p(int type) {
        Map<String, String> datamap = delegate.p(type);
        if (isDidMissing(datamap)) {
            return getCachedPushHeaders(type);
        }
        return datamap;
    }

    @Override
    public URI q() {
        return delegate.q();
    }

    @Override
    public URI r() {
        return delegate.r();
    }

    @Override
    public URI s() {
        return delegate.s();
    }

    @Override
    public String t() {
        return delegate.t();
    }

    /**
     * Both branches return a non-empty cached map as is. They differ in the "setting_gv" handling,
     * which exists only when LWPSwitch.b0() is on.
     */
    @Override
    public Map<String, String> u() {
        if (LWPSwitch.b0()) {
            try {
                Map<String, String> data = getCachedExtras();
                if (data != null && !data.isEmpty()) {
                    //update version
                    if(data.containsKey("setting_gv")) {
                        // The cached version is stored under the key C().
                        RegSettingVersion.d(C(), data.get("setting_gv"));
                    }
                    return data;
                }
                // The delegate is skipped when AndroidUtils.K() is true, which leaves data null or
                // empty here.
                if (!AndroidUtils.K()) {
                    data = delegate.u();
                }
                // A missing or "0" version is replaced by the last stored one. A null map becomes
                // a new single-entry map, so this branch never returns null except on an
                // exception.
                if(data == null || !data.containsKey("setting_gv") || "0".equals(data.get("setting_gv"))){
                    String lastVer = RegSettingVersion.c(C());
                    if(data == null) {
                        // no Map need initial
                        data = new HashMap<String, String>(1);
                    }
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
                // Without the switch, a true K() and no cache give null rather than a delegate
                // call.
                if (AndroidUtils.K()) {
                    return null;
                }
                return delegate.u();
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    @Override
    public URI v() {
        return delegate.v();
    }

    @Override
    public URI w() {
        return delegate.w();
    }

    @Override
    public URI x() {
        return delegate.x();
    }

    @Override
    public String y() {
        return delegate.y();
    }

    @Override
    public TimeoutAwareLookup z() {
        return delegate.z();
    }
}
