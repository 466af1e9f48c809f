/*
 * Answers gray-release switches for app monitoring: a minimum interval and a default-interval flag
 * stored through PrefUtils, and whether zero migrate applies to a module and monitor point. Zero
 * migrate combines a global feature switch with comma-separated black and white lists read from
 * DoraemonSwitch. The switch and each list are read once and then cached for the life of the
 * process, so later changes to those values are not picked up.
 */
package com.alibaba.doraemon;

import com.alibaba.doraemon.utils.PrefUtils;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StringConcat4;

public class GrayUtil {

    public static final String GRAY_KEY_APP_MONITOR_INTERVAL_MIN = "gray_key_app_monitor_interval_min";
    public static final String GRAY_KEY_APP_MONITOR_INTERVAL_DEFAULT = "gray_key_app_monitor_interval_default";
    private static List<String> sZeroMigrateWhiteList;
    private static volatile List<String> sZeroMigrateBliackList;


    private static Boolean sEnableZeroMigrate;

    public static int getAppMonitorIntervalMin() {
        // Falls back to 0 when the stored value is missing or reading it throws.
        int result = 0;
        try {
            result = PrefUtils.getInt(GRAY_KEY_APP_MONITOR_INTERVAL_MIN, 0);
        } catch (Exception ignored) { }
        return result;
    }

    private static List<String> getZeroMigrateBlackList() {
        // Built in a local list and assigned once filled; an empty or missing value caches an
        // empty list, so DoraemonSwitch is not asked again.
        if (sZeroMigrateBliackList == null) {
            List<String> list = new ArrayList<>();
            String value = DoraemonSwitch.getAbKeyString("general", "enable_zero_migrate_black_android", "");
            if (value != null && !value.isEmpty()) {
                // Items are not trimmed: "a_b, c_d" yields " c_d", which will not match the key
                // c_d.
                String[] array = value.split(",");
                if (array.length > 0) {
                    list.addAll(Arrays.asList(array));
                }
            }
            sZeroMigrateBliackList = list;
        }

        return sZeroMigrateBliackList;
    }

    private static List<String> getZeroMigrateWhiteList() {
        if (sZeroMigrateWhiteList == null) {
            sZeroMigrateWhiteList = new ArrayList<>();
            String value = DoraemonSwitch.getAbKeyString("general", "enable_zero_migrate_white_android", "");
            if (value != null && !value.isEmpty()) {
                String[] array = value.split(",");
                if (array.length > 0) {
                    sZeroMigrateWhiteList.addAll(Arrays.asList(array));
                }
            }
        }

        return sZeroMigrateWhiteList;
    }

    public static boolean isAppMonitorIntervalDefaultEnable() {
        boolean result = false;
        try {
            result = PrefUtils.getBoolean(GRAY_KEY_APP_MONITOR_INTERVAL_DEFAULT, false);
        } catch (Exception ignored) { }
        return result;
    }

    public static boolean isInZeroMigrateBlack(String key) {
        List<String> list = getZeroMigrateBlackList();
        return list != null && list.contains(key);
    }

    public static boolean isInZeroMigrateWhite(String key) {
        List<String> list = getZeroMigrateWhiteList();
        return list != null && list.contains(key);
    }

    public static boolean isZeroMigrate() {
        if (sEnableZeroMigrate == null) {
            // The third argument is true outside release mode; the first answer is kept for all
            // later calls.
            sEnableZeroMigrate = DoraemonSwitch.isFeatureOpen("general", "enable_zero_migrate_android", (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE));
        }
        return sEnableZeroMigrate;
    }

    public static boolean enableZeroMigrate(String module, String monitorPoint, DimensionSet dimensionSet) {
        // dimension "z_u_t" disables zero migrate
        if (dimensionSet != null && dimensionSet.getDimension("z_u_t") != null) {
            return false;
        }

        // dimension "z_u_t_m" disables zero migrate
        if (dimensionSet != null && dimensionSet.getDimension("z_u_t_m") != null) {
            return false;
        }

        String key = StringConcat4.concat(module, "_", monitorPoint);
        // The white list overrides everything except the z_u_t markers: a white-listed key gets
        // true even when the global switch is off or the key is also black-listed, while the black
        // list only matters when the switch is on.
        return (isZeroMigrate() && !isInZeroMigrateBlack(key)) || isInZeroMigrateWhite(key);
    }

    public static boolean enableZeroMigrateByValues(String module, String monitorPoint, DimensionValueSet dimensionValueSet) {
        // value "z_u_t" disables zero migrate
        if (dimensionValueSet != null && dimensionValueSet.containValue("z_u_t")) {
            return false;
        }

        // value "z_u_t_m" disables zero migrate
        if (dimensionValueSet != null && dimensionValueSet.containValue("z_u_t_m")) {
            return false;
        }

        String key = StringConcat4.concat(module, "_", monitorPoint);
        return (isZeroMigrate() && !isInZeroMigrateBlack(key)) || isInZeroMigrateWhite(key);
    }

    /**
     * Write failures are printed and otherwise ignored.
     */
    public static void setAppMonitorIntervalDefaultValue(boolean isOn) {
        try {
            PrefUtils.setBoolean(GRAY_KEY_APP_MONITOR_INTERVAL_DEFAULT, isOn);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only positive integers are stored: "abc", "0" or "-5" are dropped, and the earlier value is
     * kept.
     */
    public static void setAppMonitorIntervalMinValue(String values) {
        try {
            int intervalValue = Integer.parseInt(values);
            if (intervalValue > 0) {
                PrefUtils.setInt(GRAY_KEY_APP_MONITOR_INTERVAL_MIN, intervalValue);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
