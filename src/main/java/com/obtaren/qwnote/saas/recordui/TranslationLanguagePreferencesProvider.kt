/*
 * Reads the translation language preferences from the shared preference instance on every call.
 */
package com.obtaren.qwnote.saas.recordui

internal object TranslationLanguagePreferencesProvider : () -> MinutesRealtimeTranslationLanguagePreferences {
    override fun invoke() = MinutesRealtimeTranslationLanguagePreference.INSTANCE.languagePreferences()
}
