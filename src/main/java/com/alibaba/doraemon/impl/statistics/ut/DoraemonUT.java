/*
 * Wraps the UT analytics library and the Motu crash reporter in static helpers for setup, page
 * enter and leave, click, custom, exposure and login-failure events. Most event methods run their
 * args through the custom-args fetchers (getNewArgs) and appType stamping (addArgAppType), then an
 * interceptor that can drop the event, a listener that is told of it, and validation, before a UT
 * hit builder is sent through the default tracker. State shared across calls includes the context,
 * the current user id, the UT-presence flag and two SPM strings. A click's SPM is carried into the
 * next page's properties through these strings. setContext must run before any path that reads the
 * package name or version name.
 */
package com.alibaba.doraemon.impl.statistics.ut;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.GrayUtil;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.AppMonitorCustomArgsDecorator;
import com.alibaba.doraemon.statistics.UtEventCustomArgsFetcher;
import com.alibaba.doraemon.statistics.UtEventInterceptListener;
import com.alibaba.doraemon.statistics.UtEventListener;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.motu.watch.MotuWatch;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.ut.mini.internal.UTTeamWork;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConcatFormatter;
import unnamed.EntryAppender;
import unnamed.EventIdValidator;
import unnamed.ExceptionHelper3;
import unnamed.MapHelper;
import unnamed.MessageJoiner;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;
import unnamed.StringBuilderFactory2;
import unnamed.StringBuilderUtils;

/**
 * All fields and methods are static and none is synchronized, so every caller in the process
 * shares one set of listeners, one user id and one pair of SPM caches.
 */
public class DoraemonUT {
    private static final String TAG = "DoraemonUT";

    /**
     * Set only by setContext. getVersionName, initMotuCrashReporter and the missing-UT-module
     * checks dereference it, so they throw NullPointerException if it is still null.
     */
    private static Context sContext;

    /**
     * Set by setCurrentUserId. When non-empty, enterPage and leavePage add it to the page
     * properties under the key "userId".
     */
    private static String sCurrentUserId;

    /**
     * Added as "appType" by addArgAppType, but only while sIsAddAppTypeEnable is true, the value
     * is non-empty and the arg map has no "appType" key yet.
     */
    private static String sAppType;

    /**
     * Public switch, false by default. While false, addArgAppType returns its argument untouched,
     * including null.
     */
    public static boolean sIsAddAppTypeEnable = false;

    /**
     * Fallback statistics interval for initMotu, used when the gray config interval is zero or
     * negative.
     */
    private static int MOTU_FG_INTERVAL = 600;

    /**
     * Becomes true only once every earlier step in initMotu's try block has finished; if any of
     * them throws, it stays false.
     */
    public static boolean sHasInitMotu = false;
    /**
     * 有没有添加ut模块
     */
    public static boolean sHasUTPkg = false;

    /**
     * Log tag for the per-event debug dumps. These are written at error level, and only in running
     * mode 1 with sDebugStatistics2Log on.
     */
    private static final String DEBUG_STATISTICS_2_LOG_KEY = "DDStatistics";

    /**
     * Changed through setDebugStatistics2Log. It has an effect only when Doraemon.getRunningMode()
     * is 1.
     */
    private static boolean sDebugStatistics2Log;
    // for ut universal track
    private static final String SPM_URL = "spm-url";

    /**
     * One of the keys leavePage removes from the ut-map extras after copying them.
     */
    private static final String SPM_PRE = "spm-pre";

    private static final String SPM = "spm";

    /**
     * Prefix for the control name built in ctrlClickedWithBtn, giving "Button-<btnName>".
     */
    private static final String BT = "Button";

    /**
     * When enterPage finds this key in its args, the value is passed to updatePageSpmCnt.
     */
    private static final String SPM_CNT = "spm-cnt";

    /**
     * SPM of the latest button click. uploadClickProps sets it, ctrlClickedWithBtn overwrites it,
     * and clearCachedClickedSpm (called from leavePage) clears it. getCachedClickedSpm returns it
     * in preference to mSpmCnt.
     */
    private static String mCachedClickedSpm;

    /**
     * spm-cnt of the current page. updatePageSpmCnt sets it, skipPage and clearCachedClickedSpm
     * clear it, and uploadClickPropsWithSpmCD builds its full SPM from it.
     */
    private static String mSpmCnt;

    //for ut track
    private static final String UT_MAP = "ut-map";

    /**
     * Removed from the ut-map extras, along with spm-url and spm-pre, after leavePage has copied
     * them into the page properties.
     */
    private static final String PRE = "_pre";

    /**
     * Prepended by enterPage and leavePage unless the name already starts with it: "Home" becomes
     * "Page_Home", while "Page_Home" stays as it is.
     */
    private static final String PAGE_PREFIX = "Page_";

    /**
     * Sent as "log_ding_version" with every spm-cnt update and every button-click upload.
     */
    private static final String VERSION_CODE = "1.0";

    /**
     * If the host app's package name equals this, a missing UT module counts as a hard failure
     * rather than a logged warning.
     */
    public static final String DD_PACKAGE = "com.alibaba.android.rimet";
    /**
     * Notified of an event after the interceptor has declined it and before validation. For page
     * events it is called even when UT is absent.
     */
    private static UtEventListener sUtEventListener;
    /**
     * If its callback returns true, the event stops there: the listener is not called and nothing
     * is sent.
     */
    private static UtEventInterceptListener sUtEventInterceptor;
    /**
     * Single fetcher. getNewArgs uses it on its own, and getNewArgsFromFetchers also folds it in
     * ahead of the list.
     */
    private static UtEventCustomArgsFetcher sUtEventCustomArgsFetcher;
    /**
     * Created lazily by addUtEventCustomArgsFetcher. As a CopyOnWriteArrayList, it can be iterated
     * in getNewArgsFromFetchers while other code adds or removes fetchers.
     */
    private static List<UtEventCustomArgsFetcher> sUtEventCustomArgsFetchers;

    static {
        // Probes for the UT library by class name. Its absence is not fatal: the trace is printed
        // and the flag stays false.
        try {
            Class.forName("com.ut.mini.UTAnalytics");
            sHasUTPkg = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sHasUTPkg = false;
        }
    }

    /**
     * Must be called before initMotuCrashReporter, initUT (through getVersionName) or any method
     * that checks the host package name.
     */
    public static void setContext(Context ctx) {
        sContext = ctx;
    }

    public static String getCurrentUserId() {
        return sCurrentUserId;
    }

    /**
     * Pushes the id to the UT account, swallowing any exception there, and to the crash reporter's
     * user nick. The crash reporter call is outside the try, so its failures reach the caller.
     */
    public static void setCurrentUserId(String UserId) {
        sCurrentUserId = UserId;
        try {
            UTAnalytics.getInstance().updateUserAccount(sCurrentUserId, sCurrentUserId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MotuCrashReporter.getInstance().setUserNick(sCurrentUserId);
    }

    public static void setAppType(String appType) {
        sAppType = appType;
    }

    /**
     * Returns the click SPM if it is non-empty, otherwise the page spm-cnt, which may be null.
     * After uploadClickProps with spm "x" it returns "x"; after clearCachedClickedSpm it returns
     * null.
     */
    public static String getCachedClickedSpm() {
        if (!TextUtils.isEmpty(mCachedClickedSpm)) {
            return mCachedClickedSpm;
        }

        return mSpmCnt;
    }

    public static boolean isDebugStatistics2Log() {
        return sDebugStatistics2Log;
    }

    public static void setDebugStatistics2Log(boolean debugStatistics2Log) {
        sDebugStatistics2Log = debugStatistics2Log;
    }

    /**
     * Same as the eight-argument form with useCrashReporter set to true.
     */
    public static void initMotu(String currentUserId, String appversion, int runningMode, String appKey, String channel,
                                boolean closeMainLooperMonitor, ICrashReportSendListener crashReportSendListener) {
        initMotu(currentUserId,
                 appversion,
                 runningMode,
                 appKey,
                 channel,
                 closeMainLooperMonitor,
                 true,
                 crashReportSendListener);
    }

    /**
     * Same as the seven-argument form with no crash report send listener.
     */
    public static void initMotu(String currentUserId, String appversion, int runningMode, String appKey, String channel,
                                boolean closeMainLooperMonitor) {
        initMotu(currentUserId, appversion, runningMode, appKey, channel, closeMainLooperMonitor, null);
    }

    /**
     * Same as the six-argument form with no crash report send listener.
     */
    public static void initMotuCrashReporter(int runningMode, String currentUserId, String appKey, String appversion,
                                             boolean closeMainLooperMonitor) {
        initMotuCrashReporter(runningMode, currentUserId, appKey, appversion, closeMainLooperMonitor, null);
    }

    /**
     * Sets up AppMonitor logging, sampling and interval, then optionally the crash reporter, then
     * the UT user account, and finally marks Motu as initialized and calls
     * ZeroUsability.reportCache.
     */
    public static void initMotu(String currentUserId, String appversion, int runningMode, String appKey, String channel,
                                boolean closeMainLooperMonitor, boolean useCrashReporter,
                                ICrashReportSendListener crashReportSendListener) {
        // Every step is inside one catch of Throwable, so any failure only prints a stack trace
        // and skips the remaining steps, including setting sHasInitMotu.
        try {
            // Running mode 4 turns AppMonitor logging off; every other mode turns it on.
            if (runningMode == 4) {
                AppMonitorCustomArgsDecorator.enableLog(false);
            } else {
                AppMonitorCustomArgsDecorator.enableLog(true);
            }
            // The sampling value is always 10000, whatever the running mode.
            AppMonitorCustomArgsDecorator.setSampling(10000);

            // The interval is overridden only while the gray default-interval switch is off. If
            // gray returns 0 the interval becomes 600; if it returns 30 the interval is 30.
            if (!GrayUtil.isAppMonitorIntervalDefaultEnable()) {
                int intervalTime = GrayUtil.getAppMonitorIntervalMin();
                if (intervalTime <= 0) {
                    intervalTime = MOTU_FG_INTERVAL;
                }
                AppMonitorCustomArgsDecorator.setStatisticsInterval(intervalTime);
            }

            // The crash reporter is skipped when useCrashReporter is false or the running mode is
            // 1.
            if (useCrashReporter && 1 != runningMode) {
                initMotuCrashReporter(runningMode, currentUserId, appKey, appversion, closeMainLooperMonitor,
                                      crashReportSendListener);
            }

            // Both account arguments receive the same user id.
            UTAnalytics.getInstance().updateUserAccount(currentUserId, currentUserId, null);

            sHasInitMotu = true;
            //init 后,把缓存的数据全部上报
            ZeroUsability.reportCache();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds a ReporterConfigure, enables the reporter with sContext, registers lifecycle
     * callbacks and the optional send listener, then adjusts the main-looper monitor. Debug is
     * enabled only in running mode 1, and ANR catching is limited to the main thread only in mode
     * 4.
     */
    public static void initMotuCrashReporter(int runningMode, String currentUserId, String appKey, String appversion,
                                             boolean closeMainLooperMonitor,
                                             ICrashReportSendListener crashReportSendListener) {
        ReporterConfigure config = new ReporterConfigure();
        // MOTU setup config
        config.setEnableDebug(1 == runningMode);
        config.setEnableDumpSysLog(true);
        config.setEnableDumpRadioLog(true);
        config.setEnableDumpEventsLog(true);
        config.setEnableCatchANRException(true);
        config.setEnableANRMainThreadOnly(4 == runningMode);
        config.setEnableDumpAllThread(true);
        // The host is switched before enable runs, so the first reports already use the
        // alternative host.
        if (DoraemonSwitch.isNewHost4CrashReporterEnable()) {
            MotuCrashReporter.getInstance().changeHost("h-adashx.ut.example");
        }
        // Builds the reporter id as "<appKey>@android"; for example, appKey "123" gives
        // "123@android".
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        stringBuilder.append(appKey).append("@android");
        // Needs sContext to be set, both here and inside getVersionName.
        MotuCrashReporter.getInstance().enable(
                sContext,
                stringBuilder.toString(),
                appKey,
                getVersionName(),
                appversion,
                currentUserId,
                config
        );
        // Lifecycle callbacks are registered after enable, which has already received the same
        // context.
        MotuCrashReporter.getInstance().registerLifeCallbacks(sContext);
        if (crashReportSendListener != null) {
            MotuCrashReporter.getInstance().addCrashReportSendListener(crashReportSendListener);
        }
        // With no watch config nothing changes. Otherwise the monitor is closed when
        // closeMainLooperMonitor is true or the mode is 4, and in every other case the existing
        // value is left alone rather than set to false.
        if (MotuWatch.getInstance().getWatchConfig() != null) {
            if (closeMainLooperMonitor) {
                MotuWatch.getInstance().getWatchConfig().closeMainLooperMonitor = true;
            } else if (4 == runningMode) {
                MotuWatch.getInstance().getWatchConfig().closeMainLooperMonitor = true;
            }
        }
    }

    /**
     * Reads versionName for this app's own package. Only NameNotFoundException falls back to
     * "1.0.0"; a null sContext throws instead.
     */
    private static String getVersionName() {
        try {
            // 获取packagemanager的实例
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            String version = packInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback returned when the package manager cannot find the app's own package.
            return "1.0.0";
        }
    }

    /**
     * Replaces the single fetcher. Passing null removes it, so getNewArgs then relies on the list
     * alone.
     */
    public static void setUtEventCustomArgsFetcher(
            final UtEventCustomArgsFetcher utEventCustomArgsFetcher) {
        DoraemonUT.sUtEventCustomArgsFetcher = utEventCustomArgsFetcher;
    }

    /**
     * Replaces the interceptor; null turns interception off.
     */
    public static void setUtEventInterceptor(UtEventInterceptListener utEventInterceptor) {
        DoraemonUT.sUtEventInterceptor = utEventInterceptor;
    }

    /**
     * Replaces the listener; null turns notification off.
     */
    public static void setUtEventListener(
            UtEventListener utEventListener) {
        DoraemonUT.sUtEventListener = utEventListener;
    }

    /**
     * Adds a fetcher to the list, creating the list on first use.
     */
    public static void addUtEventCustomArgsFetcher(final UtEventCustomArgsFetcher listener) {
        if (sUtEventCustomArgsFetchers == null) {
            sUtEventCustomArgsFetchers = new CopyOnWriteArrayList<>();
        }
        // Duplicates are found with equals through contains, so adding the same fetcher twice has
        // no effect. A null can be stored, but iteration skips it.
        if (sUtEventCustomArgsFetchers.contains(listener)) {
            return;
        }
        sUtEventCustomArgsFetchers.add(listener);
    }

    /**
     * Does nothing if no fetcher was ever added.
     */
    public static void removeUtEventCustomArgsFetcher(final UtEventCustomArgsFetcher listener) {
        if (sUtEventCustomArgsFetchers == null) {
            return;
        }
        sUtEventCustomArgsFetchers.remove(listener);
    }

    /**
     * Merges fetcher-supplied args into the event args for one event type. The fetcher list takes
     * priority; the single-fetcher path runs only when the list is absent or its merge returns
     * null.
     */
    private static Map<String, String> getNewArgs(@UtEventCustomArgsFetcher.UtEventType String eventType,
                                                  final Map<String, String> args) {
        // A null result here means there is no list, a key clashed, or both the fetchers and args
        // were empty with args null. Each case falls through to the single-fetcher logic below.
        Map<String, String> newArgs = getNewArgsFromFetchers(eventType, args);
        if (newArgs != null) {
            return newArgs;
        }
        // With no single fetcher, or one that returns null, control reaches the final return and
        // args come back unchanged.
        if (sUtEventCustomArgsFetcher != null) {
            final Map<String, String> customArgs = sUtEventCustomArgsFetcher
                    .getCustomArgs(eventType);
            if (customArgs != null) {
                // With no original args, the fetcher's map is returned as the same instance.
                if (args == null) {
                    return customArgs;
                } else {
                    for (Map.Entry<String, String> entry : customArgs.entrySet()) {
                        // In running mode 4 no clash check is made and the custom value wins
                        // because it is put last. For example, args {k=1} and custom {k=2} give
                        // {k=2}. In other modes a clash is reported through Preconditions2.fail
                        // and null is returned.
                        if (args.containsKey(entry.getKey()) && 4 != Doraemon.getRunningMode()) {
                            Preconditions2.fail(MessageJoiner.join(new StringBuilder("存在和原始数据重复的key（"),
                                    entry.getKey(), "），请检查合法性！"));
                            return null;
                        }
                    }
                    // The merge goes into a new map sized for both inputs, so neither the caller's
                    // map nor the fetcher's map is changed.
                    final int capacity = args.size() + customArgs.size();
                    final HashMap<String, String> newArgs2 = new HashMap<>(capacity);
                    newArgs2.putAll(args);
                    newArgs2.putAll(customArgs);
                    return newArgs2;
                }
            }
        }
        // Reached when there is no usable custom map; the caller's map, possibly null, comes back
        // as the same instance.
        return args;
    }

    /**
     * Gathers the single fetcher's args and then each listed fetcher's args into one map, and
     * merges that map with args. It returns null when there is no list or when a key clashes with
     * args outside running mode 4.
     */
    private static Map<String, String> getNewArgsFromFetchers(
            @UtEventCustomArgsFetcher.UtEventType String eventType, final Map<String, String> args) {
        if (sUtEventCustomArgsFetchers == null) {
            return null;
        }
        // Fetchers are not checked against each other. A later fetcher's value for a key replaces
        // an earlier one, and listed fetchers override the single fetcher.
        final HashMap<String, String> oriArgs = new HashMap<>();
        if (sUtEventCustomArgsFetcher != null) {
            updateArgsFromFetcher(eventType, oriArgs, sUtEventCustomArgsFetcher);
        }
        for (final UtEventCustomArgsFetcher listener : sUtEventCustomArgsFetchers) {
            if (listener != null) {
                updateArgsFromFetcher(
                        eventType,
                        oriArgs,
                        listener
                );
            }
        }
        // If nothing was gathered, args is returned as it is, even when null, and a null result
        // makes getNewArgs fall back to its own path.
        if (oriArgs.isEmpty()) {
            return args;
        }
        // With no original args, the gathered map is returned without any clash check.
        if (args == null) {
            return oriArgs;
        }
        // Only keys already present in args count as clashes. For example, args {a=1} and fetched
        // {b=2} merge into {a=1, b=2}.
        for (Map.Entry<String, String> entry : oriArgs.entrySet()) {
            if (args.containsKey(entry.getKey()) && 4 != Doraemon.getRunningMode()) {
                Preconditions2.fail(MessageJoiner.join(new StringBuilder("存在和原始数据重复的key（"),
                        entry.getKey(), "），请检查合法性！"));
                return null;
            }
        }
        // A new map is returned, so args keeps its original contents.
        final int capacity = args.size() + oriArgs.size();
        final HashMap<String, String> newArgs = new HashMap<>(capacity);
        newArgs.putAll(args);
        newArgs.putAll(oriArgs);
        return newArgs;
    }

    /**
     * Copies one fetcher's args for the event type into oriArgs. putAll lets later fetchers
     * overwrite earlier keys, and a null map from the fetcher is skipped.
     */
    private static void updateArgsFromFetcher(@UtEventCustomArgsFetcher.UtEventType String eventType,
                                              Map<String, String> oriArgs,
                                              UtEventCustomArgsFetcher fetcher) {
        if ((oriArgs == null) || (fetcher == null)) {
            return;
        }
        final Map<String, String> ret = fetcher.getCustomArgs(eventType);
        if (ret != null) {
            oriArgs.putAll(ret);
        }
    }

    /**
     * Same as the three-argument form with no params.
     */
    public static void enterPage(Object pageInstance, String pageName) {
        enterPage(pageInstance, pageName, null);
    }

    /**
     * Same as the four-argument form with donotSkip false.
     */
    public static void enterPage(Object pageInstance, String pageName, Map<String, String> params) {
        enterPage(pageInstance, pageName, params, false);
    }

    /**
     * Reports a page appearance to UT, then sets its page name, its properties with userId, and
     * its spm-cnt.
     */
    public static void enterPage(Object pageInstance, String pageName, Map<String, String> params,
                                 boolean donotSkip) {
        // When appType stamping is on and params is non-null, the key is written into the caller's
        // own map, and userId is added to the same map further down.
        Map<String, String> args = addArgAppType(params);

        // The listener is called before the UT presence check, so it also sees page entries in
        // apps without UT.
        if (sUtEventListener != null) {
            sUtEventListener.onEnterPage(pageInstance, pageName, args);
        }
        // Missing UT fails hard inside the host package and only logs a warning elsewhere; either
        // way nothing is tracked.
        if (!sHasUTPkg) {
            if (DD_PACKAGE.equals(sContext.getPackageName())) {
                ExceptionHelper3.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        // Every UT call below sits in a catch of Throwable that discards failures silently.
        try {
            // With donotSkip, the page name goes straight to pageAppearDonotSkip; otherwise only
            // the page instance is passed to pageAppear.
            if (donotSkip) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(pageInstance,
                                                                                  pageName);
            } else {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageInstance);
            }

            // userId is added only when a user id has been set. If args was null, a new map is
            // made just to carry it.
            if (!TextUtils.isEmpty(sCurrentUserId)) {
                if (args == null) {
                    args = new HashMap<>();
                }
                args.put("userId", sCurrentUserId);
            }

            if (!TextUtils.isEmpty(pageName)) {

                DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                // Applies the "Page_" prefix rule before updatePageName.
                if (!pageName.startsWith(PAGE_PREFIX)) {
                    stringBuilder.append(PAGE_PREFIX);
                }
                stringBuilder.append(pageName);
                UTAnalytics.getInstance().getDefaultTracker().updatePageName(pageInstance,
                                                                             stringBuilder.toString());
            }

            // Properties are sent only when a map exists, that is, when the caller gave one,
            // appType stamping made one, or a user id did.
            if (args != null) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageInstance,
                                                                                   args);
            }

            // A non-empty spm-cnt value in args also updates mSpmCnt and the next-page spm-url
            // through updatePageSpmCnt.
            String spmCnt = args != null && args.containsKey(SPM_CNT) ? args.get(SPM_CNT) : null;
            if (!TextUtils.isEmpty(spmCnt)) {
                updatePageSpmCnt(pageInstance, spmCnt);
            }
        } catch (Throwable e) {
            //ignore
        }

    }

    /**
     * Returns the Map stored under "ut-map" in an Activity's launch intent extras. Any other page
     * type, a missing intent or extras, or a non-Map value gives null, and the cast does not check
     * the key or value types.
     */
    private static Map<String, String> getUtMap(Object pageInstance) {
        if (pageInstance == null) {
            return null;
        }

        // Only Activities are inspected; any other page object leaves the bundle null.
        Bundle bundle = null;
        if (pageInstance instanceof Activity) {
            final Activity act = (Activity) pageInstance;
            final Intent intent = act.getIntent();
            if (intent != null) {
                bundle = intent.getExtras();
            }
        }

        // The instanceof test guards the cast, so a value that is not a Map falls through to null.
        if (bundle != null && bundle.get(UT_MAP) != null && bundle.get(UT_MAP) instanceof Map) {
            try {
                return (Map<String, String>) bundle.get(UT_MAP);
            } catch (Exception e) {
                //ignore
            }
        }
        return null;
    }

    /**
     * Same as the three-argument form with no params.
     */
    public static void leavePage(Object pageInstance, String pageName) {
        leavePage(pageInstance, pageName, null);
    }

    /**
     * Reports a page leaving. It clears the SPM caches, updates the page name and properties, and
     * finally calls pageDisAppear. Unlike enterPage, its UT calls are not wrapped, so exceptions
     * reach the caller.
     */
    public static void leavePage(Object pageInstance, String pageName,
                                 Map<String, String> params) {

        // As in enterPage, appType may be written into the caller's params map.
        Map<String, String> args = addArgAppType(params);

        if (sUtEventListener != null) {
            sUtEventListener.onLeavePage(pageInstance, pageName, args);
        }
        // Both SPM caches are cleared before the UT check, so they are reset even in apps without
        // UT.
        clearCachedClickedSpm();
        if (!sHasUTPkg) {
            if (DD_PACKAGE.equals(sContext.getPackageName())) {
                ExceptionHelper3.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        // Adds userId in the same way enterPage does.
        if (!TextUtils.isEmpty(sCurrentUserId)) {
            if (args == null) {
                args = new HashMap<>();
            }
            args.put("userId", sCurrentUserId);
        }

        if (!TextUtils.isEmpty(pageName)) {

            DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            if (!pageName.startsWith(PAGE_PREFIX)) {
                stringBuilder.append(PAGE_PREFIX);
            }
            stringBuilder.append(pageName);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(pageInstance,
                                                                         stringBuilder.toString());
        }

        // The launch intent's ut-map entries are URL-encoded and merged only when args already
        // exists. When args is null they are not sent at all.
        Map<String, String> extraArgs = getUtMap(pageInstance);
        if (args != null && extraArgs != null && extraArgs.size() > 0) {
            args.putAll(UserTrackUtils.convertToUrlEncodedMap(extraArgs));
            extraArgs.remove(PRE);
            extraArgs.remove(SPM_URL);
            extraArgs.remove(SPM_PRE);
        }

        // Properties are sent only when non-empty; pageDisAppear is always called after them.
        if (args != null && args.size() > 0) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageInstance, args);
        }
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageInstance);
    }

    /**
     * Sends a control hit for an item on a page. Order: fetcher merge and appType, interceptor,
     * listener, validation, UT check, optional debug log, then send.
     */
    public static void itemClicked(String page, String item, Map<String, String> args) {
        // Fetchers are asked with event type "itemClick" before appType is added, so the appType
        // key does not take part in the clash check.
        final Map<String, String> finalNewArgs = addArgAppType(getNewArgs("itemClick", args));

        // A true return from the interceptor drops the event before the listener or UT sees it.
        if (sUtEventInterceptor != null) {
            if (sUtEventInterceptor
                    .onItemClicked(page,
                                   item,
                                   finalNewArgs)) {
                return;
            }
        }

        if (sUtEventListener != null) {
            sUtEventListener.onItemClicked(page, item, finalNewArgs);
        }
        // Invalid args are passed to EventIdValidator.throwInvalidEvent and nothing is sent.
        if (UserTrackUtils.isArgsInvalid(finalNewArgs)) {
            EventIdValidator.throwInvalidEvent(finalNewArgs);
            return;
        }
        try {
            // The RuntimeException for a missing UT module in the host package is caught by the
            // enclosing catch of Exception and logged, so it does not reach the caller.
            if (!sHasUTPkg) {
                if (DD_PACKAGE.equals(sContext.getPackageName())) {
                    throw new RuntimeException("please add UT module !");
                }
                DoraemonLog.w(TAG, "please add UT module");
                return;
            }
            // The debug dump is tab-separated. Page "P", item "I" and args {a=1} give "P\tI\ta-1";
            // null entries are skipped.
            if (1 == Doraemon.getRunningMode() && sDebugStatistics2Log) {
                StringBuilder
                        stringBuilder =
                        new StringBuilder();
                stringBuilder.append(page)
                        .append("\t")
                        .append(item);
                if (null != finalNewArgs) {
                    for (Map.Entry<String, String> entry : finalNewArgs.entrySet()) {
                        if (null == entry) {
                            continue;
                        }
                        stringBuilder.append("\t")
                                .append(entry.getKey())
                                .append("-")
                                .append(entry.getValue());
                    }
                }
                Log.e(DEBUG_STATISTICS_2_LOG_KEY, stringBuilder.toString());
            }

            // The page and item become the hit's page and control name.
            UTHitBuilders.UTHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder(page, item);
            if (finalNewArgs != null) {
                hitBuilder.setProperties(finalNewArgs);
            }
            Map<String, String> map = hitBuilder.build();
            UTAnalytics.getInstance().getDefaultTracker().send(map);

        } catch (Exception e) {
            DoraemonLog.e(TAG, e.toString());
        }
    }

    /**
     * Same flow as the page form, but the interceptor and listener receive a null page and the hit
     * carries only the item.
     */
    public static void itemClicked(String item, Map<String, String> args) {
        final Map<String, String> finalNewArgs = addArgAppType(getNewArgs("itemClick", args));

        if (sUtEventInterceptor != null) {
            if (sUtEventInterceptor
                    .onItemClicked(null,
                                   item,
                                   finalNewArgs)) {
                return;
            }
        }

        if (sUtEventListener != null) {
            sUtEventListener.onItemClicked(null, item, finalNewArgs);
        }
        if (UserTrackUtils.isArgsInvalid(finalNewArgs)) {
            EventIdValidator.throwInvalidEvent(finalNewArgs);
            return;
        }
        try {
            if (!sHasUTPkg) {
                // Unlike the page form, a missing UT module goes through warnNoUTModule, which
                // does not fail hard in running mode 4.
                warnNoUTModule();
                return;
            }
            if (1 == Doraemon.getRunningMode() && sDebugStatistics2Log) {
                StringBuilder
                        stringBuilder =
                        new StringBuilder();
                stringBuilder.append(item);
                if (null != finalNewArgs) {
                    for (Map.Entry<String, String> entry : finalNewArgs.entrySet()) {
                        if (null == entry) {
                            continue;
                        }
                        stringBuilder.append("\t")
                                .append(entry.getKey())
                                .append("-")
                                .append(entry.getValue());
                    }
                }
                Log.e(DEBUG_STATISTICS_2_LOG_KEY, stringBuilder.toString());
            }

            // Built with the item alone, so no page is set on the hit.
            UTHitBuilders.UTHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder(item);
            if (finalNewArgs != null) {
                hitBuilder.setProperties(finalNewArgs);
            }
            Map<String, String> map = hitBuilder.build();
            UTAnalytics.getInstance().getDefaultTracker().send(map);

        } catch (Exception e) {
            DoraemonLog.e(TAG, e.toString());
        }
    }

    /**
     * Sends a control hit whose control name is the given control prefixed by "-", following the
     * same order of steps as itemClicked.
     */
    public static void ctrlClicked(String page, String control, Map<String, String> args) {

        // Fetchers are asked with event type "ctrlClick".
        final Map<String, String> finalNewArgs = addArgAppType(getNewArgs("ctrlClick", args));
        if (sUtEventInterceptor != null) {
            if (sUtEventInterceptor
                    .onCtrlClicked(page,
                                   control,
                                   finalNewArgs)) {
                return;
            }
        }
        if (sUtEventListener != null) {
            sUtEventListener.onCtrlClicked(page, control, finalNewArgs);
        }
        if (UserTrackUtils.isArgsInvalid(finalNewArgs)) {
            EventIdValidator.throwInvalidEvent(finalNewArgs);
            return;
        }
        try {
            if (!sHasUTPkg) {
                if (DD_PACKAGE.equals(sContext.getPackageName())) {
                    throw new RuntimeException("please add UT module !");
                }
                DoraemonLog.w(TAG, "please add UT module");
                return;
            }
            if (1 == Doraemon.getRunningMode() && sDebugStatistics2Log) {
                StringBuilder
                        stringBuilder =
                        new StringBuilder();
                stringBuilder.append(page)
                        .append("\t")
                        .append(control);
                if (null != finalNewArgs) {
                    for (Map.Entry<String, String> entry : finalNewArgs.entrySet()) {
                        if (null == entry) {
                            continue;
                        }
                        stringBuilder.append("\t")
                                .append(entry.getKey())
                                .append("-")
                                .append(entry.getValue());
                    }
                }
                Log.e(DEBUG_STATISTICS_2_LOG_KEY, stringBuilder.toString());
            }

            // An empty or null page is sent as "UnKnown".
            String pageName = TextUtils.isEmpty(page) ? "UnKnown" : page;
            DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            // The control name gets a leading dash; for example, "Send" becomes "-Send".
            stringBuilder.append("-").append(control);

            UTHitBuilders.UTHitBuilder hitBuilder =
                    new UTHitBuilders.UTControlHitBuilder(pageName, stringBuilder.toString());
            if (finalNewArgs != null) {
                hitBuilder.setProperties(finalNewArgs);
            }
            Map<String, String> map = hitBuilder.build();
            UTAnalytics.getInstance().getDefaultTracker().send(map);
        } catch (Exception e) {
            DoraemonLog.e(TAG, e.toString());
        }
    }

    /**
     * Page-less control click. Here the UT check comes before validation, and the debug dump runs
     * outside the try block.
     */
    public static void ctrlClicked(String control, Map<String, String> args) {

        final Map<String, String> finalNewArgs = addArgAppType(getNewArgs("ctrlClick", args));
        if (sUtEventInterceptor != null) {
            if (sUtEventInterceptor
                    .onCtrlClicked(null,
                                   control,
                                   finalNewArgs)) {
                return;
            }
        }
        if (sUtEventListener != null) {
            sUtEventListener.onCtrlClicked(null, control, finalNewArgs);
        }
        // A missing UT module in the host package goes to ExceptionHelper3.fail outside any try;
        // elsewhere it is only logged.
        if (!sHasUTPkg) {
            if (DD_PACKAGE.equals(sContext.getPackageName())) {
                ExceptionHelper3.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }
        // Validation runs only once UT is known to be present.
        if (UserTrackUtils.isArgsInvalid(finalNewArgs)) {
            EventIdValidator.throwInvalidEvent(finalNewArgs);
            return;
        }
        // The dump starts with the control name, and each entry is added through EntryAppender
        // after a tab.
        if (1 == Doraemon.getRunningMode() && sDebugStatistics2Log) {
            StringBuilder
                    stringBuilder =
                    StringBuilderFactory2.create(control);

            if (null != finalNewArgs) {
                for (Map.Entry<String, String> entry : finalNewArgs.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    stringBuilder.append("\t");
                    stringBuilder.append((String) EntryAppender.appendKey(
                            stringBuilder, entry.getKey(), "-", entry));
                }
            }
            Log.e(DEBUG_STATISTICS_2_LOG_KEY, stringBuilder.toString());
        }

        // Only the hit building and sending are wrapped, in a catch of Throwable that logs and
        // goes on.
        try {
            DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            stringBuilder.append("-").append(control);

            UTHitBuilders.UTHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder(stringBuilder.toString());
            // Empty args are not set as properties, unlike the page form, which sets any non-null
            // map.
            if (finalNewArgs != null && finalNewArgs.size() > 0) {
                hitBuilder.setProperties(finalNewArgs);
            }
            Map<String, String> map = hitBuilder.build();
            UTAnalytics.getInstance().getDefaultTracker().send(map);
        } catch (Throwable e) {
            DoraemonLog.e(TAG, e.toString());
        }
    }

    /**
     * Private. Reached only through uploadClickProps. It sends a "Button-<btnName>" control hit
     * and then points the next page's spm-url at the cached click SPM.
     */
    private static void ctrlClickedWithBtn(String btnName, Map<String, String> args) {
        // Fetchers are asked with event type "ctrlClickBtn".
        final Map<String, String> finalNewArgs = addArgAppType(getNewArgs("ctrlClickBtn", args));
        // The interceptor is given UT's current page name, while the listener gets only the button
        // name and args.
        if (sUtEventInterceptor != null) {
            if (sUtEventInterceptor
                    .onCtrlClickedWithBtn(
                            UTPageHitHelper.getInstance().getCurrentPageName(),
                            btnName,
                            finalNewArgs)) {
                return;
            }
        }
        if (sUtEventListener != null) {
            sUtEventListener
                    .onCtrlClickedWithBtn(btnName, finalNewArgs);
        }
        // The click cache is taken from spm-url in the final args, or cleared when that key is
        // absent. This happens before validation, so an invalid event still changes the cache.
        if (finalNewArgs != null && finalNewArgs.containsKey(SPM_URL)) {
            //回填spm-pre信息
            mCachedClickedSpm = finalNewArgs.get(SPM_URL);
        } else {
            mCachedClickedSpm = null;
        }

        // Validation comes before the UT check here.
        if (UserTrackUtils.isArgsInvalid(finalNewArgs)) {
            EventIdValidator.throwInvalidEvent(finalNewArgs);
            return;
        }
        // Missing UT is handled as in the page-less ctrlClicked.
        if (!sHasUTPkg) {
            if (DD_PACKAGE.equals(sContext.getPackageName())) {
                ExceptionHelper3.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }
        if (1 == Doraemon.getRunningMode() && sDebugStatistics2Log) {
            StringBuilder
                    stringBuilder =
                    StringBuilderFactory2.create(btnName);
            if (null != finalNewArgs) {
                for (Map.Entry<String, String> entry : finalNewArgs.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    stringBuilder.append("\t");
                    stringBuilder.append((String) EntryAppender.appendKey(
                            stringBuilder, entry.getKey(), "-", entry));
                }
            }
            Log.e(DEBUG_STATISTICS_2_LOG_KEY, stringBuilder.toString());

        }
        try {
            DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            // For example, btnName "share" gives the control name "Button-share".
            stringBuilder.append(BT).append("-").append(btnName);

            UTHitBuilders.UTHitBuilder utHitBuilder = new UTHitBuilders.UTControlHitBuilder(stringBuilder.toString());

            if (finalNewArgs != null && finalNewArgs.size() > 0) {
                utHitBuilder.setProperties(finalNewArgs);
            }
            Map<String, String> controlBtnMap = utHitBuilder.build();
            UTAnalytics.getInstance().getDefaultTracker().send(controlBtnMap);

            // Runs after the hit is sent. If the click cache is empty, the current spm-cnt, or
            // null, is set as the next page's spm-url instead.
            updateNextPageSpmUrl(getCachedClickedSpm());
        } catch (Throwable e) {
            DoraemonLog.e(TAG, e.toString());
        }

    }

    /**
     * Sends a custom UT event. It calls no interceptor or listener and only sets the event page
     * when one is given.
     */
    public static void customEvent(String pageName, String item, Map<String, String> args) {

        // appType is added before the UT check, so a caller's non-null map may gain the key even
        // when nothing is sent.
        Map<String, String> newArgs = addArgAppType(args);
        if (!sHasUTPkg) {
            warnNoUTModule();
            return;
        }

        // Validation runs on the caller's args before the fetcher merge, so keys that fetchers add
        // are not validated.
        if (UserTrackUtils.isArgsInvalid(newArgs)) {
            EventIdValidator.throwInvalidEvent(newArgs);
            return;
        }
        // Fetchers are asked with event type "custom". A clash outside running mode 4 yields null,
        // and then the event is sent without properties.
        Map<String, String> map = getNewArgs("custom", newArgs);

        UTHitBuilders.UTCustomHitBuilder utCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(item);
        // An empty page name leaves the event page unset.
        if (!TextUtils.isEmpty(pageName)) {
            utCustomHitBuilder.setEventPage(pageName);
        }
        if (map != null) {
            utCustomHitBuilder.setProperties(map);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(utCustomHitBuilder.build());

    }

    /**
     * Sends a manual exposure as an original custom hit with event id 2201, page arg0 and args
     * arg1 to arg3.
     */
    public static void exposureManual(@NonNull String arg0, @Nullable String arg1,
                                      @Nullable String arg2, @Nullable String arg3,
                                      @Nullable Map<String, String> params) {
        // Fetchers are asked with event type "exposureManual" before appType is added.
        Map<String, String> finalParams = addArgAppType(getNewArgs("exposureManual", params));
        // The interceptor and listener receive the four raw string arguments along with the merged
        // params.
        if (sUtEventInterceptor != null) {
            if (sUtEventInterceptor
                    .onExposureManual(arg0, arg1, arg2, arg3, finalParams)) {
                return;
            }
        }
        if (sUtEventListener != null) {
            sUtEventListener.onExposureManual(arg0, arg1, arg2, arg3, finalParams);
        }
        // Missing UT goes through warnNoUTModule, before validation.
        if (!sHasUTPkg) {
            warnNoUTModule();
            return;
        }
        if (UserTrackUtils.isArgsInvalid(finalParams)) {
            EventIdValidator.throwInvalidEvent(finalParams);
            return;
        }
        // Builds the dump as labelled pairs through ConcatFormatter and StringBuilderUtils, then
        // adds each param after a tab.
        if (1 == Doraemon.getRunningMode() && sDebugStatistics2Log) {
            StringBuilder stringBuilder = ConcatFormatter.create("page=", arg0, "arg1=", arg1, "arg2=");
            StringBuilderUtils.append(stringBuilder, arg2, "arg3=", arg3);
            if (null != finalParams) {
                for (Map.Entry<String, String> entry : finalParams.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    stringBuilder.append("\t");
                    stringBuilder.append((String) EntryAppender.appendKey(
                            stringBuilder, entry.getKey(), "-", entry));
                }
            }
            Log.e(DEBUG_STATISTICS_2_LOG_KEY, stringBuilder.toString());
        }
        // arg0 is the page, 2201 the event id, and arg1, arg2 and arg3 fill the three argument
        // slots, with finalParams as properties.
        UTHitBuilders.UTHitBuilder hitBuilder = new UTOriginalCustomHitBuilder(arg0,
                                                                 2201,
                                                                 arg1,
                                                                 arg2,
                                                                 arg3,
                                                                 finalParams);
        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
    }

    /**
     * Sends a login-failure custom hit with event id 771. It has no appType stamping, interceptor
     * or listener, and the caller's params are validated before the fetcher merge.
     */
    public static void loginFail(String errorId, String moduleId, String module, String workId,
                                 Map<String, String> params) {
        if (!sHasUTPkg) {
            warnNoUTModule();
            return;
        }
        if (UserTrackUtils.isArgsInvalid(params)) {
            EventIdValidator.throwInvalidEvent(params);
            return;
        }
        // Fetchers are asked with event type "loginFail". A clash outside running mode 4 gives
        // null properties.
        Map<String, String> finalParams = getNewArgs("loginFail", params);
        // errorId is the page, moduleId and module fill the first two argument slots, and the
        // third slot is null.
        UTHitBuilders.UTHitBuilder hitBuilder = new UTOriginalCustomHitBuilder(errorId,
                                                                 771,
                                                                 moduleId,
                                                                 module,
                                                                 null,
                                                                 finalParams);
        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
    }

    /**
     * Converts a page's bundle to URL-encoded params and enters the page with them.
     */
    public static void trackPageEnter(Object pageInstance, String pageName, Bundle bundle) {
        // Inserts an empty "ut-map" HashMap into the caller's bundle when that key is missing, so
        // the bundle is changed by this call.
        if (bundle != null && bundle.get(UT_MAP) == null) {
            bundle.putSerializable(UT_MAP, new HashMap<>());
        }
        // The converted map is a new map passed on to enterPage, which may add appType, userId and
        // spm-cnt handling.
        final Map<String, String> params = UserTrackUtils.convertToUrlEncodedMap(bundle);
        enterPage(pageInstance, pageName, params);
    }

    /**
     * 更新页面属性
     */
    public static void trackUpdatePageProperties(Object pageInstance, Map<String, String> params) {
        // Null page or params does nothing. Unlike enterPage, this path has no UT presence check
        // or try block.
        if (pageInstance == null || params == null) {
            return;
        }
        // Only a non-empty converted map is sent, so params that convert to nothing cause no UT
        // call.
        final Map<String, String> inner = UserTrackUtils.convertToUrlEncodedMap(params);
        if (inner != null && inner.size() > 0) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageInstance, inner);
        }
    }

    /**
     * Same as the three-argument form, but donotSkip is forwarded to enterPage.
     */
    public static void trackPageEnter(Object pageInstance, String pageName, Bundle bundle,
                                      boolean donotSkip) {

        // Changes the caller's bundle in the same way as the other trackPageEnter.
        if (bundle != null && bundle.get(UT_MAP) == null) {
            bundle.putSerializable(UT_MAP, new HashMap<>());
        }
        final Map<String, String> params = UserTrackUtils.convertToUrlEncodedMap(bundle);
        enterPage(pageInstance, pageName, params, donotSkip);
    }

    public static void skipPage(Object pageInstance) {
        try {
            // The page spm-cnt is cleared before the UT call, so it is cleared even if skipPage
            // throws.
            mSpmCnt = null;

            UTAnalytics.getInstance().getDefaultTracker().skipPage(pageInstance);
        } catch (Throwable t) {
            // In running mode 4, failures are dropped without logging.
            if (4 != Doraemon.getRunningMode()) {
                DoraemonLog.e(TAG, t.toString());
            }
        }
    }

    public static void skipPageBack(Activity pageInstance) {
        // No UT presence check or catch, so a missing library or UT failure reaches the caller.
        UTAnalytics.getInstance().getDefaultTracker().skipPageBack(pageInstance);
    }


    /**
     * Same as the three-argument form with no last-click args.
     */
    public static void updatePageSpmCnt(Object pageInstance, String cnt) {
        updatePageSpmCnt(pageInstance, cnt, null);
    }


    /**
     * Sets the page's spm-cnt property, remembers it in mSpmCnt, and points the next page's
     * spm-url at the click SPM, or at this cnt if no click is cached.
     */
    public static void updatePageSpmCnt(Object pageInstance, String cnt,
                                        @Nullable Map<String, String> lastClickdEventArgs) {

        // An empty or null cnt returns early, leaving mSpmCnt and the page untouched.
        if (TextUtils.isEmpty(cnt)) {
            return;
        }

        // A new map is used, and the last-click args are copied in first so that spm-cnt and
        // log_ding_version override any keys they share.
        Map<String, String> args = new HashMap<>();
        if (lastClickdEventArgs != null && !lastClickdEventArgs.isEmpty()) {
            args.putAll(lastClickdEventArgs);
        }
        args.put(SPM_CNT, cnt);
        args.put("log_ding_version", VERSION_CODE);

        // Stored before the UT call, so mSpmCnt is updated even if updatePageProperties throws.
        mSpmCnt = cnt;

        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageInstance, args);

        // For example, with no click cached and cnt "x", the next page gets spm-url "x".
        updateNextPageSpmUrl(getCachedClickedSpm());
    }

    /**
     * UT 通用调用接口
     */

    public static void uploadClickProps(View control, String btnName,
                                        Map<String, String> trackmap, String spm) {
        // A null map is replaced by a new one. A non-null map belongs to the caller and gets
        // spm-url and log_ding_version written into it.
        if (trackmap == null) {
            trackmap = new HashMap<>();
        }

        // 把SPM加入map
        if (!TextUtils.isEmpty(spm)) {
            // spm-url is added only for a non-empty spm.
            trackmap.put(SPM_URL, spm);
        }

        trackmap.put("log_ding_version", VERSION_CODE);

        // This value is overwritten in ctrlClickedWithBtn by the final args' spm-url, so an empty
        // spm with no spm-url in the map leaves the cache null.
        mCachedClickedSpm = spm;

        // The map is URL-encoded into a new map before the click is sent.
        ctrlClickedWithBtn(btnName, UserTrackUtils.convertToUrlEncodedMap(trackmap));
    }

    public static void uploadClickPropsWithSpmCD(View control, String btnName,
                                                 Map<String, String> trackMap, String spmC,
                                                 String spmD) {

        // The full SPM is built from the current page spm-cnt plus the C and D parts, so it
        // depends on an earlier updatePageSpmCnt or enterPage with spm-cnt.
        String spm = UserTrackUtils.getSpmABCDWithSpmCD(mSpmCnt, spmC, spmD);
        // An empty result sends nothing; the error is logged unless the running mode is 4.
        if (TextUtils.isEmpty(spm)) {
            if (4 != Doraemon.getRunningMode()) {
                DoraemonLog.e(TAG, "invalid spm cnt");
            }
            return;
        }

        // The control view is passed along but is not used by uploadClickProps.
        uploadClickProps(control, btnName, trackMap, spm);
    }

    public static void uploadClickPropsWithSpmD(View control, String btnName,
                                                Map<String, String> trackMap, String spmD) {
        // The C part is fixed at "1".
        uploadClickPropsWithSpmCD(control, btnName, trackMap, "1", spmD);
    }


    public static void setExposureTag(View control, String spmABC, String spmABCD,
                                      Map<String, String> trackMap) {
        // Passed straight to UT with no presence check or catch.
        UTAnalytics.getInstance().getDefaultTracker()
                .setExposureTag(control, spmABC, spmABCD, trackMap);
    }

    public static void setExposureTagWithSpmCD(View control, String spma, String spmb, String spmd,
                                               Map<String, String> trackMap) {

        // These use the same helpers as the upload path, with spma as the first argument and spmb
        // in the slot that uploadClickPropsWithSpmCD fills with spmC.
        String spmAbcd = UserTrackUtils.getSpmABCDWithSpmCD(spma, spmb, spmd);
        String spmAbc = UserTrackUtils.getSpmABCWithSpmC(spma, spmb);


        // trackMap is added after spm-url, so a spm-url key in trackMap replaces the computed one.
        Map<String, String> args = MapHelper.singletonMap(SPM_URL, spmAbcd);
        if (trackMap != null) {
            args.putAll(trackMap);
        }

        // The exposure tag gets the derived ABC and ABCD strings along with the merged args.
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(control, spmAbc, spmAbcd, args);
    }

    public static void setExposureTagWithSpmD(View control, String spma, String spmd,
                                              Map<String, String> trackMap) {
        // The middle part is fixed at "1", as in uploadClickPropsWithSpmD.
        setExposureTagWithSpmCD(control, spma, "1", spmd, trackMap);
    }


    public static void clearCachedClickedSpm() {
        // Once both are cleared, getCachedClickedSpm returns null until the next click or spm-cnt
        // update.
        mCachedClickedSpm = null;
        mSpmCnt = null;
    }

    private static void updateNextPageSpmUrl(String cachedClickedSpm) {
        // Called after updatePageSpmCnt and after ctrlClickedWithBtn sends its hit. The value may
        // be null when neither cache is set.
        Map<String, String> args = MapHelper.singletonMap(SPM_URL, cachedClickedSpm);

        // Sets properties for the next page, not the current one.
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(args);
    }

    public static void updateUserAccount(String userName) {
        if (!sHasUTPkg) {
            warnNoUTModule();
            return;
        }
        // An empty or null name is ignored; otherwise both account arguments receive the same
        // name.
        if (!TextUtils.isEmpty(userName)) {
            UTAnalytics.getInstance().updateUserAccount(userName, userName, null);
        }
    }

    /**
     * Configures UT hosts and registers the application with UT callbacks, then turns off
     * automatic page tracking. StrictMode is relaxed around this work in running mode 1.
     */
    public static void initUT(final Application application, final String channel,
                              final int runningMode, final String appKey, String appType) {
        // A missing UT module only warns or fails here; execution still goes on into the try,
        // where UT calls fail and are caught.
        if (!sHasUTPkg) {
            warnNoUTModule();
        }
        try {
            // Both StrictMode steps check Doraemon.getRunningMode(), not the runningMode
            // parameter. The VM policy is emptied during setup.
            if (1 == Doraemon.getRunningMode()) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }

            // The first switch sets the tnet, HTTPS and IPv6 hosts. The second is checked only
            // when the first is off, and it sets just the tnet and HTTPS hosts. With both off, the
            // library's own hosts stay in place.
            if (DoraemonSwitch.isNewHost4UTEnable()) {
                UTTeamWork.getInstance().setHostPort4Tnet(application, "adashx.ut.example", 443);
                UTTeamWork.getInstance().setHost4Https(application, "h-adashx.ut.example");
                UTTeamWork.getInstance().setHostPort4TnetIpv6(application, "v6-adashx.ut.example", 443);
            } else if (DoraemonSwitch.configNewUrl4UTEnable()) {
                UTTeamWork.getInstance().setHostPort4Tnet(application, "adashx.apps.example", 443);
                UTTeamWork.getInstance().setHost4Https(application, "h-adashx.apps.example");
            }

            // Registers callbacks that UT queries for its settings. They read the running mode,
            // the version name and the captured channel and appKey values.
            UTAnalytics.getInstance().setAppApplicationInstance(application,
                                                                new IUTApplication() {

                                                                    @Override
                                                                    public boolean isUTLogEnable() {
                                                                        // UT logging is on in every running mode except 4.
                                                                        return (4 != Doraemon.getRunningMode());
                                                                    }

                                                                    @Override
                                                                    public String getUTAppVersion() {
                                                                        // Calls getVersionName, so sContext must be set when
                                                                        // UT asks for the version.
                                                                        return getVersionName();
                                                                    }

                                                                    /**
                                                                     * 必须实现！！
                                                                     */
                                                                    @Override
                                                                    public IUTCrashCaughtListner
                                                                    getUTCrashCraughtListener() {
                                                                        // No UT crash listener is provided.
                                                                        return null;
                                                                    }

                                                                    /**
                                                                     * 必须实现！！
                                                                     */
                                                                    @Override
                                                                    public
                                                                    IUTRequestAuthentication getUTRequestAuthInstance() {
                                                                        // Each call creates a new authentication object for
                                                                        // the appKey passed to initUT.
                                                                        return new UTSecuritySDKRequestAuthentication(
                                                                                appKey);
                                                                    }

                                                                    /**
                                                                     * 这个方法返回当前是否是阿里云OS环境。
                                                                     */
                                                                    @Override
                                                                    public boolean isAliyunOsSystem() {
                                                                        return false;
                                                                    }

                                                                    /**
                                                                     * 是否禁用UT内部的CrashHandler
                                                                     * @return true 禁用；false不禁用
                                                                     */
                                                                    @Override
                                                                    public boolean isUTCrashHandlerDisable() {
                                                                        // Returning true disables UT's internal crash
                                                                        // handler.
                                                                        return true;
                                                                    }

                                                                    @Override
                                                                    public String getUTChannel() {
                                                                        // Returns the channel passed to initUT.
                                                                        return channel;
                                                                    }



                                                                });

            // Page events then come only from explicit calls such as pageAppear and pageDisAppear
            // in enterPage and leavePage.
            UTAnalytics.getInstance().turnOffAutoPageTrack();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Runs even when setup threw. It installs a policy that detects leaked SQLite,
            // closable and registration objects and logs the violations.
            if (1 == Doraemon.getRunningMode()) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                                               .detectLeakedSqlLiteObjects()
                                               .detectLeakedClosableObjects()
                                               .detectLeakedRegistrationObjects()
                                               .penaltyLog().build());
            }
        }

    }

    public static boolean startAutoExposureTrack(Activity activity) {
        // Returns the result of the UT teamwork call without any presence check.
        return UTTeamWork.getInstance().startExpoTrack(activity);
    }

    /**
     * Returns the same map instance it was given, or a new one when stamping is on and args is
     * null. An existing "appType" key is never overwritten. For example, sAppType "a" and args
     * {x=1} give {x=1, appType=a}.
     */
    private static Map<String, String> addArgAppType(Map<String, String> args) {
        // While stamping is off, null stays null and the caller's map is not touched.
        if (!sIsAddAppTypeEnable) {
            return args;
        }
        // With stamping on, callers always get a non-null map, even when sAppType is empty.
        if (args == null) {
            args = new HashMap<>();
        }
        // An empty sAppType adds nothing, and a caller-supplied appType wins.
        if (!args.containsKey("appType") && !TextUtils.isEmpty(sAppType)) {
            args.put("appType", sAppType);
        }
        return args;
    }

    private static void warnNoUTModule() {
        // Fails only inside the host package and outside running mode 4; every other case logs a
        // warning. Some inline checks elsewhere fail in the host package regardless of mode.
        if (DD_PACKAGE.equals(sContext.getPackageName()) && 4 != Doraemon.getRunningMode()) {
            ExceptionHelper3.fail("please add UT module !");
            return;
        }
        DoraemonLog.w(TAG, "please add UT module");
    }
}
