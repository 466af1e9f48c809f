/*
 * Sends skin statistics events to ZeroUsability under the General category. Each report method
 * ignores an empty event name or a null item. Each builds its parameter map from the item with
 * buildParams.
 */
package com.alibaba.android.dingtalkbase.skin.nvwa;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.doraemon.usability.ZeroUsability;

import java.util.HashMap;
import java.util.Map;

/**
 * 女娲项目埋点相关代码
 */
public class SkinStatisticsUtils {
    ////////////////////// 埋点事件标志位 ///////////////////////
    /**
     * NvWa Request Report
     */
    public static final String EVENT_NVWA_REQUEST = "skin_nvwa_request";
    /**
     * NvWa request elapsed time ms
     */
    public static final String EVENT_NVWA_ELAPSED_TIME = "skin_nvwa_elapsed_time";
    /**
     * 皮肤包下载
     */
    public static final String EVENT_DOWNLOAD = "skin_download";
    /**
     * 皮肤包下载时间
     */
    public static final String EVENT_DOWNLOAD_DURATION = "skin_download_duration";
    /**
     * NvWa Header Image URL Report
     */
    public static final String EVENT_HEADER_IMG = "skin_header_img";

    public static final String CATEGORY_GENERAL = "General";

    /**
     * 生成一个Map参数，用于上报皮肤列表和下载
     * @param skinItem skinItem
     *
     * @return 不符合上报的要求 返回null
     */
    public static Map<String, String> buildParams(SkinItem skinItem) {
        // An item with no id or no group id yields null, and the report methods pass that null on
        // as the parameter map.
        if (skinItem == null || TextUtils.isEmpty(skinItem.id) || TextUtils.isEmpty(skinItem.groupId)) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("skinId", skinItem.id);
        params.put("groupId", skinItem.groupId);
        // The version is turned into a string. An empty resource URL is reported as the literal
        // NULL, so the key is always present.
        params.put("version", String.valueOf(skinItem.version));
        params.put("resourceUrl", TextUtils.isEmpty(skinItem.resourceUrl) ? "NULL" : skinItem.resourceUrl);
        return params;
    }

    public static void reportMeasure(String eventName, double measure, SkinItem skinItem) {
        if (TextUtils.isEmpty(eventName) || skinItem == null) {
            return;
        }

        // The measure is passed as a double; SkinDownloader sends elapsed milliseconds.
        ZeroUsability.reportCustomMeasure(CATEGORY_GENERAL, eventName, measure, buildParams(skinItem), null);
    }

    public static void reportFail(String eventName, String errorMessage, SkinItem skinItem) {
        if (TextUtils.isEmpty(eventName) || skinItem == null) {
            return;
        }

        // Failures carry a fixed error code of -1; the message is the caller's text.
        ZeroUsability.reportFail(CATEGORY_GENERAL, eventName, "-1", errorMessage, buildParams(skinItem), null);
    }

    public static void reportStart(String eventName, SkinItem skinItem) {
        if (TextUtils.isEmpty(eventName) || skinItem == null) {
            return;
        }

        ZeroUsability.reportStart(CATEGORY_GENERAL, eventName, buildParams(skinItem), null);
    }

    public static void reportSuccess(String eventName, SkinItem skinItem) {
        if (TextUtils.isEmpty(eventName) || skinItem == null) {
            return;
        }

        ZeroUsability.reportSuccess(CATEGORY_GENERAL, eventName, buildParams(skinItem), null);
    }
}
