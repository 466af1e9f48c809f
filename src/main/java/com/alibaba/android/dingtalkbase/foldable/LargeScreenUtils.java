/*
 * Decides whether the device gets the large-screen layout and whether it may use multi-login. It
 * combines ROM and pad checks, remote gray switches, pre-login config lists and the maximum window
 * width. Results of isFoldableDevice and isMultiLoginFoldableDevice are kept in static Boolean
 * fields, where null means not yet computed, so later calls return the cached value without
 * repeating the checks. enableMultiLoginIfWide, called by FoldStateManager when the device opens,
 * stores a preference that isMultiLoginFoldableDevice reads. updateMainTaskId records the task of
 * the home activity.
 */
package com.alibaba.android.dingtalkbase.foldable;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.pad.PadDeviceUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.Arrays;
import java.util.List;

import unnamed.EmbeddingRuleManager;
import unnamed.ServiceLocator;

public class LargeScreenUtils {
    public static Boolean multiLoginFoldableCache;
    public static Boolean foldableCache;
    public static Boolean largeScreenCache;
    public static final int MIN_WIDTH_DP = 600;

    public static final String PREF_ENABLE_FOLDABLE_MULTI_LOGIN = "pref_enable_foldable_multi_login";
    /**
     * Stays -1 until updateMainTaskId sees the home activity.
     */
    public static int mainTaskId = -1;

    /**
     * Checks run in a fixed order and the first matching device kind decides. For the
     * large-screen, native and system embedding kinds, the gray switch result is cached even when
     * it is false. A device matching no kind returns false without caching, so the checks repeat
     * on the next call.
     */
    public static boolean isFoldableDevice() {
        if (foldableCache != null) {
            return foldableCache;
        }
        if (isFoldableSupported()) {
            foldableCache = true;
            return true;
        }
        if (DDRomUtils.isLargeScreenRom() || PadDeviceUtils.isLargeScreenPad() || DDRomUtils.isHonor()) {
            foldableCache = BaseGrayUtil.enableLargeScreenDevice();
        }  else if (DDRomUtils.isNativeEmbeddingRom() || PadDeviceUtils.isNativeEmbeddingPad()) {
            foldableCache = BaseGrayUtil.enableNativeEmbeddingDevice();
        } else if (DDRomUtils.isSystemEmbeddingRom() || PadDeviceUtils.isSystemEmbeddingPad()) {
            foldableCache = BaseGrayUtil.enableSystemEmbeddingDevice();
        } else if ((DDRomUtils.isSdkEmbeddingRom() || PadDeviceUtils.isSdkEmbeddingPad())
                && EmbeddingRuleManager.getInstance().isSplitSupported()) {
            foldableCache = true;
        } else if ((DDRomUtils.isDefaultEmbeddingRom() || PadDeviceUtils.isDefaultEmbeddingPad())
                && EmbeddingRuleManager.getInstance().isSplitSupported()) {
            foldableCache = true;
        } else {
            return false;
        }
        return foldableCache;
    }

    /**
     * The config is a comma-separated model list matched exactly against Build.MODEL, with no
     * trimming. "ModelA,ModelB" matches ModelB, but "ModelA, ModelB" yields " ModelB", which does
     * not. An empty config means the model is not listed.
     */
    public static boolean isInMultiLoginBlacklist() {
        String foldableMultiLoginBlackConfig = GaeaConfigInterface.Companion.getInstance().readPreLoginString(Module.GENERAL.getValue(),
                "foldable_multi_login_blacklist_android", "", true);
        if (TextUtils.isEmpty(foldableMultiLoginBlackConfig)) {
            return false;
        }
        try {
            List<String> foldableMultiLoginBlackConfigList = Arrays.asList(foldableMultiLoginBlackConfig.split(","));
            return foldableMultiLoginBlackConfigList.contains(Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parsed the same way as the blacklist, from the whitelist config key.
     */
    public static boolean isInMultiLoginWhitelist() {
        String foldableMultiLoginWhiteConfig = GaeaConfigInterface.Companion.getInstance().readPreLoginString(Module.GENERAL.getValue(),
                "foldable_multi_login_whitelist_android", "", true);
        if (TextUtils.isEmpty(foldableMultiLoginWhiteConfig)) {
            return false;
        }
        try {
            List<String> foldableMultiLoginWhiteConfigList = Arrays.asList(foldableMultiLoginWhiteConfig.split(","));
            return foldableMultiLoginWhiteConfigList.contains(Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Every case needs split support from EmbeddingRuleManager. Native, system and default
     * embedding ROMs then qualify outright; the other kinds depend on gray switches, tried in
     * order.
     */
    public static boolean isFoldableSupported() {
        if (EmbeddingRuleManager.getInstance().isSplitSupported()) {
            if (DDRomUtils.isNativeEmbeddingRom() || PadDeviceUtils.isNativeEmbeddingPad() || DDRomUtils.isSystemEmbeddingRom()
                    || PadDeviceUtils.isSystemEmbeddingPad() || DDRomUtils.isDefaultEmbeddingRom()) {
                return true;
            }
            if (PadDeviceUtils.isDefaultEmbeddingPad()) {
                return !BaseGrayUtil.disableDefaultEmbeddingPad();
            } else if (DDRomUtils.isGrayEmbeddingRom()) {
                return !BaseGrayUtil.disableGrayEmbeddingRom();
            } else if (DDRomUtils.isSdkEmbeddingRom() || PadDeviceUtils.isSdkEmbeddingPad()) {
                // S_V2 is API 32, so Android 12L and older use the separate legacy switch.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    return BaseGrayUtil.enableLegacySdkEmbedding();
                }
                return !BaseGrayUtil.disableSdkEmbedding();
            } else {
                if (DDRomUtils.isOptionalEmbeddingRom()) {
                    return !BaseGrayUtil.disableOptionalEmbeddingRom();
                }
                // Fallback for any other split-capable device: generic embedding must be on, and
                // Build.BRAND must not be in the brand blacklist.
                List<String> brandBlackList = BaseGrayUtil.getEmbeddingBrandBlackList();
                return BaseGrayUtil.enableGenericEmbedding() && !brandBlackList.contains(Build.BRAND);
            }
        }
        return false;
    }

    /**
     * False when the key was never written.
     */
    public static boolean isMultiLoginEnabledInPrefs() {
        return PreferenceUtils.getBooleanWithDefault(ServiceLocator.getInstance().getApplication(),
                PREF_ENABLE_FOLDABLE_MULTI_LOGIN, false);
    }

    public static int getMainTaskId() {
        return mainTaskId;
    }

    /**
     * Checks short-circuit in this order: not foldable, whitelist, blacklist, stored preference,
     * then maximum window width and fold state. A model on both lists is accepted, because the
     * whitelist is checked first.
     */
    public static boolean isMultiLoginFoldableDevice(Activity activity) {

        if (multiLoginFoldableCache != null) {
            return multiLoginFoldableCache;
        }

        if (!DDRomUtils.isFoldableDevice()) {
            TraceUtils.trace(FoldableConstants.FOLD, "", "isMultiLoginFoldableDevice error: not foldable device");
            multiLoginFoldableCache = false;
            return false;
        }

        if (isInMultiLoginWhitelist()) {
            TraceUtils.trace(FoldableConstants.FOLD, "", "isMultiLoginFoldableDevice success: bingo white list");
            multiLoginFoldableCache = true;
            return true;
        }

        if (isInMultiLoginBlacklist()) {
            TraceUtils.trace(FoldableConstants.FOLD, "", "isMultiLoginFoldableDevice error: bingo black list");
            multiLoginFoldableCache = false;
            return false;
        }

        if (isMultiLoginEnabledInPrefs()) {
            TraceUtils.trace(FoldableConstants.FOLD, "", "isMultiLoginFoldableDevice success: sp is true");
            multiLoginFoldableCache = true;
            return true;
        }

        // Without an activity the width cannot be measured, so the answer is false and is not
        // cached.
        if (activity == null) {
            return false;
        }

        WindowMetricsCalculator mrc = WindowMetricsCalculator.Companion.getOrCreate();
        WindowMetrics m = mrc.computeMaximumWindowMetrics(activity);

        // 600dp at density 2.75 is 1650px. The comparison uses the largest window the activity
        // can have on its display (WindowMetricsCalculator's c, ScreenUtils' maximum metrics).
        int minWidth = AndTools.dp2px(activity, MIN_WIDTH_DP);

        if (m.getBounds().width() >= minWidth) {
            TraceUtils.trace(FoldableConstants.FOLD, "", "isMultiLoginFoldableDevice success: width >= 600dp");
            multiLoginFoldableCache = true;
            return true;
        }
        // Passing null only reads the current fold state, without queueing a listener.
        int foldableStatus = FoldStateManager.getInstance().registerListener(null);
        if (foldableStatus > 0) {
            if (m.getBounds().width() < AndTools.dp2px(activity, MIN_WIDTH_DP)) {
                TraceUtils.trace(FoldableConstants.FOLD, "", "isMultiLoginFoldableDevice failed: width < 600dp, screen open");
                multiLoginFoldableCache = false;
                return false;
            }
        }

        TraceUtils.trace(FoldableConstants.FOLD, "", "isMultiLoginFoldableDevice success: default, screen status" + foldableStatus);
        // Falls through to true. The answer is cached only when the fold state is known, so with
        // state -1 the checks run again on the next call.
        if (foldableStatus != -1) {
            multiLoginFoldableCache = true;
        }
        return true;
    }

    /**
     * Only ever sets the preference to true, and only on a device DDRomUtils reports as foldable
     * whose maximum window width reaches 600dp. Once the preference is set, later calls skip the
     * measurement.
     */
    public static void enableMultiLoginIfWide(Activity activity) {
        if (DDRomUtils.isFoldableDevice()) {
            if (!isMultiLoginEnabledInPrefs()) {
                WindowMetricsCalculator mrc = WindowMetricsCalculator.Companion.getOrCreate();
                WindowMetrics m = mrc.computeMaximumWindowMetrics(activity);
                if (m.getBounds().width() >= AndTools.dp2px(activity, MIN_WIDTH_DP)) {
                    PreferenceUtils.setBoolean(ServiceLocator.getInstance().getApplication(),
                            PREF_ENABLE_FOLDABLE_MULTI_LOGIN, true);
                }
            }
        }
    }

    /**
     * Matches the exact home activity class, so subclasses are not recorded; any other activity
     * leaves mainTaskId unchanged.
     */
    public static void updateMainTaskId(Activity activity) {
        if (activity != null && activity.getClass() == MainModuleInterface.getInterfaceImpl().getHomeActivity()) {
            mainTaskId = activity.getTaskId();
            TraceUtils.trace(FoldableConstants.FOLD, "updateMainTaskId homeActivity taskId " + mainTaskId);
        }
    }
}
