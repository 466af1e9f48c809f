/*
 * Holds the low-power interval choices and whether the app is currently in low-power mode. The
 * singleton's constructor loads defaults and registers a foreground listener that clears the mode.
 * It then overrides the intervals from a JSON remote setting when that setting parses and is
 * non-empty. The chosen mode is stored in default SharedPreferences as seconds, with 1 meaning
 * off, while the in-mode flag and entry time live only in memory.
 */
package com.alibaba.android.dingtalkbase.settings;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LowPowerSettingsManager {
    public static final String TAG = "LowPowerSettingsManager";
    public static final String KEY_LOW_POWER_MODE = "sp_low_power_mode";
    public static final int DEFAULT_MODE = 1;
    public static final int MINUTE_SECONDS = 60;
    /**
     * Same shape as the remote setting; the constructor parses it when the config lookup returns
     * this fallback.
     */
    public static final String DEFAULT_INTERVAL_SETTING = "{\"defaultInterval\":\"15\",\"intervals\":[\"5\",\"15\",\"30\"]}";

    /**
     * Minute values offered for the mode; interval is the current choice, also in minutes.
     */
    public List<Integer> intervals = new ArrayList<Integer>();
    public int interval = 15;

    /**
     * Elapsed-realtime milliseconds of the last entry into low-power mode; null until
     * enterLowPowerMode first runs.
     */
    public Long enterTimeMillis = null;
    public boolean inLowPowerMode = false;

    public LowPowerSettingsManager() {
        // Defaults go in first, so each early return below leaves intervals 5, 15, 30 and interval
        // 15.
        resetIntervals();
        LifecycleMonitor lifecycleService = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        // appStateListener is already set here because field initializers run before the
        // constructor body, whatever their order in the source.
        lifecycleService.registerAppStateListener(appStateListener);
        String lpModeSetting = GaeaConfigInterface.companion.getInstance().getStringFallback(GaeaConfigKey.LOW_POWER_MODE_INTERVAL_SETTING, DEFAULT_INTERVAL_SETTING);
        if (TextUtils.isEmpty(lpModeSetting)) {
            log(TAG, "low power setting is empty");
            return;
        }
        LowPowerSetting lowPowerSetting = FastJsonProxy.parseObjectAs(lpModeSetting, LowPowerSetting.class);
        if (lowPowerSetting == null) {
            log(TAG, "lowPowerSetting is null");
            return;
        }
        List<String> intervalValues = lowPowerSetting.intervals;
        String defaultInterval = lowPowerSetting.defaultInterval;
        if (intervalValues.size() <= 0) {
            log(TAG, "intervals size is 0");
            return;
        }
        intervals.clear();
        for (String value : intervalValues) {
            intervals.add(Integer.parseInt(value));
        }
        // Example: intervals ["5","15","30"] with defaultInterval "20" falls back to the first
        // entry, so interval ends as 5; with "15" it ends as 15.
        if (!intervalValues.contains(defaultInterval)) {
            log(TAG, "defaultInterval is not in intervals");
            interval = Integer.parseInt(intervalValues.get(0));
            defaultInterval = String.valueOf(interval);
        }
        interval = Integer.parseInt(defaultInterval);
    }

    /**
     * Returning to the foreground always leaves low-power mode; going to the background does
     * nothing here.
     */
    public APPStateListener appStateListener = new APPStateListener() {
        @Override
        public void onEnterForeground() {
            exitLowPowerMode();
            log(TAG, "exitLowPowerMode");
        }

        @Override
        public void onEnterBackground() {
        }
    };

    /**
     * JSON shape of the remote setting, with numbers kept as strings; the field names bind through
     * JSONField.
     */
    public static class LowPowerSetting implements Serializable {
        private static final long serialVersionUID = -6178977552012089101L;
        @JSONField(name = "intervals")
        public List<String> intervals = new ArrayList<String>();
        @JSONField(name = "defaultInterval")
        public String defaultInterval = null;

        public LowPowerSetting() {
        }

        public LowPowerSetting(List<String> intervals, String defaultInterval) {
            this.intervals = intervals;
            this.defaultInterval = defaultInterval;
        }
    }

    /**
     * The instance, and with it the listener registration and config read, is created on first
     * access to this class, under the JVM's class-initialization lock.
     */
    public static class SingletonHolder {
        public static final LowPowerSettingsManager instance = new LowPowerSettingsManager();

        public static LowPowerSettingsManager getInstance() {
            return instance;
        }
    }


    public static LowPowerSettingsManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static boolean isSupported() {
        return true;
    }

    public static void log(String tag, String msg) {
        // Always traced; only when the running mode is 1 is the same message also written to
        // Logcat at error level.
        TraceUtils.trace("lowpower", tag, String.format("[%s]%s", tag, msg));

        if (Doraemon.getRunningMode() == 1) {
            Log.e("AppStatusTracker", String.format("[%s]%s", tag, msg));
        }
    }

    public void setLowPowerEnabled(boolean isEnabled) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ContextUtils.appContext);
        if (isEnabled) {
            // Stores minutes as seconds, so interval 15 saves 900; disabling saves DEFAULT_MODE 1.
            sharedPreferences.edit().putInt(
                    KEY_LOW_POWER_MODE, interval * MINUTE_SECONDS).apply();
        } else {
            sharedPreferences.edit().putInt(KEY_LOW_POWER_MODE, DEFAULT_MODE).apply();
        }
    }

    public void enterLowPowerMode() {
        inLowPowerMode = true;
        updateEnterTime();
        log(TAG, "enterLowPowerMode " + getEnterTime());
    }

    public final void exitLowPowerMode() {
        inLowPowerMode = false;
    }

    public static void resetLowPowerMode(LowPowerSettingsManager manager) {
        manager.inLowPowerMode = false;
    }

    public Long getEnterTime() {
        return enterTimeMillis;
    }

    public final List<Integer> getIntervals() {
        return intervals;
    }

    public int getSavedMode() {
        return PreferenceManager.getDefaultSharedPreferences(ContextUtils.appContext).getInt(KEY_LOW_POWER_MODE, DEFAULT_MODE);
    }

    public final void resetIntervals() {
        intervals.clear();
        intervals.add(5);
        intervals.add(15);
        intervals.add(30);
        interval = 15;
    }

    public boolean isAggressiveMode() {
        // Any saved value above 1 counts, so 900 gives true and the default 1 gives false.
        return PreferenceManager.getDefaultSharedPreferences(ContextUtils.appContext).getInt(KEY_LOW_POWER_MODE, DEFAULT_MODE) > DEFAULT_MODE;
    }

    public boolean isInLowPowerMode() {
        return inLowPowerMode;
    }

    public final void updateEnterTime() {
        // Elapsed realtime counts from boot including sleep, so wall-clock changes do not shift
        // it.
        enterTimeMillis = SystemClock.elapsedRealtime();
    }

    public void setSavedMode(int modeInterval) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ContextUtils.appContext);
        int savedModeInterval = sharedPreferences.getInt(KEY_LOW_POWER_MODE, DEFAULT_MODE);
        // Writes only when the value changes, skipping a redundant apply.
        if (modeInterval != savedModeInterval) {
            sharedPreferences.edit().putInt(
                    KEY_LOW_POWER_MODE, modeInterval).apply();
        }
    }
}
