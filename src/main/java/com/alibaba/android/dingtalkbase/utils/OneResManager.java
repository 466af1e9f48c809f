/*
 * Loads one JSON config from the app's assets, picking one of three files by feature switches,
 * then parses it once and caches it for the process in jsonObject. All lookups start from its mob
 * object. getThemedValue picks the dark, white or light section by the current theme, and the
 * normalization getters read mob.normalizations as a float or a string. A missing file or bad JSON
 * leaves an empty object cached, so the file is not read again.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.dark.ChatBackgroundMode;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

import unnamed.FileHelper;
import android.annotation.NonNull;
import unnamed.ServiceLocator3;

/**
 * Unified entry point to process one res.
 *
 */
public final class OneResManager {
    /**
     * Null until the first getConfig call. After that it is never null and never reloaded, so
     * later changes to the file-choice switches do not affect the cached config.
     */
    public static JSONObject jsonObject = null;

    /**
     * Dark theme reads only the dark section, with no fallback. Otherwise a white chat background
     * tries the white section first and falls back to light when the value there is null; all
     * other cases read light. Example: in light theme with a white background and no white entry
     * for the key, the light value is returned.
     */
    public static String getThemedValue(String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }
        JSONObject mobObj = FastJsonUtils.getObjectByKey(getConfig(), "mob", null);
        if (ThemeHelper.isDarkTheme()) {
            //暗黑模式优先
            JSONObject darkObj = FastJsonUtils.getObjectByKey(mobObj, "dark", null);
            return FastJsonUtils.getStringByKey(darkObj, key, null);
        }
        if (ThemeHelper.getChatBackgroundMode() == ChatBackgroundMode.WHITE) {
            JSONObject delightObj = FastJsonUtils.getObjectByKey(mobObj, "white", null);
            String whiteKey = FastJsonUtils.getStringByKey(delightObj, key, null);
            if (whiteKey != null) {
                return whiteKey;
            }
        }
        JSONObject lightObj = FastJsonUtils.getObjectByKey(mobObj, "light", null);
        return FastJsonUtils.getStringByKey(lightObj, key, null);
    }

    public static String readConfigFile() {
        InputStream open = null;
        try {
            Context application = ServiceLocator3.getInstance().getApplication();
            AssetManager assets;
            if (application == null) {
                return null;
            }
            assets = application.getResources().getAssets();
            //OneResV8的token分开指定，或者分开配置
            String fileName = "one_res/value.json";
            // The version-8 switch is checked first and overrides the v2 switch; with neither
            // switch on, value.json is used.
            if (BaseGrayUtil.isVersion8TokenEnabled()) {
                fileName = "one_res/version8Token.json";
            } else if(isOneResV2Enabled()){
                fileName = "one_res/value2.json";
            }
            open = assets.open(fileName);

            if (open != null) {
                // available() is taken as the asset's full size. The loop reads until that many
                // bytes have arrived or a read returns no more, and only the bytes actually read
                // are decoded.
                int fileLength = open.available();
                byte[] buffer = new byte[fileLength];
                int total = 0;
                int count;
                while (total < fileLength && (count = open.read(buffer, total, fileLength - total)) > 0) {
                    total += count;
                }
                return new String(buffer, 0, total, "utf-8");
            }
        } catch (Throwable ignored) {
        } finally {
            // Runs on every exit; open is still null when the method returns early because the
            // application is missing.
            FileHelper.closeQuietly(open);
        }

        return null;
    }

    /**
     * Returns null for an empty key or when mob.normalizations is absent; otherwise FastJsonUtils
     * reads the value as a Float, with null as the default.
     */
    public static Float getNormalizationFloat(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }


        JSONObject mobObject = FastJsonUtils.getObjectByKey(getConfig(), "mob", null);
        JSONObject normalization = FastJsonUtils.getObjectByKey(mobObject, "normalizations", null);
        if (normalization == null) {
            return null;
        }
        return FastJsonUtils.getFloatObjectByKey(normalization, key, null);
    }

    /**
     * Same path as getNormalizationFloat, but the value is read as a string.
     */
    public static String getNormalizationString(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        JSONObject mobObject = FastJsonUtils.getObjectByKey(getConfig(), "mob", null);
        JSONObject normalization = FastJsonUtils.getObjectByKey(mobObject, "normalizations", null);
        if (normalization == null) {
            return null;
        }
        return FastJsonUtils.getStringByKey(normalization, key, null);
    }

    @NonNull
    public static JSONObject getConfig() {
        // Parses on first use. The empty-object fallback keeps the @NonNull promise and stops the
        // file being read again after a failure.
        if (jsonObject == null) {
            jsonObject = FastJsonProxy.parseObject(readConfigFile());
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
        }
        return jsonObject;
    }

    public static boolean isOneResV2Enabled() {
        // The switch is read from DoraemonSwitch on every call and defaults to false.
        return DoraemonSwitch.isFeatureOpen("general", "one_res_config_v2_android", false);
    }

}
