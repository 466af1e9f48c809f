/*
 * Carries the org id and source key that select the badges to refresh, and parses them from JSON.
 */
package com.alibaba.android.dingtalkim.base.badge.obj;

import org.json.JSONObject;

public class BadgeRefreshParam {
    public static final String ORG_ID_KEY = "orgId";
    public static final String SOURCE_KEY_KEY = "sourceKey";
    public long orgId;
    public String sourceKey;

    /**
     * Returns null for null input; missing keys fall back to the opt defaults instead of throwing.
     */
    public static BadgeRefreshParam fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        BadgeRefreshParam param = new BadgeRefreshParam();
        param.orgId = json.optLong("orgId");
        param.sourceKey = json.optString("sourceKey");
        return param;
    }
}
