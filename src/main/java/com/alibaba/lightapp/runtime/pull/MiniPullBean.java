/*
 * Represents one entry in the pull-down list and converts between three forms. fromAppInfo and
 * toAppInfo convert to and from the decoded ScreenPullDownMiniAppInfo. fromJson and toJsonString
 * convert to and from a fastjson string that uses the KEY_ constants. isValid requires appId,
 * scheme, logo and name to be non-empty. extra survives only the JSON form, because the app-info
 * form has no field for it.
 */
package com.alibaba.lightapp.runtime.pull;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.fastjson.JSONObject;

public class MiniPullBean {
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_SCHEME = "scheme";
    public static final String KEY_LOGO = "logo";
    public static final String KEY_NAME = "name";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_UPDATE_TIME = "updateTime";

    /**
     * Returns null for a null input. logo comes from iconUrl and appId from miniAppId. The boxed
     * updateTime is unboxed through ConvertVoUtil.convertLong, and extra stays null.
     */
    public static MiniPullBean fromAppInfo(ScreenPullDownMiniAppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        MiniPullBean bean = new MiniPullBean();
        bean.scheme = appInfo.scheme;
        bean.logo = appInfo.iconUrl;
        bean.name = appInfo.name;
        bean.appId = appInfo.miniAppId;
        bean.updateTime = ConvertVoUtil.convertLong(appInfo.updateTime);
        return bean;
    }

    /**
     * Returns null instead of throwing when parsing fails or the text yields no object.
     * getLongValue gives 0 for a missing updateTime, while missing string keys and extra stay
     * null.
     */
    public static MiniPullBean fromJson(String text) {
        try {
            MiniPullBean pulldownBean = new MiniPullBean();
            JSONObject jsonObject = FastJsonProxy.parseObject(text);
            if (jsonObject == null) {
                TraceUtils.trace("mini_pull", "MiniPullBean", "parse error: e=json is null");
                return null;
            }
            pulldownBean.appId = jsonObject.getString(KEY_APP_ID);
            pulldownBean.scheme = jsonObject.getString(KEY_SCHEME);
            pulldownBean.logo = jsonObject.getString(KEY_LOGO);
            pulldownBean.name = jsonObject.getString(KEY_NAME);
            pulldownBean.extra = jsonObject.getJSONObject(KEY_EXTRA);
            pulldownBean.updateTime = jsonObject.getLongValue(KEY_UPDATE_TIME);
            return pulldownBean;
        } catch (Exception e) {
            TraceUtils.trace("mini_pull", "MiniPullBean", "parse error: e=" + e.getMessage());
            return null;
        }
    }

    public String logo;
    public String name;
    public String scheme;
    public String appId;
    public long updateTime;
    public JSONObject extra;

    public String getAppId() {
        return appId;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getScheme() {
        return scheme;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * A null or empty value in any of the four fields fails the check; updateTime and extra are
     * not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(scheme)
                && !TextUtils.isEmpty(logo)
                && !TextUtils.isEmpty(name);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Uses the same keys as fromJson, so serializing and then calling fromJson restores all six
     * fields. Returns null only if an exception is thrown.
     */
    public String toJsonString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_APP_ID, appId);
            jsonObject.put(KEY_SCHEME, scheme);
            jsonObject.put(KEY_LOGO, logo);
            jsonObject.put(KEY_NAME, name);
            jsonObject.put(KEY_EXTRA, extra);
            jsonObject.put(KEY_UPDATE_TIME, updateTime);
            return jsonObject.toString();
        } catch (Exception e) {
            TraceUtils.trace("mini_pull", "MiniPullBean", "stringify error: e=" + e.getMessage());
            return null;
        }
    }

    /**
     * Reverses fromAppInfo for the five shared fields and drops extra. updateTime is autoboxed
     * from the primitive, so the result never has a null update time.
     */
    public ScreenPullDownMiniAppInfo toAppInfo() {
        ScreenPullDownMiniAppInfo appInfo = new ScreenPullDownMiniAppInfo();
        appInfo.iconUrl = getLogo();
        appInfo.miniAppId = getAppId();
        appInfo.name = getName();
        appInfo.scheme = getScheme();
        appInfo.updateTime = getUpdateTime();
        return appInfo;
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
