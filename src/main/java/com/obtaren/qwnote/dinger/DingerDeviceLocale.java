/*
 * Chooses which of a device's supported locale codes to use for the app's language.
 * supportedLocales collects codes from the first entry of each array under "bundles" in a JSON
 * object. currentAppLocale takes the app's first configured locale, or else the system default,
 * and passes it to fromAppLocale. That method first looks for a case-insensitive match of language
 * plus country, and only when none is found does fallbackLocale pick a preferred regional code for
 * the language, ending at en_US.
 */
package com.obtaren.qwnote.dinger;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nDingerDeviceLocale.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DingerDeviceLocale.kt\ncom/obtaren/qwnote/dinger/DingerDeviceLocale\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,79:1\n1603#2,9:80\n1855#2:89\n1856#2:92\n1612#2:93\n288#2,2:94\n288#2,2:96\n288#2,2:98\n1#3:90\n1#3:91\n*S KotlinDebug\n*F\n+ 1 DingerDeviceLocale.kt\ncom/obtaren/qwnote/dinger/DingerDeviceLocale\n*L\n23#1:80,9\n23#1:89\n23#1:92\n23#1:93\n35#1:94,2\n72#1:96,2\n74#1:98,2\n23#1:91\n*E\n")
public final class DingerDeviceLocale {

    /**
     * Holds no mutable state, so the single instance can be shared.
     */
    @NonNull
    public static final DingerDeviceLocale INSTANCE = new DingerDeviceLocale();

    @NonNull
    private static final String DEFAULT_LOCALE = "en_US";

    private DingerDeviceLocale() {
    }

    @NonNull
    public final String fromAppLocale(@NonNull Locale appLocale, @NonNull List<String> supportedLocales) {
        String language = appLocale.getLanguage();
        // Each getClass() call acts as a null check: a null language or country throws
        // NullPointerException here rather than later.
        language.getClass();
        String normalizedLanguage = normalizeLanguage(language);
        String country = appLocale.getCountry();
        country.getClass();
        String upperCase = country.toUpperCase(Locale.ROOT);
        upperCase.getClass();
        // Builds the lookup key: language "pt" with country "br" gives "pt_BR", while an empty
        // country leaves just "pt".
        String fullLocale = upperCase.length() == 0 ? normalizedLanguage : normalizedLanguage + ((char) 95) + upperCase;
        Iterator<String> it = supportedLocales.iterator();
        Object match;
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            // The first entry that is equal ignoring case wins, and the list's own spelling is
            // returned, so "PT_br" in the list comes back unchanged.
            if (StringsKt.equals((String) match, fullLocale, true)) {
                break;
            }
        }
        String matchedLocale = (String) match;
        return matchedLocale == null ? fallbackLocale(normalizedLanguage, supportedLocales) : matchedLocale;
    }

    @NonNull
    public final String currentAppLocale(@NonNull List<String> supportedLocales) {
        // getApplicationLocales is empty when the app sets no locale of its own; get(0) is then
        // null and the system default is used.
        Locale locale = AppCompatDelegate.getApplicationLocales().get(0);
        if (locale == null) {
            locale = Locale.getDefault();
        }
        locale.getClass();
        return fromAppLocale(locale, supportedLocales);
    }

    @NonNull
    public final List<String> supportedLocales(@NonNull JSONObject json) {
        // optJSONArray yields null when the key is missing or is not an array, which gives an
        // empty list.
        JSONArray bundles = json.optJSONArray("bundles");
        if (bundles == null) {
            return EmptyList.INSTANCE;
        }
        Iterable<Integer> indices = RangesKt.until(0, bundles.length());
        ArrayList<String> locales = new ArrayList<>();
        Iterator<Integer> it = indices.iterator();
        while (it.hasNext()) {
            // Entries that are not arrays are skipped, and an empty array gives an empty string
            // that the blank check drops. For bundles [["en_US"],[],"x",["zh_CN"]] the result is
            // ["en_US","zh_CN"]; duplicates are kept in order.
            JSONArray bundle = bundles.optJSONArray(((IntIterator) it).nextInt());
            // The first entry of each bundle is its locale code.
            String localeCode = bundle != null ? bundle.optString(0) : null;
            if (localeCode != null && !StringsKt.isBlank(localeCode)) {
                locales.add(localeCode);
            }
        }
        return locales;
    }

    /**
     * Maps a normalized language to a preferred code, and unlisted languages use en_US. Example:
     * "pt" with supported ["pt_PT","en_us"] finds no pt_BR, so it returns "en_us".
     */
    private final String fallbackLocale(String language, List<String> supportedLocales) {
        String preferred;
        switch (language) {
            case "zh":
                preferred = "zh_CN";
                break;
            case "de":
                preferred = "de_DE";
                break;
            case "fr":
                preferred = "fr_FR";
                break;
            case "it":
                preferred = "it_IT";
                break;
            case "ja":
                preferred = "ja_JP";
                break;
            case "ms":
                preferred = "ms_MY";
                break;
            case "ar":
                preferred = "ar_SA";
                break;
            case "en":
                preferred = DEFAULT_LOCALE;
                break;
            case "es":
                preferred = "es_ES";
                break;
            case "fil":
                preferred = "fil_PH";
                break;
            case "id":
                preferred = "id_ID";
                break;
            case "th":
                preferred = "th_TH";
                break;
            case "pt":
                preferred = "pt_BR";
                break;
            case "vi":
                preferred = "vi_VN";
                break;
            default:
                preferred = DEFAULT_LOCALE;
                break;
        }
        // An empty supported list places no restriction, so the preferred code is returned without
        // checking.
        if (supportedLocales.isEmpty()) {
            return preferred;
        }
        Iterator<String> it = supportedLocales.iterator();
        Object match;
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (StringsKt.equals((String) match, preferred, true)) {
                break;
            }
        }
        String matchedLocale = (String) match;
        if (matchedLocale != null) {
            return matchedLocale;
        }
        Object defaultMatch = null;
        for (Object candidate : supportedLocales) {
            if (StringsKt.equals((String) candidate, DEFAULT_LOCALE, true)) {
                defaultMatch = candidate;
                break;
            }
        }
        String defaultLocale = (String) defaultMatch;
        // en_US is returned even when the supported list lacks it.
        return defaultLocale == null ? DEFAULT_LOCALE : defaultLocale;
    }

    /**
     * Lower-cases with Locale.ROOT so the result does not depend on the default locale's casing
     * rules, and maps "in" to "id" and "tl" to "fil" so they reach the fallback table; "IN"
     * becomes "id".
     */
    private final String normalizeLanguage(String language) {
        Locale locale = Locale.ROOT;
        String lowerCase = language.toLowerCase(locale);
        return lowerCase.equals("in") ? "id" : lowerCase.equals("tl") ? "fil" : language.toLowerCase(locale);
    }
}
