/*
 * Loads the Nest native libraries in a fixed chain, starts one process-wide Nest engine, and binds
 * one user manager to it per logged-in uid. initEnv loads "dtnest", then under engineLock records
 * the device id and app version and runs initNestEngine. initNestEngine wires logging, lifecycle
 * forwarding, service creators, scheme handling, environment and optional Holmes adapters, then
 * starts the engine. initAndBindUid, for a positive uid, first logs out a different bound uid,
 * then under managerLock creates the per-user manager and notifies state listeners; logOut
 * releases it. Each loaded or inited flag has its own lock, and a step that succeeded is skipped
 * on later calls.
 */
package com.alibaba.android.dingtalkbase.nest;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ChannelTypeUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.dingtalk.holmesinterface.HolmesInterface;
import com.alibaba.dingtalk.holmesinterface.HolmesKeyValuePair;
import com.alibaba.dingtalk.holmesinterface.HolmesLevel;
import com.alibaba.dingtalk.holmesinterface.HolmesSubscriptionType;
import com.alibaba.dingtalk.holmesinterface.HolmesTraceEvents;
import com.alibaba.dingtalk.holmesinterface.LaunchHolmesCache;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.StorageUtils;
import com.dingtalk.nest.core.NestAppContext;
import com.dingtalk.nest.core.NestEngine;
import com.dingtalk.nest.core.NestLogLevel;
import com.dingtalk.nest.core.NestManager;
import com.dingtalk.nest.core.NestUserContext;
import com.dingtalk.nest.core_plugin.NestHolmesLevel;
import com.dingtalk.nest.core_plugin.NestHolmesSubscriptionType;
import com.dingtalk.nest.core_plugin.NestNestCorePlugin;
import com.dingtalk.nest.core_plugin.NestUserListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.NestErrorReporter;
import unnamed.NestUserInfo;
import unnamed.TimedValueFactory;
import unnamed.SegmentFactory;
import unnamed.NestGrayService;
import unnamed.LibraryLoader;
import unnamed.NestGrayServiceImpl;
import unnamed.NestGrayServiceCreator;
import unnamed.NestHttpRequestHandler;
import unnamed.Builder;
import unnamed.SyncStreamRegistry;
import unnamed.ExceptionHelper3;
import unnamed.HolmesLogger;
import android.annotation.NonNull;
import unnamed.LogListener;
import unnamed.NestBridge;
import unnamed.KeyedProvider;
import unnamed.NestSessionListener;
import unnamed.EventCallback3;
import unnamed.NestSyncRegistry;
import unnamed.NestSyncServiceCreator;
import unnamed.AppEnvironmentWatcher;
import unnamed.StatisticsReporter3;

/**
 * All state lives in the single instance held by INSTANCE, which callers reach through
 * getInstance.
 */
public final class NestSdkManager {


    public static final String TAG = "DtNest";
    /**
     * Serves as the lower bound a uid must exceed in initAndBindUid, and as the subscription id
     * returned before the Holmes launch cache is flushed.
     */
    public static final int DEFAULT_ZERO = 0;
    public static final String CHANNEL_STANDARD = "standard";
    public static final String CHANNEL_OVERSEA = "oversea";
    public static final String LOG_TAG = "DtNest";

    /**
     * so加载
     */
    public boolean dtNestLoaded;

    /**
     * Set only by loadTangleSdk under tangleLock, and only after "dtnest" is loaded; a failed load
     * leaves it false so a later call tries again.
     */
    public boolean tangleLoaded;

    /**
     * Set only by loadDtNestModule under moduleLock, and only once the TangleSDK library is
     * loaded.
     */
    public boolean dtNestModuleLoaded;

    /**
     * 局部锁
     */
    public final Object dtNestLock = new Object();

    public final Object tangleLock = new Object();

    public final Object moduleLock = new Object();

    /**
     * Both values are overwritten by each initEnv call that passes validation and loads "dtnest",
     * even when the engine is already running. They are copied into NestAppContext only when the
     * engine starts, so later values do not reach a running engine.
     */
    public String deviceId;
    public String appVersion;
    /**
     * Guards engineInited and the writes of deviceId and appVersion in initEnv.
     */
    public final Object engineLock = new Object();
    /**
     * Becomes true only when initNestEngine returns without throwing, so a failed start leaves it
     * false and the next initEnv tries again.
     */
    public boolean engineInited;
    public static NestSdkManager INSTANCE = new NestSdkManager();

    /**
     * Guards uid, managerInited and every engine call made for the bound user: releaseManager,
     * onUserOffline, onUserRegSucceed and manager creation.
     */
    public final Object managerLock = new Object();
    /**
     * The uid whose manager is bound, or 0 after logOut. It is assigned before
     * createUserNestManager runs, because that method builds its directories and manager from this
     * field.
     */
    public long uid;
    public boolean managerInited;
    /**
     * A copy-on-write list lets the notify loops iterate while listeners are added from other
     * threads, without a ConcurrentModificationException.
     */
    public final List<NestStateListener> stateListeners = new CopyOnWriteArrayList<>();

    /**
     * uid业务logout后回调
     */
    public interface NestStateListener {
        /**
         * 登录成功
         */
        void onLogin(long uid);

        /**
         * 退出登录
         */
        void onLogout(long uid);
    }

    public interface SchemeHandler {
        void handleScheme(String scheme);
    }

    /**
     * Read lazily: userService asks the current provider on every call, so a provider set after
     * the engine starts is still used.
     */
    public interface UserInfoProvider {

        ArrayList<Long> getOrgIds();

        String getDeviceId();

        String getAppVersion();

        String getCorpId();

        default long getDefaultId() {
            return 0;
        }
    }

    public interface UidCallback {
        void onUidReady(long uid);
    }


    /**
     * Created on the first initNestEngine that finds a lifecycle monitor, and reused after that.
     */
    public AppEnvironmentWatcher activityCallbacks;
    public SchemeHandler schemeHandler;
    public UserInfoProvider userInfoProvider;


    /**
     * Returned by userService.getEndTime for a VIP user; any other case returns 0.
     */
    public final int APP_FLAG_ONE = 1;
    public final int APP_FLAG_ZERO = 0;



    public static HolmesLevel convertLevel(NestHolmesLevel level) {
        return toHolmesLevel(level);
    }

    /**
     * Raw-typed wrapper that passes straight through to toHolmesPairList.
     */
    public static List toHolmesPairs(HashMap map) {
        return toHolmesPairList(map);
    }

    /**
     * Returns null, not an empty list, for a null or empty map. Otherwise each entry becomes one
     * pair, in HashMap iteration order; for example {"a":"1"} gives a single pair ("a","1").
     */
    public static List<HolmesKeyValuePair> toHolmesPairList(HashMap<String, String> pairs) {
        if (pairs == null || pairs.size() == 0) {
            return null;
        }
        ArrayList<HolmesKeyValuePair> r = new ArrayList<>();
        for (Map.Entry<String, String> p : pairs.entrySet()) {
            r.add(new HolmesKeyValuePair(p.getKey(), p.getValue()));
        }
        return r;
    }

    /**
     * Matches by getValue rather than by identity, so any constant carrying the same value maps
     * the same way. An unmatched level falls through to HolmesLevelDebug; for example
     * LEVEL_WARNING gives HolmesLevelWarning. A null level throws NullPointerException.
     */
    public static HolmesLevel toHolmesLevel(NestHolmesLevel l) {
        if (l.getValue() == NestHolmesLevel.LEVEL_INFO.getValue()) {
            return HolmesLevel.HolmesLevelInfo;
        } else if (l.getValue() == NestHolmesLevel.LEVEL_ERROR.getValue()) {
            return HolmesLevel.HolmesLevelError;
        } else if (l.getValue() == NestHolmesLevel.LEVEL_WARNING.getValue()) {
            return HolmesLevel.HolmesLevelWarning;
        } else if (l.getValue() == NestHolmesLevel.LEVEL_FATAL.getValue()) {
            return HolmesLevel.HolmesLevelFatal;
        } else if (l.getValue() == NestHolmesLevel.LEVEL_ERROR.getValue()) {
            return HolmesLevel.HolmesLevelError;
        } else if (l.getValue() == NestHolmesLevel.LEVEL_REALTIME.getValue()) {
            return HolmesLevel.HolmesLevelRealtime;
        } else {
            return HolmesLevel.HolmesLevelDebug;
        }
    }


    public static NestSdkManager getInstance() {
        return INSTANCE;
    }




    public void setSchemeHandler(SchemeHandler handler) {
        this.schemeHandler = handler;
    }

    public void setUserInfoProvider(UserInfoProvider provider) {
        this.userInfoProvider = provider;
    }

    /**
     * 添加登录状态监听器
     */
    public void addStateListener(NestStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * Reading the state and adding the listener happen under the same lock that guards login. A
     * manager already bound is therefore reported through onUidReady, and a login that comes after
     * the lock is released reaches the listener through onLogin. The callback runs on the calling
     * thread outside the lock. For example, with uid 42 bound, onUidReady(42) runs at once; with
     * nothing bound, only the listener hears later.
     */
    public void registerUidCallback(@NonNull UidCallback callback, @NonNull NestStateListener listener) {
        boolean inited;
        long uid;
        synchronized (this.managerLock) {
            inited = managerInited;
            uid = this.uid;
            addStateListener(listener);
        }
        if (inited) {
            callback.onUidReady(uid);
        }
    }

    /**
     * Tries System.loadLibrary first. On any Throwable it reports and traces the failure, then
     * falls back to LibraryLoader.loadDegraded with the application Context. Returns true if
     * either stage succeeds, and false if the fallback throws or no Context is available.
     */
    public static boolean loadSoLibrary(String libName) {
        try {
            long time = System.currentTimeMillis();
            System.loadLibrary(libName);
            TraceUtils.trace(TAG, LOG_TAG, "innerLoadSo libName = " + libName + ",time = " + (System.currentTimeMillis() - time));
            return true;
        } catch (Throwable e) {
            // The report call has its own catch, so a failing reporter cannot stop the trace and
            // the fallback from running.
            try {
                NestErrorReporter.reportNestError("innerLoadSo: error1 libName = " + libName, e);
            } catch (Throwable ignore) {

            }
            TraceUtils.trace(TAG, LOG_TAG, "innerLoadSo: error1 libName = " + libName + StringUtils.stackTraceToString(e));
        }
        // The fallback needs an application Context; without one the method returns false right
        // after the first failure.
        Context context = Doraemon.getContext();
        if (context != null) {
            try {
                LibraryLoader loader = new LibraryLoader(context, libName);
                loader.loadDegraded();
                return true;
            } catch (Throwable e) {
                try {
                    NestErrorReporter.reportNestError("innerLoadSo: error2 libName = " + libName, e);
                } catch (Throwable ignore) {

                }
                TraceUtils.trace(TAG, LOG_TAG, "innerLoadSo: error2 libName = " + libName + StringUtils.stackTraceToString(e));
                return false;
            }
        }
        return false;
    }


    /**
     * Forwards app background and foreground events to the engine. It is registered in
     * initNestEngine; while no engine exists, getNestEngine gives null and the event is only
     * traced.
     */
    public final APPStateListener appStateListener = new APPStateListener() {
        @Override
        public void onEnterBackground() {
            NestEngine engine = NestEngine.getNestEngine();
            if (engine != null) {
                engine.onAppDidEnterBackground();
            }
            // The trace is skipped when the running mode is 4; the engine call above is made
            // either way.
            if (Doraemon.getRunningMode() != 4) {
                TraceUtils.trace(TAG, LOG_TAG, "onEnterBackground");
            }
        }

        @Override
        public void onEnterForeground() {
            NestEngine engine = NestEngine.getNestEngine();
            if (engine != null) {
                engine.onAppWillEnterForeground();
            }
            if (Doraemon.getRunningMode() != 4) {
                TraceUtils.trace(TAG, LOG_TAG, "onEnterForeground");
            }
        }
    };

    /**
     * Part of the load chain dtnest, then TangleSDK, then dtnest_module: each library is tried
     * only after the one before it has loaded.
     */
    public void loadTangleSdk() {
        loadDtNest();
        if (!isDtNestLoaded()) {
            return;
        }
        synchronized (tangleLock) {
            if (tangleLoaded) {
                return;
            }
            // A failed load leaves the flag false, so the next call tries again instead of caching
            // the failure.
            tangleLoaded = loadSo("TangleSDK");
        }
    }


    /**
     * One shared instance, returned by the sync service creator on every build.
     */
    public final NestSyncRegistry syncService = new SyncStreamRegistry();
    /**
     * Assigned when the engine calls registerUserListener on userService; notifyOrgIdChanged reads
     * it.
     */
    public NestUserListener userListener;

    /**
     * Each getter queries whichever provider is set at call time. With no provider or a null
     * value, the string getters return "" and getUserIds returns null.
     */
    public final NestUserInfo userService = new NestUserInfo() {
        @Override
        public ArrayList<Long> getUserIds() {
            UserInfoProvider provider = getUserInfoProvider(NestSdkManager.this);
            return provider != null ? provider.getOrgIds() : null;
        }

        @Override
        public String getUserName() {
            UserInfoProvider provider = getUserInfoProvider(NestSdkManager.this);
            // getUserName returns the provider's getDeviceId value.
            String value = provider != null ? provider.getDeviceId() : null;
            return value != null ? value : "";
        }

        @Override
        public String getUserId() {
            UserInfoProvider provider = getUserInfoProvider(NestSdkManager.this);
            // getUserId returns the provider's getAppVersion value.
            String value = provider != null ? provider.getAppVersion() : null;
            return value != null ? value : "";
        }

        @Override
        public String getUserToken() {
            UserInfoProvider provider = getUserInfoProvider(NestSdkManager.this);
            // getUserToken returns the provider's getCorpId value.
            String value = provider != null ? provider.getCorpId() : null;
            return value != null ? value : "";
        }

        @Override
        public long getStartTime() {
            getUserInfoProvider(NestSdkManager.this);
            // Always returns 0; the provider is fetched but not used.
            return 0;
        }

        @Override
        public long getEndTime() {
            // Returns APP_FLAG_ONE (1) only when the skin gray switch is on, a VIP interface
            // implementation exists and it reports the current user as VIP. Any Throwable from
            // these checks is traced, and 0 is returned.
            try {
                BaseGrayUtil.isRealmSkinSyncPending();
                // 是vip就直接返回1
                if (BaseGrayUtil.isProMobNvwaSkinEnabled() && DingVipInterface.getInterfaceImpl() != null && DingVipInterface.getInterfaceImpl().isMySelfVip()) {
                    return APP_FLAG_ONE;
                }
            } catch (Throwable e) {
                TraceUtils.trace(TAG, LOG_TAG, "getUserType error : " + StringUtils.stackTraceToString(e));
            }

            return 0;

        }

        @Override
        public void registerUserListener(NestUserListener listener) {
            userListener = listener;
        }

        @Override
        public String getSessionId() {  // 国内国际
            // Gives "oversea" on the Google Play channel and "standard" on every other channel.
            return ChannelTypeUtils.isGooglePlayChannel() ? CHANNEL_OVERSEA : CHANNEL_STANDARD;
        }
    };


    public final NestBridge netService = new NestHttpRequestHandler(0);
    public final NestGrayService grayService = new NestGrayServiceImpl(0);

    public final StatisticsReporter3 utService = new DDNestUTInterface();




    /**
     * Static accessors that the anonymous creators in initNestEngine use to reach this instance's
     * fields.
     */
    public static SchemeHandler getSchemeHandler(NestSdkManager nestSdkManager) {
        return nestSdkManager.schemeHandler;
    }

    public static UserInfoProvider getUserInfoProvider(NestSdkManager nestSdkManager) {
        return nestSdkManager.userInfoProvider;
    }

    public static NestSyncRegistry getSyncService(NestSdkManager nestSdkManager) {
        return nestSdkManager.syncService;
    }

    /**
     * Returns the listener it stores, so a caller can assign and use the value in one expression.
     */
    public static NestUserListener setUserListener(NestSdkManager nestSdkManager, NestUserListener userListener) {
        nestSdkManager.userListener = userListener;
        return userListener;
    }

    public static NestUserInfo getUserService(NestSdkManager nestSdkManager) {
        return nestSdkManager.userService;
    }

    public static NestBridge getNetService(NestSdkManager nestSdkManager) {
        return nestSdkManager.netService;
    }

    public static NestGrayService getGrayService(NestSdkManager nestSdkManager) {
        return nestSdkManager.grayService;
    }

    public static StatisticsReporter3 getUtService(NestSdkManager nestSdkManager) {
        return nestSdkManager.utService;
    }

    public final boolean loadSo(String lib) {
        return loadSoLibrary(lib);
    }

    /**
     * Called only from initEnv, under engineLock, after "dtnest" has loaded. Every plugin service
     * and adapter is registered before createNestEngine and start run, so all of them are in place
     * when the engine starts. If a step throws, initEnv reports the error and leaves engineInited
     * false.
     */
    public final void initNestEngine() {
        NestEngine.setLogHandler(NestLogLevel.NEST_LOG_LEVEL_DEBUG, new LogListener() {
            @Override
            public void log(NestLogLevel nestLogLevel, String string) {
                // Empty or null messages are dropped before any running-mode check.
                if (TextUtils.isEmpty(string)) {
                    return;
                }
                // Running mode 1 traces every level; any other mode drops debug-level messages and
                // traces the rest.
                if (Doraemon.getRunningMode() != 1) {
                    if (nestLogLevel != NestLogLevel.NEST_LOG_LEVEL_DEBUG) {
                        TraceUtils.trace(TAG, LOG_TAG, string);
                    }
                } else {
                    TraceUtils.trace(TAG, LOG_TAG, string);
                }
            }
        });
        // When the lifecycle artifact is missing, no background or foreground events reach the
        // engine.
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (lifecycleMonitor != null) {
            lifecycleMonitor.registerAppStateListener(appStateListener);
            // Reusing one watcher avoids building a second callback object each time the engine is
            // initialised.
            if (activityCallbacks == null) {
                activityCallbacks = new AppEnvironmentWatcher();
            }
            lifecycleMonitor.registerActivityLifecycleCallbacks(activityCallbacks);

        }
        // Every creator registered below ignores its id argument and returns the same shared
        // instance held by this manager.
        NestNestCorePlugin.setSyncServiceCreator(new NestSyncServiceCreator() {
            @Override
            public NestSyncRegistry build() {
                TraceUtils.trace(TAG, LOG_TAG, "NestSyncService build");

                return getSyncService(NestSdkManager.this);

            }
        });
        NestNestCorePlugin.setUserServiceCreator(new TimedValueFactory() {
            @Override
            public NestUserInfo create(long id) {
                TraceUtils.trace(TAG, LOG_TAG, "NestUserService build");
                return getUserService(NestSdkManager.this);
            }
        });
        NestNestCorePlugin.setNetServiceCreator(new KeyedProvider() {
            @Override
            public NestBridge getEntry(long id) {
                TraceUtils.trace(TAG, LOG_TAG, "NestNetService build");
                return getNetService(NestSdkManager.this);
            }
        });
        NestNestCorePlugin.setGrayServiceCreator(new NestGrayServiceCreator() {
            @Override
            public NestGrayService create(long id) {
                return getGrayService(NestSdkManager.this);
            }
        });

        NestNestCorePlugin.setUtServiceCreator(new SegmentFactory() {
            @Override
            public StatisticsReporter3 createSegment(long id) {
                TraceUtils.trace(TAG, LOG_TAG, "NestUTInterface build");
                return getUtService(NestSdkManager.this);
            }
        });

        // The event name is passed as the scheme and its properties are ignored; with no
        // SchemeHandler set, the event is traced and then dropped.
        NestNestCorePlugin.setSchemeService(new EventCallback3() {
            @Override
            public void onEvent(String eventName, HashMap<String, String> properties) {
                runScheme(eventName);
            }

            public final void runScheme(String scheme) {
                TraceUtils.trace(TAG, LOG_TAG, "runScheme : " + scheme);
                SchemeHandler handler = getSchemeHandler(NestSdkManager.this);
                if (handler != null) {
                    handler.handleScheme(scheme);
                }


            }

        });

        NestNestCorePlugin.setEnvironmentService(new DDNestEnvironmentService());


        // The gray switch is read once, at engine start, so turning it on later does not install
        // the Holmes adapter.
        if (BaseGrayUtil.isNestHolmesTraceEnabled()) {
            NestNestCorePlugin.setHolmesAdapterCreator(new Builder() {
                @Override
                public HolmesLogger build() {
                    return new HolmesLogger() {
                        @Override
                        public void logEvent(NestHolmesLevel nestHolmesLevel, String s, String s1, String s2, String s3, HashMap<String, String> hashMap) {
                            // Each adapter method returns early (subscribe returns DEFAULT_ZERO)
                            // until the launch Holmes cache is flushed, so calls made before then
                            // are dropped, not queued.
                            if (!LaunchHolmesCache.Companion.getInstanceLazy().isFlushed()) {
                                return;
                            }
                            // logEvent is forwarded to holmesTraceEnd with its map turned into
                            // pairs; an empty map becomes null.
                            HolmesInterface.getInterfaceImpl().holmesTraceEnd(s, s1, s2, s3, toHolmesPairs(hashMap));
                        }

                        @Override
                        public void setLogLevel(int i) {
                            if (!LaunchHolmesCache.Companion.getInstanceLazy().isFlushed()) {
                                return;
                            }
                            // setLogLevel passes its int to holmesFinishSubscription.
                            HolmesInterface.getInterfaceImpl().holmesFinishSubscription(i);
                        }

                        @Override
                        public void logError(int i, String s, String s1, NestHolmesLevel nestHolmesLevel) {
                            if (!LaunchHolmesCache.Companion.getInstanceLazy().isFlushed()) {
                                return;
                            }
                            // logError is forwarded to holmesSubscribe with the level converted.
                            HolmesInterface.getInterfaceImpl().holmesSubscribe(i, s, s1, convertLevel(nestHolmesLevel));
                        }

                        @Override
                        public void logWarning(int i, String s, String s1, NestHolmesLevel nestHolmesLevel) {
                            if (!LaunchHolmesCache.Companion.getInstanceLazy().isFlushed()) {
                                return;
                            }
                            // logWarning is forwarded to holmesUnSubscribe with the level
                            // converted.
                            HolmesInterface.getInterfaceImpl().holmesUnSubscribe(i, s, s1, convertLevel(nestHolmesLevel));
                        }

                        @Override
                        public void logMetrics(int i, HashMap<String, String> hashMap) {
                            if (!LaunchHolmesCache.Companion.getInstanceLazy().isFlushed()) {
                                return;
                            }
                            // logMetrics is forwarded to holmesSetDetectingCommonParam.
                            HolmesInterface.getInterfaceImpl().holmesSetDetectingCommonParam(i, toHolmesPairs(hashMap));
                        }

                        @Override
                        public void logAlarm(NestHolmesLevel nestHolmesLevel, String s, String s1, String s2, String s3, HashMap<String, String> hashMap) {
                            if (!LaunchHolmesCache.Companion.getInstanceLazy().isFlushed()) {
                                return;
                            }
                            // logAlarm is forwarded to holmesTraceBegin.
                            HolmesInterface.getInterfaceImpl().holmesTraceBegin(s, s1, s2, s3, toHolmesPairs(hashMap));
                        }

                        @Override
                        public int subscribe(NestHolmesSubscriptionType subscriptionType, String s, HashMap<String, String> hashMap, int i) {
                            if (!LaunchHolmesCache.Companion.getInstanceLazy().isFlushed()) {
                                return DEFAULT_ZERO;
                            }
                            // The type defaults to realtime and switches to recorded only for
                            // TYPE_RECORTED. The raw map is passed through unchanged, and the long
                            // result is narrowed to int.
                            HolmesSubscriptionType subscriptionType2 = HolmesSubscriptionType.SubscriptionTypeRealtime;
                            if (subscriptionType.getValue() == NestHolmesSubscriptionType.TYPE_RECORTED.getValue()) {
                                subscriptionType2 = HolmesSubscriptionType.SubscriptionTypeRecorded;
                            }
                            return (int) HolmesInterface.getInterfaceImpl().holmesStartSubscription(subscriptionType2, s, hashMap);
                        }

                        @Override
                        public void logDebug(NestHolmesLevel nestHolmesLevel, String s, String s1, String s2, String s3, HashMap<String, String> hashMap) {
                            if (!LaunchHolmesCache.Companion.getInstanceLazy().isFlushed()) {
                                return;
                            }
                            // Every debug entry is traced as a HolmesInfoEvent with 0 as its
                            // numeric argument, at the converted level.
                            HolmesInterface.getInterfaceImpl().holmesTrace(s, s1, convertLevel(nestHolmesLevel), s2, s3, HolmesTraceEvents.HolmesInfoEvent, 0, toHolmesPairList(hashMap));
                        }
                    };
                }
            });
        }

        // The engine starts with one business thread and two worker threads; deviceId and
        // appVersion come from the fields set just before, under engineLock.
        NestEngine nestEngine = NestEngine.createNestEngine();
        NestAppContext appContext = new NestAppContext();
        appContext.deviceId = deviceId;
        appContext.bizThreadCount = 1;
        appContext.workerThreadCount = 2;
        appContext.clientVersion = appVersion;
        nestEngine.setAppContext(appContext);
        // Every session callback is empty, so manager attach and detach events are not tracked
        // here; managers are handled through managerLock instead.
        nestEngine.start(new NestSessionListener() {
            @Override
            public void attachManager(long l, NestManager nestManager) {

            }

            @Override
            public void attachManagerForId(long l, NestManager nestManager) {

            }

            @Override
            public void detachManager() {

            }

            @Override
            public void detachAll() {

            }
        });
    }

    /**
     * Reading under the same lock as loadDtNest guarantees the caller sees the flag written by
     * another thread.
     */
    public boolean isDtNestLoaded() {
        synchronized (dtNestLock) {
            return dtNestLoaded;
        }
    }

    public boolean isDtNestModuleLoaded() {
        synchronized (moduleLock) {
            return dtNestModuleLoaded;
        }
    }

    public boolean isTangleLoaded() {
        synchronized (tangleLock) {
            return tangleLoaded;
        }
    }

    /**
     * Holding the lock across the load means concurrent callers load the library once, and the
     * others wait for the result.
     */
    public void loadDtNest() {
        synchronized (dtNestLock) {
            if (dtNestLoaded) {
                return;
            }
            dtNestLoaded = loadSo("dtnest");
        }
    }

    /**
     * Walks the whole chain and stops at the first library that failed to load.
     */
    public void loadDtNestModule() {
        loadTangleSdk();
        if (!isTangleLoaded()) {
            return;
        }
        synchronized (moduleLock) {
            if (dtNestModuleLoaded) {
                return;
            }
            dtNestModuleLoaded = loadSo("dtnest_module");
        }
    }


    /**
     * Called from initAndBindUid while managerLock is held. A listener that throws stops the loop;
     * the exception is caught there after managerInited is already true, so the binding stays in
     * place.
     */
    public final void notifyUserLogin(long uid) {
        for (NestStateListener stateListener : stateListeners) {
            stateListener.onLogin(uid);
        }
    }

    /**
     * Called from logOut under managerLock and outside its try, so a listener exception propagates
     * out of logOut after the state has been reset.
     */
    public final void notifyUserLogout(long uid) {
        for (NestStateListener stateListener : stateListeners) {
            stateListener.onLogout(uid);
        }
    }

    /**
     * Reports the current uid, which is 0 after logOut; errors from the listener are reported and
     * traced, not rethrown.
     */
    public void notifyOrgIdChanged(long oldMainOrgId) {
        if (userListener == null) {
            return;
        }
        try {
            userListener.onUserMainOrganizationChanged(uid, oldMainOrgId);
        } catch (Throwable e) {
            try {
                NestErrorReporter.reportNestError("notifyUserMainOrgIdChanged  error", e);
            } catch (Throwable ignore) {

            }
            TraceUtils.trace(TAG, LOG_TAG, "notifyUserMainOrgIdChanged  error : " + StringUtils.stackTraceToString(e));
        }
    }

    /**
     * Does nothing unless a manager is bound. The uid and the flag are cleared before the release
     * call, so the state is reset even if releaseManager throws; listeners then receive the old
     * uid.
     */
    public void logOut() {
        synchronized (managerLock) {
            if (!managerInited) {
                return;
            }
            TraceUtils.trace(TAG, LOG_TAG, "onLogOut releaseNestEngine");
            long oldUid = uid;
            uid = 0;
            managerInited = false;
            try {
                NestEngine nestEngine = NestEngine.getNestEngine();
                if (nestEngine != null) {
                    nestEngine.releaseManager(oldUid);
                }

            } catch (Throwable e) {
                try {
                    NestErrorReporter.reportNestError("onLogOut error", e);
                } catch (Throwable ignore) {

                }
                TraceUtils.trace(TAG, LOG_TAG, "onLogOut error : " + StringUtils.stackTraceToString(e));
            }
            notifyUserLogout(oldUid);
        }
    }

    /**
     * Forwards only while a manager is bound; the given uid is passed through without comparing it
     * to the bound uid, and errors are only traced.
     */
    public void onUserOffline(final long uid) {
        synchronized (managerLock) {
            if (!managerInited) {
                return;
            }
            try {
                NestEngine nestEngine = NestEngine.getNestEngine();
                if (nestEngine != null) {
                    nestEngine.onUserOffline(uid);
                }
            } catch (Throwable e) {
                TraceUtils.trace(TAG, LOG_TAG, "onUserOffline error : " + StringUtils.stackTraceToString(e));
            }
        }
    }

    /**
     * Same guard as onUserOffline: ignored when no manager is bound, and engine errors are traced
     * only.
     */
    public void onUserRegSucceed(final long uid) {
        synchronized (managerLock) {
            if (!managerInited) {
                return;
            }
            try {
                NestEngine nestEngine = NestEngine.getNestEngine();
                if (nestEngine != null) {
                    nestEngine.onUserRegSucceed(uid);
                }
            } catch (Throwable e) {
                TraceUtils.trace(TAG, LOG_TAG, "onUserRegSucceed error : " + StringUtils.stackTraceToString(e));
            }
        }
    }



    /**
     * An empty device id or app version stops the method before anything is loaded. Running mode 1
     * raises the failure through ExceptionHelper3.fail; other modes only report it. After "dtnest"
     * loads, the engine is initialised once, and later calls only refresh the stored values.
     */
    public void initEnv(String deviceId, String appVersion) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(appVersion)) {
            TraceUtils.trace(TAG, LOG_TAG, "initNestEngineEnv deviceId = " + deviceId + ",appVersion = " + appVersion);
            if (Doraemon.getRunningMode() == 1) {
                ExceptionHelper3.fail("initNestEngineEnv error deviceId = " + deviceId + ",appVersion = " + appVersion);
            } else {
                try {
                    NestErrorReporter.reportNestError("initNestEngineEnv error deviceId = " + deviceId + ",appVersion = " + appVersion, null);
                } catch (Throwable ignore) {

                }
            }
            return;
        }
        loadDtNest();
        if (!isDtNestLoaded()) {
            return;
        }
        synchronized (engineLock) {
            // The values are stored before the engineInited check, so a call after start still
            // updates the fields.
            this.deviceId = deviceId;
            this.appVersion = appVersion;
            if (engineInited) {
                return;
            }
            TraceUtils.trace(TAG, LOG_TAG, "initNestEngineEnv");
            try {
                initNestEngine();
                engineInited = true;
            } catch (Throwable e) {
                try {
                    NestErrorReporter.reportNestError("innerNestEngineInit error", e);
                } catch (Throwable ignore) {

                }
                TraceUtils.trace(TAG, LOG_TAG, "innerNestEngineInit error");
            }

        }
    }


    /**
     * A uid of 0 or less only sets up the environment. Example: with 42 bound, calling with 57
     * logs out 42 (onLogout(42)), binds 57 and fires onLogin(57). Calling again with 42 while 42
     * is bound returns early because managerInited is true. The first call for 42 from uid 0 also
     * counts as a change, but logOut returns at once because nothing is bound.
     */
    public void initAndBindUid(String deviceId, String appVersion, long uid) {
        initEnv(deviceId, appVersion);
        // 初始化uid内核
        if (uid > DEFAULT_ZERO) {
            boolean uidChanged = false;
            synchronized (managerLock) {
                uidChanged = this.uid != uid;
            }
            if (uidChanged) {
                TraceUtils.trace(TAG, LOG_TAG, "uid change mUid = " + this.uid + ",uid = " + uid);
                logOut();
            }

            // If the engine failed to start, the new uid is not recorded and no manager is
            // created.
            synchronized (engineLock) {
                if (!engineInited) {
                    return;
                }
            }
            synchronized (managerLock) {
                this.uid = uid;
                if (managerInited) {
                    return;
                }
                TraceUtils.trace(TAG, LOG_TAG, "initNestManager");
                try {
                    createUserNestManager();
                    managerInited = true;
                    notifyUserLogin(uid);
                } catch (Throwable e) {
                    try {
                        NestErrorReporter.reportNestError("initNestManager error", e);
                    } catch (Throwable ignore) {

                    }
                    TraceUtils.trace(TAG, LOG_TAG, "initNestManager error : " + StringUtils.stackTraceToString(e));
                }

            }
        }
    }

    /**
     * Needs an engine created by initNestEngine; initAndBindUid checks engineInited before
     * calling. It builds per-uid directories: internal "userData/<uid>" and external cache
     * "userTempData/<uid>", creating each if missing. It then creates the manager for the uid and
     * signals that the user's registration succeeded.
     */
    public final void createUserNestManager() {
        NestEngine nestEngine = NestEngine.getNestEngine();
        NestUserContext userContext = new NestUserContext();
        userContext.dataDirPath = StorageUtils.getInternalFilesDir(Doraemon.getContext(), "DtNest", "userData/" + uid, StorageUtils.FileType.OTHER);
        File dataDir = new File(userContext.dataDirPath);
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        userContext.tempDirPath = StorageUtils.getExternalCacheDir(Doraemon.getContext(), "DtNest", "userTempData/" + uid, StorageUtils.FileType.OTHER);
        File userTempDataDir = new File(userContext.tempDirPath);
        if (!userTempDataDir.exists()) {
            userTempDataDir.mkdirs();
        }
        nestEngine.createManagerForUser(uid, userContext);
        nestEngine.onUserRegSucceed(uid);
    }
}
