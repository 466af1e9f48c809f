package com.alibaba.dingtalk.runtimebase;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;

public class LightGrayUtils {
    public static final String HYBRID = "hybrid";

    /**
     * Read on every call with a default of false, so a missing key keeps the feature off.
     */
    public static boolean isMoreMsgTopicEnabled() {
        return GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.SUPPORT_MORE_MSG_TOPIC, false);
    }

    public static boolean isDtSelectAndTimeEnabled() {
        // Looked up in the "hybrid" group; when the key is absent the result is false. Nothing is
        // cached.
        return GaeaConfigInterface.Companion.getInstance().getBooleanValue(HYBRID, "dx_dt_select_and_time_enable_android", false);
    }

    /**
     * The widget gray switch: while on, WidgetInfo.equals also compares the widget's width. Read on
     * every call from the "hybrid" group, off when the key is absent.
     */
    public static boolean isGrayEnabled() {
        return GaeaConfigInterface.Companion.getInstance().getBooleanValue(HYBRID, "widget_info_width_check_enable_android", false);
    }
}
