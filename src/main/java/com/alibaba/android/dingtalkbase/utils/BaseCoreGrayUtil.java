/*
 * Static accessors that answer whether features are on, mostly by reading feature switches or
 * remote config values in the general module with a fallback value passed in. Most values are read
 * fresh on every call; the cross-unit URL flag is the one value cached after its first read.
 * isLaunchPerformanceOptEnabled goes through a bridge from a service locator and reports false
 * when that bridge is absent.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.doraemon.ChannelTypeUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;

import unnamed.StringPairPredicate;
import unnamed.ServiceLocator3;

public class BaseCoreGrayUtil {
    
    public static final String hotpatchCheckKey = "key_enable_hotpatch_has_patched_check_android";
    
    public static final String disableGmsStatisticsKey = "key_disable_gms_statistics_android";
    
    public static final String securityFactorCostKey = "key_enable_report_get_security_factor_cost_android";
    
    public static final String scrollTextDialogKey = "key_enable_scroll_text_dialog_support_no_title_android";
    
    public static final String safeguardInstallIdKey = "dingtalk_safeguard_install_id_java_android";
    
    /**
     * Null until isCrossUnitUrlEnabled first runs; after that it holds the value read then, so
     * later config changes are not seen in this process.
     */
    public static Boolean crossUnitUrlEnabledCache;
    
    public static boolean isInterfaceFactoryLockOpt() {
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "enable_interface_factory_lock_opt_android", false);
    }
    
    public static boolean isCrossUnitUrlEnabled() {
        if (crossUnitUrlEnabledCache != null) {
            return crossUnitUrlEnabledCache.booleanValue();
        }
        // The fallback passed to the config read is the global-channel flag, so global channel
        // builds and other builds start from different defaults.
        crossUnitUrlEnabledCache = Boolean.valueOf(GaeaConfigInterface.companion.getInstance().getBooleanValue(Module.GENERAL.getValue(), "key_cross_unit_url_enable_android", ChannelTypeUtils.isGlobal()));
        return crossUnitUrlEnabledCache.booleanValue();
    }
    
    @Deprecated
    public static boolean isLegacyEnabled() {
        return true;
    }
    
    public static boolean isDoraemonContextReady() {
        return Doraemon.sContext != null;
    }
    
    public static boolean isSecurityFactorCostReportEnabled() {
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), securityFactorCostKey, false);
    }
    
    public static boolean isSafeguardInstallIdEnabled() {
        return GaeaConfigInterface.companion.getInstance().getPreLoginBoolean(Module.GENERAL.getValue(), safeguardInstallIdKey, false);
    }
    
    public static boolean isScrollTextDialogNoTitleSupported() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.GENERAL.getValue(), scrollTextDialogKey, true, true);
    }
    
    public static boolean isLauncherReady() {
        ServiceLocator3.getInstance().getFeature();
        return true;
    }
    
    public static boolean isLaunchPerformanceOptEnabled() {
        StringPairPredicate bridge = ServiceLocator3.getInstance().getSdkBridge();
        // Without a bridge the optimization is reported as off rather than failing.
        if (bridge == null) {
            return false;
        }
        return bridge.matches(Module.GENERAL.getValue(), "launch_performance_interface_factory_opt_android", false);
    }
}
