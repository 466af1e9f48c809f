/*
 * Chooses the best-fitting text from a JSON object keyed by locale tags, using a score.
 * pickLocalizedValue parses each key with parseLocaleTag (memoised in localeCache) and scores it
 * with matchLocaleScore. It keeps the value of the key that first raises the best score so far,
 * and stops as soon as a score of 2 is reached. Parse failures, null input or no key scoring above
 * 0 give an empty string.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.utils;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class I18nUtilsV2 {
    public static final Map<String, String[]> localeCache = new ConcurrentHashMap<>();

    /**
     * 判断两个语言是否相等
     */
    public static boolean equalsLanguageTag(String s, String t){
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
        int score=0;//匹配度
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

            //匹配度比之前更大的直接更新
            int currentScore = matchLocaleScore(results, locale);
            // Strict greater-than means the earliest key wins among equal scores. Example for
            // locale en_US with keys "en-GB", "fr-US", "en-US": "en-GB" scores 1 and is kept.
            // "fr-US" also scores 1 but does not replace it. "en-US" scores 2 and ends the loop.
            if (currentScore>score) {
                pickedValue = object.optString(localeTag);
                score=currentScore;
            }

            if(score == 2){//都完全匹配，直接break返回
                break;
            }
        }

        return pickedValue == null ? "" : pickedValue;
    }

    /**
     * 获取当前语言的匹配度
     *
     * @param results 语言容器[e.g. zh, cn]
     * @param locale  当前语言 eg. Locale.getDefault()
     * @return 0/不匹配，1/ 语言或国家有一个匹配，2/ 语言+国家都匹配成功
     */
    public static int matchLocaleScore(String[] results, Locale locale) {
        boolean languageMatch=false;
        boolean countryMatch=false;

        // 语言匹配
        // locale.getLanguage()，结果形如: zh
        if (equalsLanguageTag(results[0], locale.getLanguage())){
            languageMatch=true;
        }

        // 国家匹配
        // locale.getCountry()，结果形如: CN
        if (equalsLanguageTag(results[1], locale.getCountry())){
            countryMatch=true;
        }

        // A country match alone is worth 1, so "fr-CN" can be chosen for a zh_CN locale when no
        // key shares the language. A tag without a country has null there, while Locale.getCountry
        // returns an empty string rather than null, so "zh" scores at most 1.
        if(languageMatch&&countryMatch){
            return 2;
        }else if(languageMatch||countryMatch){
            return 1;
        }

        return 0;
    }

    /**
     * 根据传入的语言代码获取语言类型，返回语言和国家
     *
     * @param localeTag 语言代码，e.g. zh-CN/zh_CN
     * @return [0] = 语言， [1] = 国家
     */
    public static String[] parseLocaleTag(String localeTag){
        String[] results = new String[2];

        if (TextUtils.isEmpty(localeTag)) {
            return results;
        }

        String trimmedLocaleTag = localeTag.trim().toLowerCase();

        trimmedLocaleTag = trimmedLocaleTag.replace('_', '-');
        // Underscores are normalised first, so "zh_CN" and "zh-CN" parse alike. Only the first two
        // parts are kept, so "zh-Hant-TW" gives ["zh", "hant"].
        String[] tagArray = trimmedLocaleTag.split("-");

        results[0] = tagArray.length > 0 ? tagArray[0] : null; // language
        results[1] = tagArray.length > 1 ? tagArray[1] : null; // country
        return results;
    }
}
