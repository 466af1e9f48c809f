/*
 * Chooses the best supported locale string for a requested language and country, falling back to
 * "en". Supported locales come from a comma-separated list such as "zh_CN,en", either passed per
 * call or stored through initDefaultSupportedLocales into a shared list that a non-empty per-call
 * list overrides.
 */
package com.alibaba.doraemon.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.StringConcat4;

public class I18nUtils {
    /**
     * Empty until initDefaultSupportedLocales stores a non-empty list, so matchLocale without its
     * own list returns "en" until then.
     */
    private static List<Locale> sDefaultSupportedLocales = new ArrayList<Locale>();
    public static void initDefaultSupportedLocales(String supportedLocales) {
        List<Locale> locales = parseLocales(supportedLocales);
        // Null or empty input keeps the previous defaults.
        if (locales != null && locales.size() != 0) {
            sDefaultSupportedLocales.clear();
            sDefaultSupportedLocales.addAll(locales);
        }
    }

    public static String matchLocale(String language, String country) {
        return matchLocale(null, language, country);
    }

    public static String matchLocale(String supportedLocales, String language, String country) {
        if (TextUtils.isEmpty(language)) {
            return "en";
        }
        List<Locale> locales = parseLocales(supportedLocales);
        if (locales == null || locales.size() == 0) {
            locales = sDefaultSupportedLocales;
        }

        // Passes run from strictest to loosest: language plus country, then entries with no
        // country, then any entry of that language.
        if (!TextUtils.isEmpty(country)) {

            // 完全匹配，即language + country进行匹配
            for (Locale locale : locales) {
                String lang = locale.getLanguage();
                String cty = locale.getCountry();

                if (!TextUtils.isEmpty(cty) && language.equalsIgnoreCase(lang)
                        && country.equalsIgnoreCase(cty)) {
                    return StringConcat4.concat(lang, "_", cty);
                }
            }
        }

        // 单纯语言类型相匹配
        for (Locale locale : locales) {
            String lang = locale.getLanguage();
            String cty = locale.getCountry();

            if (TextUtils.isEmpty(cty) && language.equalsIgnoreCase(lang)) {
                return lang;
            }
        }

        // 最宽松的匹配，语言类型相同，但国家不同
        for (Locale locale : locales) {
            String lang = locale.getLanguage();
            String cty = locale.getCountry();

            if (!TextUtils.isEmpty(cty) && language.equalsIgnoreCase(lang)) {
                return StringConcat4.concat(lang, "_", cty);
            }
        }

        // 默认返回en
        return "en";
    }

    private static List<Locale> parseLocales(String supportedLocales) {
        if (TextUtils.isEmpty(supportedLocales)) {
            return null;
        }
        // "zh_CN,,en" yields Locale(zh, CN) and Locale(en, ""); empty items are skipped and parts
        // after a second "_" ignored.
        String[] loclesArrays = supportedLocales.split(",");
        List<Locale> locales = new ArrayList<Locale>();
        for (String locale : loclesArrays) {
            if (!TextUtils.isEmpty(locale)) {
                String[] arrays = locale.split("_");
                String lang = arrays[0];
                String cty = arrays.length >= 2 ? arrays[1] : "";
                locales.add(new Locale(lang, cty));
            }
        }
        return locales;
    }
}
