/*
 * Decides whether an activity may rotate and applies the matching requested orientation. Landscape
 * is supported when the device model is in landModelSet and DDRomUtils.isHuaweiOrHonor passes, or
 * when the user switch landSwitchEnabled is on. Whether landscape is actually used comes from a
 * stored setting whose default is large screen or listed model. applyScreenOrientation combines
 * the two checks and runs the foldable check before it requests portrait. landSwitchEnabled is
 * read from user preferences when the class initialises, and setLandSwitch keeps it and the stored
 * preference in step.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;

import androidx.window.layout.WindowMetricsCalculator;

import com.alibaba.android.dingtalkbase.foldable.FoldStateManager;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.rimet.realm.RealmInterface;

import java.util.HashSet;
import java.util.Set;

public class LandscapeUtils {

    public static final String landModeSettingKey = "setting_land_mode";

    /**
     * Models that get landscape support, and landscape mode by default, when the vendor check also
     * passes; each is compared to Build.MODEL exactly and case-sensitively.
     */
    public static final HashSet<String> landModelSet = new HashSet<>();
    static {
        landModelSet.add("CMR-AL19");
        landModelSet.add("CMR-W19");
    }

    public static final String landSwitchPrefKey = "pref_key_land_switch";
    /**
     * Read once when the class initialises and defaults to true when the preference is unset;
     * within this class only setLandSwitch changes it afterwards.
     */
    public static boolean landSwitchEnabled = PreferenceUtils.getUserBoolean(landSwitchPrefKey, true);

    public static final Set<String> exclusivePhoneModels = new HashSet<>();
    static {
        exclusivePhoneModels.add("PGU110");
        exclusivePhoneModels.add("PEUM00");
    }
    /**
     * Works out whether a foldable device is unfolded. A fold state of -1 falls back to comparing
     * the maximum window width (or the screen width when there is no activity) with 600dp, and a
     * state of 1 or above counts as unfolded. Both return statements give false.
     */
    public static boolean fixFoldableOrientation(final Activity activity) {
        if (DDRomUtils.isAnyFoldable() &&
                BaseGrayUtil.isExclusiveFoldableOrientationEnabled()) {
            // registerListener(null) is called only for the state it returns; -1 is treated as not
            // yet known.
            int foldState = FoldStateManager.getInstance().registerListener(null);
            boolean isUFoldedState = false;
            if (foldState == -1) {
                int swWidth;
                if (activity != null) {
                     swWidth = WindowMetricsCalculator.Companion.getOrCreate().computeMaximumWindowMetrics(activity).getBounds().width();
                } else {
                    swWidth = AndTools.getScreenWidth(null);
                }
                // Example: at 2.75 pixels per dp, 600dp is 1650px, so a window 1800px wide counts
                // as unfolded and one 1500px wide does not.
                isUFoldedState = swWidth >= AndTools.dp2px(activity, 600.0F);
                TraceUtils.trace("fold", "fixExclusivePackageFoldableOrientation, screen fold status is [uninit] and screen width == " + swWidth);
            } else if (foldState >= 1) {
                isUFoldedState = true;
            }
            if (!isUFoldedState) {
                TraceUtils.trace("fold", "fixExclusivePackageFoldableOrientation, screen fold status is " + foldState);
                return false;
            }
            RealmInterface.getRealmInterface();
        }
        return false;
    }

    /**
     * A stored setting wins when present. Without one the default is true on large screens or on a
     * listed model from the checked vendor.
     */
    public static boolean isLandscapeMode(Context context) {
        return PreferenceUtils.getBooleanWithDefault(context,
                landModeSettingKey,
                isLargeScreen(context) || (DDRomUtils.isHuaweiOrHonor() && landModelSet.contains(Build.MODEL)));
    }

    /**
     * True for the LARGE and XLARGE size classes because the masked size values are ordered. A
     * null context, resources object or configuration gives false.
     */
    public static boolean isLargeScreen(Context context) {
        return context != null
               && context.getResources() != null
               && context.getResources().getConfiguration() != null
               && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscapeSupported() {
        return (DDRomUtils.isHuaweiOrHonor() && landModelSet.contains(Build.MODEL)) ||
                landSwitchEnabled;
    }

    @Deprecated
    public static void updateOrientation(Activity activity) {
        if (isLandscapeSupported()) {
            if (isLandscapeMode(activity)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Does nothing for a null activity. When landscape is supported, an explicit LANDSCAPE request
     * is kept; otherwise the activity may rotate freely (UNSPECIFIED) in landscape mode or is held
     * in PORTRAIT. When landscape is not supported, only a BEHIND request is replaced with
     * PORTRAIT.
     */
    public static void applyScreenOrientation(Activity activity) {
        if (activity == null) {
            return;
        }
        if (isLandscapeSupported()) {
            if (isLandscapeMode(activity)) {
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            } else {
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    fixFoldableOrientation(activity);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } else {
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Writes the preference only when the value changes, so the cached field and the stored value
     * stay equal.
     */
    public static void setLandSwitch(boolean enabled) {
        if (landSwitchEnabled != enabled) {
            landSwitchEnabled = enabled;
            PreferenceUtils.setUserBoolean(landSwitchPrefKey, enabled);
        }
    }


    /**
     * Stores the choice that isLandscapeMode reads the next time it runs.
     */
    public static void setLandMode(Context context, boolean enabled) {
        PreferenceUtils.setBoolean(context, landModeSettingKey, enabled);
    }
}
