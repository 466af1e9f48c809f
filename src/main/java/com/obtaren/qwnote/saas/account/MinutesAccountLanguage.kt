/*
 * Lists the languages the account settings offer and maps between them, locale tags and the app's
 * locale setting. Each concrete entry pairs a language tag and region, which applicationLocale
 * combines into a Locale, with a title and optional subtitle string. FOLLOW_SYSTEM has no locale
 * of its own, and concreteLanguage resolves it against a device locale. The companion reads the
 * current per-app locale through AppCompatDelegate and matches tags back to entries with
 * fromLanguageTag. Entry order matters, because tag lookups take the first match.
 */
package com.obtaren.qwnote.saas.account

import android.content.Context

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate

import com.obtaren.qwnote.saas.R

import java.util.Locale

import androidx.core.app.LocaleManagerCompat as SystemLocales

/**
 * languageTag and country are blank only for FOLLOW_SYSTEM; subtitleRes is null only there, since
 * its subtitle is computed.
 */
internal enum class MinutesAccountLanguage(
    val languageTag: String,
    val country: String,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int?,
) {
    FOLLOW_SYSTEM(
        languageTag = "",
        country = "",
        titleRes = R.string.qwennote_language_follow_system,
        subtitleRes = null,
    ),
    SIMPLIFIED_CHINESE(
        languageTag = "zh",
        country = "CN",
        titleRes = R.string.qwennote_language_simplified_chinese,
        subtitleRes = R.string.qwennote_language_simplified_chinese_subtitle,
    ),
    TRADITIONAL_CHINESE_TAIWAN(
        languageTag = "zh",
        country = "TW",
        titleRes = R.string.qwennote_language_traditional_chinese_taiwan,
        subtitleRes = R.string.qwennote_language_traditional_chinese_taiwan_subtitle,
    ),
    TRADITIONAL_CHINESE_HONG_KONG(
        languageTag = "zh",
        country = "HK",
        titleRes = R.string.qwennote_language_traditional_chinese_hong_kong,
        subtitleRes = R.string.qwennote_language_traditional_chinese_hong_kong_subtitle,
    ),
    ENGLISH(
        languageTag = "en",
        country = "US",
        titleRes = R.string.qwennote_language_english,
        subtitleRes = R.string.qwennote_language_english_subtitle,
    ),
    JAPANESE(
        languageTag = "ja",
        country = "JP",
        titleRes = R.string.qwennote_language_japanese,
        subtitleRes = R.string.qwennote_language_japanese_subtitle,
    ),
    KOREAN(
        languageTag = "ko",
        country = "KR",
        titleRes = R.string.qwennote_language_korean,
        subtitleRes = R.string.qwennote_language_korean_subtitle,
    ),
    VIETNAMESE(
        languageTag = "vi",
        country = "VN",
        titleRes = R.string.qwennote_language_vietnamese,
        subtitleRes = R.string.qwennote_language_vietnamese_subtitle,
    ),
    THAI(
        languageTag = "th",
        country = "TH",
        titleRes = R.string.qwennote_language_thai,
        subtitleRes = R.string.qwennote_language_thai_subtitle,
    ),
    INDONESIAN(
        languageTag = "id",
        country = "ID",
        titleRes = R.string.qwennote_language_indonesian,
        subtitleRes = R.string.qwennote_language_indonesian_subtitle,
    ),
    MALAYSIAN(
        languageTag = "ms",
        country = "MY",
        titleRes = R.string.qwennote_language_malaysian,
        subtitleRes = R.string.qwennote_language_malaysian_subtitle,
    ),
    SPANISH(
        languageTag = "es",
        country = "US",
        titleRes = R.string.qwennote_language_spanish,
        subtitleRes = R.string.qwennote_language_spanish_subtitle,
    ),
    FRENCH(
        languageTag = "fr",
        country = "FR",
        titleRes = R.string.qwennote_language_french,
        subtitleRes = R.string.qwennote_language_french_subtitle,
    ),
    PORTUGUESE(
        languageTag = "pt",
        country = "BR",
        titleRes = R.string.qwennote_language_portuguese,
        subtitleRes = R.string.qwennote_language_portuguese_subtitle,
    ),
    TURKISH(
        languageTag = "tr",
        country = "TR",
        titleRes = R.string.qwennote_language_turkish,
        subtitleRes = R.string.qwennote_language_turkish_subtitle,
    ),
    RUSSIAN(
        languageTag = "ru",
        country = "RU",
        titleRes = R.string.qwennote_language_russian,
        subtitleRes = R.string.qwennote_language_russian_subtitle,
    ),
    GERMAN(
        languageTag = "de",
        country = "DE",
        titleRes = R.string.qwennote_language_german,
        subtitleRes = R.string.qwennote_language_german_subtitle,
    );

    /**
     * Combines tag and region, so TRADITIONAL_CHINESE_TAIWAN gives zh-TW and SPANISH gives es-US;
     * null for FOLLOW_SYSTEM means no app-specific locale.
     */
    val applicationLocale: Locale?
        get() {
            if (this == FOLLOW_SYSTEM) return null
            return Locale.Builder()
                .setLanguageTag(languageTag)
                .setRegion(country)
                .build()
        }

    /**
     * Concrete entries return their fixed subtitle text; FOLLOW_SYSTEM instead names the device's
     * current language, so its text can change while the app runs.
     */
    fun subtitle(context: Context): CharSequence? {
        if (this != FOLLOW_SYSTEM) {
            return subtitleRes?.let(context::getText)
        }
        return displayName(context, currentSystemLocale(context))
    }

    /**
     * Prefers the title of the matching entry; otherwise uses the locale's name in its own
     * language, falling back to the Simplified Chinese title when that name is blank.
     */
    private fun displayName(context: Context, locale: Locale): CharSequence {
        concreteLanguage(locale)?.let { language -> return context.getText(language.titleRes) }
        val displayName = locale.getDisplayName(locale)
        return if (displayName.isBlank()) context.getString(SIMPLIFIED_CHINESE.titleRes) else displayName
    }

    /**
     * A concrete entry resolves to itself; FOLLOW_SYSTEM maps the given locale onto an entry, or
     * null when no language matches.
     */
    fun concreteLanguage(locale: Locale): MinutesAccountLanguage? {
        if (this != FOLLOW_SYSTEM) return this

        // Chinese is resolved by region first (Macao counts as Hong Kong), then by the Traditional script.
        if (locale.language.equals(SIMPLIFIED_CHINESE.languageTag, ignoreCase = true)) {
            // Region is upper-cased with ROOT so the comparison doesn't depend on the default
            // locale's casing rules.
            val country = locale.country.uppercase(Locale.ROOT)
            val script = locale.script
            // Region wins over script: zh-Hans-HK gives Hong Kong, zh-Hant-MO gives Hong Kong,
            // zh-Hant with no region gives Taiwan, and zh-SG gives Simplified.
            return when {
                country == TRADITIONAL_CHINESE_TAIWAN.country -> TRADITIONAL_CHINESE_TAIWAN
                country == TRADITIONAL_CHINESE_HONG_KONG.country ||
                    country == COUNTRY_MACAO -> TRADITIONAL_CHINESE_HONG_KONG
                script.equals(SCRIPT_TRADITIONAL_CHINESE, ignoreCase = true) ->
                    TRADITIONAL_CHINESE_TAIWAN
                else -> SIMPLIFIED_CHINESE
            }
        }

        // Other languages match on language only, so pt-PT resolves to PORTUGUESE even though that
        // entry's region is BR.
        return entries.firstOrNull { language ->
            language != FOLLOW_SYSTEM &&
                language.languageTag.equals(locale.language, ignoreCase = true)
        }
    }

    private fun currentSystemLocale(context: Context): Locale {
        // Reads the device-wide locale list rather than the app's override; an empty list falls
        // back to the JVM default locale.
        return SystemLocales.getSystemLocales(context).get(0) ?: Locale.getDefault()
    }

    companion object {
        private const val SCRIPT_TRADITIONAL_CHINESE = "Hant"
        private const val COUNTRY_MACAO = "MO"

        /**
         * Uses only the first app locale; an empty list gives a blank tag and so FOLLOW_SYSTEM,
         * and an unmatched tag falls back to SIMPLIFIED_CHINESE.
         */
        fun current(): MinutesAccountLanguage {
            val tag = AppCompatDelegate.getApplicationLocales().get(0)?.toLanguageTag().orEmpty()
            return fromLanguageTag(tag) ?: SIMPLIFIED_CHINESE
        }

        fun currentDisplayName(context: Context, locale: Locale = Locale.getDefault()): CharSequence {
            return current().displayName(context, locale)
        }

        /**
         * A blank tag means FOLLOW_SYSTEM. A full tag such as zh-HK is matched exactly first, then
         * a bare language such as ja matches by language, taking the first entry in declaration
         * order, so zh gives SIMPLIFIED_CHINESE.
         */
        fun fromLanguageTag(tag: String): MinutesAccountLanguage? {
            if (tag.isBlank()) return FOLLOW_SYSTEM
            val exact = entries.firstOrNull { language ->
                language.applicationLocale?.toLanguageTag().equals(tag, ignoreCase = true)
            }
            if (exact != null) return exact
            return entries.firstOrNull { language ->
                language != FOLLOW_SYSTEM &&
                    language.languageTag.equals(tag, ignoreCase = true)
            }
        }
    }
}
