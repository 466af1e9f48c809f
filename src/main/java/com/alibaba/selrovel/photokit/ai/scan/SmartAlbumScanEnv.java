/*
 * Decides whether the photo album scan may start, and asks the scan task to start whenever device
 * or app state changes in a way that could allow it. The constructor reads brand whitelists,
 * configured intervals and thresholds, and the stored visible and enabled preferences. Listeners
 * are registered only when both of those are true. The app-state, activity, screen, power, battery
 * and heartbeat listeners keep the atomic flags current and call triggerScan on events that may
 * newly permit a scan. canRunScan reads those flags to pick a branch (foreground, background with
 * screen on, screen off) and then applies frequency, temperature and memory gates. snapshotState
 * copies the live flags so callers can read the state as it was at an earlier moment.
 */
package com.alibaba.selrovel.photokit.ai.scan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.DeviceStatusUtil;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.BroadcastRegistry;
import unnamed.MainThreadHandler;
import unnamed.AuthServiceWrapper;
import unnamed.SmartAlbumScanTask;

public class SmartAlbumScanEnv {

    public static final String TAG = "SmartAlbumScanEnv";
    /**
     * Each of these defaults is the second argument of ConvertVoUtil.toInt in the constructor for
     * the matching configured interval. 5 * 60 * 1000 is 300000 ms and 60 * 1000 is 60000 ms.
     */
    public static final int DEFAULT_FG_INTERVAL_MS = 5 * 60 * 1000; // 前台运行的默认间隔 5分钟
    public static final int DEFAULT_BG_CHARGING_INTERVAL_MS = 60 * 1000; // 白名单后台,充电时间隔 1分钟
    public static final int DEFAULT_BG_INTERVAL_MS = 5 * 60 * 1000; // 白名单后台，无充电时间隔 5分钟
    public static final long ONE_HOUR_MILLIS = 60 * 60 * 1000L; // 1小时

    /**
     * cpu温度阈值
     */
    public static final int CHARGING_TEMPERATURE_LIMIT = 45;
    /**
     * checkDeviceLoad compares these limits against batteryTemperature, which holds whole degrees.
     * canRunScan uses 45 while charging (and always when the screen is off) and 40 otherwise.
     */
    public static final int NORMAL_TEMPERATURE_LIMIT = 40;

    /**
     * 是否是前台运行白名单品牌
     */
    public final AtomicBoolean fgWhitelistBrand = new AtomicBoolean();
    /**
     * 是否是后台屏幕亮起运行白名单品牌
     */
    public final AtomicBoolean bgScreenOnWhitelistBrand = new AtomicBoolean();
    /**
     * For brands outside the background screen-on whitelist, a scan is refused when photoNum is
     * above this value. With the fallback of 0, any album holding at least one photo is refused.
     */
    public final int bgScreenOnRunImageNumThreshold;
    /**
     * Minimum gap in ms between lastRunTime and a new foreground scan, for whitelisted brands
     * only.
     */
    public final int fgWhitelistBrandInterval;
    /**
     * Minimum gaps in ms for background screen-on scans, chosen by the charging flag. When a gap
     * is not yet over, canRunScan posts a delayed retry for the remaining time.
     */
    public final int bgScreenOnChargingInterval;
    public final int bgScreenOnNotChargingInterval;

    /**
     * 入口是否可见
     */
    public final AtomicBoolean entryVisible = new AtomicBoolean();
    /**
     * 功能打开状态 如果功能关闭，不启动扫描
     */
    public final AtomicBoolean enabled = new AtomicBoolean();

    /**
     * 当前是否前台状态
     */
    public final AtomicBoolean foreground = new AtomicBoolean();
    /**
     * 当前是否正在充电
     */
    public final AtomicBoolean powerCharging = new AtomicBoolean();
    /**
     * 当前屏幕是否亮
     */
    public final AtomicBoolean screenOn = new AtomicBoolean();
    /**
     * 电池温度
     */
    public final AtomicInteger batteryTemperature = new AtomicInteger();
    /**
     * 当前后台模型环境未ready
     */
    public final AtomicBoolean modelNotReady = new AtomicBoolean();
    /**
     * 前台状态快照
     */
    public final AtomicBoolean foregroundSnapshot = new AtomicBoolean();
    /**
     * 充电状态快照
     */
    public final AtomicBoolean powerChargingSnapshot = new AtomicBoolean();
    /**
     * 屏幕状态快照
     */
    public final AtomicBoolean screenOnSnapshot = new AtomicBoolean();
    /**
     * 前台Activity
     */
    public final AtomicReference<String> foregroundActivityName = new AtomicReference<>("");

    /**
     * 上次运行时间
     */
    public volatile long lastRunTime;
    /**
     * 上次心跳触发扫描的时间
     */
    public long lastHeartbeatTime;
    /**
     * 监听是否已注册
     */
    private final AtomicBoolean listenersRegistered = new AtomicBoolean();


    /**
     * Fetched once, when the field is initialized. All field initializers, including the listener
     * fields declared further down, run before the constructor body, so registerListeners in the
     * constructor already sees them set.
     */
    public final LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");

    /**
     * Reads configuration before preferences. It registers listeners only when the entry is
     * visible and the feature is enabled; otherwise the state flags keep their initial false or 0
     * until registerListeners runs.
     */
    public SmartAlbumScanEnv() {
        fgWhitelistBrand.set(isFgWhitelistBrand());
        bgScreenOnWhitelistBrand.set(isBgWhitelistBrand());
        bgScreenOnRunImageNumThreshold = ConvertVoUtil.toInt(PhotoGrayUtils.getSmartAlbumBgScreenOnRunImageNumThreshold(), 0);
        fgWhitelistBrandInterval = ConvertVoUtil.toInt(PhotoGrayUtils.getSmartAlbumFgWhitelistBrandInterval(), DEFAULT_FG_INTERVAL_MS);
        bgScreenOnChargingInterval = ConvertVoUtil.toInt(PhotoGrayUtils.getSmartAlbumBgScreenOnWhitelistChargingInterval(), DEFAULT_BG_CHARGING_INTERVAL_MS);
        bgScreenOnNotChargingInterval = ConvertVoUtil.toInt(PhotoGrayUtils.getSmartAlbumBgScreenOnWhitelistNotChargingInterval(), DEFAULT_BG_INTERVAL_MS);

        // With nothing stored, the entry counts as visible, while readEnabledPref falls back to
        // false. So a fresh install starts with no listeners registered.
        entryVisible.set(PreferenceUtilsV2.getBoolean("sp_dt_smart_album", "pref_key_smart_album_function_entry_visible", true));
        enabled.set(readEnabledPref());

        if (entryVisible.get() && enabled.get()) {
            registerListeners();
        }

        AlbumTraceUtils.traceLog(TAG, true,
                "mIsFgRunWhitelistBrand:", fgWhitelistBrand.get(),
                "mIsBgScreenOnRunWhitelistBrand:", bgScreenOnWhitelistBrand.get(),
                "mBgScreenOnRunImageNumThreshold:", bgScreenOnRunImageNumThreshold,
                "mFgWhitelistBrandInterval:", fgWhitelistBrandInterval,
                "mBgScreenOnWhitelistBrandChargingInterval:", bgScreenOnChargingInterval,
                "mBgScreenOnWhitelistBrandNotChargingInterval:", bgScreenOnNotChargingInterval,
                "mEntryVisible:", entryVisible.get(),
                "mEnable:", enabled.get());
    }

    public boolean isPowerChargingSnapshot() {
        return powerChargingSnapshot.get();
    }

    public boolean isScreenOnSnapshot() {
        return screenOnSnapshot.get();
    }

    public boolean isScreenOn() {
        return screenOn.get();
    }

    /**
     * Nothing in this class ever clears the flag, so once it is set, canRunScan returns false for
     * the rest of this object's life.
     */
    public void markModelNotReady() {
        modelNotReady.set(true);
    }

    /**
     * Every listener and every enable or visibility change starts the scan task through this one
     * method.
     */
    public final void triggerScan() {
        SmartAlbumScanTask.getInstance().startTask();
    }

    /**
     * A null or empty Build.BRAND counts as not whitelisted without consulting the configured
     * list; isBgWhitelistBrand does the same.
     */
    public final boolean isFgWhitelistBrand() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        return PhotoGrayUtils.isSmartAlbumFgRunWhitelistBrand(brand);
    }

    public final boolean isBgWhitelistBrand() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        return PhotoGrayUtils.isSmartAlbumBgScreenOnRunWhitelistBrand(brand);
    }

    /**
     * 记录一次前台、充电、屏幕状态
     */
    public void snapshotState() {
        foregroundSnapshot.set(foreground.get());
        powerChargingSnapshot.set(powerCharging.get());
        screenOnSnapshot.set(screenOn.get());
        // The activity name is looked up at call time rather than tracked, and is an empty string
        // when the lifecycle monitor has no top activity.
        foregroundActivityName.set(queryForegroundActivityName());
    }

    /**
     * 注册监听 注意：只在入口visible && enable 时注册
     */
    public final void registerListeners() {
        // The flag is set first so that unregisterListeners knows there is something to remove.
        listenersRegistered.set(true);
        lifecycleMonitor.registerAppStateListener(appStateListener);
        lifecycleMonitor.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        IntentFilter screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        screenIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Screen on and off broadcasts can only be received by a receiver registered at runtime
        // like this one, not by one declared in the manifest.
        ContextUtils.appContext.registerReceiver(screenReceiver, screenIntentFilter);
        IntentFilter heartbeatIntentFilter = new IntentFilter();
        heartbeatIntentFilter.addAction("com.alibaba.dingtalk.HEARTBEAT");
        // The heartbeat receiver lives on a separate registry, and unregisterListeners removes it
        // from that same registry.
        BroadcastRegistry.getInstance(ContextUtils.appContext).registerReceiver(heartbeatReceiver, heartbeatIntentFilter);

        // The receivers only react to later broadcasts, so the current values are read directly
        // here. Without this, the flags would keep stale values until the first event of each
        // kind.
        foreground.set(!lifecycleMonitor.isBackgroundCompat());
        powerCharging.set(DeviceStatusUtil.isPowerCharging());
        screenOn.set(DeviceStatusUtil.isScreenInteractive());
        batteryTemperature.set(DeviceStatusUtil.getBatteryTemperature());
        AlbumTraceUtils.traceLog(TAG, true,
                "init status, isForeground:", foreground,
                ", isPowerCharging:", powerCharging,
                ", isScreenOn:", screenOn,
                ", mBatteryTemperature:", batteryTemperature
        );
    }


    /**
     * The has-enable preference is written only for true and is never cleared, so hasEverEnabled
     * stays true once the feature has been enabled. The stored flag and a scan trigger happen only
     * on an actual change. The register-or-unregister decision runs on every call, for example
     * setEnabled(false) while visible removes the listeners.
     */
    public void setEnabled(boolean b) {
        boolean before = enabled.get();
        if (b) {
            PreferenceUtilsV2.putBoolean("sp_dt_smart_album", "pref_key_smart_album_has_enable", true);
        }
        if (b != before) {
            PreferenceUtilsV2.putBoolean("sp_dt_smart_album", "pref_key_smart_album_enable", b);
            enabled.set(b);
            triggerScan();
        } 
        if (entryVisible.get() && enabled.get()) {
            registerListeners();
        } else {
            unregisterListeners();
        }
    }

    /**
     * Same pattern as setEnabled but for the entry visibility preference. There is no extra
     * ever-visible flag.
     */
    public void setEntryVisible(boolean b) {
        boolean before = entryVisible.get();
        if (b != before) {
            PreferenceUtilsV2.putBoolean("sp_dt_smart_album", "pref_key_smart_album_function_entry_visible", b);
            entryVisible.set(b);
            triggerScan();
        } 
        if (entryVisible.get() && enabled.get()) {
            registerListeners();
        } else {
            unregisterListeners();
        }
    }

    /**
     * Passing false does nothing. Passing true re-reads the preference through readEnabledPref and
     * then triggers a scan, so if the value changed the task is started twice, once inside
     * setEnabled and once here.
     */
    public void refreshEnabled(boolean enableFlag) {
        if (enableFlag) {
            setEnabled(readEnabledPref());
            triggerScan();
        }
    }

    public void setLastRunTime(long lastRunTime) {
        this.lastRunTime = lastRunTime;
    }

    /**
     * @param photoNum 整个相册的照片数量
     */
    public boolean canRunScan(int photoNum) {
        // The gates run in a fixed order: login, entry visible, enabled, model ready, then the
        // foreground or background branch. Each refusal is logged with its reason.
        if(!AuthServiceWrapper.getInstance().isLogin()) {
            AlbumTraceUtils.traceLog(TAG, true, "not support run for user not login");
            return false;
        }
        if(!entryVisible.get()) {
            AlbumTraceUtils.traceLog(TAG, true, "not support run for function entry not visible");
            return false;
        }
        if (!enabled.get()) {
            AlbumTraceUtils.traceLog(TAG, true, "not support run for function not enable");
            return false;
        }
        if (modelNotReady.get()) {
            AlbumTraceUtils.traceLog(TAG, true, "not support run for model not ready");
            return false;
        }
        if (foreground.get()) { // 前台
            LiveInterface.getInstance();
            LiveInterface.getInstance();
            TelConfInterface.getInstance();
            // Within the foreground branch, a blacklisted top page wins over everything else. Next
            // comes a whitelisted page, which has no frequency limit, and then brand whitelisting
            // with its interval.
            if (isForegroundBlacklistPage()) {
                AlbumTraceUtils.traceLog(TAG, true, "is fgRunBlacklistPage");
                return false;
            }
            if (isForegroundWhitelistPage()) { // 前台白名单页面
                int tempLimit = powerCharging.get() ? CHARGING_TEMPERATURE_LIMIT : NORMAL_TEMPERATURE_LIMIT;
                return checkDeviceLoad(tempLimit);
            }

            if (fgWhitelistBrand.get()) { // 前台品牌白名单
                // lastRunTime starts at 0, so the first check always passes the interval. For
                // example, with an interval of 300000 and a last run 100000 ms ago, diff is 100000
                // and the scan is refused.
                long diff = System.currentTimeMillis() - lastRunTime;
                if (diff < fgWhitelistBrandInterval) {
                    AlbumTraceUtils.traceLog(TAG, true, "fgRunWhitelistBrand, frequency limited");
                    return false;
                }
                int tempLimit = powerCharging.get() ? CHARGING_TEMPERATURE_LIMIT : NORMAL_TEMPERATURE_LIMIT;
                return checkDeviceLoad(tempLimit);
            }

            AlbumTraceUtils.traceLog(TAG, true, "not support run for not fg whitelist page or brand");
            return false;
        }
        //后台
        if (screenOn.get()) { // 后台屏幕亮
            if (!PhotoGrayUtils.isSmartAlbumRunForBackgroundScreenOnEnabled()) {
                AlbumTraceUtils.traceLog(TAG, true, "not support run for not bg&&screenOn");
                return false;
            }
            // Whitelisted brands skip the photo count check. For example, with a threshold of 0, a
            // non-whitelisted brand with 10 photos is refused here.
            if (!bgScreenOnWhitelistBrand.get() && photoNum > bgScreenOnRunImageNumThreshold) { // 非白名单品牌，图片数>阈值
                AlbumTraceUtils.traceLog(TAG, true, "not support run for not bg&&screenOn whitelist brand");
                return false;
            }

            // For example, while charging with an interval of 60000 and a last run 20000 ms ago,
            // the scan is refused and triggerScan is posted to run after the remaining 40000 ms.
            long diff = System.currentTimeMillis() - lastRunTime;
            if (powerCharging.get() && diff < bgScreenOnChargingInterval) { // 后台品牌白名单充电
                AlbumTraceUtils.traceLog(TAG, true, "bgScreenOnWhitelistBrand, frequency limited");
                MainThreadHandler.getInstance().postDelayed(this::triggerScan, bgScreenOnChargingInterval - diff);
                return false;
            }
            if (!powerCharging.get() && diff < bgScreenOnNotChargingInterval) { // 后台品牌白名单非充电
                AlbumTraceUtils.traceLog(TAG, true, "bgScreenOnWhitelistBrand, frequency limited");
                MainThreadHandler.getInstance().postDelayed(this::triggerScan, bgScreenOnNotChargingInterval - diff);
                return false;
            }
            int tempLimit = powerCharging.get() ? CHARGING_TEMPERATURE_LIMIT : NORMAL_TEMPERATURE_LIMIT;
            return checkDeviceLoad(tempLimit);
        } else {
            // Screen-off scans need both the configuration switch and charging, and always use the
            // higher charging temperature limit.
            if (!PhotoGrayUtils.isSmartAlbumRunForScreenOffEnabled()) {
                AlbumTraceUtils.traceLog(TAG, true, "not supportRun for not screen off");
                return false;
            }
            if (!powerCharging.get()) {
                AlbumTraceUtils.traceLog(TAG, true, "not supportRun for not power charging");
                return false;
            }

            return checkDeviceLoad(CHARGING_TEMPERATURE_LIMIT);
        }

    }

    /**
     * The comparison is strict: with a limit of 45, a reading of 45 passes and 46 fails.
     * Temperature is checked before memory, and each refusal is reported to statistics.
     */
    public final boolean checkDeviceLoad(int tempLimit) {
        if (batteryTemperature.get() > tempLimit) {
            AlbumTraceUtils.traceLog(TAG, true, "not support run for cpu high temperature");
            SmartAlbumStatisticsUtil.reportHighTemperatureNotSupported();
            return false;
        }

        if (DeviceStatusUtil.isMemoryLow()) {
            AlbumTraceUtils.traceLog(TAG, true, "not support run for low memory");
            SmartAlbumStatisticsUtil.reportLowMemoryNotSupported();
            return false;
        }
        return true;
    }

    public final void unregisterListeners() {
        // getAndSet makes repeated calls harmless and skips unregistering when nothing was
        // registered. Android's unregisterReceiver throws for a receiver that is not registered.
        if (!listenersRegistered.getAndSet(false)) {
            return;
        }
        lifecycleMonitor.unregisterAppStateListener(appStateListener);
        lifecycleMonitor.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        ContextUtils.appContext.unregisterReceiver(screenReceiver);
        BroadcastRegistry.getInstance(ContextUtils.appContext).unregisterReceiver(heartbeatReceiver);
    }

    /**
     * With the switch on, only the stored flag counts. Otherwise the self-ability check must also
     * pass. A missing preference reads as disabled.
     */
    public final boolean readEnabledPref() {
        if (GaeaSwitchUtils.isJumpToGuidePageFixEnabled()) {
            // 开关开启时只看 enable 标志位
            return PreferenceUtilsV2.getBoolean("sp_dt_smart_album", "pref_key_smart_album_enable", false);
        } else {
            return SmartAlbumUtil.isSelfAbilityEnabled()
                    && PreferenceUtilsV2.getBoolean("sp_dt_smart_album", "pref_key_smart_album_enable", false);
        }
    }

    public String getForegroundActivityName() {
        return foregroundActivityName.get();
    }

    public String queryForegroundActivityName() {
        Activity activity = lifecycleMonitor.getForegroundTopActivity();
        if (activity == null) {
            return "";
        } else {
            // Only the simple class name is kept, which is the same form the page blacklist and
            // whitelist checks use.
            return activity.getClass().getSimpleName();
        }
    }

    public boolean hasEverEnabled() {
        return PreferenceUtilsV2.getBoolean("sp_dt_smart_album", "pref_key_smart_album_has_enable", false);
    }

    public boolean isEnabled() {
        return enabled.get();
    }


    public boolean isEntryVisible() {
        return entryVisible.get();
    }

    /**
     * With no top activity, the page counts as neither blacklisted nor whitelisted, so canRunScan
     * falls through to the brand check.
     */
    public final boolean isForegroundBlacklistPage() {
        Activity activity = lifecycleMonitor.getForegroundTopActivity();
        if (activity == null) {
            return false;
        }
        return isFgBlacklistPage(activity.getClass().getSimpleName());
    }

    public final boolean isFgBlacklistPage(String className) {
        if(TextUtils.isEmpty(className)){
            return false;
        }
        return PhotoGrayUtils.isSmartAlbumFgRunBlacklistPage(className);
    }


    public final boolean isForegroundWhitelistPage() {
        Activity activity = lifecycleMonitor.getForegroundTopActivity();
        if (activity == null) {
            return false;
        }
        return isFgWhitelistPage(activity.getClass().getSimpleName());
    }

    public final boolean isFgWhitelistPage(String className) {
        if(TextUtils.isEmpty(className)){
            return false;
        }
        return PhotoGrayUtils.isSmartAlbumFgRunWhitelistPage(className);
    }

    public final APPStateListener appStateListener = new APPStateListener() {
        @Override
        public void onEnterForeground() {
            AlbumTraceUtils.traceLog(TAG, true, "onEnterForeground");
            // Entering the foreground only updates the flag; foreground scans are started from
            // onActivityResumed instead.
            foreground.set(true);
        }

        @Override
        public void onEnterBackground() {
            AlbumTraceUtils.traceLog(TAG, true, "onEnterBackground");
            // Going to the background can open the screen-on or screen-off branches of canRunScan,
            // so a scan is triggered.
            foreground.set(false);
            triggerScan();
        }
    };

    public final ActivityLifecycleCallbacksCompat activityLifecycleCallbacks = new ActivityLifecycleCallbacksCompat() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            String simpleName = activity.getClass().getSimpleName();
            AlbumTraceUtils.traceLog(TAG, true, "onActivityResumed:", simpleName);
            // A whitelisted page triggers at once and returns. Otherwise a whitelisted brand
            // triggers on any page that is not blacklisted.
            if (isFgWhitelistPage(simpleName)) { // 前台白名单页面
                triggerScan();
                return;
            }
            if (fgWhitelistBrand.get() && !isFgBlacklistPage(simpleName)) { // 前台品牌白名单
                triggerScan();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only power connected, screen off and a falling temperature trigger a scan, since
            // only these can turn a refusal into a pass. Disconnecting power or turning the screen
            // on just updates the flags.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case Intent.ACTION_POWER_DISCONNECTED: {
                    AlbumTraceUtils.traceLog(TAG, true, "onPowerDisConnected");
                    powerCharging.set(false);
                    return;
                }
                case Intent.ACTION_POWER_CONNECTED: {
                    AlbumTraceUtils.traceLog(TAG, true, "onPowerConnected");
                    powerCharging.set(true);
                    triggerScan();
                    return;
                }
                case Intent.ACTION_SCREEN_ON: {
                    AlbumTraceUtils.traceLog(TAG, true, "onScreenOn");
                    screenOn.set(true);
                    return;
                }
                case Intent.ACTION_SCREEN_OFF: {
                    AlbumTraceUtils.traceLog(TAG, true, "onScreenOff");
                    screenOn.set(false);
                    triggerScan();
                    return;
                }
                case Intent.ACTION_BATTERY_CHANGED: {
                    int oldTemperature = batteryTemperature.get();
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division
                    // drops the fraction. For example, 415 becomes 41. A missing extra reads as 0.
                    int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    batteryTemperature.set(temperature / 10);
                    if (batteryTemperature.get() != oldTemperature) {
                        AlbumTraceUtils.traceLog(TAG, true, "batteryTemperature changed:", oldTemperature, "->", batteryTemperature.get());
                    }
                    if (batteryTemperature.get() < oldTemperature) { // 温度降低了，waking一下,检查满足条件开始扫描。
                        triggerScan();
                    }
                    return;
                }
            }
        }
    };

    public final BroadcastReceiver heartbeatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "com.alibaba.dingtalk.HEARTBEAT": {
                    AlbumTraceUtils.traceLog(TAG, true, "onLwpHeartBeat");
                    long now = System.currentTimeMillis();
                    // lastHeartbeatTime starts at 0, so the first heartbeat always triggers a
                    // scan. The comparison is strict, so with heartbeats every 5 minutes after a
                    // trigger at minute 0, the next trigger comes at minute 65, not 60.
                    if (now - lastHeartbeatTime > ONE_HOUR_MILLIS) {
                        lastHeartbeatTime = now;
                        triggerScan();
                    }
                    return;
                }
            }
        }
    };

    public boolean isForeground() {
        return foreground.get();
    }

    public boolean isPowerCharging() {
        return powerCharging.get();
    }

    /**
     * Returns the copy taken by the last snapshotState call, and false before the first call.
     */
    public boolean isForegroundSnapshot() {
        return foregroundSnapshot.get();
    }
}
