/*
 * Reads a cloud JSON setting to decide whether a group uses strict sync, either through the global
 * key "-1" or through its own conversation id.
 */
package com.alibaba.android.dingtalkbase.settings;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CloudSettingMemCache;

public class StrictGroupSetting {

    /**
     * 整体开关
     */
    public static String ALL_GROUPS_KEY = "-1";
    /**
     * 开关打开
     */
    public static int ENABLED_VALUE = 1;

    /**
     * 检查群是否开启了严格同步
     *
     * @param conversationId 单个群 id
     * @return true:开启了, false:没有开启
     */
    public static boolean isGroupStrictSync(long conversationId) {
        final String config = CloudSettingMemCache.getInstance().getValue("dt_function", "dt_group_strict_sync");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                // Example: config {"-1":0,"42":1} gives true for 42 and false for 7; missing keys
                // read as 0, and empty or unparsable config gives false.
                return json.optInt(ALL_GROUPS_KEY) == ENABLED_VALUE
                        || json.optLong("" + conversationId, 0L) == ENABLED_VALUE;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
