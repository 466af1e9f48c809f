/*
 * Answers environment queries from Nest. resolveValue maps a key string to a value built from app
 * tools, theme resources, media ids, URL coding or the dev environment, and returns null for
 * unknown keys or failed lookups. Dark mode, the environment string and the UI mode come straight
 * from their helpers. getAppInfo answers only the app version key.
 */
package com.alibaba.android.dingtalkbase.nest;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DevConfig;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.android.dingtalkbase.utils.OneResManager;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dingtalk.nest.core_plugin.AppUiModeType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import unnamed.AppEnvironmentWatcher;
import unnamed.EnvironmentProvider;
import unnamed.MediaIdInfo;

public class DDNestEnvironmentService implements EnvironmentProvider {

    @Override
    public String getEnvValue(String key, String param) {
        return resolveValue(key, param);
    }

    @Override
    public boolean isDarkMode() {
        return ThemeHelper.isDarkTheme();
    }

    @Override
    public String getEnvironmentString() {
        return AndTools.getEnvironmentString();
    }

    @Override
    public String getAppInfo(String key) {
        if ("get_app_version".equals(key)) {
            return AndTools.getAppVersion(null);
        }
        return null;
    }

    /**
     * Keys are tested in the order written and the first match decides. A matched key whose lookup
     * fails falls through to the final null rather than trying later branches.
     */
    public final String resolveValue(String key, String param) {
        if ("server_time_stamp".equals(key)) {
            return Long.toString(AndTools.getServerTime());
        } else  if ("media_id_to_url".equals(key)) {
            return MediaIdUtils.resolveMediaId(param);
        } else if ("color_token".equals(key)) {
            return OneResManager.getThemedValue(param);
        } else  if ("get_media_size".equals(key)) {
            // A param that does not parse gives null. Otherwise the result looks like
            // {"width":640,"height":480}.
            MediaIdInfo mediaInfo = MediaIdUtils.parseMediaId(param);
            if (mediaInfo != null) {
                JSONObject sizeObject = new JSONObject();
                sizeObject.put("width", mediaInfo.getWidth());
                sizeObject.put("height", mediaInfo.getHeight());
                return sizeObject.toJSONString();
            }
        } else  if ("url_decode".equals(key)) {
            // Passing null as the default means input that cannot be decoded or encoded yields
            // null to the caller.
            return this.decodeUrl(param, null);
        } else if ("url_encode".equals(key)) {
            return this.encodeUrl(param, null);
        } else if ("get_scale_font_size".equals(key)) {
            // For param "[12,14.5]", each element is read as a float and scaled in order,
            // producing a JSON array of the same length. An element that is not a number is read
            // as 0.0, and an empty param gives null.
            JSONArray fontSizes = null;
            if (!TextUtils.isEmpty(param)) {
                fontSizes = FastJsonProxy.parseArray(param);
            }

            if (fontSizes != null) {
                JSONArray scaledSizes = new JSONArray();
                int size = fontSizes.size();

                for (int index = 0; index < size; ++index) {
                    scaledSizes.add(AndTools.getScaledFontSize(null, FastJsonUtils.getFloatOrDefault(fontSizes, index, 0.0F)));
                }
                return scaledSizes.toJSONString();
            }
        } else if ("design_token".equals(key)) {
            // The suffix check runs on the trimmed, lower-cased param, so " TextColor " is looked
            // up as a themed color value, while "spacing" goes to the normalized string table.
            if (param.trim().toLowerCase().endsWith("color")) {
                String colorValue = OneResManager.getThemedValue(param);
                if (colorValue != null) {
                    return colorValue;
                }
            } else {
                String tokenValue = OneResManager.getNormalizationString(param);
                if (tokenValue != null) {
                    return tokenValue;
                }
            }
        } else if (BaseGrayUtil.isNuwaAiCopilotV2Enabled() && "app_context".equals(key)){
            int releaseType = DevConfig.currentEnv;
            if (DevConfig.releaseEnv == releaseType) {
                return "release";
            }
            if (DevConfig.dailyEnv == releaseType) {
                return "daily";
            }
            if (DevConfig.preEnv == releaseType) {
                return "pre";
            }
        }
        return null;
    }

    @Override
    public AppUiModeType getAppUiMode() {
        return AppEnvironmentWatcher.resolveUiMode();
    }

    /**
     * UnsupportedEncodingException and malformed input such as a lone "%" fall back to
     * defaultValue.
     */
    public final String decodeUrl(String value, String defaultValue) {
        String decoded;
        try {
            decoded = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            decoded = defaultValue;
        }
        return decoded;
    }

    /**
     * Catches every Throwable, including the NullPointerException from a null value, and returns
     * defaultValue instead.
     */
    public final String encodeUrl(String value, String defaultValue) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Throwable e) {
            return defaultValue;
        }
    }

}
