/*
 * Coordinates restarts of the app's processes. A restart stamps a pending record into shared
 * preferences and launches either a loading activity or a restart service; when the next process
 * start calls handleRebootCompleted, the stored timestamp becomes a cost that is reported and then
 * cleared. init must run first, since most methods return early while mContext is null. Incoming
 * restart and exit broadcasts go to one receiver per process, whose interceptor consults a weak
 * map of named interceptors. The nested strategy classes use remotely configured thresholds, held
 * in shared static fields, to decide whether a background restart is allowed.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.service.DDProcess;
import com.alibaba.android.dingtalkbase.service.DDProcessRebootReceiver;
import com.alibaba.android.dingtalkbase.service.DDProcessRebootService;
import com.alibaba.android.dingtalkbase.service.reboot.BaseRebootActivity;
import com.alibaba.android.dingtalkbase.service.reboot.RebootLoadingActivity;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.ProcessRebootUtils;
import com.alibaba.android.dingtalkbase.utils.ProcessUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.doraemon.utils.AppUtil;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.MemoryUtil;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.MapHelper;
import unnamed.ServiceLocator3;

/**
 * 重启管理器
 */
public class ProcessRebootManager {

    public static final String LOG_TAG = "DDProcessReboot";

    /**
     * Name of the preferences file that holds the pending-restart record. This class writes the
     * three KEY_ constants below together in saveRebootState and removes them together in
     * clearRebootState.
     */
    public static final String PREFS_NAME                  = "com_alibaba_android_rimet_reboot";
    /**
     * Holds the SystemClock.elapsedRealtime value from the moment a restart was started; a
     * positive value marks a restart that has not been reported yet.
     */
    public static final String KEY_REBOOT_TIME             = "com.alibaba.android.rimet.ext.time";
    public static final String KEY_SCENE                   = "rimet.ext.scene";
    public static final String KEY_BACKGROUND              = "rimet.ext.background";
    /**
     * Used in place of an empty scene or type, both when saving and when reporting, so these are
     * never stored or reported as empty.
     */
    public static final String SCENE_NONE                  = "none";
    public static final String EVENT_REBOOT_LAUNCH         = "launch_reboot_launch";
    public static final String EVENT_REBOOT_EXIT           = "launch_reboot_exit";
    public static final String UT_CONTEXT                  = "RimetDDContext";
    /**
     * Created lazily by getInstance, using double-checked locking on the class object.
     */
    public static ProcessRebootManager mInstance = null;

    /**
     * Application context set by init. While it is null most methods return without doing
     * anything, so init must run before restart, state or receiver calls take effect.
     */
    public Context mContext;
    /**
     * Set by registerReceiver and cleared only by a successful unregisterReceiver. While it is
     * non-null, registerReceiver returns false without registering again.
     */
    public DDProcessRebootReceiver                   mReceiver;
    /**
     * Composite interceptor handed to the receiver; it answers true as soon as any entry in
     * mInterceptors intercepts.
     */
    public DDProcess.RebootInterceptor  mRebootInterceptor;
    /**
     * Maps each registered interceptor to a name used only in log lines. Keys are held weakly, so
     * an interceptor its caller no longer references can drop out of the map. Guarded by
     * synchronized(this).
     */
    public WeakHashMap<DDProcess.RebootInterceptor, String>    mInterceptors;
    /**
     * Built-in interceptor that init adds under the name "default"; releaseDefaultInterrupter
     * undoes both steps.
     */
    public DDProcessRebootReceiver.MainRebootDefaultInterrupter              mDefaultInterrupter;
    /**
     * Activity launched for a foreground restart; when it is null, RebootLoadingActivity is used.
     */
    public Class<? extends BaseRebootActivity> mRebootActivityClass;
    /**
     * Gates reboot and non-enforced doReboot. Starts false and is forced back to false if receiver
     * registration throws.
     */
    public boolean  mEnabled         = false;
    /**
     * Tri-state result of handleRebootCompleted: null until it has run with a context, then true
     * if a pending restart was found and false otherwise.
     */
    public Boolean  mRebootCompleted = null;

    public static ProcessRebootManager getInstance() {
        if (mInstance == null) {
            synchronized (ProcessRebootManager.class) {
                if (mInstance == null) {
                    mInstance = new ProcessRebootManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 自定义重启activity
     * @param activityClass
     */
    public void setRebootActivityClass(Class<? extends BaseRebootActivity> activityClass) {
        mRebootActivityClass = activityClass;
    }

    /**
     * 移除外部的拦截
     */
    public void removeInterceptor(DDProcess.RebootInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }

        // Uses the same lock as addNamedInterceptor and the composite interceptor, so removal
        // cannot overlap iteration over the map.
        synchronized (this) {
            if (mInterceptors != null) {
                mInterceptors.remove(interceptor);
            }
        }
    }

    /**
     * Releases the built-in interceptor, removes it from the map and forgets it, so a later
     * registerDefaultInterrupter builds a new one. Does nothing when none exists.
     */
    public final void releaseDefaultInterrupter() {
        if (mDefaultInterrupter != null) {
            mDefaultInterrupter.release();
            removeInterceptor(mDefaultInterrupter);
            mDefaultInterrupter = null;
        }
    }

    /**
     * 设置重启可用性
     * @param enabled 是否可用
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public final void reportRebootExit() {
        DoraemonUT.customEvent(UT_CONTEXT, EVENT_REBOOT_EXIT, null);
    }

    /**
     * Sends the launch event twice: once with cost and type as a custom event, and once through
     * RebootStatistics. The second also carries scene and background, but it is dropped unless
     * stat events were registered in this process.
     */
    public final void reportRebootLaunch(long cost, String type, String scene, boolean background) {
        Map<String,String> args = new HashMap<String, String>();
        args.put("cost", String.valueOf(cost));
        // A null or empty type, for example when the restart intent had no reboot-from extra,
        // becomes "none".
        type = TextUtils.isEmpty(type) ? SCENE_NONE : type;
        args.put("type", type);
        DoraemonUT.customEvent(UT_CONTEXT, ProcessRebootManager.EVENT_REBOOT_LAUNCH, args);
        RebootStatistics.commitLaunchEvent(cost, type, scene, background);
    }

    /**
     * 完成重启
     */
    public void completeReboot() {
        // With no intent, the reported type becomes "none".
        handleRebootCompleted(null);
    }
    
    /**
     * Runs on the first start after a restart. It turns the stored start time into a cost, reports
     * it, and clears the record so the same restart is not reported again. Example: saved at
     * elapsedRealtime 10000 and called at 12500 gives a cost of 2500. Does nothing, and leaves
     * mRebootCompleted untouched, while mContext is null.
     */
    public void handleRebootCompleted(Intent intent) {
        if (mContext != null) {
            SharedPreferences prefs = PreferenceUtilsV2.getSharedPreferences(PREFS_NAME);
            long cost = getRebootElapsed(prefs, -1);
            // Two cases count as no pending restart and leave the record as it is. One is no
            // record, which yields the default -1. The other is a stored time later than the
            // current elapsedRealtime, as after the device restarts and the clock starts over,
            // which yields a negative cost.
            if (cost <= 0) {
                //无重启缓存，直接退出
                mRebootCompleted = false;
                return;
            } else {
                mRebootCompleted = true;
            }

            String from = null;
            if (intent != null) {
                // Reading an extra can throw. The failure is swallowed, from stays null, and the
                // type is reported as "none".
                try {
                    from = intent.getStringExtra("reboot-from");
                } catch (Exception e) {
                }
            }

            String scene = getRebootScene(prefs,  SCENE_NONE);
            boolean isBackground = isRebootInBackground(prefs);
            reportRebootLaunch(cost, from, scene, isBackground);
            ProcessRebootUtils.log("Compelte reboot, cost = " + cost + ", from = " + from + ", bg = " + isBackground + ", scene = " + scene, false);
            // Cleared only after scene and background were read, because both come from the same
            // record.
            clearRebootState(prefs);

            // The foreground measure is recorded only for restarts that began with the app in the
            // foreground; fg tells whether the app is in the foreground again now.
            if (!isBackground) {
                boolean foreground = AndTools.isAppForeground(ServiceLocator3.getInstance().getApplication());

                Map<String,String> map = MapHelper.singletonMap("scene", scene);
                map.put("fg", foreground ? "1" : "0");
                ZeroUsability.reportCustomMeasure("general", "fg_reboot_complete_cost", cost, map, null);

                if (foreground) {
                    ProcessRebootUtils.log("Complete reboot, now is foreground", false);
                } else {
                    ProcessRebootUtils.log("Complete reboot, now is not foreground", false);
                }
            }
        }
    }

    /**
     * 反注册重启监听
     */
    public void unregisterReceiver() {
        // Both fields are cleared only when unregistering succeeds; if it throws, they keep their
        // values.
        if (mReceiver != null && mContext != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
                mRebootInterceptor = null;
            } catch (Exception e) {
                ProcessRebootUtils.logException("unregister reboot receiver exp:", e,
                        false);
            }
        }

        // Runs whether or not a receiver was registered, so the built-in interceptor is released
        // on every call.
        releaseDefaultInterrupter();
    }

    /**
     * 重启
     */
    public void reboot() {
        reboot(null);
    }

    /**
     * 重启
     */
    public void reboot(RebootScene scene) {
        // Not enforced, so it does nothing while the manager is disabled.
        doReboot(false, scene);
    }

    /**
     * 执行重启操作
     * @param enforce     是否强制重启
     * @param rebootScene 重启场景（只为了统计）
     */
    public void doReboot(boolean enforce, RebootScene rebootScene) {
        // enforce bypasses only the enabled flag; a missing context still stops the call.
        if (!enforce && !mEnabled) {
            return;
        }

        if (mContext == null) {
            return;
        }

        try {
            // This one background reading chooses the launch path and is also saved with the
            // record, so the later launch report knows whether the restart began in the
            // background.
            boolean isBackground = AppUtil.isAppBackgroundCompat();
            // A foreground restart goes through an activity only when this remote switch is on. A
            // background restart, or a foreground one with the switch off, goes through
            // DDProcessRebootService, with reboot-bg telling it which case applies.
            if (BaseGrayUtil.isRebootFromActivityOptEnabled() && !isBackground) {
                Intent intent;
                if (mRebootActivityClass != null) {
                    intent = new Intent(mContext, mRebootActivityClass);
                } else {
                    intent = new Intent(mContext, RebootLoadingActivity.class);
                }

                // FLAG_ACTIVITY_NEW_TASK is needed because mContext is an application context.
                // CLEAR_TASK is added only when that switch is on, and it also clears the
                // activities already in the target task.
                if (BaseGrayUtil.isRebootActivityClearTaskEnabled()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                intent.setAction("com.alibaba.android.rimet.reboot.PROCESS_REBOOT");
                intent.putExtra("app-uid", CommonUtils.getApplicationUid(mContext));
                intent.putExtra("reboot-opt-launch-flag", BaseGrayUtil.isRebootLaunchActivityFlagEnabled());
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, DDProcessRebootService.class);
                intent.setAction("com.alibaba.android.rimet.reboot.PROCESS_REBOOT");
                intent.putExtra("reboot-bg", isBackground);
                intent.putExtra("app-uid", CommonUtils.getApplicationUid(mContext));
                mContext.startService(intent);
            }
            // Runs only after the start call returns. If starting throws, the catch skips both the
            // exit report and the saved record, so no launch cost is reported later.
            reportRebootExit();
            // A null scene is passed as "", which saveRebootState then stores as "none".
            saveRebootState(rebootScene != null ? rebootScene.getValue() : "", isBackground);

            ProcessRebootUtils.log("try reboot", false);
        } catch (Exception e) {
            ProcessRebootUtils.logException("Start reboot service exp: ", e, false);
        }
    }

    /**
     * 以参数 false 执行后台重启操作
     */
    public void rebootWithoutBackground() {
        rebootInBackground(false);
    }

    /**
     * 后台执行重启操作
     */
    public void rebootInBackground(boolean checkStatus, Object... args) {
        ProcessRebootUtils.log("try reboot when background ", checkStatus);

        // Does not consult mEnabled and passes mContext even if init has not run.
        ProcessRebootUtils.rebootWhenBackground(mContext, checkStatus);
    }

    /**
     * Elapsed time since the stored restart start, read from the default preferences file, or def
     * when no positive start time is stored.
     */
    public final long getRebootCost(long def) {
        return getRebootElapsed(null, def);
    }

    /**
     * def doubles as the fallback start value, since getLong returns it for a missing key, and
     * only a positive start is used. Example: start 5000 and now 8000 give 3000; with no key and
     * def -1 the result is -1. Unlike the other readers, this one does not need mContext.
     */
    public final long getRebootElapsed(SharedPreferences prefs, long def)
    {
        if (prefs == null) {
            prefs = PreferenceUtilsV2.getSharedPreferences(PREFS_NAME);
        }

        if (prefs != null) {
            long start = prefs.getLong(KEY_REBOOT_TIME, def);
            if (start > 0) {
                return SystemClock.elapsedRealtime() - start;
            }
        }
        return def;
    }

    /**
     * Returns def without a context; otherwise returns the stored scene, or def when none was
     * saved.
     */
    public final String getRebootScene(SharedPreferences prefs, String def)
    {
        if (mContext == null) {
            return def;
        }

        if (prefs == null) {
            prefs = PreferenceUtilsV2.getSharedPreferences(PREFS_NAME);
        }

        return prefs.getString(KEY_SCENE, def);
    }

    /**
     * 初始化管理器
     * @param context     上下文环境
     * @param processName 进程名
     */
    public void init(Context context, String processName) {
        // Nothing happens for a null context or for the process named "reboot", so that process
        // gets no receiver, interceptors or stat events.
        if (context == null) {
            return;
        }

        if ("reboot".equals(processName)) {
            return;
        }

        // Keeps the application context so the long-lived singleton does not hold on to a
        // shorter-lived component.
        mContext = context.getApplicationContext();

        // The built-in interceptor is added only when this call actually registered the receiver,
        // so a repeated init does not add it again.
        if (registerReceiver(processName)) {
            registerDefaultInterrupter();
        }

        // Runs even when registration failed; it takes effect only in the main process and only
        // once.
        RebootStatistics.registerStatEvents();
    }

    /**
     * 注册service重启监听
     * @param processName 进程名
     */
    public final boolean registerReceiver(String processName) {
        if (mContext == null) {
            return false;
        }

        if (TextUtils.isEmpty(processName)) {
            return false;
        }

        // One receiver per process. A second call logs and returns false, which also stops init
        // from adding the default interceptor again.
        if (mReceiver != null) {
            ProcessRebootUtils.log("Receiver has register for :" + processName, false);
            return false;
        }

        // Under the manager's lock, it asks each registered interceptor in the weak map's
        // iteration order, which is not insertion order. It stops at the first one that intercepts
        // and logs that entry's name.
        mRebootInterceptor = new DDProcess.RebootInterceptor() {
            @Override
            public boolean interceptReboot(String processName) {
                synchronized (ProcessRebootManager.this) {
                    if (mInterceptors != null && !mInterceptors.isEmpty()) {
                        for (Map.Entry<DDProcess.RebootInterceptor, String> iterator : mInterceptors.entrySet()) {
                            if (iterator == null) {
                                continue;
                            }

                            DDProcess.RebootInterceptor interceptor = iterator.getKey();
                            if (interceptor != null && interceptor.interceptReboot(processName)) {
                                ProcessRebootUtils.log("Biz ["
                                        + iterator.getValue() + "] of process ["
                                        + processName + "] intercepted", false);
                                return true;
                            }
                        }
                    }

                    return false;
                }
            }
        };

        // The receiver is created and stored before registration is attempted.
        mReceiver = new DDProcessRebootReceiver(processName, mRebootInterceptor);

        ProcessRebootUtils.log("registerRebootReceiver:" + processName, false);

        try {
            // Broadcasts are accepted only from senders holding this permission; the filter covers
            // the restart and exit actions.
            String permission = ProcessRebootUtils.getRebootPermission(mContext);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.alibaba.android.rimet.reboot.PROCESS_REBOOT");
            intentFilter.addAction("com.alibaba.android.rimet.reboot.PROCESS_EXIT");

            mContext.registerReceiver(mReceiver, intentFilter, permission, null);

            return true;
        } catch (Exception e) {
            // A failed registration disables reboot for this process, so later non-enforced
            // doReboot calls return at once.
            mEnabled = false;
            ProcessRebootUtils.logException("registerRebootReceiver:" + processName,
                    e, false);
            return false;
        }
    }

    /**
     * 当前进程的重启是否被拦截
     * @return true/false
     */
    public boolean isRebootIntercepted() {
        // Asks the composite interceptor using the current process's simple name. Returns false
        // when registerReceiver never created one, because then nothing can intercept.
        if (mRebootInterceptor != null) {
            return mRebootInterceptor.interceptReboot(ProcessUtils.getCurrentProcessSimpleName());
        }
        return false;
    }

    /**
     * reboot是否完成
     */
    public boolean isRebootCompleted() {
        // Prefers the value cached by handleRebootCompleted. Before that has run, it falls back to
        // whether a positive elapsed time is stored. Any exception yields false.
        try {
            if (mRebootCompleted != null) {
                return mRebootCompleted;
            } else {

                long cost = getRebootElapsed(null, -1);
                if (cost > 0)
                    return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns false without a context or when no flag was saved.
     */
    public final boolean isRebootInBackground(SharedPreferences prefs) {
        if (mContext == null) return false;

        if (prefs == null) {
            prefs = PreferenceUtilsV2.getSharedPreferences(PREFS_NAME);
        }

        return prefs.getBoolean(KEY_BACKGROUND, false);
    }


    /*------------ 外部的拦截器部分 ------------*/

    /**
     * 添加外部拦截
     */
    public void addInterceptor(DDProcess.RebootInterceptor interceptor) {
        // Uses an empty name, which appears as [] in the interception log.
        addNamedInterceptor(interceptor, "");
    }

    /**
     * 添加外部拦截，并给名字（溯源使用）
     */
    public void addNamedInterceptor(DDProcess.RebootInterceptor interceptor, String name) {
        if (interceptor == null) {
            return;
        }

        // Creates the map lazily. Adding an interceptor that is already present keeps a single
        // entry and replaces its name.
        synchronized (this) {
            if (mInterceptors == null) {
                mInterceptors = new WeakHashMap<DDProcess.RebootInterceptor, String>(1);
            }
            mInterceptors.put(interceptor, name);
        }
    }

    /**
     * Reuses an existing built-in interceptor rather than creating a second one, then adds it
     * again under the name "default".
     */
    public final void registerDefaultInterrupter() {
        if (mDefaultInterrupter == null) {
            mDefaultInterrupter = new DDProcessRebootReceiver.MainRebootDefaultInterrupter(mContext);
        }

        addNamedInterceptor(mDefaultInterrupter, "default");
    }

    /**
     * Removes the three keys in one apply, which writes asynchronously; without a context nothing
     * is removed.
     */
    public final void clearRebootState(SharedPreferences prefs) {
        if (mContext == null) return;

        if (prefs == null) {
            prefs = PreferenceUtilsV2.getSharedPreferences(PREFS_NAME);
        }

        prefs.edit()
             .remove(KEY_REBOOT_TIME)
             .remove(KEY_SCENE)
             .remove(KEY_BACKGROUND)
             .apply();
    }

    /**
     * Records the restart start as elapsedRealtime, which keeps counting while the device sleeps
     * but starts over when the device restarts. An empty scene is stored as "none", and the write
     * is applied asynchronously.
     */
    public final void saveRebootState(String rebootScene, boolean inBackground) {
        if (mContext == null) return;

        if (TextUtils.isEmpty(rebootScene)) {
            rebootScene = SCENE_NONE;
        }

        SharedPreferences.Editor editor = PreferenceUtilsV2.getSharedPreferences(PREFS_NAME).edit();

        if (editor != null) {
            editor.putLong(KEY_REBOOT_TIME, SystemClock.elapsedRealtime())
                .putString(KEY_SCENE, rebootScene)
                .putBoolean(KEY_BACKGROUND, inBackground)
                .apply();
        }
    }

    /**
     * 重启场景
     */
    public static enum RebootScene
    {
        /**
         * 用户登出
         */
        SCENE_LOGOUT("s_logout"),

        /**
         * 用户被踢
         */
        SCENE_KICKOUT("s_kickout"),

        /**
         * 强制重启
         */
        SCENE_FORCE("s_force"),

        /**
         * jsapi调用重启
         */
        SCENE_JSAPI("s_jsapi");

        /**
         * String stored in preferences as the scene and later reported as the scene dimension.
         */
        private String scene;

        private RebootScene(String rebootScene) {
            this.scene = rebootScene;
        }

        public String getValue() {
            return scene;
        }
    }

    /******************************
     *      重启埋点
     * *****************************/
    public static class RebootStatistics {

        /**
         * Statistics module shared by both events. EVENT_LOGOUT_REBOOT carries every launch
         * report, whatever the scene.
         */
        public static final String STAT_MODULE        = "DD";
        public static final String EVENT_LOGOUT_REBOOT = "dd_logout_reboot";
        public static final String EVENT_BG_REBOOT     = "dd_bg_reboot";
        public static final String KEY_EVENT           = "event";
        public static final String KEY_TYPE            = "type";
        public static final String KEY_SCENE           = "scene";
        public static final String KEY_BG             = "bg";
        public static final String KEY_REBOOT         = "reboot";
        public static final String KEY_COST           = "cost";
        public static final String KEY_BG_INTERVAL    = "bg_interval";
        public static final String KEY_PSS           = "pss";
        public static final String KEY_MEM            = "mem";
        /**
         * Set once by registerStatEvents in the main process. Both commit methods return early
         * while it is false, so nothing is committed from other processes or before registration.
         */
        public static volatile boolean registered = false;

        /**
         * The dimensions and measure match those registered for EVENT_LOGOUT_REBOOT; any failure
         * while committing is swallowed.
         */
        public static void commitLaunchEvent(long cost, String type, String scene, boolean bg) {
            if (!registered) {
                return;
            }

            try {
                Map<String, String> data = new HashMap<>();
                data.put(KEY_EVENT, EVENT_REBOOT_LAUNCH);
                data.put(KEY_TYPE, type);
                data.put(KEY_SCENE, scene);
                data.put(KEY_BG, bg ? "1" : "0");

                Map<String, Double> measure = new HashMap<>();
                measure.put(KEY_COST, (double) cost);

                DoraemonTools.getStatistics().commitStatEvent(STAT_MODULE, EVENT_LOGOUT_REBOOT, data, measure);
            } catch (Exception localException) {
            }
        }

        public static void commitBgRebootEvent(long bgDuration, long pss, long mem, boolean isBackground) {
            if (!registered) {
                return;
            }

            try {
                // The reboot dimension is "1" only when the app is in the background and no
                // interceptor of this process blocks the restart. Computing it runs the
                // interceptors, which log when one intercepts.
                boolean reboot = isBackground && !getInstance().isRebootIntercepted();

                Map<String, String> data = new HashMap<>();
                data.put(KEY_REBOOT, reboot ? "1" : "0");

                Map<String, Double> measure = new HashMap<>();
                measure.put(KEY_BG_INTERVAL, (double) bgDuration);
                measure.put(KEY_MEM, (double) mem);
                measure.put(KEY_PSS, (double) pss);

                DoraemonTools.getStatistics().commitStatEvent(STAT_MODULE, EVENT_BG_REBOOT, data, measure);
            } catch (Exception localException) {
            }
        }

        public static void registerStatEvents() {
            if (registered) {
                return;
            }

            // Other processes never register, so their commit calls remain no-ops.
            if(!Doraemon.isMainProcess()) {
                return;
            }

            // Set before registering, so a failure inside the try is not retried and later commits
            // still go ahead.
            registered = true;

            try {
                Set<String> dimensions = new HashSet<>();
                dimensions.add(KEY_EVENT);
                dimensions.add(KEY_TYPE);
                dimensions.add(KEY_SCENE);
                dimensions.add(KEY_BG);
                Set<String> measures = new HashSet<>();
                measures.add(KEY_COST);

                DoraemonTools.getStatistics().registerStatEvent(STAT_MODULE, EVENT_LOGOUT_REBOOT, dimensions, measures);

                Set<String> bgDimensions = new HashSet<>();
                bgDimensions.add(KEY_REBOOT);
                Set<String> bgMeasures = new HashSet<>();
                bgMeasures.add(KEY_BG_INTERVAL);
                bgMeasures.add(KEY_PSS);
                bgMeasures.add(KEY_MEM);

                DoraemonTools.getStatistics().registerStatEvent(STAT_MODULE, EVENT_BG_REBOOT, bgDimensions, bgMeasures);
            } catch (Exception localException) {
            }
        }
    }

    /**
     * 重启策略管理器
     */
    public static class RebootStrategyCenter extends RebootStrategy<RebootStrategyCenter.RebootInfo> {

        /**
         * Loads the remote thresholds into the shared static fields first, because every strategy
         * below reads them. A GrayRebootInfoV2 passes only if background duration, alive time,
         * heap use and device all pass. Any other RebootInfo must pass background duration, pss,
         * mem and device. Every check runs even after one fails, so the log line shows them all. A
         * null info allows restart with no check.
         */
        @Override
        public boolean canReboot(RebootInfo info) {
            if (info != null) {
                loadGrayInfo();
                if (info instanceof GrayRebootInfoV2) {
                    boolean bgCanReboot = new BgDurationStrategy().canReboot(
                            info.bgDuration);
                    boolean aliveTimeCanReboot = new AliveTimeStrategy().canReboot(
                            ((GrayRebootInfoV2) info).aliveTime);
                    // Null arguments make the heap strategy measure this process and the device
                    // strategy use the current Build values.
                    boolean javaHeapRateCanReboot = new JavaHeapRateStrategy().canReboot(null);
                    boolean blackDevCanReboot = new BlackDeviceStrategy().canReboot(null);

                    ProcessRebootUtils.log("Do reboot v2 cause "
                            + info
                            + " bgCanReboot " + bgCanReboot
                            + " aliveTimeCanReboot " + aliveTimeCanReboot
                            + " javaHeapRateCanReboot " + javaHeapRateCanReboot
                            + " blackDevCanReboot " + blackDevCanReboot, false);

                    if (bgCanReboot && aliveTimeCanReboot && javaHeapRateCanReboot && blackDevCanReboot) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    boolean bgCanReboot = new BgDurationStrategy().canReboot(
                            info.bgDuration);
                    boolean pssCanReboot = new PssLevelStrategy().canReboot(
                            info.pss);
                    boolean memCanReboot = new DeviceMemStrategy().canReboot(
                            info.mem);
                    boolean blackDevCanReboot = new BlackDeviceStrategy().canReboot(null);

                    ProcessRebootUtils.log("Do reboot cause "
                            + info
                            + " bgCanReboot " + bgCanReboot
                            + " pssCanReboot " + pssCanReboot
                            + " memCanReboot " + memCanReboot
                            + " blackDevCanReboot " + blackDevCanReboot, false);

                    if (bgCanReboot && pssCanReboot && memCanReboot
                               && blackDevCanReboot) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            return true;
        }


        /** ---------------- 灰度信息实体部分 ---------------*/
        public static class RebootInfo {
            /**
             * JSON names used when a remote strategy string is parsed into these classes. The same
             * fields carry measured values when a RebootInfo is built for a check.
             */
            @JSONField(name = "bgDuration")
            public long bgDuration;
            @JSONField(name = "pss")
            public long pss;
            @JSONField(name = "mem")
            public long mem;

            public RebootInfo(long bgDuration, long pss, long mem) {
                this.bgDuration = bgDuration;
                this.pss = pss;
                this.mem = mem;
            }

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("RebootInfo{");
                sb.append("bgDuration=").append(bgDuration);
                sb.append(", pss=").append(pss);
                sb.append(", mem=").append(mem);
                sb.append('}');
                return sb.toString();
            }

            /**
             * No-argument constructor for JSON parsing. It leaves every threshold at 0, which the
             * strategies treat as not set.
             */
            public RebootInfo() {
            }
        }

        /**
         * A device pattern compared field by field, ignoring case, where "*" on either side
         * matches anything.
         */
        public static class BlackDeviceCell implements Serializable {
            @JSONField(name = "brand")
            public String brand;
            @JSONField(name = "model")
            public String model;
            @JSONField(name = "version")
            public String version;

            public BlackDeviceCell(String brand, String model, String version) {
                this.brand = brand;
                this.model = model;
                this.version = version;
            }

            /**
             * A field matches when the strings are equal ignoring case or when either side is "*";
             * a null field on this side matches only "*". Example: device ("abc", "M1", "10")
             * equals cell ("ABC", "*", "*") but not ("abc", "M2", "*"). BlackDeviceStrategy passes
             * the device as the receiver, so a null Build field never matches a concrete cell
             * value.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof BlackDeviceCell)) {
                    return false;
                }
                BlackDeviceCell that = (BlackDeviceCell) o;
                boolean brandEquals = false;
                if (brand != null) {
                    brandEquals = brand.equalsIgnoreCase(that.brand);
                }

                if ("*".equals(brand) || "*".equals(that.brand)) {
                    brandEquals = true;
                }

                boolean modelEquals = false;
                if (model != null) {
                    modelEquals = model.equalsIgnoreCase(that.model);
                }
                if ("*".equals(model) || "*".equals(that.model)) {
                    modelEquals = true;
                }

                boolean versionEquals = false;
                if (version != null) {
                    versionEquals = version.equalsIgnoreCase(that.version);
                }
                if ("*".equals(version) || "*".equals(that.version)) {
                    versionEquals = true;
                }
                return brandEquals && modelEquals && versionEquals;
            }

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("Device{");
                sb.append("brand='").append(brand).append('\'');
                sb.append(", model='").append(model).append('\'');
                sb.append(", version='").append(version).append('\'');
                sb.append('}');
                return sb.toString();
            }

            public BlackDeviceCell() {
            }
        }

        /**
         * Parsed form of the first remote strategy: the inherited thresholds plus a device
         * blacklist that BlackDeviceStrategy appends to its default list.
         */
        public static class GrayRebootInfo extends RebootInfo implements Serializable {

            @JSONField(name = "blackDevs")
            public List<BlackDeviceCell> blackDevs;

            public GrayRebootInfo(long bgDuration, long pss, long mem, List<BlackDeviceCell> blackDev) {
                super(bgDuration, pss, mem);
                this.blackDevs = blackDev;
            }

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("GrayInfo{");
                sb.append("blackDevice=").append(blackDevs);
                sb.append(", bgDuration=").append(bgDuration);
                sb.append(", pss=").append(pss);
                sb.append(", mem=").append(mem);
                sb.append('}');
                return sb.toString();
            }

            public GrayRebootInfo() {
            }
        }

        /**
         * Parsed form of the second remote strategy. Its blackDevs list and, when the V4 switch is
         * on, its bgDuration take the place of the first strategy's, and it adds heap-rate and
         * alive-time thresholds.
         */
        public static class GrayRebootInfoV2 extends RebootInfo implements Serializable {
            @JSONField(name = "javaHeapRate")
            public float javaHeapRate;
            @JSONField(name = "aliveTime")
            public long aliveTime;
            @JSONField(name = "blackDevs")
            public List<BlackDeviceCell> blackDevs;

            /**
             * Built for a check from measured values; pss and mem are 0 because the V2 path does
             * not test them.
             */
            public GrayRebootInfoV2(long bgDuration, long aliveTime) {
                super(bgDuration, 0, 0);
                this.aliveTime = aliveTime;
            }

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("GrayRebootInfoV2{");
                sb.append("bgDuration=").append(bgDuration);
                sb.append(", javaHeapRate=").append(javaHeapRate);
                sb.append(", aliveTime=").append(aliveTime);
                sb.append(", blackDevs=").append(blackDevs);
                sb.append('}');
                return sb.toString();
            }

            public GrayRebootInfoV2() {
            }
        }
    }

    /**
     * Base of the strategies. Its two static fields are shared by every subclass, and each
     * loadGrayInfo call in the process overwrites them.
     */
    public static abstract class RebootStrategy<T> {

        public static RebootStrategyCenter.GrayRebootInfo   grayRebootInfo   = null;
        public static RebootStrategyCenter.GrayRebootInfoV2 grayRebootInfoV2 = null;

        /**
         * A non-empty first strategy string replaces grayRebootInfo and an empty one clears it; a
         * parse failure is only logged and keeps the previous value. The second string is read
         * only while the V4 switch is on, under the same rules. While the switch is off,
         * grayRebootInfoV2 keeps whatever it held.
         */
        public void loadGrayInfo() {
            String grayInfo = BaseGrayUtil.getEudemonBackgroundGrayStrategy();
            if (!TextUtils.isEmpty(grayInfo)) {
                try {
                    grayRebootInfo = FastJsonProxy.parseObjectAs(
                            grayInfo, RebootStrategyCenter.GrayRebootInfo.class);
                    ProcessRebootUtils.log("Gray reboot info" + ": "
                            + grayRebootInfo, false);
                } catch (Exception e) {
                    ProcessRebootUtils.log("Gray reboot info parse exp: " + e.getMessage(), false);
                }
            } else {
                grayRebootInfo = null;
            }

            if (BaseGrayUtil.isBackgroundProcessOptV4Enabled()) {
                grayInfo = BaseGrayUtil.getEudemonBackgroundGrayStrategyV2();
                if (!TextUtils.isEmpty(grayInfo)) {
                    try {
                        grayRebootInfoV2 = FastJsonProxy.parseObjectAs(
                                grayInfo, RebootStrategyCenter.GrayRebootInfoV2.class);
                        ProcessRebootUtils.log("Gray reboot info v2: " + grayRebootInfoV2, false);
                    } catch (Exception e) {
                        ProcessRebootUtils.log("Gray reboot info v2 parse exp: " + e.getMessage(), false);
                    }
                } else {
                    grayRebootInfoV2 = null;
                }
            }
        }

        /**
         * Denies restart by default; each strategy shown here overrides it.
         */
        public boolean canReboot(T t) {
            return false;
        }
    }

    public static class JavaHeapRateStrategy extends RebootStrategy<Float> {
        public static final float DEFAULT_HEAP_RATE = 0.8F;

        @Override
        public boolean canReboot(Float heapThreshold) {

            // Heap use is the second element of MemoryUtil.getHeapDalvik divided by the runtime
            // maximum shifted right by 10. Restart is allowed once that rate reaches the remote
            // javaHeapRate when it is positive, otherwise 0.8. For example, 410 over 512 is about
            // 0.80, which is enough for the default.
            long vmMaxSize = Runtime.getRuntime().maxMemory() >> 10;
            long vmUsedSize = MemoryUtil.getHeapDalvik()[1];
            float vmUsedRate = ((float) vmUsedSize) / vmMaxSize;
            float defaultHeapRate = DEFAULT_HEAP_RATE;

            if (grayRebootInfoV2 != null && grayRebootInfoV2.javaHeapRate > 0) {
                return vmUsedRate >= grayRebootInfoV2.javaHeapRate;
            }

            return vmUsedRate >= defaultHeapRate;
        }
    }

    public static class AliveTimeStrategy extends RebootStrategy<Long> {

        /**
         * 86,400,000, one day when read as milliseconds; used when no positive remote aliveTime is
         * set.
         */
        public static final long DEFAULT_ALIVE_TIME = 1 * 24 * 60 * 60 * 1000;

        @Override
        public boolean canReboot(Long aliveTime) {
            long defaultAliveTime = DEFAULT_ALIVE_TIME;

            // A null alive time never allows restart; otherwise it must reach the threshold. With
            // no remote value, 90,000,000 passes and 80,000,000 does not. Reads grayRebootInfoV2
            // whatever the V4 switch says.
            if (grayRebootInfoV2 != null && grayRebootInfoV2.aliveTime > 0) {
                return aliveTime != null && aliveTime >= grayRebootInfoV2.aliveTime;
            } else {
                return aliveTime != null && aliveTime >= defaultAliveTime;
            }
        }
    }

    public static class BlackDeviceStrategy extends
            RebootStrategy<RebootStrategyCenter.BlackDeviceCell> {

        /**
         * Default blacklist, matching every model and version of one brand; used only while the V4
         * switch is off.
         */
        public static final RebootStrategyCenter.BlackDeviceCell[] DEFAULT_BLACK_DEVICES
                = new RebootStrategyCenter.BlackDeviceCell[] {
                new RebootStrategyCenter.BlackDeviceCell("vivo", "*", "*"),
        };

        /**
         * Returns false, denying restart, when the device matches any blacklisted cell, and true
         * otherwise. A null device means this device, built from Build.BRAND, MODEL and
         * VERSION.RELEASE.
         */
        @Override
        public boolean canReboot(RebootStrategyCenter.BlackDeviceCell device) {
            if (device == null) {
                device = new RebootStrategyCenter.BlackDeviceCell(
                        Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
            }

            List<RebootStrategyCenter.BlackDeviceCell> finalDevices
                    = new ArrayList<RebootStrategyCenter.BlackDeviceCell>();
            // With the V4 switch on, only the second strategy's list is used and the default list
            // is dropped, so a missing or empty remote list blacklists nothing. With the switch
            // off, the first strategy's list is appended to the default.
            if (BaseGrayUtil.isBackgroundProcessOptV4Enabled()) {
                try {
                    if (grayRebootInfoV2 != null
                            && grayRebootInfoV2.blackDevs != null
                            && !grayRebootInfoV2.blackDevs.isEmpty()) {
                        finalDevices.addAll(grayRebootInfoV2.blackDevs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                finalDevices = new ArrayList<RebootStrategyCenter.BlackDeviceCell>(Arrays.asList(DEFAULT_BLACK_DEVICES));
                try {
                    if (grayRebootInfo != null && grayRebootInfo.blackDevs != null
                            && !grayRebootInfo.blackDevs.isEmpty()) {
                        finalDevices.addAll(grayRebootInfo.blackDevs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            for (RebootStrategyCenter.BlackDeviceCell cell : finalDevices) {
                if (device.equals(cell)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class BgDurationStrategy extends RebootStrategy<Long> {

        /**
         * 600,000, ten minutes when read as milliseconds; used when the chosen remote bgDuration
         * is missing or not positive.
         */
        public static final long DEFAULT_BG_DURATION = 10 * 60 * 1000;

        /**
         * The V4 switch picks which remote threshold applies, and a null duration never allows
         * restart. Example: with a V2 threshold of 300,000, a duration of 400,000 passes and
         * 200,000 does not.
         */
        @Override
        public boolean canReboot(Long bgDuration) {
            if (BaseGrayUtil.isBackgroundProcessOptV4Enabled()) {

                if (grayRebootInfoV2 != null && grayRebootInfoV2.bgDuration > 0) {
                    return bgDuration != null && bgDuration >= grayRebootInfoV2.bgDuration;
                } else {
                    return bgDuration != null && bgDuration >= DEFAULT_BG_DURATION;
                }

            } else {
                if (grayRebootInfo != null && grayRebootInfo.bgDuration > 0) {
                    return bgDuration != null && bgDuration >= grayRebootInfo.bgDuration;
                } else {
                    return bgDuration != null && bgDuration >= DEFAULT_BG_DURATION;
                }
            }

        }
    }

    public static class PssLevelStrategy extends RebootStrategy<Long> {

        /**
         * Fallback pss threshold, used when the first strategy sets no positive pss.
         */
        public static final long DEFAULT_PSS = 450;

        /**
         * Restart is allowed when pss reaches the threshold, so larger values favour restarting;
         * null never passes.
         */
        @Override
        public boolean canReboot(Long pss) {
            long defaultPss = DEFAULT_PSS;

            if (grayRebootInfo != null && grayRebootInfo.pss > 0) {
                return pss != null && pss >= grayRebootInfo.pss;
            } else {
                return pss != null && pss >= defaultPss;
            }
        }
    }

    public static class DeviceMemStrategy extends RebootStrategy<Long> {

        /**
         * Fallback mem threshold, used when the first strategy sets no positive mem.
         */
        public static final long DEFAULT_MEM = 12000;

        /**
         * Unlike the other checks, this one passes only when mem is strictly below the threshold.
         * With the default 12000, 11999 passes and 12000 does not; null never passes.
         */
        @Override
        public boolean canReboot(Long mem) {
            long defaultMem = DEFAULT_MEM;

            if (grayRebootInfo != null && grayRebootInfo.mem > 0) {
                return mem != null && mem < grayRebootInfo.mem;
            } else {
                return mem != null && mem < defaultMem;
            }
        }
    }
}
