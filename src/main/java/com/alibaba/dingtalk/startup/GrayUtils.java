/*
 * Reads gray-release switches as booleans from the general group of the LaunchConfig provider,
 * passing false as each switch's default value.
 */
package com.alibaba.dingtalk.startup;

/**
 * 统一灰度开关
 */
public class GrayUtils {

    public static final String CONFIG_GROUP = "general";


    public static boolean isUnknownToBackgroundLaunchMode() {
        return LaunchConfig.getConfigProvider().getBoolean(CONFIG_GROUP, "make_unknown_to_background_launch_mode_android", false);
    }

    public static boolean isTaskCostStatisticEnabled() {
        return LaunchConfig.getConfigProvider().getBoolean(CONFIG_GROUP, "task_cost_statistic_opt_android", false);
    }
}
