/*
 * Sets up one shared native Aladdin instance per process and answers its HTTP lookup requests. The
 * singleton is built with a fixed table of default URIs. initWithAppKey (or init) runs once: it
 * fills a SettingOpen from the Extension (base URL, versions, app key, network status, URIs from
 * buildUris, storage path, optional env), attaches trace, config, delegate and HTTP services, then
 * calls initialize. When fetch is called on the attached HTTP service, lastAskTime, checked and
 * set under LOCK, limits lookups to one per 20 seconds. Each accepted lookup runs
 * lookupLwsFromAladdin on an IO executor and reports its start and result to the scheduler
 * listener.
 */
package com.selrovel.protocol.gaea;

import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.dingtalk.aladdin.AladdinNative;
import com.dingtalk.aladdin.jni.ErrorResultOpen;
import com.dingtalk.aladdin.jni.HttpInterfaceCallbackOpen;
import com.dingtalk.aladdin.jni.HttpInterfaceRequestCallbackOpen;
import com.dingtalk.aladdin.jni.HttpRequestOpen;
import com.dingtalk.aladdin.jni.NetworkStatusOpen;
import com.dingtalk.aladdin.jni.NetworkTypeOpen;
import com.dingtalk.aladdin.jni.Scene;
import com.dingtalk.aladdin.jni.SettingOpen;
import com.dingtalk.aladdin.jni.SiteType;
import com.dingtalk.aladdin.jni.UriOpen;
import com.dingtalk.aladdin.jni.UrlTaskOpen;
import com.dingtalk.aladdin.jni.UserOpen;
import com.selrovel.protocol.Config;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.schedule.IpScheduler;
import com.selrovel.protocol.schedule.IpScheduler.SchedulerListener;
import com.selrovel.protocol.schedule.RouteUtils;
import com.selrovel.protocol.schedule.VipUtil;
import com.selrovel.protocol.schedule.strategy.IpStrategyBuilder;
import com.selrovel.protocol.thread.DefaultExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AladdinDelegate;
import unnamed.HttpEngine;

public class GaeaAladdinManager {
    /**
     * Storage subdirectory name under the cache directory for the main process; any other process
     * uses the push name below, so the processes never share a directory.
     */
    public static final String ALADDIN_COMMON_NAME = "aladdin_common";
    public static final String ALADDIN_PUSH_COMMON_NAME = "aladdin_push_common";

    public static final String BACKUP_KEY = "backup";
    public static final String DEFAULT_KEY = "default";
    public static final String DK_KEY = "dk";

    /**
     * Sent as the pub-key query parameter of the udp, http and lws backup URIs; MAIN_PUB_KEY goes
     * on every main and slaver lws URI, both in the constructor and in buildUris.
     */
    public static final String BACKUP_PUB_KEY = "741cf40d3bdd9ed1af96eed70621bd99f7d1e32a839f7c3b31eae9dcc8609103";
    public static final String MAIN_PUB_KEY = "f81fb18a17436ee149a8e93825fb573400d91ad7058d4876c18abca1de60bd32";
    public static final String UNUSED_PUB_KEY = "118675f66fa3df0dbdd4418b2a2711d95593873e7f037e17515cfe64f660b512";

    /**
     * Volatile so the double-checked read in getInstance sees a fully built object.
     */
    public static volatile GaeaAladdinManager instance;
    /**
     * Separate from the class monitor that getInstance uses; it guards the throttle check-and-set
     * in fetch and the lazy creation of ioExecutor.
     */
    public final static Object LOCK = new Object();
    /**
     * SystemClock.elapsedRealtime of the last accepted fetch. It starts at 0, so the first fetch
     * passes once the device has been up for 20 s.
     */
    public AtomicLong lastAskTime = new AtomicLong(0);
    /**
     * Example: with the last ask at 100000 ms, a call at 115000 gives an interval of 15000 and is
     * refused; a call at 125000 gives 25000 and passes.
     */
    private static final long KEEPALIVE_FREQUENTLY_MS = 20 * 1000L;
    /**
     * Set by initWithAppKey. When it is empty there, initAladdin fills it from the extension's
     * "app-key" header.
     */
    public String customAppKey;

    public Extension extension;
    public IpScheduler.SchedulerListener listener;
    public volatile boolean started = false;
    public AladdinNative aladdinNative;
    /**
     * Created lazily inside fetch under LOCK, and replaced with a new DefaultExecutor if the
     * current one has been shut down.
     */
    public IOExecutor ioExecutor;

    /**
     * Used by buildUris only when the base URL is the resolver; the whole table is then appended
     * after the quic URI.
     */
    public UriOpen[] defaultUris;
    /**
     * Results of getAladdinEnv: "online" maps to 2, "pub" to 1, "daily" to 0.
     */
    public static final int ENV_ONLINE_VALUE = 2;
    public static final int ENV_PUB_VALUE = 1;
    public static final int ENV_DAILY_VALUE = 0;
    public static final String ENV_ONLINE = "online";
    public static final String ENV_PUB = "pub";
    public static final String ENV_DAILY = "daily";

    /**
     * Lazy double-checked singleton; only the first caller that finds it null under the class lock
     * constructs it.
     */
    public static GaeaAladdinManager getInstance() {
        if (instance == null) {
            synchronized (GaeaAladdinManager.class) {
                if (instance == null) {
                    instance = new GaeaAladdinManager();
                }
            }
        }
        return instance;
    }

    /**
     * Host name for each role. value() supplies both the host inside the URI string and the domain
     * argument of each UriOpen.
     */
    public enum UriDomain {

        MAIN_DOMAIN("lws.gateway.example"),
        SLAVER_DOMAIN("lws-eos.gateway.example"),
        QUIC_DOMAIN("quic.gateway.example"),
        UDP_BACKUP_DOMIAN("backup.udp.gateway.example"),
        HTTP_BAKUP_DOMAIN("backup.http.gateway.example"),
        QUIC_BACKUP_DOMAIN("backup.quic.gateway.example"),
        LWS_BACKUP_DOMAIN("backup.lws.gateway.example"),
        TLS_BACKUP_DOMAIN("backup.tls.gateway.example");
        private String domain;

        private UriDomain(String d) {
            domain = d;
        }

        public String value() {
            return domain;
        }
    }

    /**
     * Builds ten default URIs. Five are lws on port 443 with sni "default" and MAIN_PUB_KEY: the
     * main host for the main site, and the slaver host for the download, huge download, upload and
     * huge upload sites. Five are backups for the main site, over udp, http on port 80, quic, lws
     * and tls; the quic and tls backups carry no sni or pub-key.
     */
    public GaeaAladdinManager() {
        defaultUris = new UriOpen[] {
                new UriOpen(StringUtils.concat("lws://", UriDomain.MAIN_DOMAIN.value(), ":443?sni=", "default", "&pub-key=", MAIN_PUB_KEY), UriDomain.MAIN_DOMAIN.value(), SiteType.KMAINSITE, Scene.KMAINADDRESS), //KMAINSITE KMAINADDRESS
                new UriOpen(StringUtils.concat("lws://", UriDomain.SLAVER_DOMAIN.value(), ":443?sni=", "default", "&pub-key=", MAIN_PUB_KEY), UriDomain.SLAVER_DOMAIN.value(), SiteType.KDOWNLOADSITE, Scene.KMAINADDRESS), //KDOWNLOADSITE KMAINADDRESS
                new UriOpen(StringUtils.concat("lws://", UriDomain.SLAVER_DOMAIN.value(), ":443?sni=", "default", "&pub-key=", MAIN_PUB_KEY), UriDomain.SLAVER_DOMAIN.value(), SiteType.KHUGEDOWNLOADSITE, Scene.KMAINADDRESS), //KHUGEDOWNLOADSITE KMAINADDRESS
                new UriOpen(StringUtils.concat("lws://", UriDomain.SLAVER_DOMAIN.value(), ":443?sni=", "default", "&pub-key=", MAIN_PUB_KEY), UriDomain.SLAVER_DOMAIN.value(), SiteType.KUPLOADSITE, Scene.KMAINADDRESS), //KUPLOADSITE KMAINADDRESS
                new UriOpen(StringUtils.concat("lws://", UriDomain.SLAVER_DOMAIN.value(), ":443?sni=", "default", "&pub-key=", MAIN_PUB_KEY), UriDomain.SLAVER_DOMAIN.value(), SiteType.KHUGEUPLOADSITE, Scene.KMAINADDRESS), //KHUGEUPLOADSITE KMAINADDRESS
                new UriOpen(StringUtils.concat("udp://", UriDomain.UDP_BACKUP_DOMIAN.value(), ":443?sni=", "backup", "&pub-key=", BACKUP_PUB_KEY), UriDomain.UDP_BACKUP_DOMIAN.value(), SiteType.KMAINSITE, Scene.KBACKUPREQUESTADDRESS),
                new UriOpen(StringUtils.concat("http://", UriDomain.HTTP_BAKUP_DOMAIN.value(), ":80?sni=", "backup", "&pub-key=", BACKUP_PUB_KEY), UriDomain.HTTP_BAKUP_DOMAIN.value(), SiteType.KMAINSITE, Scene.KBACKUPREQUESTADDRESS), //KMAINSITE KBACKUPREQUESTADDRESS
                new UriOpen(StringUtils.concat("quic://", UriDomain.QUIC_BACKUP_DOMAIN.value(), ":443"), UriDomain.QUIC_BACKUP_DOMAIN.value(), SiteType.KMAINSITE, Scene.KBACKUPREQUESTADDRESS), // KMAINSITE KBACKUPREQUESTADDRESS
                new UriOpen(StringUtils.concat("lws://", UriDomain.LWS_BACKUP_DOMAIN.value(), ":443?sni=", "backup", "&pub-key=", BACKUP_PUB_KEY), UriDomain.LWS_BACKUP_DOMAIN.value(), SiteType.KMAINSITE, Scene.KBACKUPREQUESTADDRESS), //KMAINSITE KBACKUPREQUESTADDRESS
                new UriOpen(StringUtils.concat("tls://", UriDomain.TLS_BACKUP_DOMAIN.value(), ":443"), UriDomain.TLS_BACKUP_DOMAIN.value(), SiteType.KMAINSITE, Scene.KBACKUPREQUESTADDRESS), //KMAINSITE KBACKUPREQUESTADDRESS
        };
        // Created eagerly, so the services that initAladdin attaches and getAladdinNative act on
        // this same object.
        aladdinNative = new AladdinNative();
    }

    /**
     * Same 20 s test that fetch applies, but it only reads lastAskTime: it neither takes LOCK nor
     * records a new ask.
     */
    public boolean isTooFrequent() {
        long interval = SystemClock.elapsedRealtime() - lastAskTime.get();
        if (interval < KEEPALIVE_FREQUENTLY_MS) {
            TraceLogger.warn("[Aladdin] askAladdin too frequently " + interval);
            return true;
        }
        return false;
    }

    /**
     * Makes one GET with timeOut used for both connect and read. It returns -1 for an empty URI or
     * any thrown error, 408 when connect fails, the HTTP status for any non-200 reply, and 200 on
     * success. onSuccess fires only for a non-empty body, so a 200 reply with an empty body calls
     * neither callback method.
     */
    public final int lookupLwsFromAladdin(String aladdinUri, int timeOut, HttpInterfaceCallbackOpen cb) {
        if (TextUtils.isEmpty(aladdinUri)) {
            return -1;
        }
        TraceLogger.infoFormatted("[Aladdin] lookupLwsFromAladdin use %s", aladdinUri);
        HttpURLConnection conn = null;
        int status = 0;
        boolean sockTimeout = false;
        try {
            // Tags sockets opened by this thread so that Android traffic statistics attribute them
            // to this lookup.
            TrafficStats.setThreadStatsTag(0xa001);
            // URI.create throws IllegalArgumentException on a malformed string; the outer
            // Throwable catch turns that into -1 with status -3.
            URL realUrl = URI.create(aladdinUri).toURL();
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Disables caching so every lookup reaches the server and never returns a stored
            // answer.
            conn.setUseCaches(false);
            // Redirects are not followed, so a 3xx answer goes down the non-200 path with
            // status -2.
            conn.setInstanceFollowRedirects(false);

            try {

                // Any IOException from connect() is reported as a timeout (408, status -1), not
                // only real timeouts.
                conn.connect();
            } catch (IOException e) {
                status = 408;
                sockTimeout = true;
                if (extension != null) {
                    extension.notifyTimeout();
                }
                if (null != cb) {
                    ErrorResultOpen res = new ErrorResultOpen();
                    res.code = String.valueOf(status);
                    res.localError = sockTimeout;
                    res.status = -1;
                    res.reason = "Connect timeout";
                    cb.onFailure(res);
                }
                return status;
            }

            // getResponseCode can still throw, for example when the read times out; that reaches
            // the outer catch, not the 408 branch.
            status = conn.getResponseCode();
            if (status != 200) {
                // A server-sent 408 also calls notifyTimeout, but localError stays false because
                // sockTimeout is set only by a failed connect.
                if (status == 408) {
                    if (extension != null) {
                        extension.notifyTimeout();
                    }
                }
                if (null != cb) {
                    ErrorResultOpen res = new ErrorResultOpen();
                    res.code = String.valueOf(status);
                    res.localError = sockTimeout;
                    res.status = -2;
                    res.reason = conn.getResponseMessage();
                    cb.onFailure(res);
                }
                return status;
            }

            // Reads the body with RouteUtils.readString. The finally block closes the stream even
            // if onSuccess throws; in that case the outer catch also calls onFailure and the
            // method returns -1.
            InputStream input = conn.getInputStream();
            try {
                String line = RouteUtils.readString(input);
                if (!TextUtils.isEmpty(line) && null != cb) {
                    cb.onSuccess(line);
                }
            } finally {
                input.close();
            }
            TraceLogger.info("[Aladdin] lookupLwsFromAladdin END");
            return 200;
        } catch (Throwable e) {
            // The callback gets code "400" with status -3, while the method itself returns -1.
            status = 400;
            sockTimeout = true;
            TraceLogger.errorWithThrowable("[Aladdin] http get aladdin ", e);
            if (null != cb) {
                ErrorResultOpen res = new ErrorResultOpen();
                res.code = String.valueOf(status);
                res.localError = sockTimeout;
                res.status = -3;
                res.reason = "Connect exception";
                cb.onFailure(res);
            }
            return -1;
        } finally {
            // Runs on every exit path, including the early returns above, so no connection stays
            // open.
            if (null != conn)
                conn.disconnect();
        }
    }

    public AladdinNative getAladdinNative() {
        return aladdinNative;
    }

    /**
     * Maps the current network snapshot onto the native enum; any type not listed becomes
     * KUNKNOWNNETWORK.
     */
    public NetworkTypeOpen getNetworkType() {
        switch (AndroidUtils.getNetworkSnapshotWith(null, true).type) {
            case NONE:
                return NetworkTypeOpen.KNONETWORK;

            case _2G:
                return NetworkTypeOpen.K2G;

            case _3G:
                return NetworkTypeOpen.K3G;

            case _4G:
                return NetworkTypeOpen.K4G;

            case WIFI:
                return NetworkTypeOpen.KWIFI;

            case _5G:
                return NetworkTypeOpen.K5G;

            default:
                return NetworkTypeOpen.KUNKNOWNNETWORK;
        }
    }

    /**
     * A null or unrecognised name falls through to online. Example: "pub" gives 1, while "staging"
     * or null gives 2.
     */
    public final int getAladdinEnv(String aladdinEnv) {
        if (ENV_ONLINE.equals(aladdinEnv)) {
            return ENV_ONLINE_VALUE;
        } else if (ENV_PUB.equals(aladdinEnv)) {
            return ENV_PUB_VALUE;
        } else if (ENV_DAILY.equals(aladdinEnv)) {
            return ENV_DAILY_VALUE;
        }

        return ENV_ONLINE_VALUE;
    }

    /**
     * Passes a null key, so the app key always comes from the extension's headers.
     */
    public void init(Extension extension) {
        initWithAppKey(extension, null);
    }

    /**
     * Later calls return at once. started is set even when ext is null and initAladdin does
     * nothing, so those later calls also return early.
     */
    public void initWithAppKey(Extension ext, String accesskey) {
        if (started) {
            return;
        }
        customAppKey = accesskey;
        this.extension = ext;
        initAladdin(ext);
        started = true;
    }

    /**
     * Returns null and configures nothing when extension is null; otherwise it returns the shared
     * aladdinNative after initialize.
     */
    public final AladdinNative initAladdin(final Extension extension) {
        if (extension == null) {
            return null;
        }
        final SettingOpen settingOpen = new SettingOpen();
        // GUESS: the Aladdin lookup address (getAladdinUrl) = the extension's DNS uri (Aladdin is the
        // HTTP-DNS scheduler); VipUtil.resolve falls back to the resolver's own address.
        URI aladdinUri = extension.getDnsUri();
        // buildUris calls contains on this value, so it must be non-null when it reaches
        // buildUris.
        settingOpen.baseUrl = VipUtil.resolve(aladdinUri != null ? aladdinUri.toString() : null);
        settingOpen.sdkVersion = Config.SDK_VERSION;
        settingOpen.clientVersion = AndroidUtils.getAppVersion();
        settingOpen.os = Config.OS_TYPE;

        // A key passed to initWithAppKey wins over the header. If the header is also missing,
        // appKey stays null.
        if(TextUtils.isEmpty(customAppKey)) {
            TraceLogger.info("init aladdin app-key empty and get");
            Map<String, String> headers = extension.getHeaders();
            if (headers != null) {
                customAppKey = headers.get("app-key");
            }
        }
        settingOpen.appKey = customAppKey;
        // The listed SettingOpen (the JNI class) has no deviceId: the device id reaches Aladdin
        // through the user (getUser) and the headers.

        TraceLogger.info(" init aladdin： " + settingOpen.baseUrl);

        // The network type and local IP type are sampled once, at init time.
        settingOpen.networkStatus = new NetworkStatusOpen(getNetworkType(), IpStrategyBuilder.getLocalIpType());
        settingOpen.defaultUris = buildUris(settingOpen.baseUrl, extension);

        // Example: a push process in debug mode with env "daily" gets "aladdin_push_common_daily".
        // Separate processes and environments therefore keep separate storage.
        String commonDir = ALADDIN_COMMON_NAME;
        if (!Doraemon.isMainProcess()) {
            commonDir = ALADDIN_PUSH_COMMON_NAME;
        }
        if (AndroidUtils.isDebugMode()) {
            String configName = extension.getEnv();
            if (!TextUtils.isEmpty(configName)) {
                commonDir += '_' + configName;
            }
        }
        // GUESS: appDataDir = the process's cache dir (AndroidUtils.getCacheDirPath). The listed
        // SettingOpen has no enableCache/enableLog/debugEnabled/useDefaultEnv: the cache and the
        // log are the SDK's defaults, and debug mode shows only in env.
        settingOpen.storageRootPath = StringUtils.concat(AndroidUtils.getCacheDirPath(), "/", commonDir);
        // env is set only when both the debug switch and app debug mode are on; otherwise
        // SettingOpen keeps its own value.
        if (LWPSwitch.isAladdinDebugEnabled()) {
            if (AndroidUtils.isDebugMode()) {
                settingOpen.env = getAladdinEnv(extension.getEnv());
                TraceLogger.info("init aladdin env： " + settingOpen.env);
            }
        }

        // All services are attached before initialize at the end of this method.
        aladdinNative.setTraceService(new GaeaTraceService());
        aladdinNative.setConfigService(new GaeaConfigSwitchService());
        aladdinNative.setDelegate(new AladdinDelegate() {
            @Override
            public UserOpen getUser() {
                // A failure to read the user id is logged, and the user is returned with uid unset
                // instead of failing the call.
                UserOpen user = new UserOpen();
                try {
                    // The listed UserOpen has uid/orgId only; uid = the signed-in user's id, as
                    // Extension.buildUri reads it.
                    user.uid = AndroidUtils.getUserId();
                } catch (Exception e) {
                    TraceLogger.errorWithThrowable("[Aladdin] Get user info exp ", e);
                }
                TraceLogger.infoFormatted("[Aladdin] Get user info %s", user.toString());
                return user;
            }

            @Override
            public void onUriAdded(UriOpen uriOpen) {

            }

            @Override
            public void onUriRemoved(UriOpen uriOpen) {

            }
        });

        aladdinNative.setHttpService(new HttpEngine() {
            @Override
            public void fetch(String aladdinUri, HttpInterfaceCallbackOpen cb) {
                // The time is taken before waiting on LOCK, so time spent blocked is not counted
                // in the interval.
                long now = SystemClock.elapsedRealtime();
                // The check and the update share one lock, so of two fetches arriving inside the
                // same 20 s window only one passes.
                synchronized (LOCK) {
                    long interval = now - lastAskTime.get();
                    if (interval < KEEPALIVE_FREQUENTLY_MS) {
                        TraceLogger.infoFormatted("[Aladdin] askAladdin interval %d less than %d",
                                interval, KEEPALIVE_FREQUENTLY_MS);
                        //[M]需要返回错误码
                        if (cb != null) {
                            ErrorResultOpen res = new ErrorResultOpen();
                            // A refused fetch is reported as code 418, status -4, localError=true.
                            // No request is made and the listener is not notified.
                            res.code = String.valueOf(418);
                            res.localError = true;
                            res.status = -4;
                            res.reason = "Try later";
                            cb.onFailure(res);
                        }
                        return;
                    }
                    // Recorded when the fetch is accepted, before the lookup runs, so a lookup
                    // that fails still starts a new 20 s window.
                    lastAskTime.set(now);

                    if (ioExecutor == null || ioExecutor.isShutdown()) {
                        ioExecutor = new DefaultExecutor();
                    }
                }

                // The lookup runs on the executor, so fetch returns at once and cb is invoked from
                // the executor thread.
                ioExecutor.submitTask(new IOExecutor.Task2("http-lookup") {
                    @Override
                    public void run() {
                        // An empty URI ends the task without calling cb or the listener, although
                        // lastAskTime has already been updated.
                        if (TextUtils.isEmpty(aladdinUri)) {
                            return;
                        }
                        // The listener field is read separately at start and at result, so a
                        // setListener call in between sends the two notifications to different
                        // listeners.
                        final SchedulerListener listener = GaeaAladdinManager.this.listener;
                        if (listener != null) {
                            listener.onError(aladdinUri); // = lookup start, as RouterManager reports it
                        }

                        // 4000 ms applies to connect and to read separately.
                        int resCode = lookupLwsFromAladdin(aladdinUri, 4000, cb);

                        final SchedulerListener resultListener = GaeaAladdinManager.this.listener;
                        if (resultListener != null) {
                            // The first flag is true only for a 200 result and the second only for
                            // 429. A result of -1, 408 or any other status gives false, false.
                            resultListener.onStatusChanged(resCode == 200, resCode == 429); // = lookup result, as RouterManager
                        }
                    }
                });
            }

            @Override
            public void fetchWithParams(String s, String s1, String s2, HttpInterfaceCallbackOpen httpInterfaceCallbackOpen) {

            }

            @Override
            public void execute(HttpRequestOpen httpRequestOpen, HttpInterfaceRequestCallbackOpen httpInterfaceRequestCallbackOpen) {

            }

            @Override
            public void executeTask(UrlTaskOpen urlTaskOpen, HttpInterfaceRequestCallbackOpen httpInterfaceRequestCallbackOpen) {

            }

            @Override
            public void start() {
                TraceLogger.info("[Aladdin] Aladdin http start");
            }
        });
        aladdinNative.initialize(settingOpen);
        return aladdinNative;
    }

    /**
     * Works in two modes. If the base URL contains the resolver address, the extension's quic URI
     * comes first, followed by all ten defaults (eleven entries, or ten with no extension).
     * Otherwise only the main and upload entries built from the extension's default and secondary
     * URIs are returned, and the list is empty when extension is null.
     */
    public final ArrayList<UriOpen> buildUris(String aladdinUri, final Extension extension) {
        ArrayList<UriOpen> array = new ArrayList<UriOpen>();
        // A substring test, so a resolver URL that carries a path or query still matches.
        if (aladdinUri.contains("https://resolver.gateway.example")) {
            if (extension != null) {
                array.add(new UriOpen(extension.getQuicUri().toString(), UriDomain.QUIC_DOMAIN.value(), SiteType.KMAINSITE, Scene.KUNSPECIFICADDRESS));
            }
            array.addAll(Arrays.asList(defaultUris));
            return array;
        }

        if (extension != null) {
            array.add(new UriOpen(StringUtils.concat(hostUri(extension.getDefaultUri(), UriDomain.MAIN_DOMAIN), "?sni=", "default", "&pub-key=", MAIN_PUB_KEY),
                    UriDomain.MAIN_DOMAIN.value(), SiteType.KMAINSITE, Scene.KMAINADDRESS));

            array.add(new UriOpen(StringUtils.concat(hostUri(extension.getSecondaryUri(), UriDomain.SLAVER_DOMAIN), "?sni=", "default", "&pub-key=", MAIN_PUB_KEY),
                    UriDomain.SLAVER_DOMAIN.value(), SiteType.KUPLOADSITE, Scene.KMAINADDRESS));
        }
        return array;
    }

    public boolean isAladdinLoaded() {
        // Asks AladdinNative itself whether it is loaded; this does not depend on init having run.
        return AladdinNative.isLoaded();
    }

    public void setListener(SchedulerListener listener) {
        // Can be set at any time; each fetch task reads the field when it reports.
        this.listener = listener;
    }

    /**
     * scheme://host:port of the extension's address, without its path and query; the domain's
     * default lws address when the extension gives none. GUESS: getMainUri/getSlaveUri = the
     * extension's default and secondary uris.
     */
    static String hostUri(URI uri, UriDomain fallback) {
        if (uri != null && uri.getHost() != null) {
            // A host without a scheme, as in "//h:1", is given lws; a missing port (-1) becomes
            // 443.
            String scheme = uri.getScheme() != null ? uri.getScheme() : "lws";
            int port = uri.getPort() > 0 ? uri.getPort() : 443;
            return StringUtils.concat(scheme, "://", uri.getHost(), ":", port);
        }
        return StringUtils.concat("lws://", fallback.value(), ":443");
    }
}
