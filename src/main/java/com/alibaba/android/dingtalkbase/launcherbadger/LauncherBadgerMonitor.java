/*
 * Checks and reports which launcher badge implementation was chosen for the device's ROM. A
 * success report first compares the badger's class with the class expected for the ROM and turns a
 * mismatch into a failure. A failure goes to ZeroUsability and, under certain switches or when
 * isHonor or isHuaweiBrand holds, also goes out as a robot alarm that carries the request and
 * failure parameters. Both paths do nothing unless the monitor gray switch is on, and the static
 * methods delegate to one shared reporter.
 */
package com.alibaba.android.dingtalkbase.launcherbadger;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.wukong.analytics.AnalyticsProxy;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.impl.HonorHomeBadger;
import me.leolin.shortcutbadger.impl.HuaweiHomeBadger;
import me.leolin.shortcutbadger.impl.MeizuHomeBadger;
import me.leolin.shortcutbadger.impl.NovaHomeBadger;
import me.leolin.shortcutbadger.impl.OPPOHomeBader;
import me.leolin.shortcutbadger.impl.VivoHomeBadger;
import me.leolin.shortcutbadger.impl.XiaomiHomeBadger;

import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;
import me.leolin.shortcutbadger.Badger;
import android.annotation.Nullable;

public final class LauncherBadgerMonitor {

    @NonNull
    public static final String CATEGORY_GENERAL = "General";
    @NonNull
    public static final String EVENT_GET_LAUNCHER_BADGER = "get_launcher_badger";

    /**
     * Opaque value handed unchanged to robotAlarmByEncryptURL as its first argument.
     */
    @NonNull
    public static final String ROBOT_ALARM_KEY = "+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeFMb/eHzNmBH4v+qAUIXEskFQstZJUQvod2/ak3Vz2a7o4NDWp9BQ9Rj0uQucNOidBhMFkRykexRoEL6lv4SboFfUOx0/HEvciVDbUbMMZ9Hk=";
    @NonNull
    public static final String IDENTIFIER_BIZ_IM = "biz_im";

    @NonNull
    public static final BadgerReporter reporter = new BadgerReporter();

    @JvmStatic
    public static final void reportBadgerSuccess(@NonNull Badger badger, @Nullable Map<String, String> requestParam, @Nullable Map<String, String> failParam) {
        reporter.checkAndReportSuccess(badger, requestParam, failParam);
    }

    @JvmStatic
    public static final void reportBadgerFailure(@Nullable String reason, @Nullable String detail, @Nullable Map<String, String> requestParam, @Nullable Map<String, String> failParam) {
        reporter.reportFailure(reason, detail, requestParam, failParam);
    }

    public static final class BadgerReporter {
        /**
         * Fills in a default: when bit 4 of mask is set, failParam becomes null before delegating,
         * so mask 4 drops it and mask 0 keeps it; the last argument is ignored.
         */
        public static void checkAndReportSuccessDefault(BadgerReporter reporter, Badger badger, Map requestParam, Map failParam, int mask, Object unused) {
            if ((mask & 4) != 0) {
                failParam = null;
            }

            reporter.checkAndReportSuccess(badger, requestParam, failParam);
        }

        /**
         * Same as the method above, but for reportFailure, with bit 8 selecting the null
         * failParam.
         */
        public static void reportFailureDefault(BadgerReporter reporter, String reason, String detail, Map requestParam, Map failParam, int mask, Object unused) {
            if ((mask & 8) != 0) {
                failParam = null;
            }

            reporter.reportFailure(reason, detail, requestParam, failParam);
        }

        /**
         * Order matters: Honor is checked before the Huawei brand. Oppo, OnePlus and Realme share
         * OPPOHomeBader, and Xiaomi and Redmi share XiaomiHomeBadger. Any other ROM gives null.
         */
        public final Class<? extends Badger> getExpectedBadgerClass() {
            if (DDRomUtils.isHonor()) {
                return HonorHomeBadger.class;
            } else if (DDRomUtils.isHuaweiBrand()) {
                return HuaweiHomeBadger.class;
            } else if (!DDRomUtils.isOppo() && !DDRomUtils.isOnePlus() && !DDRomUtils.isRealme()) {
                if (DDRomUtils.isVivo()) {
                    return VivoHomeBadger.class;
                } else {
                    // isVivo is tested before isXiaomi and isRedmi, then isMeizu; a null result
                    // makes checkAndReportSuccess skip the class comparison and report success.
                    return !DDRomUtils.isXiaomi() && !DDRomUtils.isRedmi() ? (DDRomUtils.isMeizu() ? MeizuHomeBadger.class : null) : XiaomiHomeBadger.class;
                }
            } else {
                return OPPOHomeBader.class;
            }
        }

        public final int getAlarmSampleRate() {
            String alarmSampleRateConfig = GaeaConfigInterface.Companion.getInstance().getStringValue("general", "get_launcher_badger_alarm_sample_config", "");
            // The config string is converted with 1 given as the fallback argument, and the result
            // is passed to the alarm as its sample rate.
            return ConvertVoUtil.toInt(alarmSampleRateConfig, 1);
        }

        @JvmStatic
        public final void checkAndReportSuccess(@NonNull Badger badger, @Nullable Map<String, String> requestParam, @Nullable Map<String, String> failParam) {
            if (BaseGrayUtil.isLauncherBadgerMonitorEnabled()) {
                Class<? extends Badger> expectedBadgerClass = this.getExpectedBadgerClass();
                if (expectedBadgerClass != null) {
                    if (failParam != null) {
                        // Writes the expected class's simple name into the caller's failParam map,
                        // so it also appears in a failure report or alarm sent below.
                        String previous = failParam.put("expectedBadger", expectedBadgerClass.getSimpleName());
                    }

                    // NovaHomeBadger passes on every ROM. Example: where isHonor is true, a
                    // HuaweiHomeBadger is checked against the expected HonorHomeBadger, the
                    // classes differ, and a failure is reported instead of a success.
                    if (!expectedBadgerClass.equals(badger.getClass()) && !badger.getClass().equals(NovaHomeBadger.class)) {
                        this.reportFailure("find wrong", "not expected badger", requestParam, failParam);
                        return;
                    }
                }

                ZeroUsability.reportSuccess(LauncherBadgerMonitor.CATEGORY_GENERAL, LauncherBadgerMonitor.EVENT_GET_LAUNCHER_BADGER, requestParam, failParam);
            }

        }

        @JvmStatic
        public final void reportFailure(@Nullable String reason, @Nullable String detail, @Nullable Map<String, String> requestParam, @Nullable Map<String, String> failParam) {
            if (BaseGrayUtil.isLauncherBadgerMonitorEnabled()) {
                ZeroUsability.reportFail(LauncherBadgerMonitor.CATEGORY_GENERAL, LauncherBadgerMonitor.EVENT_GET_LAUNCHER_BADGER, reason, detail, requestParam, failParam);
                // The failure event is sent either way; the alarm also needs the badger switch on
                // and one of isHonor, isHuaweiBrand or the alarm switch.
                if (BaseGrayUtil.isLauncherBadgerEnabled() && (DDRomUtils.isHonor() || DDRomUtils.isHuaweiBrand() || BaseGrayUtil.isLauncherBadgerAlarmEnabled())) {
                    this.sendBadgerAlarm(requestParam, failParam);
                }

            }
        }

        public final void sendBadgerAlarm(Map<String, String> requestParam, Map<String, String> failParam) {
            try {
                String identifier = LauncherBadgerMonitor.IDENTIFIER_BIZ_IM;
                // Fixed entries go in first, then requestParam, then failParam, so a failParam key
                // overwrites a request key of the same name, and either map can replace the
                // identifier, alarmDesc or vip entries.
                HashMap alarmParams = new HashMap();
                alarmParams.put("identifier", identifier);
                alarmParams.put("alarmDesc", "getLauncherBadgerFail");
                alarmParams.put("vip", String.valueOf(AnalyticsProxy.getInstance().isLoggingEnabled()));
                if (requestParam != null) {
                    alarmParams.putAll(requestParam);
                }

                if (failParam != null) {
                    alarmParams.putAll(failParam);
                }

                MainModuleInterface.getInterfaceImpl()
                        .robotAlarmByEncryptURL(LauncherBadgerMonitor.ROBOT_ALARM_KEY, alarmParams, this.getAlarmSampleRate());
            } catch (Throwable ignored) {
            }
        }
    }
}
