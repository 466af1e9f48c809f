/*
 * Declares config key constants, each annotated with a ConfigKey whose key equals the constant's
 * own value.
 */
package com.alibaba.android.dingtalkbase.config;

import unnamed.ConfigKey;

public class DingtalkBaseFpConfigs {

    @ConfigKey(key = "dt_global_watermark_enabled")
    public static final String GLOBAL_WATERMARK_ENABLED = "dt_global_watermark_enabled";

    @ConfigKey(key = "dt_switch_org_enabled")
    public static final String SWITCH_ORG_ENABLED = "dt_switch_org_enabled";
}
