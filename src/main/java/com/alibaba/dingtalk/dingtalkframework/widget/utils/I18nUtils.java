/*
 * Picks the text for the current language from a JSON object whose keys are locale tags. localize
 * and localizeJson parse the string. pickLocalizedValue then walks the keys, splits each into
 * language and country with parseLocaleTag (memoised in localeCache), and grades it with
 * matchLocale. A language-only match is kept while the scan continues; a language-and-country
 * match ends the scan at once. Bad JSON, a null object or no match all give an empty string.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.utils;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多语言解析辅助类，优先选中精准匹配
 *
 */
@Deprecated
public class I18nUtils {
    /**
     * "zh-CN" -> ["zh", "cn"]
     */
    public static final Map<String, String[]> localeCache = new ConcurrentHashMap<>();

    /**
     * Two nulls are equal, and null never equals a non-null. Case is ignored, which is what lets
     * the lower-cased "cn" from parseLocaleTag match the "CN" that Locale.getCountry reports.
     */
    public static boolean equalsLanguageTag(String s, String t) {
        if (s == null) {
            return t == null;
        } else {
            return s.equalsIgnoreCase(t);
        }
    }

    /**
     * 根据当前系统语言选择合适本文返回
     *
     * @param json json字符串，eg. {"zh": "xxx", "zh-CN": "xxx"}
     */
    public static String localize(String json) {
        return localizeJson(json, Locale.getDefault());
    }

    /**
     * 根据当前系统语言选择合适本文返回
     *
     * @param json   json字符串，eg. {"zh": "xxx", "zh-CN": "xxx"}
     * @param locale 系统语言，eg. Locale.getDefault()
     */
    public static String localizeJson(String json, Locale locale) {
        try {
            return pickLocalizedValue(new JSONObject(json), locale);
        } catch (JSONException exception) {
            // Malformed JSON text becomes an empty result instead of an exception.
            return "";
        }
    }

    /**
     * 根据当前系统语言选择合适本文
     *
     * @param object json对象
     * @param locale 当前语言 eg. Locale.getDefault()
     */
    public static String pickLocalizedValue(JSONObject object, Locale locale) {
        if (object == null) {
            return "";
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        Iterator<String> iterator = object.keys();
        if (iterator == null) {
            return "";
        }

        String pickedValue = "";
        while (iterator.hasNext()) {
            String localeTag = iterator.next();
            if (TextUtils.isEmpty(localeTag)) {
                continue;
            }

            String[] results = localeCache.get(localeTag);
            if (results == null) {
                results = parseLocaleTag(localeTag);
                localeCache.put(localeTag, results);
            }

            // Example for locale zh_CN with keys in the order "zh", "zh-TW", "zh-CN". "zh" scores
            // 1 and is kept. "zh-TW" scores 0 and is skipped. "zh-CN" scores 2 and ends the loop.
            // A later language-only match overwrites an earlier one, so key order decides between
            // them.
            if (matchLocale(results, locale) == 1) {
                // 语言匹配成功，暂存数据，但继续循环，看后面有没有完全匹配的
                pickedValue = object.optString(localeTag);
            } else if (matchLocale(results, locale) == 2) {
                // 语言和国家都匹配成功，直接返回该结果
                pickedValue = object.optString(localeTag);
                break;
            }
        }

        return pickedValue == null ? "" : pickedValue;
    }

    /**
     * 匹配本地语言和当前语言
     *
     * @param results 语言容器[e.g. zh, cn]
     * @param locale  当前语言 eg. Locale.getDefault()
     * @return 0/没有匹配，1/ 语言匹配成功，2/ 语言+国家都匹配成功
     */
    public static int matchLocale(String[] results, Locale locale) {
        // locale.getLanguage()，结果形如: zh
        if (!equalsLanguageTag(results[0], locale.getLanguage())) {
            return 0;
        }

        // 如果其中一个未指定国家，则直接返回语言已匹配成功
        if (TextUtils.isEmpty(results[1]) || TextUtils.isEmpty(locale.getCountry())) {
            return 1;
        }

        // 语言和国家都匹配，则认为成功
        if (equalsLanguageTag(results[1], locale.getCountry())) {
            return 2;
        }

        return 0;
    }

    /**
     * 根据传入的语言代码获取语言类型，返回语言和国家
     *
     * @param localeTag 语言代码，e.g. zh-CN/zh_CN
     * @return [0] = 语言， [1] = 国家
     */
    public static String[] parseLocaleTag(String localeTag) {
        String[] results = new String[2];

        if (TextUtils.isEmpty(localeTag)) {
            return results;
        }

        String trimmedLocaleTag = localeTag.trim().toLowerCase();

        trimmedLocaleTag = trimmedLocaleTag.replace('_', '-');
        // Example: " zh_CN " is trimmed and lower-cased to "zh-cn", then split to ["zh", "cn"].
        // "en" gives ["en", null].
        String[] tagArray = trimmedLocaleTag.split("-");

        results[0] = tagArray.length > 0 ? tagArray[0] : null; // language
        results[1] = tagArray.length > 1 ? tagArray[1] : null; // country
        return results;
    }
}
