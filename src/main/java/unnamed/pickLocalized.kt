@file:JvmName("PickLocalizedKt")

package unnamed

import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteLanguage

/**
 * The text of an expert suite item in [language]: in Chinese the Chinese text, else the English
 * one; in English the English text. A missing or blank choice falls back to [fallback].
 */
fun pickLocalized(chinese: String?, english: String?, fallback: String, language: ExpertSuiteLanguage): String {
    if (language == ExpertSuiteLanguage.CHINESE && !chinese.isNullOrBlank()) return chinese
    return if (english.isNullOrBlank()) fallback else english
}
