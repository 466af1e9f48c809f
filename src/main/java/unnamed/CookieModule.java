/*
 * Holds one process-wide cookie service proxy whose delegate is swapped per user as data sync
 * starts and ends. On onDataSynced the module first loads the SDK pieces and registers the cookie
 * module once, under lock. Only when that has succeeded does it fetch the per-user service and
 * install it in the proxy. onDataSyncEnded clears the delegate again. Callers get the proxy from
 * getCookieService, so a reference they hold stays the same object while its delegate changes.
 * Failures while loading or fetching are reported and traced rather than thrown.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.nest.CookieServiceProxy;
import com.alibaba.android.dingtalkbase.nest.DDNestBaseModule;
import com.alibaba.android.dingtalkbase.nest.NestSdkManager;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.dingtalk.nest.cookie.CookieService;

public class CookieModule extends DDNestBaseModule{

    public static final String MODULE_NAME = "CookieModule";

    public static CookieModule INSTANCE = new CookieModule();

    /**
     * Set only after registerModule succeeds, and read and written under lock.
     */
    public boolean initialized;
    public Object lock;
    public CookieServiceProxy cookieServiceProxy;

    public CookieModule() {
        super();
        lock = new Object();
        cookieServiceProxy = new CookieServiceProxy();
        registerNestListener();
    }

    public static CookieModule getInstance() {
        return INSTANCE;
    }

    @Override
    public void onDataSynced(long uid) {
        TraceUtils.trace("DtNest", MODULE_NAME, "cookieService initModule");
        initCookieModule();

        // When loading failed, the fetch is skipped and the proxy keeps whatever delegate it had
        // before.
        synchronized (lock) {
            if (!initialized) {
                return;
            }
        }
        CookieService fetchService = fetchCookieService(uid);
        TraceUtils.trace("DtNest", MODULE_NAME, "cookieService = " + fetchService);
        cookieServiceProxy.setDelegate(fetchService);
    }

    @Override
    public void onDataSyncEnded(long uid) {
        TraceUtils.trace("DtNest", MODULE_NAME, "cookieService releaseModule");
        cookieServiceProxy.setDelegate(null);
    }

    public CookieService getCookieService() {
        return cookieServiceProxy;
    }

    public final void initCookieModule() {
        synchronized (lock) {
            if (!initialized) {
                try {
                    NestSdkManager.getInstance().loadTangleSdk();
                    NestSdkManager.INSTANCE.loadDtNestModule();
                    // If the module did not load, initialized stays false, so the next
                    // onDataSynced retries the whole load sequence.
                    if (!NestSdkManager.INSTANCE.isDtNestModuleLoaded()) {
                        return;
                    }
                    CookieService.registerModule();
                    TraceUtils.trace("DtNest", MODULE_NAME,
                            "initCookieModule success");
                    initialized = true;
                } catch (Throwable e) {
                    // Reporting is wrapped so that a failing reporter cannot escape this catch and
                    // skip the trace below.
                    try {
                        NestErrorReporter
                                .reportNestError("initCookieModule error", e);
                    } catch (Throwable ignore) {
                    }
                    TraceUtils.trace("DtNest", MODULE_NAME,
                            "initCookieModule error " + StringUtils.stackTraceToString(e));
                }
            }
        }
    }

    public final CookieService fetchCookieService(long uid) {
        CookieService cookieService = null;
        // A uid of zero or less yields null, which onDataSynced passes to setDelegate, leaving the
        // proxy with no delegate.
        if (uid <= 0) {
            return null;
        }
        try {
            cookieService = CookieService.getService(uid);
        } catch (Throwable e) {
            try {
                NestErrorReporter.reportNestError("cookie service error", e);
            } catch (Throwable ignore) {
            }

            TraceUtils.trace("DtNest", MODULE_NAME, "cookie service error " + StringUtils.stackTraceToString(e));
            return null;
        }

        return cookieService;
    }
}
