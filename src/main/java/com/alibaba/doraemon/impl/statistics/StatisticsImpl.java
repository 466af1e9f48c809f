/*
 * Implements the Statistics interface. Page, click, exposure, login and custom events go to
 * DoraemonUT. Metric registration and commits (stat, counter and alarm) go to
 * AppMonitorCustomArgsDecorator. Each call is first guarded on empty keys, the process running
 * mode and whether the UT package is present. Metric commits are offered first to an optional
 * IStatisticInterceptor, which can consume them. A separate in-memory cache of at most 20
 * DurationEvent objects, keyed by a single name or by "arg1:arg2", lets callers start and end
 * offline events and sub-events; an event that ends with no unfinished sub-events is handed to
 * every registered StatisticsListener and then dropped. UnifyStatistics instances are cached per
 * case type, and full-flow instances per module and point, under this object's monitor.
 */
package com.alibaba.doraemon.impl.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.statistics.aggregate.DurationEvent;
import com.alibaba.doraemon.impl.statistics.interceptor.IStatisticInterceptor;
import com.alibaba.doraemon.impl.statistics.interceptor.StatisticInterceptorImpl;
import com.alibaba.doraemon.impl.statistics.interceptor.UtEventInterceptorWrapper;
import com.alibaba.doraemon.impl.statistics.unify.FileDownloadUnifyStatisticsImpl;
import com.alibaba.doraemon.impl.statistics.unify.FileUploadUnifyStatisticsImpl;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowUnifyStatisticsImpl;
import com.alibaba.doraemon.impl.statistics.unify.UnifyStatisticsImpl;
import com.alibaba.doraemon.impl.statistics.unify.UnityFlowImpl;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.request.RequestNetworkService;
import com.alibaba.doraemon.statistics.AppMonitorCustomArgsDecorator;
import com.alibaba.doraemon.statistics.AppMonitorCustomArgsFetcher;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.StatisticsListener;
import com.alibaba.doraemon.statistics.UtEventCustomArgsFetcher;
import com.alibaba.doraemon.statistics.UtEventInterceptListener;
import com.alibaba.doraemon.statistics.UtEventListener;
import com.alibaba.doraemon.statistics.unify.UnifyStatistics;
import com.alibaba.doraemon.statistics.unify.UnityFlow;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;
import com.alibaba.mtl.appmonitor.Transaction;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import unnamed.StringConcat;
import android.annotation.Nullable;

/**
 * 采集接口。
 * 支持tbs和motu。
 */
public class StatisticsImpl implements Statistics {

    private static final String TAG = "StatisticsImpl";

    /**
     * Cap on cached offline duration events. When a start pushes the count above it, the entry
     * inserted earliest is evicted, so at most 20 remain after any start.
     */
    private static final int EVENT_MAX_SIZE = 20;

    /**
     * Case types for getUnifyStatistics. 1 selects the shared full-flow instance. 2 and 3 select
     * lazily created instances from newUnifyStatisticsInstance. Any other value falls to the
     * default UnifyStatisticsImpl.
     */
    public static final int CASE_TYPE_ACTIVITY = 1;
    public static final int CASE_TYPE_FRAGMENT = 2;
    public static final int CASE_TYPE_CUSTOM = 3;

    /**
     * Joins arg1 and arg2 into the duration-event key, so ("chat", "send") gives "chat:send". A
     * single-name event called "chat:send" therefore reaches the same map entry as that pair.
     */
    private static final String KEY_SEPARATOR = ":";

    private static final int WARN_EVENT_ID = 66306;
    private static final int CUSTOM_STATISTIC_LOGIN_FAIL = 66301;

    /** 上下文 */
    private Context mContext;



    /** 回调监听器 */
    private final List<StatisticsListener> mListeners = new ArrayList<StatisticsListener>();
    /** 耗时事件对象池 */
    private final Map<String, DurationEvent> mDurationEvents = new LinkedHashMap<String, DurationEvent>();
    /**
     * Holds "eventId_argName" keys for pairs already sent to AppMonitor registration, so repeat
     * registrations are skipped. Only isRegistered adds entries, and nothing here removes them.
     */
    private final List<String> mRegisteredList = new CopyOnWriteArrayList<String>();

    /**
     * Caches UnifyStatistics instances. Keys such as "2" and "3" come from getUnifyStatistics, and
     * keys starting "1_" come from getFullFlowUnifyStatistics. It is a plain HashMap, so both
     * accessors synchronize on this object.
     */
    private Map<String, UnifyStatistics> mUnifyStatisticsMap = new HashMap<String, UnifyStatistics>();

    /**
     * Stays null unless satelliteNetworkOptEnable was true when this object was built. When set,
     * each metric commit is offered to it first, and a true result ends the call before the
     * running-mode and UT package checks.
     */
    private IStatisticInterceptor mStatisticInterceptor;
    /**
     * 创建采集器。
     *
     * @param context 上下文
     */
    public StatisticsImpl(Context context) {
        // DoraemonUT gets the context first so later static UT calls can use it. The interceptor
        // decision is made once here, whereas setUtEventInterceptor checks the same option again
        // on each call.
        DoraemonUT.setContext(context);
        mContext = context;
        if(RequestNetworkService.getInstance().satelliteNetworkOptEnable()) {
            mStatisticInterceptor = new StatisticInterceptorImpl();
        }
    }

    /**
     * Static gate that returns false in running mode 1. It also returns false when the UT package
     * is missing: it reports through ExceptionHelper.fail if the host package name equals the
     * fixed one checked here, and otherwise only logs a warning. It returns true in all other
     * cases.
     */
    public static boolean enableStat(Context context) {
        if (Doraemon.getRunningMode() == 1) {
            return false;
        }

        if(!DoraemonUT.sHasUTPkg) {
            if ("com.alibaba.android.rimet".equals(context.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return false;
        }
        return true;
    }

    /**
     * Checks and records in one step. The first call for a pair stores "eventId_argName" and
     * returns false, and every later call for that pair returns true. Synchronization stops two
     * threads from both seeing false for the same pair. Because the key is kept, callers reach
     * this only as the last guard before they actually register.
     */
    private synchronized boolean isRegistered(String eventId, String argName) {
        final String key = StringConcat.concat(eventId, "_", argName);
        if (mRegisteredList.contains(key)) {
            return true;
        } else {
            mRegisteredList.add(key);
            return false;
        }
    }

    /**
     * Creates the instance for a non-activity case type: 2 yields FileUploadUnifyStatisticsImpl, 3
     * yields FileDownloadUnifyStatisticsImpl, and any other value yields plain
     * UnifyStatisticsImpl. Only getUnifyStatistics calls this, and it caches the result.
     */
    private UnifyStatistics newUnifyStatisticsInstance(int caseType) {
        switch (caseType) {
            case CASE_TYPE_FRAGMENT:
                return new FileUploadUnifyStatisticsImpl(mContext);
            case CASE_TYPE_CUSTOM:
                return new FileDownloadUnifyStatisticsImpl(mContext);
            default:
                return new UnifyStatisticsImpl(mContext);
        }
    }

    /**
     * Passes every argument unchanged to DoraemonUT.initUT, with no running-mode or package check.
     */
    @Override
    public void initTBS(Application app, String appKey, int appVersion, String appSecret, String channel) {
        DoraemonUT.initUT(app, appKey, appVersion, appSecret, channel);
    }

    @Override
    public void uninitTBS() {
    }

    /**
     * Passes a null property map to the three-argument enterPage, which forwards to DoraemonUT.
     */
    @Override
    public void enterPage(Object page, String spm) {
        this.enterPage(page, spm, null);
    }

    @Override
    public void leavePage(Object page, String spm) {
        this.leavePage(page, spm, null);
    }

    /**
     * An empty control name is dropped silently in running mode 4 and reported through
     * ExceptionHelper.fail in any other mode. Either way nothing reaches DoraemonUT. A non-empty
     * name is forwarded with arg1 and params unchanged.
     */
    @Override
    public void itemClicked(String arg1, String controlName,
                            Map<String, String> params) {
        if(TextUtils.isEmpty(controlName)){
            if(4 == Doraemon.getRunningMode()){
                return;
            }
            ExceptionHelper.fail("UT itemClicked ctrName is null !");
            return;
        }
        DoraemonUT.ctrlClicked(arg1, controlName, params);
    }

    @Override
    public void setUid(String unick) {
        DoraemonUT.setCurrentUserId(unick);
    }

    @Override
    public String getUid() {
        return DoraemonUT.getCurrentUserId();
    }

    /**
     * Calls the three-argument overload with a null arg1. That overload forwards everything to
     * DoraemonUT.customEvent without checks.
     */
    @Override
    public void customEvent(String eventId, Map<String, String> params) {
        this.customEvent(null, eventId, params);
    }

    @Override
    public void customEvent(String arg1, String eventId,
                            Map<String, String> params) {
        DoraemonUT.customEvent(arg1, eventId, params);
    }

    /**
     * Login and registration both just update the stored account through
     * DoraemonUT.updateUserAccount.
     */
    @Override
    public void userLogin(String userAccount) {
        DoraemonUT.updateUserAccount(userAccount);
    }

    @Override
    public void userLoginFail(String userAccount, String errorCode) {
        // Fills errorMsg and params with null.
        this.userLoginFail(userAccount, errorCode, null, null);
    }

    @Override
    public void userLoginFail(String userAccount, String errorCode,
                              String errorMsg, Map<String, String> params) {
        // The user id is always passed as null; only the account, code, message and params come
        // from the caller.
        final String userId = null;
        DoraemonUT.loginFail(userAccount, errorCode, errorMsg, userId, params);
    }

    @Override
    public void userRegister(String userAccount) {
        DoraemonUT.updateUserAccount(userAccount);
    }

    @Override
    public void enterPage(Object page, String pageName,
                          Map<String, String> map) {
        DoraemonUT.enterPage(page, pageName, map);
    }

    @Override
    public void leavePage(Object page, String pageName,
                          Map<String, String> map) {
        DoraemonUT.leavePage(page, pageName, map);
    }

    /**
     * Same empty-name rule as itemClicked: silent in mode 4, ExceptionHelper.fail otherwise. The
     * spm parts and the map may be null and are passed through as given.
     */
    @Override
    public void exposureManual(@NonNull String pageName, @Nullable String spmA, @Nullable String spmB,
                               @Nullable String spmC, @Nullable Map<String, String> map) {
        if(TextUtils.isEmpty(pageName)){
            if(4 == Doraemon.getRunningMode()){
                return;
            }
            ExceptionHelper.fail("UT exposureManual page is null!");
            return;
        }
        DoraemonUT.exposureManual(pageName, spmA, spmB, spmC, map);
    }

    @Override
    public void exposureManual(@NonNull String pageName, @Nullable String spmA, @Nullable Map<String, String> map) {
        // Delegates with spmB and spmC set to null.
        exposureManual(pageName, spmA, null, null, map);
    }

    @Override
    public void startDurationStatistics(final String arg1, final String arg2, String params) {
        // Online duration is skipped in running mode 1 or when either key is empty, and only then
        // is the UT package checked. This object keeps no state for it; the begin call and the
        // later end are linked only by the arg1 and arg2 values handed to
        // AppMonitorCustomArgsDecorator.Stat.
        if (1 == Doraemon.getRunningMode()) {
            return;
        }
        if (TextUtils.isEmpty(arg1) || TextUtils.isEmpty(arg2)) return;

        if (!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        AppMonitorCustomArgsDecorator.Stat.begin(arg1, arg2, params);
    }

    @Override
    public void endDurationStatistics(final String arg1, final String arg2, String params) {
        // Applies the same guards as startDurationStatistics in the same order, then passes arg1,
        // arg2 and params to AppMonitorCustomArgsDecorator.Stat.end.
        if (1 == Doraemon.getRunningMode()) {
            return;
        }
        if (TextUtils.isEmpty(arg1)
                || TextUtils.isEmpty(arg2)) {
            return;
        }
        if (!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        AppMonitorCustomArgsDecorator.Stat.end(arg1, arg2, params);
    }

    // start for cache duration event

    @Override
    public void startOffLineDurationStatistics(String arg1, String arg2) {
        // Offline events run only in running modes 1 and 2, unlike the online path, which skips
        // only mode 1. A start creates a fresh DurationEvent keyed "arg1:arg2" and replaces any
        // cached event with that key, finished or not.
        final int mode = Doraemon.getRunningMode();
        if (1 == mode
                || 2 == mode) {
            if (TextUtils.isEmpty(arg1)
                    || TextUtils.isEmpty(arg2)) {
                return;
            }

            final DurationEvent durationEvent = new DurationEvent(arg1, arg2);

            final String key = StringConcat.concat(arg1, KEY_SEPARATOR, arg2);
            synchronized (mDurationEvents) {
                // Removing before putting moves a restarted key to the end of the LinkedHashMap
                // insertion order. A plain put would keep the key's old position and make it an
                // earlier eviction candidate.
                mDurationEvents.remove(key);
                mDurationEvents.put(key, durationEvent);
                // Example: with 20 events cached, a 21st distinct start raises the size to 21. The
                // first key from the iterator, the earliest inserted, is then removed, leaving 20.
                if (mDurationEvents.size() > EVENT_MAX_SIZE) {
                    // 超出上限时移除最早加入的事件
                    mDurationEvents.remove(mDurationEvents.keySet().iterator().next());
                }
            }
        }
    }

    @Override
    public void startOffLineDurationStatistics (String eventName) {
        // Same as the two-argument start, except that the key is eventName itself with no
        // separator added.
        final int mode = Doraemon.getRunningMode();
        if (1 == mode
                || 2 == mode) {
            if (TextUtils.isEmpty(eventName)) {
                return;
            }

            final DurationEvent durationEvent = new DurationEvent(eventName);

            synchronized (mDurationEvents) {
                mDurationEvents.remove(eventName);
                mDurationEvents.put(eventName, durationEvent);
                if (mDurationEvents.size() > EVENT_MAX_SIZE) {
                    // 超出上限时移除最早加入的事件
                    mDurationEvents.remove(mDurationEvents.keySet().iterator().next());
                }
            }
        }
    }

    @Override
    public void removeOffLineDurationStatistics (String eventName) {
        // Discards a cached event with no running-mode check and no listener notification. An
        // unknown name is a no-op.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        synchronized (mDurationEvents) {
            mDurationEvents.remove(eventName);
        }
    }

    @Override
    public void reportOffLineDurationStatistics(String eventName, long duration) {
        // Reports a duration measured elsewhere. It builds a throwaway DurationEvent, sets its
        // value and logs it through printLog; neither the cache nor the listeners are touched.
        final int mode = Doraemon.getRunningMode();
        if (1 == mode
                || 2 == mode) {
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            final DurationEvent durationEvent = new DurationEvent(eventName);
            durationEvent.mValue = duration;
            durationEvent.printLog();
        }
    }

    @Override
    public void startOffLineSubDurationStatistics(String arg1, String arg2, String subName) {
        // Adds a sub-event to the cached "arg1:arg2" event. If nothing is cached under that key
        // (never started, already delivered or evicted), the call does nothing.
        final int mode = Doraemon.getRunningMode();
        if (1 == mode
                || 2 == mode) {
            if (TextUtils.isEmpty(arg1)
                    || TextUtils.isEmpty(arg2)
                    || TextUtils.isEmpty(subName)) {
                return;
            }
            final String key = StringConcat.concat(arg1, KEY_SEPARATOR, arg2);
            DurationEvent durationEvent = null;
            // Lookup and startSubEvent happen under the map lock, so a concurrent end or eviction
            // cannot remove the event between them.
            synchronized(mDurationEvents) {
                durationEvent = mDurationEvents.get(key);
                if (durationEvent != null) {
                    durationEvent.startSubEvent(subName);
                }
            }
        }
    }

    @Override
    public void endOffLineDurationStatistics(String arg1, String arg2) {
        // Ends the main event. Listeners are told and the entry is removed only when endEvent
        // leaves it finished with zero unfinished sub-events. Otherwise it stays cached, and the
        // same check runs again after each later sub-event end on it.
        final int mode = Doraemon.getRunningMode();
        if (1 == mode
                || 2 == mode) {
            if (TextUtils.isEmpty(arg1)
                    || TextUtils.isEmpty(arg2)) {
                return;
            }

            final String key = StringConcat.concat(arg1, KEY_SEPARATOR, arg2);
            synchronized (mDurationEvents) {
                final DurationEvent durationEvent = mDurationEvents.get(key);
                if (durationEvent != null) {
                    durationEvent.endEvent();
                    if (durationEvent.mIsFinished && durationEvent.mUnFinishedCount == 0) {
                        // Listeners run while the map lock and then the listener-list lock are
                        // held, always in that order. Each callback therefore runs synchronously
                        // on the caller's thread, and every other duration call waits until it
                        // returns.
                        synchronized (mListeners) {
                            for (final StatisticsListener listener : mListeners) {
                                listener.onDurationEvent(durationEvent);
                            }
                        }
                        // Removal frees the key for a new start. A repeated end for the same key
                        // then finds nothing and does nothing.
                        mDurationEvents.remove(key);
                    }
                }
            }
        }
    }

    @Override
    public void endOffLineSubDurationStatistics(String arg1, String arg2, String subName) {
        // Ends one named sub-event of the "arg1:arg2" event, then applies the same completion
        // check as the main end. An event whose main part already ended can therefore be delivered
        // here.
        final int mode = Doraemon.getRunningMode();
        if (1 == mode
                || 2 == mode) {
            if (TextUtils.isEmpty(arg1)
                    || TextUtils.isEmpty(arg2)
                    || TextUtils.isEmpty(subName)) {
                return;
            }

            final String key = StringConcat.concat(arg1, KEY_SEPARATOR, arg2);
            synchronized (mDurationEvents) {
                final DurationEvent durationEvent = mDurationEvents.get(key);
                if (durationEvent != null) {
                    durationEvent.endSubEvent(subName);
                    if (durationEvent.mIsFinished && durationEvent.mUnFinishedCount == 0) {
                        synchronized (mListeners) {
                            for (final StatisticsListener listener : mListeners) {
                                listener.onDurationEvent(durationEvent);
                            }
                        }
                        mDurationEvents.remove(key);
                    }
                }
            }
        }
    }

    @Override
    public void startOffLineSubDurationStatistics(String eventName, String subName) {
        // Single-name version of the sub-event start. Names with no cached event are ignored.
        final int mode = Doraemon.getRunningMode();
        if (1 == mode
                || 2 == mode) {
            if (TextUtils.isEmpty(eventName)
                    || TextUtils.isEmpty(subName)) {
                return;
            }

            synchronized(mDurationEvents) {
                DurationEvent oldEvent = mDurationEvents.get(eventName);
                if (oldEvent != null) {
                    oldEvent.startSubEvent(subName);
                }
            }
        }
    }

    @Override
    public void startOffLineSubDurationStatistics(String[] eventNames, String subName) {
        // The arguments are checked before the running mode. Null entries and names with no cached
        // event are skipped, and a sub-event with the same subName is started on each cached event
        // found.
        if (eventNames == null || eventNames.length == 0 || TextUtils.isEmpty(subName)) {
            return;
        }

        final int mode = Doraemon.getRunningMode();
        if (1 == mode
                || 2 == mode) {
            synchronized (mDurationEvents) {
                for (final String name : eventNames) {
                    final DurationEvent durationEvent = mDurationEvents.get(name);
                    if (durationEvent != null) {
                        durationEvent.startSubEvent(subName);
                    }
                }
            }
        }
    }

    @Override
    public void endOffLineDurationStatistics (String eventName) {
        // Single-name version of the main end, with the same completion check, listener delivery
        // and removal.
        final int mode = Doraemon.getRunningMode();
        if (1 == mode
                || 2 == mode) {
            if (TextUtils.isEmpty(eventName)) {
                return;
            }

            synchronized (mDurationEvents) {
                final DurationEvent durationEvent = mDurationEvents.get(eventName);
                if (durationEvent != null) {
                    durationEvent.endEvent();
                    if (durationEvent.mIsFinished && durationEvent.mUnFinishedCount == 0) {
                        synchronized (mListeners) {
                            for (final StatisticsListener listener : mListeners) {
                                listener.onDurationEvent(durationEvent);
                            }
                        }
                        mDurationEvents.remove(eventName);
                    }
                }
            }
        }
    }

    @Override
    public void endOffLineSubDurationStatistics(String eventName, String subName) {
        // Single-name version of the sub-event end. Delivery happens only when the event is
        // finished and has no open sub-events left.
        final int mode = Doraemon.getRunningMode();
        if (1 == mode
                || 2 == mode) {
            if (TextUtils.isEmpty(eventName)
                    || TextUtils.isEmpty(subName)) {
                return;
            }

            synchronized (mDurationEvents) {
                final DurationEvent durationEvent = mDurationEvents.get(eventName);
                if (durationEvent != null) {
                    durationEvent.endSubEvent(subName);
                    if (durationEvent.mIsFinished && durationEvent.mUnFinishedCount == 0) {
                        synchronized (mListeners) {
                            for (final StatisticsListener listener : mListeners) {
                                listener.onDurationEvent(durationEvent);
                            }
                        }
                        mDurationEvents.remove(eventName);
                    }
                }
            }
        }
    }

    @Override
    public void endOffLineSubDurationStatistics (String[] eventNames, String subName) {
        // Example: for names {"a", "b"} with only "a" cached, "a" gets endSubEvent and may be
        // delivered and removed, while "b" is skipped. Removing inside the loop changes the map,
        // not the array being walked.
        if (eventNames == null || eventNames.length == 0 || TextUtils.isEmpty(subName)) {
            return;
        }

        final int mode = Doraemon.getRunningMode();
        if (1 == mode
                || 2 == mode) {
            synchronized (mDurationEvents) {
                for (final String name : eventNames) {
                    final DurationEvent durationEvent = mDurationEvents.get(name);
                    if (durationEvent != null) {
                        durationEvent.endSubEvent(subName);
                        if (durationEvent.mIsFinished && durationEvent.mUnFinishedCount == 0) {
                            synchronized (mListeners) {
                                for (final StatisticsListener listener : mListeners) {
                                    listener.onDurationEvent(durationEvent);
                                }
                            }
                            mDurationEvents.remove(name);
                        }
                    }
                }
            }
        }
    }

    // end for cache duration event

    /* 统计 - 注册和上报 */

    @Override
    public void register(String eventId, String argName,
                                DimensionSet dimensionSet, MeasureSet measureSet, boolean enableSampling) {
        // Guards run in this order: UT package, empty keys, running mode 1 (let through when
        // UnifyStatisticsImpl.sOpenDebug is on), and isRegistered last. A call stopped by an
        // earlier guard records nothing, so a later call can still register.
        if(!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }

        if (1 == Doraemon.getRunningMode() && !UnifyStatisticsImpl.sOpenDebug) {
            return;
        }

        if (isRegistered(eventId, argName)) {
            return;
        }

        // The decorator takes the measure set before the dimension set, the reverse of this
        // method's parameter order.
        AppMonitorCustomArgsDecorator.register(eventId, argName, measureSet, dimensionSet, enableSampling);
    }

    @Override
    public void register(String eventId, String argName,
                                DimensionSet dimensionSet, MeasureSet measureSet) {
        // Delegates with sampling off. registerStatEvent also ends up here after building its
        // sets.
        register(eventId, argName, dimensionSet, measureSet, false);
    }

    @Override
    public void register(String eventId, String argName,
                                MeasureSet measureSet) {
        // Unlike the five-argument form, this refuses running mode 1 even when debug is on.
        if(!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }

        // The || short-circuits, so in mode 1 isRegistered is not reached and no key is stored.
        if (1 == Doraemon.getRunningMode()
                || isRegistered(eventId, argName)) {
            return;
        }

        AppMonitorCustomArgsDecorator.register(eventId, argName, measureSet);
    }

    @Override
    public void registerMeasure(String eventId, String argName, String measureName) {
        // Wraps a single measure name in a new MeasureSet, after the same guards as the
        // three-argument register. The pair is then marked as registered, so a later register for
        // the same eventId and argName with more measures is skipped.
        if(!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }

        if (1 == Doraemon.getRunningMode()
                || isRegistered(eventId, argName)) {
            return;
        }

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(new Measure(measureName));
        AppMonitorCustomArgsDecorator.register(eventId, argName, measureSet);
    }

    @Override
    public void commit(String eventId, String argName, double value) {
        // Guards run in this order: empty keys, then the interceptor, then running mode 1, then
        // the UT package. The interceptor therefore sees commits even in mode 1.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }
        if(null != mStatisticInterceptor && mStatisticInterceptor.commit(eventId, argName, value)){
            return;
        }
        if (1 == Doraemon.getRunningMode()) {
            return;
        }

        if(!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        AppMonitorCustomArgsDecorator.Stat.commit(eventId, argName, value);
    }

    @Override
    public void commit(String eventId, String argName, DimensionValueSet dimensions, double value) {
        // Same guard order as the value-only commit, with the dimension set passed unchanged to
        // the interceptor and the decorator.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }

        if(null != mStatisticInterceptor && mStatisticInterceptor.commit(eventId, argName, dimensions, value)){
            return;
        }

        if (1 == Doraemon.getRunningMode()) {
            return;
        }

        if(!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        AppMonitorCustomArgsDecorator.Stat.commit(eventId, argName, dimensions, value);
    }

    @Override
    public void commit(String eventId, String argName, DimensionValueSet dimensions, MeasureValueSet measures) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }

        if(null != mStatisticInterceptor && mStatisticInterceptor.commit(eventId, argName, dimensions, measures)){
            return;
        }

        // Unlike the other commits, mode 1 still sends when UnifyStatisticsImpl.sOpenDebug is on,
        // matching the five-argument register.
        if (1 != Doraemon.getRunningMode() || UnifyStatisticsImpl.sOpenDebug) {

            if(!DoraemonUT.sHasUTPkg){
                if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                    ExceptionHelper.fail("please add UT module !");
                } else {
                    DoraemonLog.w(TAG, "please add UT module");
                }
                return;
            }

            AppMonitorCustomArgsDecorator.Stat.commit(eventId, argName, dimensions, measures);
        }
    }

    @Override
    public void commitStatEvent(final String arg1, final String arg2, final Map<String, String> dimensions, final Map<String, Double> measures) {
        // Converts plain maps into AppMonitor value sets, and a null or empty map becomes a null
        // set rather than an empty one. Example: dimensions {"net":"wifi"} with empty measures
        // gives a one-entry DimensionValueSet and a null MeasureValueSet. The interceptor receives
        // the original maps before conversion.
        if (TextUtils.isEmpty(arg1)
                || TextUtils.isEmpty(arg2)) {
            return;
        }

        if(null != mStatisticInterceptor && mStatisticInterceptor.commitStatEvent(arg1, arg2, dimensions, measures)){
            return;
        }

        // Here the debug flag does not lift the mode 1 block, unlike the MeasureValueSet commit.
        if (1 != Doraemon.getRunningMode()) {

            if (!DoraemonUT.sHasUTPkg){
                if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                    ExceptionHelper.fail("please add UT module !");
                } else {
                    DoraemonLog.w(TAG, "please add UT module");
                }
                return;
            }

            DimensionValueSet dimensionValueSet = null;
            if (dimensions != null && dimensions.size() > 0) {
                dimensionValueSet = DimensionValueSet.create();
                for (Map.Entry<String, String> entry : dimensions.entrySet()) {
                    dimensionValueSet.setValue(entry.getKey(), entry.getValue());
                }
            }

            MeasureValueSet measureValueSet = null;
            if (measures != null && measures.size() > 0) {
                measureValueSet = MeasureValueSet.create();
                for (Map.Entry<String, Double> entry : measures.entrySet()) {
                    measureValueSet.setValue(entry.getKey(), entry.getValue());
                }
            }
            AppMonitorCustomArgsDecorator.Stat.commit(arg1, arg2, dimensionValueSet, measureValueSet);
        }
    }

    @Override
    public void registerStatEvent(String eventId, String statKey, Set<String> dimensionKeys, Set<String> measureKeys) {
        // The UT check runs before the empty-key and mode checks here. The key sets become a
        // DimensionSet and a MeasureSet, each null when its input is null or empty. The
        // four-argument register then applies its own guards and the one-time registration record.
        if (!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }


        if (TextUtils.isEmpty(eventId)
            || TextUtils.isEmpty(statKey)
            || 1 == Doraemon.getRunningMode()) {
            return;
        }

        DimensionSet dimensionSet = null;
        if (dimensionKeys != null && dimensionKeys.size() > 0) {
            dimensionSet = DimensionSet.create();
            for (String value : dimensionKeys) {
                dimensionSet.addDimension(value);
            }
        }

        MeasureSet measureSet = null;
        if (measureKeys != null && measureKeys.size() > 0) {
            measureSet = MeasureSet.create();
            for (String value : measureKeys) {
                measureSet.addMeasure(value);
            }
        }
        register(eventId, statKey, dimensionSet, measureSet);
    }

    /** 采集事件 */
    @Override
    public UnityFlow createUnityFlow() {
        // The cast holds because case type 1 is served by getFullFlowUnifyStatistics, and only
        // that method stores objects under "1_" keys, all of them FullFlowUnifyStatisticsImpl
        // subclasses. Each call wraps the same cached instance, under key "1__", in a new
        // UnityFlowImpl.
        return new UnityFlowImpl((FullFlowUnifyStatisticsImpl)getUnifyStatistics(CASE_TYPE_ACTIVITY));
    }

    /**
     * 采集组件
     * @param caseType 组件类型，见{@link #CASE_TYPE_ACTIVITY} 或 {@link #CASE_TYPE_FRAGMENT}
     * @return 对应类型的采集组件。
     */
    @Override
    public synchronized UnifyStatistics getUnifyStatistics(int caseType) {
        // Case 1 resolves to the full-flow instance with null module and point. Other types are
        // cached under their decimal string, so 3 is cached under "3" and never collides with the
        // "1_..." keys. The nested call re-enters this object's monitor, which Java allows.
        UnifyStatistics ret;

        switch (caseType) {
            case CASE_TYPE_ACTIVITY:
                ret = getFullFlowUnifyStatistics(null, null);
                break;
            default:
                ret = mUnifyStatisticsMap.get(String.valueOf(caseType));
                if (ret == null) {
                    ret = newUnifyStatisticsInstance(caseType);
                    mUnifyStatisticsMap.put(String.valueOf(caseType), ret);
                }
                break;
        }

        return ret;
    }

    @Override
    public synchronized UnifyStatistics getFullFlowUnifyStatistics(@Nullable final String monitorModule, @Nullable final String monitorPoint) {
        UnifyStatistics ret;

        // Example: module "im" with point null gives key "1_im_". A null and an empty string
        // produce the same key.
        String key = StringUtils.getAppendString(String.valueOf(CASE_TYPE_ACTIVITY), "_",
                (monitorModule == null) ? "" : monitorModule,
                "_",
                (monitorPoint == null) ? "" : monitorPoint
        );

        ret = mUnifyStatisticsMap.get(key);
        if (ret == null) {
            // The anonymous subclass captures the final parameters. Non-empty values replace the
            // base module and point, and empty or null ones fall back to the
            // FullFlowUnifyStatisticsImpl values.
            ret = new FullFlowUnifyStatisticsImpl(mContext) {
                @Override
                public String getMonitorModule() {
                    return !TextUtils.isEmpty(monitorModule) ? monitorModule : super.getMonitorModule();
                }

                @Override
                public String getMonitorPoint() {
                    return !TextUtils.isEmpty(monitorPoint) ? monitorPoint : super.getMonitorPoint();
                }
            };
            mUnifyStatisticsMap.put(key, ret);
        }
        return ret;
    }

    /** 无痕埋点 */
    @Override
    public void ctrlClicked(String ctrName) {
        // Delegates with a null property map.
        ctrlClicked(ctrName, null);
    }

    @Override
    public void ctrlClicked(String ctrName, Map<String, String> map) {
        // Same empty-name rule as itemClicked: silent in mode 4, ExceptionHelper.fail otherwise,
        // and nothing is forwarded in either case.
        if(TextUtils.isEmpty(ctrName)){
            if(4 == Doraemon.getRunningMode()){
                return;
            }
            ExceptionHelper.fail("UT ctrlClicked ctrName is null !");
            return;
        }
        DoraemonUT.ctrlClicked(ctrName, map);
    }

    @Override
    public void ctrlClicked(String page, String ctrName, Map<String, String> map) {
        // Page-scoped variant with the same empty-name rule. The page is passed through without
        // checks.
        if(TextUtils.isEmpty(ctrName)){
            if(4 == Doraemon.getRunningMode()){
                return;
            }
            ExceptionHelper.fail("UT ctrlClicked ctrName is null !");
            return;
        }
        DoraemonUT.ctrlClicked(page, ctrName, map);
    }

    @Override
    public void uploadClickProps(View view, String ctrName,
                                 Map<String, String> map, String spmAB) {
        // Same empty-name rule. The view and spmAB go unchecked to DoraemonUT.
        if(TextUtils.isEmpty(ctrName)){
            if(4 == Doraemon.getRunningMode()){
                return;
            }
            ExceptionHelper.fail("UT ctrlClicked ctrName is null !");
            return;
        }
        DoraemonUT.uploadClickProps(view, ctrName, map, spmAB);
    }

    @Override
    public void uploadClickPropsWithSpmCD(View page, String ctrName,
                                          Map<String, String> map, String spmC, String spmD) {
        // Same empty-name rule before forwarding the spmC and spmD values.
        if(TextUtils.isEmpty(ctrName)){
            if(4 == Doraemon.getRunningMode()){
                return;
            }
            ExceptionHelper.fail("UT ctrlClicked ctrName is null !");
            return;
        }
        DoraemonUT.uploadClickPropsWithSpmCD(page, ctrName, map, spmC, spmD);
    }

    @Override
    public void setExposureTagWithSpmCD(View obj, String page,
                                        String spmC, String spmD, Map<String, String> map) {
        // No empty checks here; every argument goes straight to DoraemonUT.
        DoraemonUT.setExposureTagWithSpmCD(obj, page, spmC, spmD, map);
    }

    @Override
    public void uploadClickPropsWithSpmD(View page, String ctrName,
                                         Map<String, String> map, String spmD) {
        // Same empty-name rule. The view may be null, as the two shorter overloads below pass it
        // that way.
        if(TextUtils.isEmpty(ctrName)){
            if(4 == Doraemon.getRunningMode()){
                return;
            }
            ExceptionHelper.fail("UT ctrlClicked ctrName is null !");
            return;
        }
        DoraemonUT.uploadClickPropsWithSpmD(page, ctrName, map, spmD);
    }

    @Override
    public void setExposureTagWithSpmD(View obj, String page,
                                       String spmD, Map<String, String> map) {
        // Forwards without checks, like the spmCD exposure variant.
        DoraemonUT.setExposureTagWithSpmD(obj, page, spmD, map);
    }


    @Override
    public void uploadClickPropsWithSpmD(String ctrName, Map<String, String> map) {
        // With no view, ctrName also serves as the spmD value. Example: ("btn_send", map) sends
        // control "btn_send" with spmD "btn_send".
        uploadClickPropsWithSpmD(null, ctrName, map, ctrName);
    }

    @Override
    public void uploadClickPropsWithSpmD(String ctrName) {
        // Delegates with a null map and so reaches the same path, where ctrName is again used as
        // spmD.
        uploadClickPropsWithSpmD(ctrName, null);
    }

    @Override
    public void setExposureTag(View obj, String page,
                               String spmAB, Map<String, String> map) {
        DoraemonUT.setExposureTag(obj, page, spmAB, map);
    }

    @Override
    public boolean startAutoExposureTrack(Activity topActivity) {
        // A null activity returns false without calling DoraemonUT. The error log is skipped in
        // mode 4, matching the silent handling of empty names elsewhere.
        if (topActivity == null) {
            if (4 != Doraemon.getRunningMode()) {
                DoraemonLog.e(TAG, "startAutoExposureTrack:invalid parameter activity = null");
            }
            return false;
        } else {
            return DoraemonUT.startAutoExposureTrack(topActivity);
        }
    }

    //
    // motu
    //

    @Override
    public void initMotu(String appKey, String appSecret, int env, String userNick, String utdid) {
        // This overload passes isChromeProcess as false. All initMotu overloads forward to
        // DoraemonUT.initMotu without guards.
        DoraemonUT.initMotu(appKey, appSecret, env, userNick, utdid, false);
    }

    @Override
    public void initMotu(String appKey, String appSecret, int env, String userNick, String utdid, boolean isChromeProcess) {
        DoraemonUT.initMotu(appKey, appSecret, env, userNick, utdid, isChromeProcess);
    }

    @Override
    public void initMotu(String appKey, String appSecret, int env, String userNick, String utdid, boolean isChromeProcess, ICrashReportSendListener sendListener) {
        DoraemonUT.initMotu(appKey, appSecret, env, userNick, utdid, isChromeProcess, sendListener);
    }

    @Override
    public void initMotu(String appKey, String appSecret, int env, String userNick, String utdid, boolean isChromeProcess, boolean immediately, ICrashReportSendListener sendListener) {
        DoraemonUT.initMotu(appKey, appSecret, env, userNick, utdid, isChromeProcess, immediately, sendListener);
    }

    @Override
    public AtomStatistics getAtomStatistics() {
        // Each call returns a new object with its own Transaction field, so callers must keep the
        // returned object to pair start with end. Separate objects time independently.
        return new AtomStatistics() {
            Transaction transaction;

            @Override
            public void startDurationStatistics(final String arg1, final String arg2, String params) {
                if (1 == Doraemon.getRunningMode()) {
                    return;
                }

                if (TextUtils.isEmpty(arg1) || TextUtils.isEmpty(arg2)) {
                    return;
                }

                if(!DoraemonUT.sHasUTPkg){
                    if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                        ExceptionHelper.fail("please add UT module !");
                    } else {
                        DoraemonLog.w(TAG, "please add UT module");
                    }
                    return;
                }
                // A second start on the same object replaces the stored transaction without ending
                // the first one.
                transaction = AppMonitorCustomArgsDecorator.Stat.createTransaction(arg1, arg2);
                transaction.begin(params);
            }

            @Override
            public void endDurationStatistics(final String arg1, final String arg2, String params) {
                if (1 == Doraemon.getRunningMode()) {
                    return;
                }
                if (TextUtils.isEmpty(arg1)
                        || TextUtils.isEmpty(arg2)) {
                    return;
                }

                if(!DoraemonUT.sHasUTPkg){
                    if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                        ExceptionHelper.fail("please add UT module !");
                    } else {
                        DoraemonLog.w(TAG, "please add UT module");
                    }
                    return;
                }

                // An end without a prior successful start finds the transaction null and does
                // nothing. arg1 and arg2 are only checked for emptiness; the stored transaction
                // ends whatever they name, and it is not cleared afterwards.
                if (transaction != null) {
                    transaction.end(params);
                }
            }
        };
    }

    /* util & callback */

    @Override
    public void setAppMonitorCustomArgs(AppMonitorCustomArgsFetcher configArgsFetcher) {
        // Stores the fetcher in a static field of the decorator, so it applies across the process,
        // not only to this instance.
        AppMonitorCustomArgsDecorator.sAppMonitorCustomArgsFetcher = configArgsFetcher;
    }

    @Override
    public void setUtEventCustomArgsFetcher(UtEventCustomArgsFetcher utEventCustomArgsFetcher) {
        DoraemonUT.setUtEventCustomArgsFetcher(utEventCustomArgsFetcher);
    }

    @Override
    public void setUtEventListener(UtEventListener listener) {
        DoraemonUT.setUtEventListener(listener);
    }

    @Override
    public void setUtEventInterceptor(UtEventInterceptListener listener) {
        // The option is read on each call, so the wrapping follows its current value, while the
        // commit interceptor was fixed at construction.
        if(RequestNetworkService.getInstance().satelliteNetworkOptEnable()) {
            DoraemonUT.setUtEventInterceptor(new UtEventInterceptorWrapper(listener));
        }else {
            DoraemonUT.setUtEventInterceptor(listener);
        }
    }


    @Override
    public void commitCountEvent(String eventId, String argName, String extra, double value) {
        // Same guard sequence as commit: empty keys, interceptor, mode 1, UT package. Then
        // Counter.commit receives the extra value.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }

        if(null != mStatisticInterceptor && mStatisticInterceptor.commitCountEvent(eventId, argName, extra, value)){
            return;
        }

        if (1 == Doraemon.getRunningMode()) {
            return;
        }

        if(!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        AppMonitorCustomArgsDecorator.Counter.commit(eventId, argName, extra, value);
    }

    @Override
    public void commitCountEvent(String eventId, String argName, double value) {
        // Same as the extra-value counter commit, without extra.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }

        if(null != mStatisticInterceptor && mStatisticInterceptor.commitCountEvent(eventId, argName, value)){
            return;
        }

        if (1 == Doraemon.getRunningMode()) {
            return;
        }

        if(!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        AppMonitorCustomArgsDecorator.Counter.commit(eventId, argName, value);
    }

    @Override
    public void commitFaultEvent(int pageid) {
    }

    @Override
    public void commitRateSuccess(String eventId, String argName) {
        // Records an alarm success after the standard guards. Only eventId and argName must be
        // non-empty.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }

        if(null != mStatisticInterceptor && mStatisticInterceptor.commitRateSuccess(eventId, argName)){
            return;
        }

        if (1 == Doraemon.getRunningMode()) {
            return;
        }

        if(!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        AppMonitorCustomArgsDecorator.Alarm.commitSuccess(eventId, argName);
    }

    @Override
    public void commitRateSuccess(String eventId, String argName, String point) {
        // Same as the two-argument success, with point passed through unchecked.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }

        if(null != mStatisticInterceptor && mStatisticInterceptor.commitRateSuccess(eventId, argName, point)){
            return;
        }

        if (1 == Doraemon.getRunningMode()) {
            return;
        }

        if(!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        AppMonitorCustomArgsDecorator.Alarm.commitSuccess(eventId, argName, point);
    }

    @Override
    public void commitRateFail(String eventId, String argName, String errorCode, String errorMsg) {
        // errorCode and errorMsg are not checked and are forwarded as given, including null or
        // empty values.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }

        if(null != mStatisticInterceptor && mStatisticInterceptor.commitRateFail(eventId, argName, errorCode, errorMsg)){
            return;
        }

        if (1 == Doraemon.getRunningMode()) {
            return;
        }

        if(!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        AppMonitorCustomArgsDecorator.Alarm.commitFail(eventId, argName, errorCode, errorMsg);
    }

    @Override
    public void commitRateFail(String eventId, String argName, String errorCode, String errorMsg, String extra) {
        // Same as the four-argument failure, with extra passed through unchecked.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(argName)) {
            return;
        }

        if(null != mStatisticInterceptor && mStatisticInterceptor.commitRateFail(eventId, argName, errorCode, errorMsg, extra)){
            return;
        }

        if (1 == Doraemon.getRunningMode()) {
            return;
        }

        if(!DoraemonUT.sHasUTPkg){
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) {
                ExceptionHelper.fail("please add UT module !");
            } else {
                DoraemonLog.w(TAG, "please add UT module");
            }
            return;
        }

        AppMonitorCustomArgsDecorator.Alarm.commitFail(eventId, argName, errorCode, errorMsg, extra);
    }

    @Override
    public void updatePageSpmCnt(Object page, String pageName, @Nullable Map<String, String> param) {
        // Forwards without checks; param may be null.
        DoraemonUT.updatePageSpmCnt(page, pageName, param);
    }

    @Override
    public void setDebugStatistics2Log(boolean debug2Log) {
        // Toggles debug logging inside DoraemonUT; getDebugStatistics2Log reads the same flag back
        // from there.
        DoraemonUT.setDebugStatistics2Log(debug2Log);
    }

    @Override
    public boolean getDebugStatistics2Log() {
        return DoraemonUT.isDebugStatistics2Log();
    }

    @Override
    public void skipPageBack(Activity activity) {
        DoraemonUT.skipPageBack(activity);
    }

    @Override
    public void skipPage(Object toPage) {
        DoraemonUT.skipPage(toPage);
    }

    @Override
    public void trackUpdatePageProperties(Object arg1, Map<String, String> pageData) {
        DoraemonUT.trackUpdatePageProperties(arg1, pageData);
    }

    @Override
    public void trackPageEnter(Object page, String eventPageId, Bundle arguments,
                        boolean isCheckArguments) {
        DoraemonUT.trackPageEnter(page, eventPageId, arguments, isCheckArguments);
    }

    @Override
    public void registerStatisticsListener(StatisticsListener listener) {
        // Takes the same lock the end paths hold while notifying, so a registration waits for any
        // delivery in progress. Duplicates are not filtered, and a listener added twice is called
        // twice per event.
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    @Override
    public void unregisterStatisticsListener(StatisticsListener listener) {
        // ArrayList.remove drops only the first matching occurrence, so a listener added twice
        // stays registered once.
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

}
