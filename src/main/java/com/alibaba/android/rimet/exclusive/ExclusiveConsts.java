/*
 * Holds compile-time constants for the exclusive module: a package name, a numeric app id,
 * preference key strings for the xpn setting guide and the expcg upgrade records, and small int
 * values. Each is static final with a constant value, so classes that use them inline the value
 * and must be recompiled if it changes.
 */
package com.alibaba.android.rimet.exclusive;

public class ExclusiveConsts {
    public static final String ecoPackage = "com.alibaba.android.rimet.eco";
    public static final long appId = 99586001;
    public static final String emasHostKey = "sp_key_emas_host";
    public static final String xpnSettingGuideStepKey = "PREF_KEY_EXCLUSIVE_PKG_XPN_SETTING_GUIDE_STEP";
    public static final String xpnSettingGuideShowedTimeKey = "PREF_KEY_EXCLUSIVE_PKG_XPN_SETTING_GUIDE_SHOWED_TIME";
    public static final String xpnSettingGuideShownKey = "PREF_KEY_EXCLUSIVE_PKG_XPN_SETTING_GUIDE_SHOWN";
    //整数0
    public static final int valueZero = 0;
    //整数1
    public static final int valueOne = 1;
    //整数2
    public static final int valueTwo = 2;
    public static final int upgradeModeTwo = 2;
    public static final String expcgUpgradeImBannerCloseTimeKey = "pref_key_expcg_upgrade_im_banner_close_time";
    public static final String expcgUpgradeDataKey = "pref_key_expcg_upgrade_data";
    public static final String expcgUpgradeLastDeclineTimeKey = "pref_key_expcg_upgrade_last_decline_time";
}
