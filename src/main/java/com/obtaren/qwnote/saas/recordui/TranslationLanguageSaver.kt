/*
 * Saves the two given strings, in argument order, to the translation language preference.
 */
package com.obtaren.qwnote.saas.recordui

internal object TranslationLanguageSaver : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        MinutesRealtimeTranslationLanguagePreference.INSTANCE.save(p1, p2)
    }
}
