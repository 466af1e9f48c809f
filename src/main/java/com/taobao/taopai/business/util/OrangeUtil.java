package com.taobao.taopai.business.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.bizrouter.dsl.WorkflowParser;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The taopai switches and values of the remote (Orange) configuration, namespace "taopai". A
 * value the host set through setConfigOverride (the recorder's "tp_config_adapter" extra) wins
 * over Orange; without either, each switch falls back to its default here. Values are strings:
 * "true"/"false" for switches, decimal numbers for sizes, JSON for tables.
 */
public class OrangeUtil {

    public static final String NAMESPACE = "taopai";

    /** Overrides for this process, from the host's config adapter; null when none was set. */
    public static volatile Map<String, String> configOverride;

    /**
     * Takes the host's taopai configuration as a JSON object of key to value. Text that is not
     * such an object clears the overrides.
     */
    public static void setConfigOverride(String json) {
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {});
            } catch (RuntimeException e) {
                map = null;
            }
        }
        configOverride = map;
    }

    public static String getConfigValue(String key, String defaultValue) {
        return getConfigValue(OrangeConfig.getInstance(), key, defaultValue);
    }

    public static String getConfigValue(OrangeConfig orange, String key, String defaultValue) {
        Map<String, String> override = configOverride;
        if (null != override && override.containsKey(key)) {
            return override.get(key);
        }
        return orange.getConfig(NAMESPACE, key, defaultValue);
    }

    /** The value of key, or null when it is set nowhere. */
    public static String getConfigValue(String key) {
        return getConfigValue(key, null);
    }

    public static String getConfig(String key) {
        return getConfigValue(key, null);
    }

    public static String getConfig(Context context, String key) {
        return getConfigValue(key, null);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = getConfigValue(key, null);
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(key, false);
    }

    public static long getLong(OrangeConfig orange, String key, long defaultValue) {
        String value = getConfigValue(orange, key, null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double getDouble(OrangeConfig orange, String key, double defaultValue) {
        String value = getConfigValue(orange, key, null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // switches that turn something off: off by default

    public static boolean isBizRouterDisabled() {
        return getBoolean("biz_router_disabled", false);
    }

    public static boolean isRouteToNextDisabled() {
        return getBoolean("route_to_next_disabled", false);
    }

    public static boolean isNextRouteDisabled() {
        return getBoolean("next_route_disabled", false);
    }

    public static boolean isVideoScanDisabled() {
        return getBoolean("video_scan_disabled", false);
    }

    public static boolean isRecordVideoPickerOff() {
        return getBoolean("record_video_picker_off", false);
    }

    public static boolean isAddVideoDisabled() {
        return getBoolean("add_video_disabled", false);
    }

    // switches that turn something on

    public static boolean isDirectMergeEnabled() {
        return getBoolean("direct_merge_enabled", false);
    }

    public static boolean isDraftRestoreEnabled() {
        return getBoolean("draft_restore_enabled", true);
    }

    public static boolean isDraftAutoSaveEnabled() {
        return getBoolean("draft_auto_save_enabled", true);
    }

    public static boolean useItemSelectPage() {
        return getBoolean("use_item_select_page", false);
    }

    public static boolean isSocialPreviewEnabled() {
        return getBoolean("social_preview_enabled", false);
    }

    public static boolean isSmartRecommendationEnabled() {
        return getBoolean("smart_recommendation_enabled", false);
    }

    public static boolean isDegradationCamera1Enabled() {
        return getBoolean("degradation_camera1_enabled", false);
    }

    public static boolean useDirectOpen() {
        return getBoolean("use_direct_open", false);
    }

    /** Whether the filter list comes from the remote catalogue rather than the built-in one. */
    public static boolean isOrangeEnabled() {
        return getBoolean("filter_orange_enabled", false);
    }

    public static boolean isOnionEnabled() {
        return getBoolean("onion_enabled", false);
    }

    public static boolean isAllDial() {
        return getBoolean("all_dial", false);
    }

    // values

    /** Where the sticker material's mapping (group id to group list address) is downloaded from. */
    public static final String DEFAULT_STICKER_MAPPING_ID = "https://cdn.example/taopai/sticker_mapping.json";

    public static String getStickerMappingId() {
        return getConfigValue("sticker_mapping_id", DEFAULT_STICKER_MAPPING_ID);
    }

    public static String getOnionWeexUrl(OrangeConfig orange) {
        return getConfigValue(orange, "onion_weex_url", null);
    }

    public static String getGoodsSelectWeexUrl(OrangeConfig orange) {
        return getConfigValue(orange, "goods_select_weex_url", null);
    }

    /** Free storage, in MB, below which recording asks the user to make room. */
    public static long getMinAvailableStorageMB(OrangeConfig orange) {
        return getLong(orange, "min_available_storage_mb", 200);
    }

    public static long getVideoMinStorageMb(OrangeConfig orange) {
        return getLong(orange, "video_min_storage_mb", 200);
    }

    public static long getImageMinStorageMb(OrangeConfig orange) {
        return getLong(orange, "image_min_storage_mb", 50);
    }

    public static double getVideoStorageAlertSize(OrangeConfig orange) {
        return getDouble(orange, "video_storage_alert_size", 200);
    }

    public static double getPicStorageAlertSize(OrangeConfig orange) {
        return getDouble(orange, "pic_storage_alert_size", 50);
    }

    /**
     * Largest file, in bytes, that a trivial project (one unedited clip) may have to be exported
     * by reusing its file; 0 turns that fast path off.
     */
    public static long getTrivialExportMaxSize(OrangeConfig orange) {
        return getLong(orange, "trivial_export_max_size", 0);
    }

    /**
     * The workflow entry points: scene name to the query parameters of the workflow it starts,
     * from the JSON object under "workflow_entry_points"; empty when none is configured.
     */
    public static Map<String, ? extends Map<String, Object>> getEntryPointTable(Context context) {
        String json = getConfigValue("workflow_entry_points", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                Map<String, Map<String, Object>> table =
                    JSON.parseObject(json, new TypeReference<Map<String, Map<String, Object>>>() {});
                if (null != table) {
                    return table;
                }
            } catch (RuntimeException ignored) {
                // a malformed table counts as none
            }
        }
        return Collections.emptyMap();
    }

    /**
     * Extra endpoint name to URL mappings of the workflow DSL, from the JSON array under
     * "workflow_url_mappings"; null when none is configured.
     */
    public static List<WorkflowParser.Parser> getUrlMappings() {
        String json = getConfigValue("workflow_url_mappings", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, WorkflowParser.Parser.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
